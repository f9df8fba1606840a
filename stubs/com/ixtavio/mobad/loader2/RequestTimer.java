// Stand-in for the MobAd SDK's delayed result: schedule hands the value to the listener on the main thread after the
// delay unless cancelled first (a new schedule replaces a pending one).
package com.ixtavio.mobad.loader2;

import android.os.Handler;
import android.os.Looper;

public class RequestTimer<T> {
    public interface Listener<T> {
        void onResult(T result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener<T> listener;
    private Runnable pending;

    public RequestTimer(Listener<T> listener) {
        this.listener = listener;
    }

    public synchronized void schedule(long delayMs, final T value) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                listener.onResult(value);
            }
        };
        handler.postDelayed(pending, delayMs);
    }

    public synchronized void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void destroy() {
        cancel();
    }
}
