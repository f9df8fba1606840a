/*
 * Builds a fixed-size video ad card and connects its child views to one ad listener. The
 * constructor builds the views in a set order: sizes first, then the outer container, content
 * layer, title, rounded media area, close bar and info bar, and last a zero-size visibility
 * monitor. The content layer stays hidden until bindAdData receives usable data. The first
 * successful bind loads the video and reports that data is ready. A main-thread handler reposts a
 * progress task every 500 ms, and the task and playback calls do nothing once destroy has set the
 * shared destroyed flag.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.template.model.TemplateData2;

public class AdTemplateView2 implements AdTemplate2 {


    private int width, height, maxHeight;

    private Context context;

    private RoundLayout rootLayout;

    private TextView titleView;

    private BottomBarView infoBar;

    /**
     * Volatile so that the flag set by destroy is seen by startPlay, stopPlay and the progress
     * task.
     */
    private volatile boolean destroyed = false;

    private TemplateData2 templateData;

    private Handler handler;
    private AdTemplate2.TemplateListener adListener;

    private ImageLoader adEventListener;

    private CloseBar bottomBar;

    private BaseTemplateView contentLayout;
    private RootLayout container;

    /**
     * Height in pixels of the media area, set in loadDimens. It must be set before buildLayout
     * sizes the media container and player.
     */
    private int contentHeight = 0;

    private int styleId;

    /**
     * Makes sure onExposure is reported only once for each instance.
     */
    private boolean exposed = false;

    /**
     * The order matters. loadDimens must run before the size-dependent builders, and buildContent
     * creates contentLayout before buildLayout adds to it. addExposureView runs last because its
     * listener uses mediaControlBar.
     */
    private AdTemplateView2(Context context, AdConfig2 adConfig, int styleId, VideoPlayer videoPlayer, ImageLoader adEventListener) {
        this.context = context;
        this.styleId = styleId;
        handler = new Handler(Looper.getMainLooper());
        this.adEventListener = adEventListener;
        loadDimens();
        buildContent(adConfig, videoPlayer);
        showRoot();
        addExposureView();
    }

    public static AdTemplateView2 create(Context context, AdConfig2 adConfig, int styleId, VideoPlayer videoPlayer, ImageLoader adEventListener) {
        return new AdTemplateView2(context, adConfig, styleId, videoPlayer, adEventListener);
    }

    /**
     * rootLayout must exist before createTitle adds to it. The title must exist before the media
     * container can be placed below it, and the media container must exist before the bars are
     * added into it or below it.
     */
    private void buildLayout(VideoPlayer videoPlayer) {
        rootLayout = new RoundLayout(context);
        rootLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Stays invisible until the constructor calls showRoot after every child view is added.
        rootLayout.setVisibility(View.INVISIBLE);
        contentLayout.addView(rootLayout, layoutParams);

        createTitle();

        RoundLayout mediaContainer = new RoundLayout(context);
        mediaContainer.setRadius(ScreenUtils.dpToPx(context, 6f));
        mediaContainer.setId(View.generateViewId());
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(width, contentHeight);
        mediaParams.addRule(RelativeLayout.BELOW, titleView.getId());
        mediaParams.topMargin = ScreenUtils.dpToPx(context, 8f);
        rootLayout.addView(mediaContainer, mediaParams);

        addMediaControl(videoPlayer, mediaContainer);
        addBottomBar(mediaContainer);

        addInfoBar(mediaContainer);
    }

    private void addMediaControl(VideoPlayer videoPlayer, RoundLayout mediaContainer) {
        mediaControlBar = VideoTemplateView.create(context, width, contentHeight, videoPlayer);
        RelativeLayout.LayoutParams mediaPlayerParams = new RelativeLayout.LayoutParams(width, contentHeight);
        mediaContainer.addView(mediaControlBar, mediaPlayerParams);

        // Ending playback starts the progress poll after 500 ms, and starting playback cancels it.
        // Calling removeCallbacks before each post keeps at most one pending copy of the task,
        // since the task also reposts itself.
        mediaControlBar.setPlaybackListener(new VideoTemplateView.PlaybackListener() {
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
     * The info bar is a sibling of the media container in rootLayout, 6 dp below it. It sits under
     * the video, not over it.
     */
    private void addInfoBar(RoundLayout mediaContainer) {
        infoBar = BottomBarView.create(context, adEventListener);
        RelativeLayout.LayoutParams infoBarParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoBarParams.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        infoBarParams.topMargin = ScreenUtils.dpToPx(context, 6f);
        rootLayout.addView(infoBar, infoBarParams);
    }

    private void setTitle(TemplateData templateData) {
        String title = templateData.title;
        // An empty or null title leaves the text already shown, so a later bind without a title
        // keeps the earlier one.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
    }

    private void bindTemplateData(TemplateData2 templateData) {
        infoBar.bindData(templateData.iconUrl,
                templateData.name, templateData.description, templateData.actionText,
                templateData.extra, templateData.adLabel, templateData.brandName);
        setTitle(templateData);
        bottomBar.bindData(templateData.adLabel);
    }

    /**
     * A null config falls back to AdConfig2.createDefault. The aspect ratio passed to RootLayout
     * is width over maxHeight, which is 320/258, about 1.24. At density 2.0 that is 640 px / 516
     * px.
     */
    private void buildContent(AdConfig2 adConfig, VideoPlayer videoPlayer) {
        if (adConfig == null) {
            adConfig = AdConfig2.createDefault(context);
        }
        container = new RootLayout(context, new RootLayout.ContainerParams(adConfig.width, adConfig.height, width, (float) width / maxHeight));

        contentLayout = new BaseTemplateView(context);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.width = width;
        containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setId(View.generateViewId());
        contentLayout.setLayoutParams(containerParams);
        contentLayout.setVisibility(View.GONE);
        container.addView(contentLayout, containerParams);
        container.setLayoutParams(containerParams);

        buildLayout(videoPlayer);

        // The same listener object is set for clicks and touches. It forwards the view and its int
        // offset to the current adListener, so clicks before setListener are dropped.
        ClickListener baseClickListener = new ClickListener() {
            @Override
            public void onClick(View view, int[] offset) {
                if (adListener != null) {
                    adListener.onClick(view, offset);
                }
            }
        };

        contentLayout.setOnClickListener(baseClickListener);
        contentLayout.setOnTouchListener(baseClickListener);

        // Events before setListener are only logged.
        ViewEventListener eventListener = new ViewEventListener() {
            @Override
            public void onEvent(View view, int type, boolean isButton) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + type + StringLookup.lookup("", "") + isButton + StringLookup.lookup("", "") + view.getClass().getName());
                if (adListener != null) {
                    adListener.onViewEvent(view, type, isButton);
                }
            }
        };

        contentLayout.setViewEventListener(eventListener);
    }

    /**
     * The close bar is placed inside the media container, over the video, at its bottom-left
     * corner with a 12 dp bottom margin and a 10 dp left margin.
     */
    private void addBottomBar(RoundLayout mediaContainer) {
        bottomBar = CloseBar.create(context);

        RelativeLayout.LayoutParams infoBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoBarParams.bottomMargin = ScreenUtils.dpToPx(context, 12f);
        infoBarParams.leftMargin = ScreenUtils.dpToPx(context, 10f);
        mediaContainer.addView(bottomBar, infoBarParams);
    }

    /**
     * dpToPx turns density-independent sizes into pixels. The card is 320×258 dp with a 180 dp
     * media area, and maxHeight equals the full card height.
     */
    private void loadDimens() {
        width = ScreenUtils.dpToPx(context, 320);
        height = ScreenUtils.dpToPx(context, 258f);
        contentHeight = ScreenUtils.dpToPx(context, 180f);
        maxHeight = height;
    }

    /**
     * The text wraps to at most two lines. Longer titles are cut using the TruncateAt mode looked
     * up at runtime.
     */
    private void createTitle() {
        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        titleView.setTextColor(context.getResources().getColor(R.color.opos_mobad_small_top_title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.lookup("", "")));
        titleView.setMaxLines(2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(titleView, params);
    }

    /**
     * 监听视频部分是否曝光
     */
    private void addExposureView() {
        // The monitor's changes are ignored until data is bound, because templateData is still
        // null, and again after destroy clears it.
        VisibilityMonitor visibilityMonitor = new VisibilityMonitor(context);
        visibilityMonitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                if (templateData == null) return;
                if (visibility && !exposed) {
                    exposed = true;
                    if (adListener != null) adListener.onExposure();
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visibility);
                if (visibility) {
                    mediaControlBar.pause();
                } else {
                    mediaControlBar.play();
                }
            }
        });
        // A 0×0 child of contentLayout. It adds no visible space and follows the visibility of
        // that layer, which stays GONE until bindAdData.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);

        contentLayout.addView(visibilityMonitor, params);
    }

    private void showRoot() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startPlay() {
        // Does nothing after destroy, because the player has already been released.
        if (destroyed) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + destroyed);
            return;
        }
        mediaControlBar.start();
    }

    /**
     * Hands the same listener to the player, info bar and close bar. Volume status from the close
     * bar is passed to the player as given.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        adListener = listener;
        mediaControlBar.setAdListener(listener);
        infoBar.setCallback(listener);
        bottomBar.setListener(listener);
        bottomBar.setStatusListener(new BottomBarView.StatusListener() {
            @Override
            public void onStatus(int status) {
                mediaControlBar.setVolume(status);
            }
        });
    }

    @Override
    public void bindAdData(TemplateBuilder builder) {
        // A null builder and a null built template are both reported with onBindFailed(1) and
        // leave the current state unchanged.
        if (builder == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (adListener != null) adListener.onBindFailed(1);
            return;
        }
        TemplateData2 data = builder.buildVideoTemplate();
        if (data == null) {
            Logger2.error("", StringLookup.lookup("", ""));
            if (adListener != null) adListener.onBindFailed(1);
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // The video is loaded only on the first successful bind, and only if it has a non-empty
        // URL. Later binds refresh only the text parts.
        if (!TextUtils.isEmpty(data.video.url) && templateData == null) {
            mediaControlBar.bindData(data);
        }
        // Checked before templateData is assigned, so onDataReady fires only on the first
        // successful bind.
        if (templateData == null && adListener != null) {
            adListener.onDataReady();
        }

        templateData = data;
        // Shows the container and content layer on bind. They were built hidden, or set GONE, so
        // an empty card is not shown before data arrives.
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        bindTemplateData(data);
    }

    @Override
    public void stopPlay() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Returns early after destroy, so the released player is not touched.
        if (destroyed) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + destroyed);
            return;
        }
        mediaControlBar.resume();
    }

    @Override
    public View getView() {
        // Returns the root container. After destroy it has no child views.
        return container;
    }

    @Override
    public void destroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Set first so that a progress task already running on the main thread returns at its
        // destroyed check.
        this.destroyed = true;
        if (mediaControlBar != null) mediaControlBar.release();
        this.templateData = null;
        // Cancels any pending progress post so the handler no longer runs the task after teardown.
        handler.removeCallbacks(refreshTask);
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public int getStyleId() {
        return styleId;
    }

    private VideoTemplateView mediaControlBar;

    // 进度更新Runnable
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Stops the self-repost chain once destroy has run.
            if (destroyed) return;

            int currentPosition = mediaControlBar.getCurrentPosition();
            int duration = mediaControlBar.getDuration();
            // Reports position and duration as the player returns them. The listener gets the same
            // values that updateProgress uses next.
            if (adListener != null) adListener.onProgress(currentPosition, duration);
            // 每隔500ms更新进度
            mediaControlBar.updateProgress();

            // Reposts itself for the next tick. The chain stops only when playback restarts and
            // onStart removes it, or when destroy sets the flag or removes it.
            handler.postDelayed(this, 500);
        }
    };
}
