// Stand-in for the MobAd SDK's loaded ad data that an ad flow hands to its listener (the response parser that
// fills it is still out of the build).
package com.ixtavio.mobad.model.data;

public class AdData {
}
