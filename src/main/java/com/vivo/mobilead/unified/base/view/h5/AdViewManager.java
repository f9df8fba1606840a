/*
 * Drives the virtual-view layout of a reward-video ad and its end page. bindViews looks up named
 * children of a root ViewBase and keeps typed references. setAdData stores the ad and its jump
 * parameters, and may start building a blurred background bitmap in the background. The other
 * methods switch views between playback mode and background mode, forward playback commands to the
 * VideoControlView, and fill in app rating, description and icon. The end page is either a bitmap
 * painted on bgView or an H5AdLayout that load() preloads and show or showEndCard attaches.
 * setAdData must come before showBackground, bindData and startControl, since they read the stored
 * ad.
 */
package com.vivo.mobilead.unified.base.view.h5;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.virtualview.widget.AdActionView;
import com.vivo.mobilead.unified.base.virtualview.widget.RatingView;
import com.vivo.mobilead.unified.base.virtualview.widget.VideoControlView;
import com.vivo.mobilead.unified.base.view.rewardvideo.RewardVideoAdView;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageLoadCallback;

/**
 * 当前View管理类， 控制背景，接收click事件等等。
 * ViewBase 的可见性取值: 0 不可见, 1 可见, 2 隐藏。
 */
public class AdViewManager {
    /**
     * Close or skip text found in bindViews. A touch-up on it, when clickable, calls
     * rewardVideo.onBackPressed. showClickView, showClick and hideCloseButton switch it between
     * visible (1) and hidden (2).
     */
    NativeText clickView;
    private VideoControlView adController;
    private ViewBase topView;
    private Context context;
    private ViewBase bgView;
    private RatingView bottomControl;
    private NativeImage iconImage;
    private ViewBase hiddenView;
    private NativeText scoreText;
    private NativeText descText;
    /**
     * Set only from the success callback of BitmapUtils.blur, so it can arrive after the first
     * showBackground call. It stays null when the blur is skipped or fails.
     */
    private Bitmap blurBitmap;

    private AdModel adModel;
    private BackUrlInfo backUrlInfo;
    private String channel;
    /**
     * Passed unchanged, together with channel and backUrlInfo, to the video controller in
     * startControl and to the H5 layout in load.
     */
    private int actionType;
    private int pageType;
    private NativeText titleText;
    private NativeImage imageView;
    private AdActionView actionView;
    private RewardVideoAdView rewardVideo;
    /**
     * Created only by load() when the ad has an H5 URL. While it is null, show only draws the
     * background and showEndCard falls back to showBackground.
     */
    private H5AdLayout h5Layout;
    private WebCallback webCallback;
    /**
     * Passed inverted as the flag to attachToLayout in show().
     */
    private boolean downloadAd;
    private boolean portrait;

    public AdViewManager(Context context) {
        this.context = context;
    }

    /**
     * The blurred background is built only when the ad has no background URL; otherwise blurBitmap
     * stays null.
     */
    private void ensureImage() {
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            applyBlurSource(adModel);
        }
    }

    /**
     * @Description: 设置当前播放状态
     * @Param: [playing]
     * @return: void
     */
    public void setPlaying(boolean playing) {
        if (adController != null) {
            adController.setPlaying(playing);
        }
    }

    public boolean isClickViewVisible() {
        // A view counts as visible only when it exists and its visibility equals 1; an unbound
        // view reports false.
        return clickView != null && clickView.getVisibility() == 1;
    }

    public boolean isTopViewVisible() {
        return topView != null && topView.getVisibility() == 1;
    }

    /**
     * @Description: 暂停当前视图
     */
    public void pause() {
        if (adController != null) {
            adController.pause();
        }
    }

    /**
     * @Description: 数据曝光
     * @return: void
     */
    public void exposeAd() {
        if (actionView != null) {
            actionView.reportExposure(adModel);
        }
    }

    public void startControl() {
        if (adController != null) {
            // Forwards the values stored by setAdData. Called earlier, it passes null and 0
            // defaults.
            adController.bindAd(adModel, channel, backUrlInfo, actionType, pageType);
        }
    }

    /**
     * @Description: 恢复当前视图
     * @return: void
     */
    public void resume() {
        if (adController != null) {
            adController.resume();
        }
    }

    /**
     * @Description: 显示点击视图
     * @return: void
     */
    public void showClickView() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    /**
     * @Description: 显示背景图
     * @return: void
     */
    public void showBackground() {
        // Background mode shows topView and bgView and hides the video controller (2). This is the
        // opposite of showControlView.
        if (topView != null) {
            topView.setVisibility(1);
        }
        if (bgView != null) {
            bgView.setVisibility(1);
        }
        if (adController != null) {
            adController.setVisibility(2);
        }

        AdVideo videoInfo = adModel.getVideo();
        // Without a video the poster URL is empty, which skips the cache lookup below.
        String posterUrl = videoInfo == null ? "" : videoInfo.getCoverUrl();

        // The source is chosen in this order: a live blurred bitmap, then the cached poster, then
        // a packaged resource bitmap. For example, if the blur has not finished and the cache
        // misses, the resource bitmap is used.
        Bitmap mFinalBitmap = null;
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            mFinalBitmap = blurBitmap;
        } else {
            if (!android.text.TextUtils.isEmpty(posterUrl)) {
                mFinalBitmap = ResourceCache.getInstance().getBitmap(posterUrl);
            }
            if (mFinalBitmap == null) {
                mFinalBitmap = ResourceUtils.getBitmap(context, StringLookup.get("", ""));
            }
        }
        if (mFinalBitmap != null) {
            Paint paint = null;
            // The bitmap is tiled as a shader only when its orientation matches the screen: a
            // portrait screen needs height >= width, and a landscape screen needs height <= width.
            // A square bitmap qualifies both ways, and 720x1280 on a portrait screen is tiled. A
            // mismatch falls back to setBackgroundImg.
            if (ScreenUtils.isPortrait(context)) {
                if (mFinalBitmap.getHeight() >= mFinalBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(
                            mFinalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (mFinalBitmap.getHeight() <= mFinalBitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(
                            mFinalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            if (bgView != null) {
                if (paint != null) {
                    bgView.setShaderPaint(paint);
                } else {
                    bgView.setBackgroundImg(mFinalBitmap);
                }
            }
        }
    }

    /**
     * @Description: 视频播放逻辑视图管理
     * @return: void
     */
    public void showControlView() {
        // Playback mode hides bgView, shows the controller, and restarts the video from position
        // 0.
        if (topView != null) {
            topView.setVisibility(1);
        }
        if (bgView != null) {
            bgView.setVisibility(2);
        }
        if (adController != null) {
            adController.setVisibility(1);
            adController.seekTo(0);
            adController.play();
        }
    }

    /**
     * Fills the rating area from the ad's app info using the given context for resources. Returns
     * early when setAdData has not supplied an ad.
     */
    public void bindData(Context rewardVideo) {
        if (adModel == null) {
            return;
        }
        AdAppInfo2 appInfo = adModel.getAppInfo();
        if (appInfo != null) {

            // The score is clamped to the range 4 to 5: 3.2 becomes 4, 5.6 becomes 5, and 4.5
            // stays 4.5.
            float score = appInfo.getScore();
            if (score < 4) {
                score = 4;
            }
            if (score > 5) {
                score = 5;
            }
            if (bottomControl != null) {
                bottomControl.setRating(score);
            }

            // Text is written only when the template left it empty, so template-provided text
            // takes precedence.
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                scoreText.setText(String.valueOf(score));
            }

            if (descText != null && com.vivo.advv.TextUtils.isEmpty(descText.getText())) {
                String intro = appInfo.getIntro();
                if (!com.vivo.advv.TextUtils.isEmpty(intro)) {
                    // A looked-up suffix is appended to the intro, and only a non-empty intro is
                    // shown.
                    descText.setText(intro + StringLookup.get("", ""));
                }
            }

            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                // The icon comes from packaged resources through the passed context, and only when
                // the template gave no image source.
                Drawable drawable = ResourceUtils.getDrawable(rewardVideo, StringLookup.get("", ""));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            // Without app info, every rating-related view, including hiddenView, is hidden (2).
            if (bottomControl != null) {
                bottomControl.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (hiddenView != null) {
                hiddenView.setVisibility(2);
            }
            if (descText != null) {
                descText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void showClick() {
        if (clickView != null){
            clickView.setVisibility(1);
        }
    }

    /**
     * @Description: 通过视图配置找到所需要控制的视图
     */
    public void bindViews(final RewardVideoAdView rewardVideo, ViewBase rootView) {

        // A null root leaves every reference, rewardVideo included, as it was.
        if (rootView == null) {
            return;
        }
        this.rewardVideo = rewardVideo;

        // topView and bgView take whatever the lookup returns, possibly null. The typed fields
        // below are assigned only when the found view has the expected class. Every other method
        // null-checks these fields.
        topView = rootView.findViewBaseByName(StringLookup.get("", ""));
        bgView = rootView.findViewBaseByName(StringLookup.get("", ""));

        // Both start invisible (0) until showBackground or showControlView chooses a mode.
        if (topView != null) {
            topView.setVisibility(0);
        }
        if (bgView != null) {
            bgView.setVisibility(0);
        }

        ViewBase controller = rootView.findViewBaseByName(StringLookup.get("", ""));
        if (controller instanceof VideoControlView) {
            adController = (VideoControlView) controller;
        }

        // The title and image are looked up inside the app container rather than the root, and the
        // container's divider view is hidden.
        ViewBase appContainer = rootView.findViewBaseByName(StringLookup.get("", ""));
        if (appContainer != null) {
            ViewBase labelNative = appContainer.findViewBaseByName(StringLookup.get("", ""));
            if (labelNative instanceof NativeText) {
                titleText = (NativeText) labelNative;
            }
            ViewBase imageNative = appContainer.findViewBaseByName(StringLookup.get("", ""));
            if (imageNative instanceof NativeImage) {
                imageView = (NativeImage) imageNative;
            }
            ViewBase lineView = appContainer.findViewBaseByName(StringLookup.get("", ""));
            if (lineView != null) {
                lineView.setVisibility(2);
            }
        }

        ViewBase clickNative = rootView.findViewBaseByName(StringLookup.get("", ""));
        if (clickNative instanceof NativeText) {
            final NativeText clickText = (NativeText) clickNative;
            clickView = clickText;

            View view = clickText.getNativeView();
            if (view != null) {
                // ACTION_DOWN is consumed only when the view is clickable, and on Android
                // returning false there stops the rest of that gesture from reaching this
                // listener. ACTION_UP on a clickable view acts as a back press and consumes the
                // event.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Either clickable flag enables the close action.
                        boolean isClickable = clickText.isClickable() || clickText.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (!isClickable) {
                                return false;
                            }
                            return true;
                        }else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (isClickable) {
                                if (rewardVideo != null) {
                                    rewardVideo.onBackPressed();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // A default label is set only when the template gave none.
            if (com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
                clickText.setText(StringLookup.get("", ""));
            }
        }

        ViewBase actionNative = rootView.findViewBaseByName(StringLookup.get("", ""));
        if (actionNative instanceof AdActionView) {
            actionView = (AdActionView) actionNative;
        }

        ViewBase controlNative = rootView.findViewBaseByName(StringLookup.get("", ""));
        if (controlNative instanceof RatingView) {
            bottomControl = (RatingView) controlNative;
        }
        ViewBase scoreNative = rootView.findViewBaseByName(StringLookup.get("", ""));
        if (scoreNative instanceof NativeText) {
            scoreText = (NativeText) scoreNative;
        }
        ViewBase descNative = rootView.findViewBaseByName(StringLookup.get("", ""));
        if (descNative instanceof NativeText) {
            descText = (NativeText) descNative;
        }
        ViewBase iconNative = rootView.findViewBaseByName(StringLookup.get("", ""));
        if (iconNative instanceof NativeImage) {
            iconImage = (NativeImage) iconNative;
        }
        // Kept untyped; bindData only hides it when the ad has no app info.
        hiddenView = rootView.findViewBaseByName(StringLookup.get("", ""));
    }

    public void hideCloseButton() {
        if (clickView != null) {
            clickView.setVisibility(2);
        }
    }

    public void setDownloadAd(boolean downloadAd) {
        this.downloadAd = downloadAd;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /**
     * Forwarded immediately if the layout exists. load() also applies it, so this can be called
     * before or after load.
     */
    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
        if (h5Layout != null) {
            h5Layout.setWebCallback(webCallback);
        }
    }

    /**
     * @Description: 有H5落地页时预加载结束页
     */
    public void load() {
        // Without an ad or H5 URL, no layout is created and show/showEndCard use the background
        // path.
        if (adModel == null || TextUtils.isEmpty(adModel.getH5Url())) {
            return;
        }
        h5Layout = new H5AdLayout(context);
        h5Layout.setWebCallback(webCallback);
        // The skip button in the H5 page is routed to the same handler as the close button.
        h5Layout.setSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardVideo != null) {
                    rewardVideo.onCloseButtonClicked();
                }
            }
        });
        // Loading starts here, well before show or showEndCard attaches the layout, so the page is
        // preloaded.
        h5Layout.loadAd(adModel, channel, backUrlInfo, actionType, pageType);
    }

    /**
     * Has no effect before load() has created the layout.
     */
    public void setEndType(int endType) {
        if (h5Layout != null) {
            h5Layout.setFrom(endType);
        }
    }

    /**
     * @Description: 显示结束页: 背景图, 已加载的H5页盖在上面
     */
    public void show() {
        // The background is painted first, and the preloaded H5 layout is then attached over it
        // with the flag !downloadAd.
        showBackground();
        if (h5Layout != null && rewardVideo != null) {
            h5Layout.attachToLayout(rewardVideo, !downloadAd);
        }
    }

    /**
     * @Description: 视频结束后显示H5结束页, 没有时显示背景图
     */
    public void showEndCard() {
        // Unlike show, this attaches with a fixed true and skips the background when an H5 layout
        // exists.
        if (h5Layout != null && rewardVideo != null) {
            h5Layout.attachToLayout(rewardVideo, true);
        } else {
            showBackground();
        }
    }

    /**
     * @Description 隐藏顶部视图
     */
    public void hideTopView() {
        if (topView != null) {
            topView.setVisibility(2);
        }
    }

    /**
     * @Description: 设置是否自动播放
     * @Param: [autoPlay]
     * @return: void
     */
    public void setAutoPlay(boolean autoPlay) {
        if (adController != null) {
            adController.setAutoPlay(autoPlay);
        }
    }

    /**
     * @Description: 设置是否静音
     * @Param: [isMute]
     * @return: void
     */
    public void setMute(boolean isMute) {
        if (adController != null) {
            adController.setMute(isMute);
        }
    }

    /**
     * @Description: 设置当前播放时间
     * @Param: [time]
     * @return: void
     */
    public void setProgress(int time) {
        if (adController != null) {
            adController.setProgress(time);
        }
    }

    /**
     * @Description: 设置跳转信息
     * @Param: [adModel, channel, backUrlInfo, actionType, pageType]
     * @return: void
     */
    public void setAdData(AdModel adModel, String channel, BackUrlInfo backUrlInfo, int actionType, int pageType) {
        // adModel must be non-null, because it is dereferenced below and again in ensureImage.
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.channel = channel;
        this.adModel = adModel;
        adModel.getAdType();
        this.actionType = actionType;
        this.pageType = pageType;
        // This may start an asynchronous blur whose result lands in blurBitmap later.
        ensureImage();
    }

    /**
     * @Description: 设置图片和文字
     * @Param: [btnText, iconSrc]
     * @return: void
     */
    public void updateContent(String btnText, Bitmap iconSrc) {
        // A null icon hides the image view instead of clearing it. An empty btnText leaves the
        // title unchanged.
        if (iconSrc != null) {
            if (imageView != null) {
                imageView.setBitmap(iconSrc);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(btnText)) {
            titleText.setText(btnText);
        }
    }

    /**
     * @Description: 设置播放器监听
     * @Param: [listener]
     * @return: void
     */
    public void setControlListener(ControlListener listener) {
        if (adController != null) {
            adController.setControlListener(listener);
        }
    }

    /**
     * Releases the controller and the H5 layout; the stored references are not cleared.
     */
    public void destroy() {
        if (adController != null) {
            adController.destroy();
        }
        if (h5Layout != null) {
            h5Layout.destroy();
        }
    }

    /**
     * @Description: 生成背景图
     * @Param: [adObject]
     * @return: void
     */
    private void applyBlurSource(AdModel adObject) {
        int type = adObject.getAdStyle();
        AdVideo materialInfo = adObject.getVideo();

        // Without a video there is no poster to blur, so blurBitmap stays null.
        if (materialInfo == null) {
            return;
        }
        String mediaPath = materialInfo.getCoverUrl();
        // 仅以下素材类型生成模糊背景
        if (type == 2 || type == 8 || type == 12) {
            // When the image must be downloaded, the loader calls applyBlur from its callback.
            // Otherwise the cached poster is used, and a cache miss yields null, which applyBlur
            // ignores.
            if (adObject.needDownloadImage()) {
                ImageLoader.getInstance().load(mediaPath, new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                Bitmap posterBitmap = ResourceCache.getInstance().getBitmap(mediaPath);
                applyBlur(posterBitmap);
            }
        }
    }

    /**
     * @Description: 生成blurBitmap
     * @Param: [posterBitmap]
     * @return: void
     */
    private void applyBlur(Bitmap posterBitmap) {
        // The blur is skipped for a missing or recycled bitmap, for missing app info, or when the
        // app info's blur type is 0.
        if (posterBitmap == null || posterBitmap.isRecycled()) {
            return;
        }
        if (adModel.getAppInfo() == null) {
            return;
        }
        if (adModel.getAppInfo().getBlurType() == 0) {
            return;
        }
        // This uses the same orientation rule as showBackground: a portrait screen rejects width >
        // height, a landscape screen rejects width < height, and a square poster passes. For
        // example, 1280x720 on a portrait screen is not blurred.
        boolean option = true;
        if (!ScreenUtils.isPortrait(context)) {
            if (posterBitmap.getWidth() < posterBitmap.getHeight()) {
                option = false;
            }
        } else {
            if (posterBitmap.getWidth() > posterBitmap.getHeight()) {
                option = false;
            }
        }
        if (option) {
            // The result arrives in a callback and is kept only if the hosting activity is not
            // finishing and the bitmap is usable.
            BitmapUtils.blur(posterBitmap, 1.0f, 20, new BitmapUtils.BlurCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (!isActivityFinishing(context) && bitmap != null && !bitmap.isRecycled()) {
                        blurBitmap = bitmap;
                    }
                }

                @Override
                public void onFailure() {
                    // On failure the error is only logged, and blurBitmap keeps its previous
                    // value.
                    Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""));
                }
            });
        }
    }

    /**
     * @Description: activity是否已经不可用
     * @Param: [context]
     * @return: boolean
     */
    private boolean isActivityFinishing(Context context) {
        // A context that is not an Activity is treated as not finishing.
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        } else {
            return false;
        }
    }

}
