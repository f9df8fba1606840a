// Stand-in for the instant router's waiting callback: it hands on the first answer, or an error answer
// (the router's -8) when none came in time.
package com.oplus.instant.router.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutCallback extends Callback {
    static final long TIMEOUT_MS = 5000L;

    private final Callback next;
    private final AtomicBoolean answered = new AtomicBoolean();

    public TimeoutCallback(Context context, String uri, Callback next) {
        this.next = next;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Response response = new Response();
                response.setCode(-8);
                response.setMsg("timeout");
                onResponse(response);
            }
        }, TIMEOUT_MS);
    }

    @Override
    public void onResponse(Response response) {
        if (answered.compareAndSet(false, true) && next != null) {
            next.onResponse(response);
        }
    }
}
