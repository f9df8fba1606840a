// Stand-in for the Sigmob SDK's context holder under its second name: the same context as SdkContext, the SDK's
// activity in front (set by its pages) and the device's app store.
package com.sigmob.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.lang.ref.WeakReference;

public final class SigmobContext {
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static WeakReference<Activity> last = new WeakReference<>(null);

    public static Context getContext() {
        return SdkContext.getContext();
    }

    /** The SDK's page in front, or null; the page last in front stays as the last one. */
    public static void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
        if (activity != null) {
            last = new WeakReference<>(activity);
        }
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }

    public static Activity getLastActivity() {
        return last.get();
    }

    /** The package of the app that opens store links, or null when none does. */
    public static String getMarketPackageName() {
        ResolveInfo info = getContext().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details")), 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }
}
