// Stand-in for the MobAd SDK's listener of a native ad's video (called members only): its play start, end and errors.
package com.ixtavio.mobad.ad.event;

public interface AdListener {
    void onError(int code, String msg);

    void onPlayStart();

    void onPlayComplete();
}
