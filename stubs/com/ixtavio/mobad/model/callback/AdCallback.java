// Stand-in for the MobAd SDK's listener of an ad request's result (code, message and the loaded data).
package com.ixtavio.mobad.model.callback;

import com.ixtavio.mobad.model.data.AdData;

public interface AdCallback {
    void onResult(int code, String msg, AdData data, Object... remainingParams);
}
