// Stand-in for the MobAd SDK's float layer of a video ad (called members only): the page player over the video
// (the holder's fallbackHelper) laid over the video template and handed the video's progress and end; an error or
// the ad's release ends it.
package com.ixtavio.mobad.video.player.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.mobad.video.player.interact.page.AdModel;
import com.ixtavio.mobad.video.player.interact.page.VideoPlayer;

public class FloatLayerHelper {
    private final VideoPlayer<AdModel> player;

    public FloatLayerHelper(Activity activity, MaterialHelper holder, TemplateVideoAdView adView) {
        this.player = holder.fallbackHelper;
        View host = holder.templateView != null ? holder.templateView.getView() : null;
        View layer = player.getView();
        if (host instanceof ViewGroup && layer != null && layer.getParent() == null) {
            ((ViewGroup) host).addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setPauseCondition(VideoPlayer.PauseCondition condition) {
        player.setPauseCondition(condition);
    }

    public void onProgress(long position, long duration) {
        player.updateProgress(position, duration);
    }

    public void onPlayComplete(long position, long duration) {
        player.complete(position, duration);
    }

    public void onPlayEnd(long position, long duration) {
        player.complete(position, duration);
    }

    public void onError(int errorCode, String errorMsg) {
        player.release();
    }

    public void release() {
        player.release();
    }
}
