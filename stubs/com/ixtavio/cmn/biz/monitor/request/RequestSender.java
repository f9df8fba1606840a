// Stand-in for the SDK's monitor request sender interface that DefaultRequestSender implements.
package com.ixtavio.cmn.biz.monitor.request;

import android.content.Context;

public interface RequestSender {
    abstract class ResultCallback {
        public abstract void onSuccess(Response2 response);

        public abstract void onFailure();
    }

    void send(Context context, Request2 request, ResultCallback callback);
}
