// Stand-in for the SDK's HTTP client interface that HttpEngine, OkHttpNetwork and RequestExecutor implement.
package com.ixtavio.cmn.func.httpclient;

import android.content.Context;

import com.ixtavio.cmn.func.http.HttpResponse;
import com.ixtavio.cmn.func.http.NetRequest;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;

public interface HttpClient extends Initializable {
    Response2 execute(Context context, Request2 request);

    /** NetworkFacade asks under this name: the same request. */
    default HttpResponse request(Context context, NetRequest request) {
        return execute(context, Request2.of(request));
    }
}
