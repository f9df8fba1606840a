// Stand-in for the ad download library's client of a market's download service. No market service is bound on
// this host, so a request finds no service and is dropped (the caller has already opened the market link itself).
package com.ss.android.downloadlib.ipc.service;

import android.content.Context;
import android.util.Log;

public final class RemoteServiceClient {
    private static final RemoteServiceClient INSTANCE = new RemoteServiceClient();
    private boolean bound;

    private RemoteServiceClient() {
    }

    public static RemoteServiceClient getInstance() {
        return INSTANCE;
    }

    public void bindService(Context context, boolean autoCreate) {
        bound = false;
    }

    public void sendRequest(RemoteServiceRequest request, Object callback) {
        if (!bound) {
            Log.i("RemoteServiceClient", "no market service bound; request " + request.type + " dropped");
        }
    }

    public void unbindService() {
        bound = false;
    }
}
