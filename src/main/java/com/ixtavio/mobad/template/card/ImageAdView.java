/*
 * Shows an image, card or video ad inside a root container that wraps the content view in a
 * translucent black layer with rounded corners. A static factory picks the template type, and the
 * constructor stores the collaborators and builds every view once through initViews. bindData then
 * checks the builder's data and does one of two things: it loads the image and binds it to the
 * content view, or it points the video player at the cover URL. After that it makes the container
 * visible. Image-loader results, player callbacks and visibility monitors arrive asynchronously,
 * and each checks isDestroyed (base state 8) before touching views. onDestroy clears the shared
 * references and releases the player.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.core.graphics.ColorUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.base.BaseTemplate;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.PlayEvent;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.template.model.TemplateData2;

import java.util.concurrent.Callable;

/**
 * 卡片样式、图片
 */
public class ImageAdView extends BaseTemplate {

    /**
     * Holds the application context rather than the one passed in, so this field does not retain
     * an Activity; onDestroy sets it to null.
     */
    private Context context;

    // 原生布局
    private RootLayout container;

    /**
     * Last image or card data that bound successfully. bindData reads it while it is still null to
     * run startDefault and attach the visibility monitor on the first bind only.
     */
    private TemplateData adData;
    /**
     * Last video template bound. While it is null, bindData still sets the player's data source,
     * and the visibility listener in initVisibilityMonitor ignores changes.
     */
    private TemplateData2 videoInfo;

    // 内容UI
    private ContentView contentView;
    // 单图模板
    private static final int TYPE_PLAIN = 0;
    // 视频模板
    private static final int TYPE_VIDEO = 1;
    // 卡片模板
    private static final int TYPE_CARD = 2;
    // 模板类型
    private int type = TYPE_PLAIN;

    // 视频播放器
    private VideoPlayer exposureListener3;

    /**
     * Loads the cover and end-card bitmaps; results come back through ImageCallback with a status
     * code, where 0 and 1 count as success.
     */
    private ImageLoader imageLoader;

    /**
     * Requested size; isActive fills in a default when it is null, and the container's size params
     * come from it.
     */
    private AdConfig2 adSize;

    /**
     * Set from adSize.width by isActive, then replaced with 328dp for plain and card templates
     * after the container ratio has already been computed.
     */
    private int width;
    /**
     * Always 218dp, whatever adSize says.
     */
    private int height;
    /**
     * Set once the player reports completion; from then on canPlay and canStart return false.
     */
    private boolean finished = false;

    /**
     * Image and card templates have no player, so this passes null for it.
     */
    private ImageAdView(Context context, int type, AdConfig2 adSize, int interactType, ImageLoader imageLoader) {
        this(context, type, adSize, interactType, null, imageLoader);
    }

    /**
     * A null context returns before any field is set, leaving container null, so getView returns
     * null. adListener is a field initializer and so already exists when the player callback is
     * registered here.
     */
    private ImageAdView(Context context, int type, AdConfig2 adSize, int interactType, VideoPlayer videoPlayer, ImageLoader imageLoader) {
        super(interactType);
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.type = type;
        this.exposureListener3 = videoPlayer;
        if (videoPlayer != null) {
            exposureListener3.setCallback(adListener);
        }
        this.imageLoader = imageLoader;
        this.adSize = adSize;
        initViews();
    }

    /**
     * Single-image template; width becomes 328dp in initViews.
     */
    public static AdTemplate2 createPlain(Context context, AdConfig2 adSize, int interactType, ImageLoader imageLoader) {
        return new ImageAdView(context, TYPE_PLAIN, adSize, interactType, imageLoader);
    }

    /**
     * Video template. bindData's video path calls the player without a null check, so videoPlayer
     * is expected to be non-null.
     */
    public static AdTemplate2 createWithPlayer(Context context, AdConfig2 adSize, int interactType, VideoPlayer videoPlayer, ImageLoader imageLoader) {
        return new ImageAdView(context, TYPE_VIDEO, adSize, interactType, videoPlayer, imageLoader);
    }

    /**
     * Card template; builds the same ContentView as the plain type but passes TYPE_CARD to it.
     */
    public static AdTemplate2 createCard(Context context, AdConfig2 adSize, int interactType, ImageLoader imageLoader) {
        return new ImageAdView(context, TYPE_CARD, adSize, interactType, imageLoader);
    }

    /**
     * Starts the cover load asynchronously and binds the data at once, so the text and CTA views
     * appear before the bitmap arrives. Only the first entry of images is used; bindData has
     * already rejected an empty list.
     */
    private void loadImages(TemplateData adData) {
        if (adData != null && adData.images != null) {
            imageLoader.load(adData.images.get(0).url, adData.images.get(0).md5, new ImageLoader.ImageCallback() {
                @Override
                public void onResult(int code, final Bitmap bitmap) {
                    if (isDestroyed()) {
                        Logger2.error(StringLookup.decode("", ""), StringLookup.decode("", ""));
                        return;
                    }

                    // Any code other than 0 or 1 is reported and no cover is shown. Code 1 also
                    // shows the cover but is reported when a listener is set; code 0 is shown
                    // silently.
                    if (code != 0 && code != 1) {
                        notifyPlayState(code);
                        return;
                    } else if (code == 1 && listener != null) {
                        notifyPlayState(code);
                    }

                    // The callback thread is not guaranteed, so the view update is posted to the
                    // main thread.
                    ThreadUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the template can be destroyed or the bitmap
                            // recycled between the callback and this run.
                            if (bitmap == null || bitmap.isRecycled() || isDestroyed()) {
                                return;
                            }
                            contentView.showCover(bitmap);
                        }
                    });
                }
            });
        }

        bindAdData(adData);
    }

    /**
     * Pushes everything the content view needs in one chain, then starts the end-card load.
     * bindData also passes a TemplateData2 here, so the video path shares this binding.
     */
    private void bindAdData(TemplateData adData) {
        if (adData != null) {

            contentView.setListener(listener)
                    .setClickListener(clickListener3)
                    .setTouchListener(touchListener2)
                    .setCtaList(adData.ctaList)
                    .setSizeProvider(adData.mediaView)
                    .setData(adData)
                    .setMuted(adData.muted)
                    .setTags(adData.labels, adData.mediaView)
                    .setSize(adData.width, adData.height, adData.muted);
            // The same viewListener is set on the container in initViews, so visibility events
            // from both views go through one path.
            contentView.setViewListener(viewListener);
            loadEndCardImage(adData);
        }
    }

    /**
     * Drops clicks that arrive after destroy; otherwise forwards the view and click area to the
     * base class.
     */
    private ClickListener clickListener3 = new ClickListener() {
        @Override
        public void onClick(View view, int[] clickArea) {
            if (isDestroyed()) {
                return;
            }
            notifyClick(view, clickArea);
        }
    };

    /**
     * Forwards hover events with no destroy check.
     */
    private ClickListener touchListener2 = new ClickListener() {
        @Override
        public void onClick(View view, int[] clickArea) {
            notifyViewHover(view, clickArea);
        }
    };

    /**
     * Overrides only onTouchClick and reports it as a long press.
     */
    private ClickListener closeListener = new ClickListener() {

        @Override
        public void onTouchClick(View view, int[] touchArea) {
            notifyViewLongPress(view, touchArea);
        }
    };
    /**
     * Set as both the click and the touch listener on the container; only the touch callback is
     * overridden and is reported as a tap.
     */
    private ClickListener containerListener = new ClickListener() {
        @Override
        public void onTouchClick(View view, int[] touchArea) {
            notifyViewTap(view, touchArea);
        }
    };

    /**
     * Logs each visibility change and forwards it unchanged to the base class.
     */
    private ViewEventListener viewListener = new ViewEventListener() {

        @Override
        public void onVisibilityChanged(View view, int visibility, boolean isVisibleForUser) {
            Logger2.verbose(StringLookup.decode("", ""),
                    StringLookup.decode("", "") + visibility + StringLookup.decode("", "") + isVisibleForUser
                    + StringLookup.decode("", "") + view.getClass().getName());
            notifyVisibility(view, visibility, isVisibleForUser);
        }

    };

    /**
     * When there is no loader, no data, no end card or an empty URL, the cover is cleared with
     * null rather than left as it was.
     */
    private void loadEndCardImage(TemplateData adData) {
        if (imageLoader == null || adData == null || adData.endCard == null || TextUtils.isEmpty(adData.endCard.url)) {
            setCoverBitmap(null);
            return;
        }

        imageLoader.load(adData.endCard.url, adData.endCard.md5, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(int code, final Bitmap bitmap) {
                if (isDestroyed()) {
                    Logger2.error(StringLookup.decode("", ""), StringLookup.decode("", ""));
                    return;
                }
                // Unlike loadImages, a failing code is reported here only when a listener is set,
                // and the cover is also cleared.
                if (code != 0 && code != 1) {
                    setCoverBitmap(null);
                    if (listener != null) {
                        notifyPlayState(code);
                    }
                    return;
                } else if (code == 1 && listener != null) {
                    notifyPlayState(code);
                }
                ThreadUtil.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null || bitmap.isRecycled() || isDestroyed()) {
                            return;
                        }
                        setCoverBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Always posts to the main thread, because its callers run on the image loader's thread or
     * during binding. Null clears the cover.
     */
    private void setCoverBitmap(Bitmap bitmap) {
        ThreadUtil.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (contentView == null || isDestroyed()) {
                    return;
                }
                contentView.setCover(bitmap);
            }
        });
    }

    /**
     * Builds the centered wrapper. alpha is a 0–255 value, so 25 gives black at about 10% opacity.
     * Corners are rounded to 16dp: from Lollipop on by clipping to an outline, and below it
     * through RoundLayout, after releasing any existing contentView.
     */
    private RelativeLayout createWrapper(int alpha) {
        RelativeLayout relativeLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.setLayoutParams(params);
            relativeLayout.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, alpha));
            relativeLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Reads the view's current size on each outline query, so the rounded clip
                    // follows later size changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dpToPx(context, 16));
                }
            });
            relativeLayout.setClipToOutline(true);
        } else {
            if (contentView != null) {
                contentView.release();
            }
            RoundLayout pathRelativeLayout = new RoundLayout(context);
            relativeLayout = pathRelativeLayout;
            pathRelativeLayout.init();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.setLayoutParams(params);
            relativeLayout.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, alpha));
            pathRelativeLayout.setCornerRadius(ScreenUtils.dpToPx(context, 16));
        }
        return relativeLayout;
    }

    /**
     * Defaults the size to 312dp wide with height at 0.6 of that. Example: if dpToPx(312) is 624,
     * adSize becomes 624 x 374 (374.4 truncated). Height is fixed at 218dp either way.
     */
    private void isActive() {
        if (adSize == null) {
            int wid = ScreenUtils.dpToPx(context, 312);
            adSize = new AdConfig2(wid, (int) (wid * 0.6));
        }
        width = adSize.width;
        height = ScreenUtils.dpToPx(context, 218);
    }

    /**
     * Order matters here. The size is resolved first, the container is built from it, then the
     * type-specific content view is wrapped and attached, and the container stays hidden until
     * bindData succeeds. The ratio passed to the container uses width before the 328dp override;
     * with 624px and 436px it is about 1.43.
     */
    private void initViews() {
        isActive();
        container = new RootLayout(context, new RootLayout.ContainerParams(adSize.width, adSize.height, width / (float) height));

        // 初始化广告内容View
        switch (type) {
            case TYPE_PLAIN:
                width = ScreenUtils.dpToPx(context, 328);
                contentView = new ContentView(context, type, imageLoader);
                break;
            case TYPE_VIDEO:
                contentView = new VideoContentView(context, type, imageLoader, exposureListener3);
                break;
            case TYPE_CARD:
                width = ScreenUtils.dpToPx(context, 328);
                contentView = new ContentView(context, type, imageLoader);
                break;
            default:
                contentView = new ContentView(context, type, imageLoader);
        }

        // add wrapper
        RelativeLayout relativeLayout = createWrapper(25);

        // 两者连接
        relativeLayout.addView(contentView);
        container.addView(relativeLayout);

        // Hidden so that no empty frame shows; bindData makes it visible only after valid data is
        // bound.
        container.setVisibility(View.GONE);

        // Same 16dp radius as the wrapper, so the content's corners match the clip.
        contentView.setCornerRadius(ScreenUtils.dpToPx(context, 16));

        // 设置监听
        contentView.setProgressListener(new VideoContentView.ProgressListener() {
            @Override
            public void onProgress(long curPos, long totalDuration) {
                updateProgress(curPos, totalDuration);
            }
        });

        container.setOnClickListener(containerListener);
        container.setOnTouchListener(containerListener);
        container.setViewListener(viewListener);
    }

    // 播放器状态监听
    private PlayerCallback adListener = new PlayerCallback() {
        @Override
        public void onReleased() {

        }

        @Override
        public void onPrepared() {
            if (isDestroyed()) {
                return;
            }
            // The visibility monitor is attached through startWithCallback once the player is
            // prepared, so play and stop are driven by on-screen visibility from then on.
            startWithCallback(new Callable() {
                @Override
                public Object call() throws Exception {
                    initVisibilityMonitor();
                    return true;
                }
            });

            VideoPlayer videoPlayer = exposureListener3;
            // Resets reported progress to 0 against the newly known duration.
            updateProgress(0, videoPlayer.getDuration());
        }

        @Override
        public void onStart() {
            if (isDestroyed()) {
                return;
            }
            contentView.dispatchEvent(PlayEvent.START);
        }

        @Override
        public void onComplete() {
            // Runs without a destroy check. Setting finished makes canPlay and canStart refuse
            // from now on.
            finished = true;
            notifyFinished();
            contentView.dispatchEvent(PlayEvent.COMPLETE);
        }

        @Override
        public void onPause() {
            if (isDestroyed()) {
                return;
            }
            contentView.dispatchEvent(PlayEvent.PAUSE);
            if (exposureListener3 != null) {
                // A pause reports the position through notifyTimeUpdate, while a resume reports it
                // through notifyProgress.
                notifyTimeUpdate(exposureListener3.getCurrentPosition(), exposureListener3.getDuration());
            }
        }

        @Override
        public void onResume() {
            if (isDestroyed()) {
                return;
            }
            contentView.dispatchEvent(PlayEvent.RESUME);
            if (exposureListener3 != null) {
                notifyProgress(exposureListener3.getCurrentPosition(), exposureListener3.getDuration());
            }
        }

        @Override
        public void onBufferingStart() {
            if (isDestroyed()) {
                return;
            }
            contentView.dispatchEvent(PlayEvent.BUFFER);
        }

        @Override
        public void onStop() {
            if (isDestroyed()) {
                return;
            }
            contentView.dispatchEvent(PlayEvent.STOP);
        }

        @Override
        public void onError(int code, String msg) {
            if (isDestroyed()) {
                return;
            }
            // Player error codes are translated by ErrorCodeMapper before being passed to the base
            // class.
            notifyError(ErrorCodeMapper.map(code), msg);
        }
    };

    /**
     * Created lazily and reused, because onPrepared can run more than once.
     */
    private VisibilityMonitor visibilityMonitor;

    /**
     * Built at most once, but re-added whenever the container has lost it, for example after
     * removeAllViews. It is a 0 x 0 child, so it takes no space. When visible it prepares and
     * plays; when hidden it stops, once video data is bound.
     */
    private void initVisibilityMonitor() {
        if (visibilityMonitor == null) {
            visibilityMonitor = new VisibilityMonitor(context);
            visibilityMonitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    if (videoInfo == null) {
                        return;
                    }
                    if (visible) {
                        prepare();
                        play();
                    } else {
                        stop();
                    }
                }
            });
        }
        if (container.indexOfChild(visibilityMonitor) < 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            container.addView(visibilityMonitor, params);
        }
    }

    // 状态 8 表示已销毁
    private boolean isDestroyed() {
        // Every asynchronous callback checks this first, because image loads and player events can
        // arrive after onDestroy has cleared the views.
        return getState() == 8;
    }

    /**
     * Does nothing if parent or listener is null. Each call adds a new 0 x 0 monitor. On the first
     * visible report it calls prepare and clears its own listener, so prepare runs at most once
     * per monitor.
     */
    public void attachVisibilityMonitor(ViewGroup parent, final AdTemplate2.TemplateListener listener) {
        if (parent != null && listener != null) {
            final VisibilityMonitor visibilityMonitor = new VisibilityMonitor(parent.getContext());
            visibilityMonitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + visible);
                    if (visible) {
                        prepare();
                        visibilityMonitor.setVisibilityListener(null);
                    }
                }
            });
            parent.addView(visibilityMonitor,0,0);
        }
    }

    /**
     * The content view receives the listener in bindAdData too; forwarding here covers a listener
     * set after binding.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        super.setListener(listener);
        if (contentView != null) {
            contentView.setListener(listener);
        }
    }

    /**
     * Any failure reports status 1 and leaves the container hidden. Image and card data need at
     * least one image, and video data needs a non-empty cover URL. The player's source and volume
     * are set only on the first video bind. For image data, startDefault and the visibility
     * monitor run when no earlier data is stored and a listener exists.
     */
    @Override
    public void bindData(TemplateBuilder builder) {
        if (builder == null) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            notifyStatus(1);
            return;
        }

        // 按模板类型区分展示哪个布局
        if (type == TYPE_PLAIN || type == TYPE_CARD) {
            TemplateData adData = builder.buildImageTemplate();
            if (adData == null) {
                Logger2.error("", StringLookup.decode("", ""));
                notifyStatus(1);
                return;
            }
            if (adData.images == null || adData.images.size() <= 0) {
                Logger2.error("", StringLookup.decode("", ""));
                notifyStatus(1);
                return;
            }

            loadImages(adData);

            // this.adData is assigned only after this check, so the check sees the previous bind.
            // If the listener was null on the first bind, a later bind with a listener runs this
            // once.
            if (this.adData == null && listener != null) {
                startDefault();
                attachVisibilityMonitor(container, listener);
            }
            this.adData = adData;
        } else {
            //视频
            TemplateData2 videoTemplate = builder.buildVideoTemplate();
            if (videoTemplate == null || videoTemplate.cover == null || TextUtils.isEmpty(videoTemplate.cover.url)) {
                Logger2.error(StringLookup.decode("", ""), StringLookup.decode("", ""));
                notifyStatus(1);
                return;
            }
            bindAdData(videoTemplate);
            if (!TextUtils.isEmpty(videoTemplate.cover.url) && videoInfo == null) {
                exposureListener3.setDataSource(videoTemplate.cover.url, false);
                // volumeMode 1 plays at full volume; any other value mutes.
                exposureListener3.setVolume(videoTemplate.volumeMode == 1 ? 1f : 0f);
            }
            this.videoInfo = videoTemplate;
        }
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    protected boolean canPlay() {
        // With a player, this returns false after completion; otherwise it starts playback and
        // returns true. A template without a player always returns true.
        if (exposureListener3 != null) {
            if (finished){
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return false;
            }
            exposureListener3.play();
        }
        return true;
    }

    @Override
    protected boolean canStart() {
        // With a player, this returns false after completion; otherwise it pauses playback and
        // returns true. Without a player it returns true.
        if (exposureListener3 != null) {
            if (finished){
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return false;
            }
            exposureListener3.pause();
        }
        return true;
    }

    /**
     * The player is paused before it is released. Removing all of the container's children also
     * detaches any visibility monitors, so they send no further callbacks.
     */
    @Override
    protected void onDestroy() {
        context = null;
        adData = null;
        videoInfo = null;
        if (exposureListener3 != null) {
            exposureListener3.pause();
            exposureListener3.release();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

}
