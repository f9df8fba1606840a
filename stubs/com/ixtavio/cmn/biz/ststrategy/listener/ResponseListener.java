// Stand-in for the SDK's strategy-config response callback (called members only).
package com.ixtavio.cmn.biz.ststrategy.listener;

import com.ixtavio.cmn.func.http.Response2;

public interface ResponseListener {
    void onFailure();

    void onResponse(Response2 response);
}
