// Stand-in for the MobAd SDK's host bridge that MobAdManager2 keeps after init.
package com.ixtavio.mobad;

public interface AdHost {
}
