// Stand-in for the MobAd SDK's reporter of an ad's events. Implementors name the one callback logParams or
// onAdEvent: each name hands on to the other, and every implementor writes one.
package com.ixtavio.mobad.ad;

public interface AdReporter {
    default void logParams(Object... params) {
        onAdEvent(params);
    }

    default void onAdEvent(Object... params) {
        logParams(params);
    }
}
