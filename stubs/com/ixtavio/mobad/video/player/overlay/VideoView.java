// Stand-in for the MobAd SDK's layer that holds the page over a video (called members only): a frame tied to the
// video's controller.
package com.ixtavio.mobad.video.player.overlay;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    private VideoController controller;

    public VideoView(Context context) {
        super(context);
    }

    public void attachController(VideoController controller) {
        this.controller = controller;
    }
}
