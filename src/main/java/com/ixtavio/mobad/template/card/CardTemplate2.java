/*
 * Builds and drives a card-style video ad view: a rounded body holding an icon-and-description
 * row, a title, a media row with a video view and close bar, and a bottom action bar. The
 * constructor lays out the whole tree once from fixed dp sizes, but the clickable layer stays
 * hidden until bind turns a TemplateBuilder into TemplateData2 and fills text, icon and action
 * bar. setListener hands one TemplateListener to every child view, so it must follow create and
 * should precede bind to receive onReady or onError. A zero-size visibility monitor reports the
 * first exposure and toggles playback, while start, stop and destroy forward to the video view.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.template.model.TemplateData2;

public class CardTemplate2 implements AdTemplate2 {

    private Context context;
    private RootLayout containerView;

    private BaseTemplateView clickView;
    private RoundLayout bodyLayout;

    private TextView titleView;
    private TextView descView;

    private VideoTemplateView countdownView;
    private IconView iconView;

    /**
     * Pixel sizes set by initSizes; width is shared by the body, every row and the video view, and
     * height is the body height.
     */
    private int width;
    private int height;
    private BottomBarView actionView;
    private CloseBar closeView;
    /**
     * Copy of height, used only for the width-to-height ratio passed to RootLayout.
     */
    private int baseHeight;
    /**
     * Height of both the media row and the video view inside it, so the two always match.
     */
    private int mediaHeight = 0;
    private TemplateListener listener;
    /**
     * Written by destroy and read from posted runnables; volatile makes that write visible to
     * other threads.
     */
    private volatile boolean destroyed = false;
    /**
     * Makes onShow fire at most once per instance, even if visibility flips many times.
     */
    private boolean exposed = false;
    /**
     * Null until the first successful bind, so a non-null value marks the template as already
     * bound and enables the visibility callbacks.
     */
    private TemplateData2 templateData;
    private ImageLoader imageLoader;
    private Handler handler;
    private int index;

    // Reports playback progress to the listener every 500 ms
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // A copy posted before destroy can still run afterwards, so it stops here instead of
            // touching the released video view.
            if (destroyed) {
                return;
            }
            int currentPosition = countdownView.getCurrentPosition();
            int duration = countdownView.getDuration();
            if (listener != null) {
                listener.onProgress(currentPosition, duration);
            }
            countdownView.updateProgress();
            // Rescheduling itself keeps the loop going until onStart or destroy removes it from
            // the handler.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Order matters: initSizes must run first because every layout step reads width, height and
     * mediaHeight, and initNetworkMonitor needs clickView from initContainer. showBody undoes the
     * INVISIBLE set in buildBody, yet clickView stays GONE until bind.
     */
    private CardTemplate2(Context context, AdConfig2 config2, int index, VideoPlayer videoPlayer, ImageLoader imageLoader) {
        this.context = context;
        this.index = index;
        handler = new Handler(Looper.getMainLooper());
        this.imageLoader = imageLoader;
        initSizes();
        initContainer(config2,  videoPlayer);
        showBody();
        initNetworkMonitor();
    }

    public static CardTemplate2 create(Context context, AdConfig2 config2, int index, VideoPlayer videoPlayer, ImageLoader imageLoader) {
        return new CardTemplate2(context, config2, index, videoPlayer, imageLoader);
    }

    /**
     * Sets the row's id before adding it so addTitle can place the title BELOW it. The row is
     * width by 36dp with a 36dp square icon; the description sits right of the icon with an 8dp
     * gap that bindDesc clears when there is no icon.
     */
    private void addIconTitle(RelativeLayout parent) {
        int id = View.generateViewId();
        parent.setId(id);
        int iconSize = ScreenUtils.dpToPx(context, 36);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, iconSize);
        bodyLayout.addView(parent, lp);
        iconView = new IconView(context, ScreenUtils.dpToPx(context, 33.33f));
        iconView.setId(View.generateViewId());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize,
                iconSize);
        parent.addView(iconView, iconParams);

        descView = new TextView(context);
        descView.setTextColor(context.getResources().getColor(R.color.opos_mobad_small_top_title_color));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.decode("", "")));
        descView.setSingleLine(true);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-2, -2);
        lp1.leftMargin = ScreenUtils.dpToPx(context, 8);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        lp1.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        parent.addView(descView, lp1);
    }

    /**
     * Must run after addIconTitle, which assigns the row id read here; the title wraps to at most
     * two lines, 12dp below that row.
     */
    private void addTitle(RelativeLayout parent) {
        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTextColor(context.getResources().getColor(R.color.opos_mobad_small_top_title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.decode("", "")));
        titleView.setMaxLines(2);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(RelativeLayout.BELOW, parent.getId());
        lp.topMargin = ScreenUtils.dpToPx(context, 12);
        bodyLayout.addView(titleView, lp);
    }

    /**
     * Steps are ordered by id dependencies: the media row is placed below titleView, and the
     * action bar below the media row, whose id is set in addActionRow. At density 3 the body is
     * 960 by 918 px.
     */
    private void buildBody(VideoPlayer videoPlayer) {
        bodyLayout = new RoundLayout(context);
        int id = View.generateViewId();
        bodyLayout.setId(id);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        bodyLayout.setVisibility(View.INVISIBLE);
        clickView.addView(bodyLayout, lp);

        RelativeLayout titleBar = new RelativeLayout(context);
        addIconTitle(titleBar);
        addTitle(titleBar);
        RoundLayout actionRow = new RoundLayout(context);
        addActionRow(actionRow);
        addCountdown(videoPlayer, actionRow);
        addCloseView(actionRow);
        addActionView(actionRow);
    }

    /**
     * onEnd clears any pending refreshTask before posting one 500 ms later, so at most one copy is
     * queued; onStart cancels it.
     */
    private void addCountdown(VideoPlayer videoPlayer, RoundLayout parent) {
        countdownView = VideoTemplateView.create(context, width, mediaHeight, videoPlayer);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, mediaHeight);
        parent.addView(countdownView, lp);
        countdownView.setPlaybackListener(new VideoTemplateView.PlaybackListener() {
            @Override
            public void onEnd() {
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 500);
            }

            @Override
            public void onStart() {
                handler.removeCallbacks(refreshTask);
            }
        });
    }

    /**
     * Rounds the row's corners by 6dp and gives it the id addActionView anchors to, 8dp below the
     * title.
     */
    private void addActionRow(RoundLayout parent) {
        parent.setCornerRadius(ScreenUtils.dpToPx(context, 6));
        parent.setId(View.generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, mediaHeight);
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        lp.topMargin = ScreenUtils.dpToPx(context, 8);
        bodyLayout.addView(parent, lp);
    }

    /**
     * Null or empty titles leave the previous text, so a later bind without a title keeps the old
     * one.
     */
    private void bindTitle(TemplateData data) {
        String title = data.title;
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * The action bar receives label, brand, close flag, logo, button text, countdown and desc in
     * one call; the close bar gets the same countdown.
     */
    private void bindData(TemplateData2 data) {
        actionView.bindData(data.showLabel, data.brandName, data.showCloseButton, data.logo, data.buttonText, data.countdown, data.desc);
        bindTitle(data);
        bindDesc(data);
        closeView.setCountdown(data.countdown);
    }

    /**
     * Requests the icon at 36dp square, the same size as its layout slot, e.g. 72 by 72 px at
     * density 2. Missing image data or a missing icon view only logs.
     */
    private void loadIcon(ImageInfo imageInfo, ImageLoader imageLoader, boolean destroyed) {
        if (imageInfo == null || iconView == null) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconSize = ScreenUtils.dpToPx(context, 36);
        imageLoader.load(imageInfo.url, imageInfo.key, iconSize, iconSize, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(int code, final Bitmap bitmap) {
                if (destroyed) {
                    return;
                }
                // Codes 0 and 1 deliver a bitmap; code 1 is also reported to the listener
                if (code != 0 && code != 1) {
                    if (listener != null) {
                        listener.onImageStatus(code);
                    }
                    return;
                }
                if (code == 1 && listener != null) {
                    listener.onImageStatus(code);
                }
                // The bitmap is applied inside a runnable handed to ThreadUtil, which checks
                // destroyed again and skips null or recycled bitmaps.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            iconView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * A null config falls back to AdConfig2.defaultConfig. The ratio passed on is 320dp/306dp,
     * about 1.046 at any density. The same params object sizes clickView and the container: width
     * in px, height WRAP_CONTENT (-2).
     */
    private void initContainer(final AdConfig2 config, VideoPlayer videoPlayer) {
        AdConfig2 config2 = config == null ? AdConfig2.defaultConfig(context) : config;
        RootLayout.ContainerParams params = new RootLayout.ContainerParams(config2.screenWidth,
                config2.screenHeight, width, width / (float) baseHeight);
        containerView = new RootLayout(context, params);
        clickView = new BaseTemplateView(context);
        ViewGroup.LayoutParams clickLp = new ViewGroup.LayoutParams(width, -2);
        clickLp.width = width;
        clickLp.height = -2;
        clickView.setId(View.generateViewId());
        clickView.setLayoutParams(clickLp);
        clickView.setVisibility(View.GONE);
        containerView.addView(clickView, clickLp);
        containerView.setLayoutParams(clickLp);
        buildBody(videoPlayer);

        // One listener serves both click and touch events on clickView and forwards the view and
        // int array to the template listener.
        final ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View view, int[] floats) {
                if (listener != null) {
                    listener.onClick(view, floats);
                }
            }
        };
        clickView.setOnClickListener(clickListener);
        clickView.setOnTouchListener(clickListener);
        // Logs each view event with its type, inner flag and view class, then forwards it
        // unchanged.
        ViewEventListener viewEventListener = new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int eventType, boolean inner) {
                Logger2.verbose(StringLookup.decode("", ""), StringLookup.decode("", "") + eventType + StringLookup.decode("", "") + inner + StringLookup.decode("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, eventType, inner);
                }
            }
        };
        clickView.setViewEventListener(viewEventListener);
    }

    /**
     * The action bar is laid out 6dp below the media row and wraps its height.
     */
    private void addActionView(RoundLayout parent) {
        actionView = BottomBarView.create(context, imageLoader);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, -2);
        lp.addRule(RelativeLayout.BELOW, parent.getId());
        lp.topMargin = ScreenUtils.dpToPx(context, 6);
        bodyLayout.addView(actionView, lp);
    }

    /**
     * With no image URL or no loader, the icon is hidden and the description's left margin set to
     * 0, so the text no longer keeps the 8dp gap; otherwise the icon load starts.
     */
    private void bindDesc(TemplateData data) {
        String desc = data.desc;
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        ImageInfo imageInfo = data.imageInfo;
        if (imageInfo == null || TextUtils.isEmpty(imageInfo.url) || imageLoader == null) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            //图片不存在直接隐藏iconView,同时desc向左移动
            iconView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) descView.getLayoutParams();
            lp.leftMargin = 0;
            descView.setLayoutParams(lp);
            return;
        }
        loadIcon(data.imageInfo, imageLoader, destroyed);
    }

    /**
     * Pinned to the bottom-left of the media row, 12dp up and 10dp in; added after the video view,
     * so it draws above it.
     */
    private void addCloseView(RoundLayout parent) {
        closeView = CloseBar.create(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = ScreenUtils.dpToPx(context, 12);
        lp.leftMargin = ScreenUtils.dpToPx(context, 10);
        parent.addView(closeView, lp);
    }

    /**
     * A 320 by 306 dp card with a 180dp media area; at density 2 that is 640 by 612 px and 360 px.
     */
    private void initSizes() {
        width = ScreenUtils.dpToPx(context, 320);
        height = ScreenUtils.dpToPx(context, 306);
        mediaHeight = ScreenUtils.dpToPx(context, 180);
        baseHeight = height;
    }

    /**
     * The monitor is added to clickView at 0 by 0 size, only to observe visibility. Callbacks do
     * nothing until a bind has set templateData; the first visible one sends onShow, and every
     * callback after that also switches playback on the video view.
     */
    private void initNetworkMonitor() {
        VisibilityMonitor networkMonitor = new VisibilityMonitor(context);
        networkMonitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (templateData == null) {
                    return;
                }
                if (visible && !exposed) {
                    exposed = true;
                    if (listener != null) {
                        listener.onShow();
                    }
                }
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + visible);
                if (visible) {
                    countdownView.pause();
                } else {
                    countdownView.play();
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
        clickView.addView(networkMonitor,lp);

    }

    /**
     * Body was created INVISIBLE in buildBody; this makes it visible once the tree is complete.
     */
    private void showBody() {
        bodyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * No-op once destroyed; otherwise starts the video view.
     */
    @Override
    public void start() {
        if (destroyed) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + destroyed);
            return;
        }
        countdownView.start();
    }

    /**
     * Replaces the listener on this template and on the video view, action bar and close bar
     * alike. The close bar's status values are passed to the video view as volume.
     */
    @Override
    public void setListener(TemplateListener listener) {
        this.listener = listener;
        countdownView.setAdListener(listener);
        actionView.setCallback(listener);
        closeView.setListener(listener);
        closeView.setStatusListener(new BottomBarView.StatusListener() {
            @Override
            public void onStatus(int status) {
                countdownView.setVolume(status);
            }
        });
    }

    /**
     * A null builder or a null built template reports onError(1). Only the first successful bind
     * hands the cover to the video view and sends onReady; later binds refresh text, icon and
     * action bar only. Both the container and clickView are made visible before binding data.
     */
    @Override
    public void bind(TemplateBuilder templateBuilder) {
        if (templateBuilder == null) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }
        TemplateData2 data = templateBuilder.buildVideoTemplate();
        if (data == null) {
            Logger2.error("", StringLookup.decode("", ""));
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        if (!TextUtils.isEmpty(data.cover.url) && templateData == null) {
            countdownView.bindData(data);
        }
        if (templateData == null && listener != null) {
            listener.onReady();
        }
        templateData = data;
        if (containerView != null && containerView.getVisibility() != View.VISIBLE) {
            containerView.setVisibility(View.VISIBLE);
        }
        if (clickView != null && clickView.getVisibility() != View.VISIBLE) {
            clickView.setVisibility(View.VISIBLE);
        }
        bindData(data);
    }

    /**
     * Returns early once destroyed; otherwise calls resume on the video view.
     */
    @Override
    public void stop() {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        if (destroyed) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + destroyed);
            return;
        }
        countdownView.resume();
    }

    /**
     * Returns the root RootLayout; the clickable card inside it stays GONE until the first
     * successful bind.
     */
    @Override
    public View getView() {
        return containerView;
    }

    /**
     * The flag is set first so any queued refreshTask exits. Releasing the video, clearing
     * templateData, which mutes the visibility callbacks, and emptying the container leave an
     * instance that should not be bound again.
     */
    @Override
    public void destroy() {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        destroyed = true;
        if (countdownView != null) {
            countdownView.release();
        }
        templateData = null;
        handler.removeCallbacks(refreshTask);
        if (containerView != null) {
            containerView.removeAllViews();
        }
    }

    /**
     * Returns the index given to create, unchanged.
     */
    @Override
    public int getIndex() {
        return index;
    }
}
