// Stand-in for the MobAd SDK's template (native) ad listener (called members only).
package com.ixtavio.mobad.ad.config;

import com.ixtavio.mobad.ad.base.AdBaseInfo;

public interface AdCallback extends AdBaseInfo {
    void onAdFailed(int code, String message);

    void onAdShow();

    void onAdClick(long code);

    void onAdClose(String msg);
}
