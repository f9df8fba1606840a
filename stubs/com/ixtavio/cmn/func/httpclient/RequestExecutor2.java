// Stand-in for the SDK's request interface that NetworkFacade implements; its callers ask under both request names.
package com.ixtavio.cmn.func.httpclient;

import android.content.Context;

import com.ixtavio.cmn.func.http.HttpResponse;
import com.ixtavio.cmn.func.http.NetRequest;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;

public interface RequestExecutor2 {
    HttpResponse request(Context context, NetRequest request);

    default Response2 request(Context context, Request2 request) {
        return Response2.of(request(context, (NetRequest) request));
    }

    default Response2 execute(Context context, Request2 request) {
        return request(context, request);
    }
}
