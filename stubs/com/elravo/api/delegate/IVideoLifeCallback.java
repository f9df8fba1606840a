// Stand-in for the Noah SDK's video life callback that the host may set on a video ad.
package com.elravo.api.delegate;

public interface IVideoLifeCallback {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoEnd();

    void onVideoError();

    void onProgress(long currentPosition, long duration);
}
