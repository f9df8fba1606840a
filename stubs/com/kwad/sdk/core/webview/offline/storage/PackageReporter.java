// Stand-in for the Kuaishou ad SDK's offline-package reporter: this build has no report server, so the
// status goes to the log.
package com.kwad.sdk.core.webview.offline.storage;

import android.util.Log;

import com.kwad.sdk.offline.model.PluginPackageInfo;

public final class PackageReporter {
    private static final String TAG = "KsPackage";

    public static void reportStatus(PluginPackageInfo info, int status) {
        Log.d(TAG, info.packageUrl + " status " + status);
    }

    public static void reportResult(PluginPackageInfo info, int result, int status, String message) {
        Log.d(TAG, info.packageUrl + " result " + result + " status " + status + ": " + message);
    }
}
