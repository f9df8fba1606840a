// Stand-in for the Noah SDK's activity starter (vendor SDK not served): starts from the host's application context.
package com.elravo.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elravo.sdk.business.engine.AdContext;

public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void startActivity(Intent intent) {
        Context context = AdContext.getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("the SDK has no context yet");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens {@code url} in whatever handles it; false when nothing does. */
    public static boolean openFallbackUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
