/*
 * Reads a string value from a content provider and hands it to a callback. It first looks up
 * package info through PrivacyProxyCall and ignores any failure. It then queries a URI with one
 * selection argument and reads the first row of the cursor. The package, URI, selection argument
 * and column names all come from StringLookup passed through ReflectBridge.call.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public class ContentQueryReader {
    private Context context;

    public ContentQueryReader(Context context) {
        this.context = context;
    }

    /**
     * If the query throws, the method returns without calling back. Otherwise the callback gets
     * the value read from the cursor, which may be null.
     */
    public void queryValue(DeviceIdFetcher.ResultCallback callback) {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            String p = StringLookup.lookup("", "");
            PrivacyProxyCall.Proxy.getPackageInfo(packageManager, (String) ReflectBridge.call(16777217, 0, 0, p, new byte[]{}), 0);
        } catch (Exception p2) {
        }

        String s = StringLookup.lookup("", "");
        Uri uri = Uri.parse((String) ReflectBridge.call(16777217, 0, 0, s, new byte[]{}));
        ContentResolver resolver = this.context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, new
                    String[]{(String) ReflectBridge.call(16777217, 0, 0, StringLookup.lookup("", ""), new byte[]{})}, null);
        } catch (Throwable ignore) {
            return;
        }
        // Errors from reading or from the callback are swallowed, so the cursor is still closed
        // afterwards.
        try {
            String val = readStringColumn(cursor);
            if (callback != null) {
                callback.onResult(val);
            }
        } catch (Throwable th) {
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns null for a null or closed cursor. Otherwise it moves to the first row and reads the
     * string in the first looked-up column. getColumnIndex returns -1 for an absent name, which
     * leaves the result null.
     */
    private String readStringColumn(Cursor cursor) {
        if (cursor == null) {
            return null;
        } else if (cursor.isClosed()) {
            return null;
        } else {
            cursor.moveToFirst();
            String s = StringLookup.lookup("", "");
            int p = cursor.getColumnIndex((String) ReflectBridge.call(16777217, 0, 0, s, new byte[]{}));
            String ret = null;
            if (p > 0) {
                ret = cursor.getString(p);
            }
            s = StringLookup.lookup("", "");
            p = cursor.getColumnIndex((String) ReflectBridge.call(16777217, 0, 0, s, new byte[]{}));
            if (p > 0) {
                cursor.getInt(p);
            }
            s = StringLookup.lookup("", "");
            p = cursor.getColumnIndex((String) ReflectBridge.call(16777217, 0, 0, s, new byte[]{}));
            if (p > 0) {
                cursor.getLong(p);
            }
            return ret;
        }
    }


}
