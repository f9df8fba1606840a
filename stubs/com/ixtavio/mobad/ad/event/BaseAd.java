// Stand-in for the MobAd SDK's ad handle: load it with a timeout, and let it go. Its implementors name the two
// steps differently (load/onTimeout, destroy/cancel): each name hands on to the other, and every implementor
// writes one.
package com.ixtavio.mobad.ad.event;

public interface BaseAd {
    default void load(TimeoutConfig config) {
        onTimeout(config);
    }

    default void onTimeout(TimeoutConfig config) {
        load(config);
    }

    default void destroy() {
        cancel();
    }

    default void cancel() {
        destroy();
    }
}
