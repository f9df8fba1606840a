// Stand-in for the MobAd SDK's template (native) ad listener (called members only).
package com.ixtavio.mobad.ad.config;

public interface AdCallback {
    void onAdFailed(int code, String message);
}
