// Stand-in for the vivo ad SDK's single-ad request callback.
package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdInfo2;

public interface RequestCallback {
    void onSuccess(AdInfo2 adInfo);

    void onFailure(int code, String msg);
}
