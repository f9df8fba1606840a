/*
 * Reads an identifier from a content provider. It makes one query to a looked-up URI with a single
 * looked-up selection argument, then reads one named column of the first row.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import app.strings.StringLookup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通过contentProvider方式取数据
 */
public final class ProviderIdReader extends AbstractIdentifierProvider {
    private Context context;

    ProviderIdReader(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty string on any failure. The value is read only when the column index is 1 or
     * higher, so a missing column (-1) or one at index 0 also gives an empty string.
     */
    @Override
    public final String readId() {
        String identify = "";
        try {
            final String KEY_IDENTIFY_URI = StringLookup.lookup("", "");
            Uri uri = Uri.parse(KEY_IDENTIFY_URI);
            Cursor cursor = context.getContentResolver().query(uri, null, null,
                                                                               new String[]{StringLookup.lookup("", "")}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                final String KEY_IDENTIFY_PARAM = StringLookup.lookup("", "");
                int index = cursor.getColumnIndex(KEY_IDENTIFY_PARAM);
                identify = index > 0 ? cursor.getString(index) : "";
                cursor.close();
            }
        } catch (Throwable e) {
        }
        return identify;
    }
}
