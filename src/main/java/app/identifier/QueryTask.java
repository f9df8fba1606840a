/*
 * Runs the provider queries built by IdentifierFetcher in list order. It stops at the first query
 * whose first row has a non-empty value in the requested column, and passes that value with the
 * matching authority to onSuccess. A null cursor, an empty cursor or an empty value moves on to
 * the next URI, and a SecurityException is logged before the next URI is tried. If no URI
 * succeeds, onFail is called once.
 */
package app.identifier;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import app.callback.IdentifierCallback;
import app.strings.StringLookup;

class QueryTask implements Runnable {

    final ArrayList uris;
    final IdentifierCallback callback;
    final IdentifierFetcher owner;
    final String[] projection;
    final String[] selectionArgs;

    QueryTask(IdentifierFetcher owner, ArrayList uris, String[] projection, String[] selectionArgs, IdentifierCallback callback) {
        this.owner = owner;
        this.uris = uris;
        this.projection = projection;
        this.selectionArgs = selectionArgs;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (int i = 0; i < uris.size(); ++i) {
            try {
                Uri uri = (Uri) uris.get(i);
                Cursor cursor = owner.resolver.query(uri, projection, StringLookup.lookup("", ""), selectionArgs, null);
                if (null != cursor && cursor.moveToFirst()) {
                    // Index i is valid in the authorities array because the URI list was built
                    // one-to-one from owner.authorities.
                    String identifier = owner.authorities[i];
                    String id = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
                    Log.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + identifier + " " + id);
                    // Only the first row counts. For example, if the first provider returns null
                    // and the second returns a non-empty value, the second authority is reported
                    // and the rest are never queried.
                    if (!TextUtils.isEmpty(id)) {
                        callback.onSuccess(identifier, id);
                        cursor.close();
                        return;
                    }
                }
            } catch (SecurityException e) {
                Log.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }
        Log.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        this.callback.onFail();
    }
}
