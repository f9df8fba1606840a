/*
 * Fetches one string from a content provider through a provider call that returns a Bundle. A
 * status integer in that Bundle decides whether the string is returned. The provider URI, the
 * method name and the Bundle keys are strings from StringLookup passed through ReflectBridge.call.
 * Any exception gives null.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class BundleQueryClient {
    private Context context;

    public BundleQueryClient(Context context) {
        this.context = context;
    }

    public String queryString() {
        String s = StringLookup.lookup("", "");
        Uri uri = Uri.parse((String) ReflectBridge.call(16777217, 0, 0, s, new byte[]{}));
        Bundle bundle;
        try {
            // Above API 17, a ContentProviderClient is acquired for the URI and let go after the
            // call. From API 24 it is let go with close(), and before that with release().
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient providerClient = context.getContentResolver().acquireContentProviderClient(uri);
                String m = StringLookup.lookup("", "");
                bundle = providerClient.call((String) ReflectBridge.call(16777217, 0, 0, m, new byte[]{}), null, null);
                if (Build.VERSION.SDK_INT >= 24) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            } else {
                ContentResolver resolver = context.getContentResolver();
                String m = StringLookup.lookup("", "");
                bundle = resolver.call(uri, (String) ReflectBridge.call(16777217, 0, 0, m, new byte[]{}), null, null);

            }

            // Only a status of 0 returns the string. A missing status key reads as the default -1,
            // so control falls through to the null return.
            String m = StringLookup.lookup("", "");
            if (bundle.getInt((String) ReflectBridge.call(16777217, 0, 0, m, new byte[]{}), -1) == 0) {
                m = StringLookup.lookup("", "");
                return bundle.getString((String) ReflectBridge.call(16777217, 0, 0, m, new byte[]{}));
            }
            m = StringLookup.lookup("", "");
            bundle.getString((String) ReflectBridge.call(16777217, 0, 0, m, new byte[]{}));
        } catch (Exception dte) {
        }
        return null;
    }
}
