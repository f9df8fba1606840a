/*
 * Reports whether a content provider answers for a URI by acquiring a client from the context's
 * resolver and then releasing it, so the probe keeps no provider reference; any exception is
 * logged and gives false.
 */
package com.ixtavio.cmn.device;

import app.strings.StringLookup;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;

import com.ixtavio.cmn.an.log.Logger;

public class ContentProviderChecker {
    public static final boolean hasContentProvider(Context context, Uri uri) {
        ContentProviderClient acquireContentProviderClient;
        boolean available = false;
        try {
            acquireContentProviderClient = context.getContentResolver().acquireContentProviderClient(uri);
            if (acquireContentProviderClient != null) {
                available = true;
            }
        } catch (Exception e) {
            Logger.info("", StringLookup.lookup("", ""), e);
            return available;
        }
        // Release happens only after the check; if acquiring threw, the catch has already returned
        // false and nothing was acquired.
        if (acquireContentProviderClient != null) {
            acquireContentProviderClient.release();
        }
        return available;
    }
}
