// Stand-in for the Qy ad SDK's union SDK ad (not in the first commit).
package com.norvabex.unionsdk;

public class QiAd {
    public interface InteractionListener {
    }
}
