// Stand-in for the MobAd template engine's video play listener of a template ad view (times in milliseconds).
package com.ixtavio.mobad.template.view2;

public interface ExposureListener {
    void onError(String error);

    void onStart(int duration);

    void onProgress(int progress, int end);

    void onPause(int progress, int end);

    void onComplete(int duration, int played);
}
