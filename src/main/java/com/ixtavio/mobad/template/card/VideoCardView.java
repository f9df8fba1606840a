/*
 * Builds a fixed-size video ad card and exposes it through the AdTemplate2 lifecycle. The
 * constructor lays out, in order, an info bar, a rounded video area below it with a close bar
 * overlaid at its bottom-left, and a title under the video. Everything sits inside a content view
 * that stays hidden until setData supplies template data. setListener forwards the listener to the
 * child views, and a zero-size visibility monitor drives the one-time exposure callback. The
 * shared destroyed flag and main-thread handler tie the progress ticker, pause and resume to
 * destroy, which releases the player and empties the container.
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

public class VideoCardView implements AdTemplate2 {

    private AdTemplate2.TemplateListener listener;
    private RootLayout container;
    private BaseTemplateView contentView;
    private RoundLayout cardView;
    private BottomBarView infoView;
    private VideoTemplateView videoView;
    private int aspectHeight;
    private Context context;
    /**
     * Volatile, and checked by the ticker, resume and pause so that none of them touches the
     * released player after destroy.
     */
    private volatile boolean destroyed = false;
    private Handler handler;
    private ImageLoader adData;
    private int templateId;
    private TextView titleView;
    private CloseBar logoView;
    private int videoHeight = 0;

    private TemplateData2 templateData;
    private int width;
    private int height;
    // 处理广告曝光
    private boolean exposureReported = false;

    // 用于视频播放过程中处理进度
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            int pos = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            if (listener != null) {
                listener.onProgress(pos, duration);
            }
            videoView.updateProgress();
            // Self-repost keeps the ticker alive. Callers remove pending posts first so that only
            // one chain runs at a time.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * The steps must run in this order: sizes are needed by the container ratio and child layout
     * params, and the card must exist before showCard and before the monitor is added to
     * contentView.
     */
    private VideoCardView(Context context, AdConfig2 adConfig, int templateId, VideoPlayer videoPlayer, ImageLoader adData) {
        this.context = context;
        this.templateId = templateId;
        this.handler = new Handler(Looper.getMainLooper());
        this.adData = adData;
        initSizes();
        initContainer(adConfig, videoPlayer);
        showCard();
        addVisibilityMonitor();
    }

    private void initSizes() {
        // Sizes are fixed in dp, so the card is 320x258 dp with a 180 dp video area; the remaining
        // 78 dp holds the info bar, the gaps and the title.
        width = ScreenUtils.dpToPx(context, 320f);
        height = ScreenUtils.dpToPx(context, 258f);
        videoHeight = ScreenUtils.dpToPx(context, 180f);
        // Used as the container's aspect-ratio denominator: 320/258 is about 1.24.
        aspectHeight = height;
    }

    public static VideoCardView create(Context context, AdConfig2 adConfig, int templateId, VideoPlayer videoPlayer, ImageLoader adData) {
        return new VideoCardView(context, adConfig, templateId, videoPlayer, adData);
    }

    private void buildCardLayout(VideoPlayer videoPlayer) {
        cardView = new RoundLayout(context);
        cardView.setId(View.generateViewId());
        RelativeLayout.LayoutParams cardViewParams = new RelativeLayout.LayoutParams(width, height);
        cardView.setVisibility(View.INVISIBLE);
        contentView.addView(cardView, cardViewParams);
        // The info bar must be added and given its id before the video layout, because roundParams
        // positions the video BELOW infoView's id.
        addInfoView();
        RoundLayout videoRoundLayout = new RoundLayout(context);
        videoRoundLayout.setCornerRadius(ScreenUtils.dpToPx(context, 6f));
        videoRoundLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams roundParams = new RelativeLayout.LayoutParams(width, videoHeight);
        roundParams.addRule(RelativeLayout.BELOW, infoView.getId());
        roundParams.topMargin = ScreenUtils.dpToPx(context, 6f);
        cardView.addView(videoRoundLayout, roundParams);
        addVideoView(videoPlayer, videoRoundLayout);
        // The close bar and title are added after the video so that the close bar draws over it.
        // The title rule needs videoRoundLayout's id, which is set above.
        addLogoView(videoRoundLayout);
        addTitleView(videoRoundLayout);
    }

    private void addVideoView(VideoPlayer videoPlayer, RoundLayout videoRoundLayout) {
        videoView = VideoTemplateView.create(context, width, videoHeight, videoPlayer);
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(width, videoHeight);
        videoRoundLayout.addView(videoView, videoViewParams);
        videoView.setPlaybackListener(new VideoTemplateView.PlaybackListener() {
            @Override
            public void onEnd() {
                // Removing before posting prevents a second 500 ms chain if onEnd is reported more
                // than once.
                handler.removeCallbacks(progressTicker);
                handler.postDelayed(progressTicker, 500);
            }

            @Override
            public void onStart() {
                handler.removeCallbacks(progressTicker);
            }
        });
    }

    private void addTitleView(RoundLayout videoRoundLayout) {
        titleView = new TextView(context);
        titleView.setTextColor(context.getResources().getColor(R.color.opos_mobad_small_top_title_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);// 设置标题的文字大小
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringLookup.get("", "")));
        titleView.setMaxLines(2); // 设置文字所显示的最大行数
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.BELOW, videoRoundLayout.getId());
        titleParams.topMargin = ScreenUtils.dpToPx(context, 8f);
        cardView.addView(titleView, titleParams);
    }

    private void setTitle(TemplateData templateData) {
        String title = templateData.title;// 获取标题信息
        // An empty or null title leaves any earlier text in place instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void bindTemplateData(TemplateData2 templateData) {
        // 初始化信息区
        infoView.bindData(templateData.showCloseButton, templateData.brandName, templateData.showTitle, templateData.endCard, templateData.iconUrl, templateData.subtitle, templateData.desc);
        // 设置标题
        setTitle(templateData);
        // The same subtitle is also passed to infoView above. This call shows it in the close bar
        // overlaid on the video.
        logoView.bindSubtitle(templateData.subtitle);
    }

    /**
     * 初始化容器
     */
    private void initContainer(AdConfig2 adConfig, VideoPlayer videoPlayer) {
        if (adConfig == null) {
            // A null config falls back to the default, so the RootLayout always receives a
            // requested width and height.
            adConfig = AdConfig2.getDefault(context);
        }
        RootLayout.ContainerParams containerParams = new RootLayout.ContainerParams(adConfig.width,
                adConfig.height, width, (float) width / aspectHeight);
        container = new RootLayout(context, containerParams);

        contentView = new BaseTemplateView(context);

        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.width = width;
        contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setId(View.generateViewId());
        contentView.setLayoutParams(contentParams);
        // Kept GONE until setData succeeds, so an ad without data occupies no space.
        contentView.setVisibility(View.GONE);
        container.addView(contentView, contentParams);
        container.setLayoutParams(contentParams);

        buildCardLayout(videoPlayer);

        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClicked(View view, int[] extraData) {
                if (listener != null) {
                    listener.onClick(view, extraData);
                }
            }
        };

        // The same object is registered for clicks and touches, and both routes end in
        // listener.onClick, which is skipped while no listener is set.
        contentView.setOnClickListener(clickListener);
        contentView.setOnTouchListener(clickListener);

        contentView.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int type, boolean isInnerView) {
                Logger2.verbose(StringLookup.get("", ""),
                        StringLookup.get("", "") + type + StringLookup.get("", "") + isInnerView
                        + StringLookup.get("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, type, isInnerView);
                }
            }
        });
    }


    private void addLogoView(RoundLayout videoRoundLayout) {
        logoView = CloseBar.create(context);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.bottomMargin = ScreenUtils.dpToPx(context, 12f);
        bottomLayoutParams.leftMargin = ScreenUtils.dpToPx(context, 10f);
        videoRoundLayout.addView(logoView, bottomLayoutParams);
    }

    private void addInfoView() {
        // 增加信息区的布局
        infoView = BottomBarView.create(context, adData);
        infoView.setId(View.generateViewId());
        RelativeLayout.LayoutParams infoViewParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardView.addView(infoView, infoViewParams);
    }

    private void showCard() {
        cardView.setVisibility(View.VISIBLE);
    }

    private void addVisibilityMonitor() {
        // The monitor is added at 0x0 inside contentView, so it tracks the card's on-screen state
        // without affecting the layout.
        VisibilityMonitor visibilityMonitor = new VisibilityMonitor(context);
        visibilityMonitor.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Events before setData, or after destroy nulls templateData, are ignored, so
                // exposure is never reported for an empty card.
                if (templateData == null) {
                    return;
                }
                // 通知曝光
                if (visible && !exposureReported) {
                    exposureReported = true;
                    if (listener != null) {
                        listener.onExposed();
                    }
                }
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + visible);
                if (visible) {
                    videoView.pause();
                } else {
                    videoView.play();
                }
            }
        });
        RelativeLayout.LayoutParams visibilityMonitorParams = new RelativeLayout.LayoutParams(0, 0);
        contentView.addView(visibilityMonitor, visibilityMonitorParams);
    }
    @Override
    public void resume() {
        if (destroyed) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + destroyed);
            return;
        }
        // Guarded by destroyed because videoView has already been released by then.
        videoView.start();
    }

    @Override
    public void setListener(TemplateListener listener) {
        this.listener = listener;
        // Must be called after construction, because it dereferences child views created in the
        // constructor. Calling it again replaces the listener on every child.
        videoView.setAdListener(listener);
        infoView.setCallback(listener);
        logoView.setListener(listener);
        logoView.setStatusListener(new BottomBarView.StatusListener() {
            @Override
            public void onStatus(int status) {
                // The status value from the close bar is passed straight to the player as its
                // volume setting.
                videoView.setVolume(status);
            }
        });
    }

    @Override
    public void setData(TemplateBuilder adData) {
        // Both failure paths report error code 1 and return without changing templateData or
        // visibility, so a previously bound ad stays shown.
        if (adData == null) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }
        TemplateData2 td = adData.buildVideoTemplate();
        if (td == null) {
            Logger2.error("", StringLookup.get("", ""));
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        if (!TextUtils.isEmpty(td.videoUrl)) {
            // 只在首次设置数据时绑定视频
            if (templateData == null) {
                videoView.bindData(td);
            }
        }
        // Checked before templateData is assigned below, so onLoaded fires only for the first
        // successful setData.
        if (templateData == null && listener != null) {
            listener.onLoaded();
        }

        // Assigned before the views are shown and bound, so a visibility event raised from here on
        // already sees data and can report exposure.
        templateData = td;
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
        }

        bindTemplateData(td);
    }

    @Override
    public void pause() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        if (destroyed) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + destroyed);
            return;
        }
        videoView.resume();
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void destroy() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        // Set first so that a ticker or lifecycle call running concurrently exits before reaching
        // the released player.
        destroyed = true;
        if(videoView!=null){
            videoView.release();
        }
        // Clearing the data makes later visibility callbacks return early, so no exposure or
        // playback change follows destroy.
        templateData = null;
        handler.removeCallbacks(progressTicker);
        if (container != null) {
            // Removes the content view from the returned container. Calling setData afterwards
            // would still bind data into the detached views.
            container.removeAllViews();
        }
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }
}
