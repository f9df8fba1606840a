package app.device2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.strings.StringLookup;

/** Reads a vendor's id from its content provider: the value column of the first row. */
public class ContentQuery {
    private final Context context;

    public ContentQuery(Context context) {
        this.context = context;
    }

    public String queryValue() {
        Uri uri = Uri.parse((String) ReflectBridge.call(16777217, 0, 0L, StringLookup.lookup("", ""), new byte[]{}));
        String column = (String) ReflectBridge.call(16777217, 0, 0L, StringLookup.lookup("", ""), new byte[]{});
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException ignored) {
            // provider missing or refused
        }
        return null;
    }
}
