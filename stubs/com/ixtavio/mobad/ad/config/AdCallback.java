// Stand-in for the MobAd SDK's template (native) ad listener (called members only). It is the loadable ad's callback
// too (AdInstance.AdCallback), whose failure (onError) is the listener's onAdFailed. Implementors name the shown,
// click and close callbacks onAdShow/onShown, onAdClick/onSuccess(long), onAdClose/onFailure(String) and the failure
// onAdFailed/onError: each name hands on to the other, and every implementor writes one of each.
package com.ixtavio.mobad.ad.config;

import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.base.AdBaseInfo;

public interface AdCallback extends AdBaseInfo, AdInstance.AdCallback {
    default void onAdFailed(int code, String message) {
        onError(code, message);
    }

    @Override
    default void onError(int code, String message) {
        onAdFailed(code, message);
    }

    default void onAdShow() {
        onShown();
    }

    default void onShown() {
        onAdShow();
    }

    default void onAdClick(long code) {
        onSuccess(code);
    }

    default void onSuccess(long code) {
        onAdClick(code);
    }

    default void onAdClose(String msg) {
        onFailure(msg);
    }

    default void onFailure(String msg) {
        onAdClose(msg);
    }
}
