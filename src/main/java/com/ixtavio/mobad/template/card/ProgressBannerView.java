/*
 * Builds a fixed-size video ad card: a rounded root with a 44 dp title strip on top and a 256×144
 * dp media area below (the video plus a footer laid over it). The constructor lays out and shows
 * the children, but the card stays hidden until setAdData supplies data, fires onReady once and
 * binds the title, footer and media. While the video plays, a runnable on the main thread reports
 * progress to the template listener every 500 ms. A zero-size visibility monitor reports exposure
 * once. destroy stops the runnable, releases the video and makes later start and stop calls return
 * early.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.RootLayout;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData2;

/**
 * 视频卡片模板，标题栏位于媒体区域上方
 */
public class ProgressBannerView implements AdTemplate2 {

    private Context context;

    private RelativeLayout mediaArea; // 视频容器

    private RelativeLayout titleContainer; // 标题容器

    private VideoTemplateView mediaView; // 媒体视图

    private CardFooter bottomBar; // 底部信息栏

    private AdTemplate2.TemplateListener listener;

    private TemplateData2 adData;

    /**
     * Image loader that is passed on only to the footer built in initBottomBar.
     */
    private ImageLoader adListener;

    /**
     * Uses the main looper, so each progress tick and view update runs on the UI thread.
     */
    private Handler handler; // 进度更新Handler

    /**
     * Set only by destroy and never cleared; volatile, so a read on any thread sees the latest
     * write.
     */
    private volatile boolean isDestroyed = false; // 销毁标志

    /**
     * The 256 and 144 defaults are overwritten with pixel values in initSizes before any view
     * reads them.
     */
    private int viewWidth = 256; // 视图宽度

    private int viewHeight = 144; // 视图高度

    /**
     * Height of the whole card in pixels: 188 dp, the 44 dp title strip plus the 144 dp media
     * area.
     */
    private int containerHeight; // 容器高度

    /**
     * Set on the first visible callback after data arrives and never reset, so onExposure fires at
     * most once per instance.
     */
    private boolean exposed = false;

    /**
     * Outer view returned by getView; it is built from the configured size, the design width and
     * the design aspect ratio, and it holds rootView.
     */
    private RootLayout cardView;

    /**
     * Rounded container (14 dp corners) for the title strip, the media area and the exposure
     * monitor; it stays GONE until setAdData.
     */
    private RoundLayout rootView;

    private int styleId;
    private TextView titleText; // 标题文本视图

    /**
     * Width of the title strip; it equals viewWidth so the strip lines up with the video.
     */
    private int contentWidth; // 内容区域宽度

    /**
     * 进度更新Runnable
     * <p>定期更新播放进度到外部监听器</p>
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once destroy has run, so nothing touches the released media view.
            if (isDestroyed) {
                return;
            }
            // Position and duration are read from the media view and passed to onProgress
            // unchanged.
            int currentPosition = mediaView.getCurrentPosition();
            int duration = mediaView.getDuration();
            if (listener != null) {
                listener.onProgress(currentPosition, duration);
            }
            mediaView.updateProgress();
            // Re-posting keeps the loop running until onEnd or destroy removes it.
            handler.postDelayed(this, 500); // 每500毫秒更新一次
        }
    };

    /**
     * 创建ProgressBannerView实例
     * @param context 上下文
     * @param cardConfig 卡片配置
     * @param style 样式类型
     * @param videoPlayer 视频播放器
     * @param adListener 图片加载器
     * @return ProgressBannerView实例
     */
    public static ProgressBannerView create(Context context, AdConfig2 cardConfig,int style, VideoPlayer videoPlayer, ImageLoader adListener) {
        // The only way to build an instance, because the constructor is private.
        return new ProgressBannerView(context, cardConfig,style, videoPlayer, adListener);
    }

    /**
     * 私有构造函数
     * @param context 上下文
     * @param cardConfig 卡片配置
     * @param style 样式类型
     * @param videoPlayer 视频播放器
     * @param adListener 图片加载器
     */
    private ProgressBannerView(Context context, AdConfig2 cardConfig, int style, VideoPlayer videoPlayer, ImageLoader adListener) {
        this.context = context;
        this.styleId = style;
        this.handler = new Handler(Looper.getMainLooper());
        this.adListener = adListener;
        // The order matters: sizes must be in pixels before any view exists, views must exist
        // before showViews, and the monitor is added last into the finished rootView.
        initSizes();
        initViews(cardConfig, videoPlayer);
        showViews();
        initExposure();
    }

    /**
     * 初始化媒体区域
     * @param videoPlayer 视频播放器
     */
    private void initMediaArea(VideoPlayer videoPlayer) {
        // 创建媒体区域容器
        mediaArea = new RelativeLayout(context);
        // Generated id for this container; the footer and video are added inside it.
        mediaArea.setId(View.generateViewId());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        // Stays invisible until showViews runs at the end of construction.
        mediaArea.setVisibility(View.INVISIBLE);
        
        // 添加到根布局
        if (titleContainer != null) {
            // initViews builds the title strip first, so here this rule always applies and the
            // video sits under the 44 dp strip.
            layoutParams.addRule(RelativeLayout.BELOW, titleContainer.getId());
        }
        rootView.addView(mediaArea, layoutParams);

        // 初始化媒体视图
        initMediaView(videoPlayer);
        
        // 初始化底部信息栏
        initBottomBar();
    }

    /**
     * 绑定数据到视图
     * @param videoData 广告数据
     */
    private void bindData(TemplateData2 videoData) {
        bindTitle(videoData);
        bindInfo(videoData);
        bindExtra(videoData);
    }

    /**
     * 初始化视图组件
     * @param cardConfig 卡片配置
     * @param videoPlayer 视频播放器
     */
    private void initViews(AdConfig2 cardConfig, VideoPlayer videoPlayer) {
        // A null config falls back to values read from the context.
        if(cardConfig == null) {
            cardConfig = AdConfig2.fromContext(context);
        }
        // The last argument is the design aspect ratio; at density 2.0 it is 512 / 376 ≈ 1.36,
        // matching 256 / 188 dp.
        cardView = new RootLayout(context, new RootLayout.ContainerParams(cardConfig.width,cardConfig.height,viewWidth,(float)viewWidth/containerHeight));
        rootView = new RoundLayout(context);
        int cardRadius = ScreenUtils.dpToPx(context, 14);
        rootView.setCornerRadius(cardRadius);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth,containerHeight);
        layoutParams.width = this.viewWidth;
        layoutParams.height = this.containerHeight;
        rootView.setId(View.generateViewId());
        rootView.setBackgroundColor(context.getResources().getColor(R.color.opos_mobad_root_bg_color));
        rootView.setLayoutParams(layoutParams);
        // Hidden so an empty card never shows; setAdData makes it visible on the first successful
        // bind.
        rootView.setVisibility(View.GONE);
        cardView.addView(rootView,layoutParams);
        cardView.setLayoutParams(layoutParams);
        // 初始化标题栏
        initTitleBar();

        // 初始化媒体区域
        initMediaArea(videoPlayer);

        // 设置点击事件
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View v, int[] clickPos) {
                // Clicks on the root are passed on with their position; they are dropped while no
                // listener is set.
                if (listener != null) {
                    listener.onAdClick(v, clickPos);
                }
            }
        };
        // The same ClickListener instance handles both click and touch events.
        rootView.setOnClickListener(clickListener);
        rootView.setOnTouchListener(clickListener);
        
        // 设置视图事件监听
        ViewEventListener viewListener = new ViewEventListener() {
            @Override
            public void onViewEvent(View v, int type, boolean start) {
                Logger2.verbose(StringLookup.resolve("", ""),
                        StringLookup.resolve("", "") + type + StringLookup.resolve("", "") + start
                                + StringLookup.resolve("", "") + v.getClass().getName());
                // View events from inside the root are logged, then forwarded unchanged.
                if (listener != null) {
                    listener.onViewEvent(v, type, start);
                }
            }
        };
        rootView.setViewEventListener(viewListener);
    }

    /**
     * 初始化媒体视图
     * @param videoPlayer 视频播放器
     */
    private void initMediaView(VideoPlayer videoPlayer) {
        // 创建媒体视图
        mediaView = VideoTemplateView.create(context, viewWidth, viewHeight, videoPlayer);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        mediaArea.addView(mediaView, layoutParams);
        
        // 设置播放状态监听
        mediaView.setPlaybackListener(new VideoTemplateView.PlaybackListener() {
            @Override
            public void onStart() {
                // Removing before posting keeps a single chain when onStart fires again; the first
                // report comes 500 ms later.
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 500);
            }

            @Override
            public void onEnd() {
                // Stops the reports; a later onStart begins a new chain.
                handler.removeCallbacks(progressRunnable);
            }
        });
    }

    /**
     * 绑定标题
     * @param videoData 广告数据
     */
    private void bindTitle(TemplateData2 videoData) {
        String title = videoData.title;
        // A null or empty title keeps whatever text was set before.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * 绑定信息
     * @param videoData 广告数据
     */
    private void bindInfo(TemplateData2 videoData) {
        // The video, cover and image fields and the subtitle all go to the footer.
        bottomBar.bind(videoData.videoUrl, videoData.videoDuration, videoData.imageUrl, videoData.coverUrl,videoData.imageInfo, videoData.subtitle);
    }

    /**
     * 绑定扩展信息
     * @param videoData 广告数据
     */
    private void bindExtra(TemplateData2 videoData) {
        AdExtra adExtra = videoData.adExtra;
        // Without an extra block there is nothing more to read here.
        if (adExtra == null) {
            return;
        }
        String text = adExtra.key;
        String linkUrl = adExtra.value;
        
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(linkUrl)) {
        }
    }

    /**
     * 初始化视图尺寸
     */
    private void initSizes() {
        viewWidth = ScreenUtils.dpToPx(context, 256.0F);
        viewHeight = ScreenUtils.dpToPx(context, 144.0F);
        // 188 dp is 44 dp of title plus 144 dp of media, for example 376 px at density 2.0.
        containerHeight = ScreenUtils.dpToPx(context, 188.0F);
        contentWidth = viewWidth;
    }

    /**
     * 初始化底部信息栏
     */
    private void initBottomBar() {
        // The footer sits inside the media area with no position rule, so it lies over the video
        // from the top-left, 16 dp down.
        bottomBar = CardFooter.create(context,true, adListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils.dpToPx(context, 16);
        bottomBar.setVisibility(View.INVISIBLE);
        mediaArea.addView(bottomBar, layoutParams);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // 创建标题容器
        titleContainer = new RelativeLayout(context);
        // The media area uses this id to place itself BELOW the strip, so the id must exist before
        // initMediaArea runs.
        titleContainer.setId(View.generateViewId());
        int marginHorizontal = ScreenUtils.dpToPx(context, 16);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(contentWidth, ScreenUtils.dpToPx(context, 44));
        titleContainer.setVisibility(View.INVISIBLE);
        
        // 创建标题文本
        titleText = new TextView(context);
        int titleColor = context.getResources().getColor(R.color.opos_mobad_title_color);
        titleText.setTextColor(titleColor);
        // 12 sp text on one line, centred and cut with an ellipsis, so a long title stays inside
        // the 44 dp strip.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleText.setGravity(Gravity.CENTER);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine();
        
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int topPadding = ScreenUtils.dpToPx(context, 16);
        // Here the title gets 16 dp of space above and 12 dp below.
        titleParams.topMargin = topPadding;
        titleParams.bottomMargin = ScreenUtils.dpToPx(context, 12);
        titleParams.leftMargin = marginHorizontal;
        titleParams.rightMargin = marginHorizontal;
        
        titleContainer.addView(titleText, titleParams);
        rootView.addView(titleContainer, containerParams);
    }

    /**
     * 初始化曝光监听
     */
    private void initExposure() {
        VisibilityMonitor exposure = new VisibilityMonitor(context);
        exposure.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Ignores visibility changes before the first successful setAdData and after
                // destroy clears adData.
                if (adData == null) {
                    return;
                }
                
                // Only the first visible callback counts as an exposure.
                if (visible && !exposed) {
                    exposed = true;
                    if (listener != null) {
                        listener.onExposure();
                    }
                }
                
                Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", "") + visible);
                
                if (visible) {
                    mediaView.pause();
                } else {
                    mediaView.play();
                }
            }
        });
        
        // Zero size keeps the monitor out of the visible layout while it still sits in rootView's
        // tree.
        RelativeLayout.LayoutParams exposureParams = new RelativeLayout.LayoutParams(0, 0);
        rootView.addView(exposure, exposureParams);
    }

    /**
     * 显示所有视图
     */
    private void showViews() {
        // The children become visible, but the card shows nothing until setAdData moves rootView
        // out of GONE.
        mediaArea.setVisibility(View.VISIBLE);
        titleContainer.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void start() {
        // The media view is released after destroy, so start returns at once.
        if (isDestroyed) {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", "") + isDestroyed);
            return;
        }
        mediaView.start();
    }

    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        // Call this before setAdData, because onReady is sent only on the first successful bind,
        // and only when a listener is already set.
        this.listener = listener;
        // 设置底部栏监听
        bottomBar.setListener(listener);
        // 设置媒体视图监听
        mediaView.setAdListener(listener);
        // Volume changes in the footer are applied straight to the video.
        bottomBar.setFooterListener(new CardFooter.FooterListener() {
            @Override
            public void onVolumeChanged(int volume) {
                mediaView.setVolume(volume);
            }
        });
    }

    @Override
    public void setAdData(TemplateBuilder templateBuilder) {
        TemplateData2 adData = templateBuilder.buildVideoTemplate();
        // A failed build reports error code 1 and leaves earlier data and visibility as they were.
        if (adData == null) {
            Logger2.error("", StringLookup.resolve("", ""));
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }
        
        // The media is bound only on the first successful call, and only when extra.key is not
        // empty.
        if (!TextUtils.isEmpty(adData.extra.key) && this.adData == null) {
            mediaView.bindData(adData);
        }
        
        if (this.adData == null && listener != null) {
            listener.onReady();
        }
        
        // Stored before the views are shown, so the monitor's next callback can count an exposure.
        this.adData = adData;
        
        if (cardView != null && cardView.getVisibility() != View.VISIBLE) {
            cardView.setVisibility(View.VISIBLE);
        }
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
        
        // The title and footer are bound again on every call, not only the first.
        bindData(adData);
    }

    @Override
    public void stop() {
        Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
        if (isDestroyed) {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", "") + isDestroyed);
            return;
        }
        mediaView.resume();
    }

    @Override
    public View getView() {
        return cardView;
    }

    @Override
    public void destroy() {
        Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
        // The flag is set first, so any runnable, start or stop that runs afterwards returns
        // early.
        isDestroyed = true;
        mediaView.release(); // 释放媒体资源
        adData = null; // 清理数据
        // Drops any pending progress post so the handler no longer schedules this runnable.
        handler.removeCallbacks(progressRunnable); // 移除进度回调
        // Detaches rootView and everything under it; nothing here adds them back, so the card
        // cannot show content again.
        if(cardView != null) {
            cardView.removeAllViews();
        }
        
    }

    @Override
    public int getStyle() {
        // Returns the style value that was passed to create.
        return styleId;
    }
}
