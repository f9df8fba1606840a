// Stand-in for the MobAd SDK's player end of a video ad: the binder the video page reports its play events through,
// handed on to the player callback it was made with until it is released.
package com.ixtavio.mobad.video.player;

import android.os.Binder;
import android.os.IBinder;

import com.ixtavio.mobad.ipc.IAdService;
import com.ixtavio.mobad.ipc.player.PlayerCallbackStub;

public class VideoPlayerHelper extends Binder implements IAdService {
    private volatile PlayerCallbackStub callback;

    public VideoPlayerHelper(PlayerCallbackStub callback) {
        this.callback = callback;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public void release() {
        callback = null;
    }
}
