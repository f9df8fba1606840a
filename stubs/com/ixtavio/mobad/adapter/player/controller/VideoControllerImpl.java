// Stand-in for the MobAd SDK's native ad video controller: plays the ad's video file in the SDK's MediaPlayer-based
// player inside the host's container and tells the listener the play state with the position.
package com.ixtavio.mobad.adapter.player.controller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.mobad.adapter.video.VideoListener;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.player.video.VideoPlayerFactory;

public class VideoControllerImpl implements VideoController {
    private final FrameLayout container;
    private final VideoPlayer player;
    private AdItemData adItemData;

    public VideoControllerImpl(Context context, final VideoListener listener, FrameLayout container) {
        this.container = container;
        this.player = VideoPlayerFactory.create(context, 0, new PlayerCallback() {
            @Override
            public void onStart() {
                listener.onStart(VideoControllerImpl.this.container, adItemData);
            }

            @Override
            public void onPause() {
                listener.onPause(VideoControllerImpl.this.container, adItemData, player.getPosition());
            }

            @Override
            public void onResume() {
                listener.onResume(VideoControllerImpl.this.container, adItemData, player.getPosition());
            }

            @Override
            public void onComplete() {
                listener.onComplete(VideoControllerImpl.this.container, adItemData);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void bind(AdItemData adItemData) {
        this.adItemData = adItemData;
        if (player.getView() != null && player.getView().getParent() == null) {
            container.addView(player.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void play(AdItemData adItemData, String path) {
        this.adItemData = adItemData;
        player.play(path);
    }

    @Override
    public void resume(AdItemData adItemData, String path) {
        this.adItemData = adItemData;
        player.resume();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void destroy() {
        player.release();
        if (player.getView() != null) {
            container.removeView(player.getView());
        }
    }
}
