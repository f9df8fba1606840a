/*
 * A one-shot content observer that waits for a change on its own URI. It then passes its extras
 * and a fresh query of that URI, made through ContentRouter.query2, to the callback and
 * unregisters itself. Every instance gets its notifications on one background HandlerThread, which
 * is kept in static state under a lock.
 */
package com.oplus.instant.router.observer;

import app.strings.StringLookup;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.oplus.instant.router.callback.Callback;
import com.oplus.instant.router.dispatch.ContentRouter;

import java.util.Map;

public class UriObserver extends ContentObserver {
    private static final Object lock = new Object();
    private static Handler handler;
    private static HandlerThread handlerThread;
    private Context context;
    private Uri uri;
    private Callback callback;
    private Map<String, Object> extras;

    public UriObserver(Context context, Map<String, Object> extras, Callback callback, Uri uri) {
        super(getHandler());
        this.context = context;
        this.extras = extras;
        this.callback = callback;
        this.uri = uri;
    }

    // One background thread is shared by all observers; it is started again if it has stopped.
    protected static Handler getHandler() {
        synchronized (lock) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread(StringLookup.lookup("", ""));
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                // If getLooper returns null, the Handler is bound to the calling thread's looper
                // instead.
                handler = looper != null ? new Handler(looper) : new Handler();
            }
            return handler;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // The one-argument form passes on the stored URI; without a URI nothing can match, so the
        // observer just unregisters.
        if (this.uri != null) {
            onChange(selfChange, this.uri);
        } else if (context != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Changes to any other URI are ignored and leave the observer registered.
        if (this.uri != null && this.uri.equals(uri)) {
            if (context != null) {
                if (callback != null) {
                    callback.onResponse(extras, ContentRouter.query2(context, uri));
                }
                // Unregistering after the first match stops further change notifications for this
                // observer, even when no callback was given.
                context.getContentResolver().unregisterContentObserver(this);
            }
        }
    }
}
