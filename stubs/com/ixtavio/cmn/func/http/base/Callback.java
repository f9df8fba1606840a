// Stand-in for the SDK's asynchronous HTTP callback (called members only).
package com.ixtavio.cmn.func.http.base;

import com.ixtavio.cmn.func.http.Response2;

public interface Callback {
    void onResponse(Response2 response);

    void onError(Exception e);
}
