// Stand-in for the Kuaishou ad SDK's service hub: an exception that the SDK caught goes to the log.
package com.kwad.sdk.service;

import android.util.Log;

public final class ServiceProvider {
    public static void reportSdkCaughtException(Throwable throwable) {
        Log.w("KsAdSDK", "caught", throwable);
    }
}
