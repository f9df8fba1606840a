/*
 * Reads an ID from a content provider whose URI, argument and column name come from StringLookup.
 * providerCheck records whether the package manager resolves the looked-up authority, and
 * isSupported returns that for a non-null context. getId queries the provider on its own without
 * consulting the check and reads a single column of the first row.
 */
package app.probe;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import deviceid.IdProvider;
import app.logging.AppLogger;
import app.logging.Logger2;
import app.strings.StringLookup;
import velroza.LazyValue;
import velroza.ViewInfoHelper;

/**
 * ID provider that reads the ID from a content provider.
 */
public final class ProviderIdProvider implements IdProvider {
    public final LazyValue<Boolean> providerCheck = new LazyValue<Boolean>() {

        @Override
        public Boolean create(Object... params) {
            // Any exception, including a params[0] that is not a Context, counts as unsupported.
            try {
                Context ctx = (Context) params[0];
                PackageManager pm = ctx.getPackageManager();
                if (pm != null) {
                    String authority = StringLookup.lookup("","");
                    ProviderInfo pi = pm.resolveContentProvider(authority, 0);
                    return pi != null;
                }
            } catch (Throwable e) {
                // Treated as not supported
            }
            return false;
        }
    };

    @Override
    public String getName() {
        return StringLookup.lookup("","");
    }

    @Override
    public IdResult getId(@NonNull Context app) {
        String authority = StringLookup.lookup("","");
        // The looked-up string is parsed as the query URI.
        Uri uri = Uri.parse(authority);
        ContentResolver cr = app.getContentResolver();

        // The argument array is passed as selection arguments alongside a null selection, so how
        // it is used is up to the provider.
        String[] whereArgs = new String[]{StringLookup.lookup("","")};
        Cursor cursor = null;
        String ID = null;
        try {
            cursor = cr.query(uri, null, null, whereArgs, null);
            // A null cursor returns null rather than an IdResult with a null id.
            if (cursor == null) {
                return null;
            }
            IdResult r = new IdResult();

            if (!cursor.isClosed()) {
                // Only the first row is read; with an empty cursor getString throws, and the catch
                // turns that into a null return.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringLookup.lookup("",""));
                // getColumnIndex returns -1 for a missing column, leaving the id null while still
                // returning an IdResult.
                if (columnIndex >= 0) {
                    ID = cursor.getString(columnIndex);
                }
            }
            r.id = ID;
            return r;
        } catch (Throwable th) {
            AppLogger.getInstance().logAtLevelThrowable(1, StringLookup.lookup("",""), th);
            return null;
        } finally {
            // The cursor is handed to the helper on every path, including the early null return,
            // where it is still null.
            ViewInfoHelper.closeCursor(cursor);
        }
    }

    @Override
    public boolean isSupported(Context context) {
        if (context == null){
            return false;
        }
        return providerCheck.get(context);
    }
}
