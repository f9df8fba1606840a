// Stand-in for the MobAd SDK's video player factory: player type 1 is the ExoPlayer-based VideoController, any other
// the MediaPlayer-based VideoPlayerImpl.
package com.ixtavio.mobad.player.video;

import android.content.Context;

import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;

public final class VideoPlayerFactory {
    private VideoPlayerFactory() {
    }

    public static VideoPlayer create(Context context, int playerType, PlayerCallback callback) {
        if (playerType == 1) {
            return new VideoController(context, callback);
        }
        return new VideoPlayerImpl(context, callback);
    }
}
