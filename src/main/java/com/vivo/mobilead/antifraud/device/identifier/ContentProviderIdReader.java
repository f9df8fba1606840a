/*
 * Reads an identifier string by calling a provider method at a looked-up URI and taking the result
 * from the returned Bundle. On API levels above 17 the call goes through an acquired
 * ContentProviderClient, which is closed or released afterwards. On older levels it goes straight
 * through ContentResolver.call. Any exception is swallowed and gives an empty string.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import app.strings.StringLookup;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class ContentProviderIdReader extends AbstractIdentifierProvider {
    private final Context context;

    ContentProviderIdReader(Context c) {
        this.context = c;
    }

    @Override
    public final String fetchId() {
        String oaId = "";
        Uri uri = Uri.parse(StringLookup.lookup("", ""));
        Bundle bundle = null;
        try {
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(StringLookup.lookup("", ""), null, null);
                    // close() replaces release() from API 24 on
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = this.context.getContentResolver().call(uri, StringLookup.lookup("", ""), null, null);
            }
            // The string is read only when the status int is exactly 0. A missing bundle or
            // missing key maps to -1, so the empty result is kept.
            if ((bundle != null ? bundle.getInt(StringLookup.lookup("", ""), -1) : -1) == 0) {
                oaId = bundle.getString(StringLookup.lookup("", ""));
            }
        } catch (Exception e) {
        }
        return oaId;
    }
}
