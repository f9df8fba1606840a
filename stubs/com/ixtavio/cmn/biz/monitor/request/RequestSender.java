// Stand-in for the SDK class that DefaultRequestSender uses (called members only).
package com.ixtavio.cmn.biz.monitor.request;

import android.content.Context;
public interface RequestSender {
    public static class ResultCallback {
    public <R> R onSuccess(Response2 arg0) { return null;
    }
    public <R> R onFailure() { return null;
    }

    }
    void send(Context context, Request2 request, ResultCallback callback);
}
