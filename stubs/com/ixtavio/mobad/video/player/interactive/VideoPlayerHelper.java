// Stand-in for the MobAd SDK's interactive layer of a video ad (called members only): shown over the activity's
// content for the material's interactive time; a tap on it is the ad's click, back or the time running out closes it.
package com.ixtavio.mobad.video.player.interactive;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VideoPlayerHelper {

    public interface Callback {
        void onClick();

        void onClose();
    }

    private final View layer;
    private Callback callback;

    public VideoPlayerHelper(View layer) {
        this.layer = layer;
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing() || layer.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Back closes the layer when it shows; otherwise it is not taken. */
    public boolean handleBack() {
        if (layer.getParent() == null) {
            return false;
        }
        close();
        return true;
    }

    public void onTimeUp() {
        handleBack();
    }

    private void close() {
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        if (callback != null) {
            callback.onClose();
        }
    }
}
