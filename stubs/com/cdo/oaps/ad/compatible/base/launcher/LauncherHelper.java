// Stand-in for the app store's deep-link launcher: it opens the link that the parameters make, when an installed
// app handles it; the store itself is not part of this build.
package com.cdo.oaps.ad.compatible.base.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class LauncherHelper {
    static Uri toUri(Map<String, Object> params) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(String.valueOf(params.get("scheme")))
                .authority(String.valueOf(params.get("host")))
                .path(String.valueOf(params.get("path")));
        for (Map.Entry<String, Object> e : params.entrySet()) {
            String key = e.getKey();
            if (!"scheme".equals(key) && !"host".equals(key) && !"path".equals(key) && e.getValue() != null) {
                builder.appendQueryParameter(key, String.valueOf(e.getValue()));
            }
        }
        return builder.build();
    }

    public static void launchActivity(Context context, Map<String, Object> params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, toUri(params));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app handles the link
        }
    }

    /** Whether an installed app handles links of this scheme and host. */
    public static boolean support(Context context, String scheme, String host) {
        Intent intent = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme(scheme).authority(host).build());
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
