// Stand-in for the huichuan ADN's feed video holder (vendor SDK not served): holds the feed's FeedVideoView, hands
// the ad's settings on to it and, when told to, ends the video as the holder leaves the window.
package com.elravo.adn.huichuan.view.feed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FeedVideoContainer extends FrameLayout {
    private FeedVideoView videoView;
    private boolean autoDestroyVideo;

    public FeedVideoContainer(Context context) {
        super(context);
    }

    public void setVideoView(FeedVideoView view) {
        if (videoView != null) {
            removeView(videoView);
        }
        videoView = view;
        if (view != null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoAdListener(FeedAdApi.FeedVideoListener listener) {
        if (videoView != null) {
            videoView.setVideoAdListener(listener);
        }
    }

    public void setMute(boolean mute) {
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    public void setAutoPlayConfig(int config) {
        if (videoView != null) {
            videoView.setAutoPlayConfig(config);
        }
    }

    public void setAutoDestroyVideo(boolean destroy) {
        autoDestroyVideo = destroy;
    }

    public void destroyVideo() {
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    public void show() {
        if (videoView != null) {
            videoView.show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoDestroyVideo) {
            destroyVideo();
        }
    }
}
