/*
 * Looks up an identifier by querying a fixed list of content provider authorities off the calling
 * thread. queryIdentifiers builds one content URI per authority, in array order, and hands the
 * list to a QueryTask on a cached thread pool. The task reads this object's resolver and
 * authorities fields and reports through the supplied callback. The call returns at once, and the
 * result arrives later on a pool thread.
 */
package app.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.IdentifierCallback;
import app.strings.StringLookup;

public class IdentifierFetcher {

    private static final String tag = StringLookup.lookup("", "");
    /**
     * Order matters here: QueryTask maps a URI's list index back into this array to name its
     * source, so the URI list and this array must stay index-aligned.
     */
    final String[] authorities = {
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", "")
    };
    final ContentResolver resolver;
    private final Context context;
    private ExecutorService executor;

    public IdentifierFetcher(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
        // A cached pool creates threads on demand and reuses idle ones, so overlapping
        // queryIdentifiers calls each get a worker instead of queuing behind one another.
        executor = Executors.newCachedThreadPool();
    }

    public void queryIdentifiers(IdentifierCallback callback) {
        // The lock covers only building the URIs and submitting the task. The queries run later,
        // outside it, so callbacks from concurrent calls may arrive in any order.
        synchronized (this) {
            Log.i(tag, StringLookup.lookup("", ""));
            ArrayList uris = new ArrayList();
            for (String authority : authorities) {
                Uri uri = new Uri.Builder().scheme(StringLookup.lookup("", ""))
                        .authority(authority + StringLookup.lookup("", ""))
                        .appendPath(StringLookup.lookup("", ""))
                        .build();
                uris.add(uri);
            }
            // The app's own package name becomes the single selection argument passed to every
            // provider query.
            String packageName = context.getPackageName();
            executor.execute(
                    new QueryTask(
                            this,
                            uris,
                            new String[]{
                                    StringLookup.lookup("", ""),
                                    StringLookup.lookup("", ""),
                            },
                            new String[]{
                                    packageName
                            },
                            callback
                    )
            );
        }
    }
}
