// Stand-in for the Qy ad SDK's listener of a native video ad's preparation: the ad is loaded once it can play.
package com.norvabex.sspsdk.nativead;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final NativeImageAd.LoadCallback callback;

    VideoPreparedListener(NativeImageAd ad, NativeImageAd.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        callback.onLoaded();
    }
}
