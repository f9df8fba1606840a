// Stand-in for the Noah SDK's bundled navigation helper (vendor library not served): opens a url with the system.
package com.elravo.external.nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Nav {

    private final Context context;
    private boolean newTask;

    private Nav(Context context) {
        this.context = context;
    }

    public static Nav a(Context context) {
        return new Nav(context);
    }

    /** Starts the target in a task of its own when the context is no activity. */
    public Nav u() {
        newTask = !(context instanceof android.app.Activity);
        return this;
    }

    /** Opens {@code url}; false when it is empty or nothing handles it. */
    public boolean d(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
