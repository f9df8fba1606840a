// Stand-in for the ad download library's async open request through the host. The app sets no host request
// service, so the request fails (the callback gets false on the main thread) and the caller keeps its own path.
package com.ss.android.downloadlib.appstatus;

import android.os.Handler;
import android.os.Looper;

public final class HttpResponse {
    private static final HttpResponse INSTANCE = new HttpResponse();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpResponse() {
    }

    public static HttpResponse getInstance() {
        return INSTANCE;
    }

    public void requestAsync(final NetRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.onResult(false);
            }
        });
    }

    public void requestDelayed(NetRequest request) {
        requestAsync(request);
    }
}
