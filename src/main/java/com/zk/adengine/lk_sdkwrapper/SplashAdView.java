/*
 * Builds on the player view and adds a fallback image plus a reported display time. After the base
 * constructor runs, a missing file in adDirectory causes a full-size, center-cropped image to be
 * decoded from another file there and added. preloadSplash then sends a duration in milliseconds
 * to the callback through preLoadInfo. release also recycles the decoded bitmap.
 */
package com.zk.adengine.lk_sdkwrapper;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Splash ad view, showing a splash image when the ad config is missing.
 */
public class SplashAdView extends AdPlayerView {
    private Bitmap splashBitmap;

    public SplashAdView(Activity parent, Context context, int algorithmId, String resourceFolder, HashMap<ZkViewSDK.KEY, Object> initParams, int duration, Map pvInfo, ZkViewSDK.ActionCallBack callback) {
        super(parent, context, algorithmId, resourceFolder, initParams, duration, pvInfo, callback);

        // The checked file name comes from a decoded string; only its absence triggers the image.
        File config = new File(adDirectory + StringLookup.decode("", ""));
        if (!config.exists()) {
            this.showSplashImage();
        }

        preloadSplash();
    }

    private void preloadSplash() {

        // Without a callback no duration is reported.
        if (callback == null) return;

        Map settings = new HashMap();
        // The default is 4000; an Integer skip time is taken as seconds, e.g. 3 gives 3000;
        // otherwise 6000 is used when a file in adDirectory exists.
        int delay = 4000;
        Object obj = this.initParams == null ? null : this.initParams.get(ZkViewSDK.KEY.KEY_SKIP_TIME);
        // A value that is not an Integer is treated like a missing one and falls through to the
        // file check.
        if ((obj != null) && (obj instanceof Integer)) {
            delay = (Integer)obj*1000;
        }else{
            File config = new File(adDirectory + StringLookup.decode("", ""));
            if (config.exists()){
                delay = 6000;
            }
        }

        settings.put(ZkViewSDK.PreloadKey.DURATION, delay);
        callback.preLoadInfo(callbackParams, settings);
    }

    /*
     * Show the splash image as a full-size ImageView.
     */
    private void showSplashImage() {
        try {
            ImageView content = new ImageView(context);
            // decodeFile returns null for a missing or unreadable file, in which case the
            // ImageView shows nothing.
            splashBitmap = BitmapFactory.decodeFile(adDirectory + StringLookup.decode("", ""));
            content.setImageBitmap(splashBitmap);
            content.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // Any error is swallowed, and the view is left without an image.
            this.addView(content, params);
        } catch (Throwable e) {
        }
    }

    /*
     * Release resources, including the splash bitmap.
     */
    @Override
    public synchronized void release() {
        // The base release runs first; the bitmap is recycled only if it was decoded and not
        // already recycled, and the field is nulled afterwards.
        super.release();
        try {
            if (this.splashBitmap != null && !this.splashBitmap.isRecycled()) {
                this.splashBitmap.recycle();
                this.splashBitmap = null;
            }
        } catch (Throwable e) {
        }
    }
}
