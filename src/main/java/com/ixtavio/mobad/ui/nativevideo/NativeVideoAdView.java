/*
 * Shows a native video ad. A full-size cover image with touch handlers sits in the root layout,
 * while the video plays in the shared VideoPlayerManager player, attached to contentLayout under
 * this view's adKey. prepareAd or resumeAd stores reportInfo and adKey, then hands contentLayout
 * to the manager with this view as the overlay callback. bindAd places the cover image and starts
 * progress. Clicks and touches go to adData.handleClick with the manager's duration. When
 * contentLayout leaves the window, the shared player is released only if it still belongs to this
 * adKey, and the cover bitmap is recycled.
 */
package com.ixtavio.mobad.ui.nativevideo;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.download.ResourceManager;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.ui.nativevideo.ReportInfo;

public class NativeVideoAdView extends BaseVideoAdView {

    /**
     * Set by showAd. Once it is true, a prepareAd task that has not yet run returns without
     * binding handlers or attaching the player. It is volatile because that task runs later
     * through AdTaskExecutor.post.
     */
    private volatile boolean released = false;

    public NativeVideoAdView(final Context context, AdData2 adData, FrameLayout rootLayout) {
        super(context, adData, rootLayout,false);
    }

    @Override
    protected void registerDetachListener() {
        // Without a contentLayout no detach listener is registered, so detaching frees neither the
        // player nor the cover bitmap.
        if (contentLayout != null) {
            // 监听解绑，及时回收图片
            contentLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // 解绑即释放资源
                    if (VideoPlayerManager.getInstance().isCurrent(adKey)) {
                        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
                        VideoPlayerManager.getInstance().release();
                    }
                    // 释放图片
                    recycleImage();
                }
            });
        }
    }

    /**
     * Only a BitmapDrawable's bitmap is recycled, and only if it is not already recycled; any
     * other drawable is just dropped. The drawable is cleared afterwards so the ImageView never
     * draws a recycled bitmap.
     */
    private void recycleImage() {
        if (coverImage != null) {
            Drawable drawable = coverImage.getDrawable();
            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    if (bd != null && bd.getBitmap() != null && !bd.getBitmap().isRecycled()) {
                        bd.getBitmap().recycle();
                        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
                    }
                }
                coverImage.setImageDrawable(null);
            }
        }
    }

    /**
     * All three click and touch entry points report the same default click, and onAdClickWithType
     * does not use its type argument.
     */
    @Override
    public void onAdClick(View view, int[] ints) {
        reportClick(view,ints);
    }

    @Override
    public void onAdClickWithType(View view, int[] ints, int i) {
        reportClick(view,ints);
    }

    @Override
    public void onAdTouch(View view, int[] ints) {
        reportClick(view,ints);
    }

    /**
     * Sets a loaded bitmap on the target view through AdTaskExecutor.execute instead of inside the
     * loader's callback; a null view or bitmap is ignored.
     */
    private ImageLoadCallback imageCallback = new ImageLoadCallback() {
        @Override
        public void onBitmapLoaded(final ImageView imageView, final Bitmap bitmap) {
            if (imageView != null && bitmap != null) {
                AdTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null && bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void loadImage(final String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            int width = ScreenUtils.getScreenWidth(appContext);
            // The cover is decoded for a 16:9 area as wide as the screen. A 1080-pixel-wide screen
            // asks for 1080 x 607, because 9720 / 16 truncates.
            int height = ScreenUtils.getScreenWidth(appContext) * 9 / 16;
            ResourceManager.getInstance().loadPartialDirect(filePath, null, width, height, new ImageLoader.ImageCallback() {
                @Override
                public void onResult(int code, Bitmap bitmap) {
                    Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + bitmap);
                    // Only code 0 with a non-null bitmap is applied; any other result leaves the
                    // cover image unchanged.
                    if (code == 0 && bitmap != null) {
                        imageCallback.onBitmapLoaded(coverImage, bitmap);
                    }
                }
            });
        }
    }

    /**
     * Marks released first, then restores the playing overlay: the end card is hidden, the mute
     * button and play icon are shown, and progress starts.
     */
    public void showAd() {
        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
        released = true;
        hideEndCard();
        addMuteButton();
        showPlayIcon();
        startProgress();
    }

    public void bindAd(ReportInfo reportInfo) {
        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
        // The cover view is created lazily and reused across binds; FIT_XY stretches the bitmap to
        // fill the layout.
        if (coverImage == null) {
            coverImage = new ImageView(appContext);
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // There are three cases. In another parent, the view is moved into rootLayout. With no
        // parent, it is added. Already in rootLayout, it is left alone, and its touch handlers are
        // not bound again.
        if (coverImage.getParent() != null && coverImage.getParent() != rootLayout) {
            ((ViewGroup) coverImage.getParent()).removeView(coverImage);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(coverImage, params);
            bindTouchHandlers(coverImage, 5);
        } else if (coverImage.getParent() == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(coverImage, params);
            bindTouchHandlers(coverImage, 5);
        }
        bindReport(reportInfo);
        startProgress();
    }

    protected void reportClick(View view, int[] ints) {
        if (adData != null) {
            // The duration comes from the shared manager and is 0 when this adKey is not the
            // current player.
            adData.handleClick(view, ints, VideoPlayerManager.getInstance().getDuration(adKey), ClickType.DEFAULT);
        }
    }

    public void prepareAd(final ReportInfo reportInfo) {
        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", "") + reportInfo);
        if (reportInfo != null) {
            this.reportInfo = reportInfo;
            // reportInfo and adKey are stored at once, so isCurrent and reportClick see the new
            // key before the posted task runs.
            adKey = reportInfo.adKey;

            AdTaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (released) {
                        return;
                    }
                    bindTouchHandlers(coverImage, 5);
                    bindTouchHandlers(contentLayout, 4);
                    // attach does nothing while the manager's playing flag is set, and autoPlay
                    // false starts the player at volume 0.
                    VideoPlayerManager.getInstance().attach(appContext, reportInfo.adKey, reportInfo.playerType, contentLayout, NativeVideoAdView.this, false);
                }
            });
        }
    }

    public void resumeAd(ReportInfo reportInfo) {
        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("", "") + reportInfo);
        if (reportInfo != null) {
            this.reportInfo = reportInfo;
            adKey = reportInfo.adKey;
            bindTouchHandlers(coverImage, 5);
            bindTouchHandlers(contentLayout, 4);
            startProgress();
            // Unlike prepareAd, this runs immediately and calls attachOrReplace, which ignores the
            // playing flag. A resumed view can therefore replace a player held by another key.
            VideoPlayerManager.getInstance().attachOrReplace(appContext, reportInfo.adKey, reportInfo.playerType, contentLayout, NativeVideoAdView.this, false);
        }
    }

    /**
     * Hand-off used by loadImage to put a decoded bitmap on the cover view.
     */
    private interface ImageLoadCallback {
        void onBitmapLoaded(ImageView imageView, Bitmap bitmap);
    }
}
