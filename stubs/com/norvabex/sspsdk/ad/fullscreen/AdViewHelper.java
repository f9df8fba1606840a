// Stand-in for the Qy ad SDK's AdViewHelper (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.ad.fullscreen;

public class AdViewHelper {
}
