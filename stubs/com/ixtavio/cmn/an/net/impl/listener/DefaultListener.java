// Stand-in for the SDK's HttpURLConnection engine of one request kind: it is not rebuilt (the first commit's
// HttpConnector cannot compile, see README) and answers no response, so callers take their failure branch.
package com.ixtavio.cmn.an.net.impl.listener;

import android.content.Context;

import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.HttpRequest;
import com.ixtavio.cmn.an.net.HttpResponse;

public class DefaultListener implements NetRequest {
    @Override
    public HttpResponse execute(Context context, long sequence, HttpRequest request) {
        return null;
    }

    @Override
    public void cancel(long sequence) {
    }
}
