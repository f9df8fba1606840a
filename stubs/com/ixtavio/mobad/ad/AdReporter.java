// Stand-in for the MobAd SDK's reporter of an ad's events. Implementors name the one callback logParams, onAdEvent,
// report, dispatchEvent or onCallback: each name hands on to the next, round to the first, and every implementor writes one.
package com.ixtavio.mobad.ad;

public interface AdReporter {
    default void logParams(Object... params) {
        onAdEvent(params);
    }

    default void onAdEvent(Object... params) {
        report(params);
    }

    default void report(Object... params) {
        dispatchEvent(params);
    }

    default void dispatchEvent(Object... params) {
        onCallback(params);
    }

    default void onCallback(Object... params) {
        logParams(params);
    }
}
