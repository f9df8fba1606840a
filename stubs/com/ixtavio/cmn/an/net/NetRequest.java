// Stand-in for the SDK's network engine interface that NetDispatcher hands each request kind to (called members only).
package com.ixtavio.cmn.an.net;

import android.content.Context;

public interface NetRequest {
    HttpResponse execute(Context context, long sequence, HttpRequest request);

    void cancel(long sequence);
}
