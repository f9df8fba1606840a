// Stand-in for the MobAd template engine's display helper: the ad label text (the SDK's logo text resource), the
// display's state (night mode, as ViewHelper tells it) and a frame of a video taken through the player.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.module.ui.util.DensityUtil;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.util.thread.ThreadUtil;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static String getLabelText(Context context) {
        return context.getResources().getString(R.string.opos_mobad_logo_txt);
    }

    /** The screen's long side over its short side, compared with the ratio (below 0, 0 or above 0). */
    public static int compareAspect(Context context, float ratio) {
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        float aspect = (float) Math.max(width, height) / Math.max(1, Math.min(width, height));
        return Float.compare(aspect, ratio);
    }

    /** Sets the named field of the view (declared in its class or a superclass), as DensityUtil.setTag does. */
    public static void setProperty(View target, String name, Object value) {
        DensityUtil.setTag(target, name, value);
    }

    public interface FrameCallback {
        void onFailed();

        void onFrame(Bitmap frame);
    }

    public static boolean getDisplayState(Context context) {
        return ViewHelper.isNightMode(context);
    }

    /** Takes the frame the player shows now (the video at the url is the source where the view can't be read) and
     *  hands it, or the failure, to the callback on a worker thread (callers blur it). */
    public static void loadVideoFrame(VideoPlayer player, String url, final FrameCallback callback) {
        final Bitmap frame = player.captureFrame(url);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (frame == null) {
                    callback.onFailed();
                } else {
                    callback.onFrame(frame);
                }
            }
        });
    }
}
