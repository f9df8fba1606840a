// Stand-in for the MobAd template engine's display helper: the ad label text (the SDK's logo text resource), the
// display's state (night mode, as ViewHelper tells it) and a frame of a video taken through the player.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.util.thread.ThreadUtil;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static String getLabelText(Context context) {
        return context.getResources().getString(R.string.opos_mobad_logo_txt);
    }

    public static boolean getDisplayState(Context context) {
        return ViewHelper.isNightMode(context);
    }

    public interface FrameCallback {
        void onFrame(Bitmap frame);

        void onFailed();
    }

    /** Takes the player's current frame of the video and hands it on off the main thread (callers blur it). */
    public static void loadVideoFrame(VideoPlayer player, String url, final FrameCallback callback) {
        final Bitmap frame = player.captureFrame(url);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (frame != null) {
                    callback.onFrame(frame);
                } else {
                    callback.onFailed();
                }
            }
        });
    }
}
