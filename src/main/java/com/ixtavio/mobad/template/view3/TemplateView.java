/*
 * Hosts a dynamically rendered ad template inside a RelativeLayout and, when the material includes
 * video, drives its playback. onDataLoaded turns the builder's models into a key-value map through
 * buildParams. On the first call it downloads the template file through MatFileLoader and renders
 * it; on later calls it rebinds the new map to the view already rendered. Without video, display
 * starts as soon as rendering finishes. With video, the engine's onPrepared shows a spinner and
 * attaches a zero-size VisibilityMonitor that plays or stops as the container appears or
 * disappears, while most playback callbacks drive a one-second progress ticker on the main looper
 * and return early once destroyed.
 */
package com.ixtavio.mobad.template.view3;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.log.Logger2;
import com.ixtavio.mob.template.dynamic.engine.log.TemplateLogCallback;
import com.ixtavio.mob.template.dynamic.engine.log.TemplateLogger;
import com.ixtavio.mob.template.dynamic.engine.video.PlaybackController;
import com.ixtavio.mob.template.dynamic.engine.video.PlaybackListener;
import com.ixtavio.mob.template.dynamic.sdk.DataBinder;
import com.ixtavio.mob.template.dynamic.sdk.NodeActionBridge;
import com.ixtavio.mob.template.dynamic.sdk.model.DynamicItem;
import com.ixtavio.mob.template.dynamic.sdk.model.DynamicItemList;
import com.ixtavio.mob.template.dynamic.sdk.listener.DynamicLoadListener;
import com.ixtavio.mob.template.dynamic.sdk.listener.DynamicViewListener;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.MatFileLoader;
import com.ixtavio.mobad.template.base.GatedTemplate;
import com.ixtavio.mobad.template.cmn.DisplayUtil;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.template.model.ActionInfo;
import com.ixtavio.mobad.template.model.ClickInfo;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.MaterialData2;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;
import com.ixtavio.mobad.template.model.TemplateData2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class TemplateView extends GatedTemplate {
    private TemplateEngine engine;
    private PlaybackController playbackController;
    private RelativeLayout container;
    /**
     * Delay in milliseconds between progress ticks; at 1000, a 30-second video yields about 30
     * updateProgress calls.
     */
    int progressIntervalMs = 1000;
    private Handler mainHandler;
    private View loadingView;
    /**
     * Set by onComplete; once true, canPlay and canStart return false without touching the player.
     */
    private boolean isPaused;
    VisibilityMonitor visibilityChecker;
    /**
     * Holds the last non-null result of builder.buildTemplate(); a later load that yields null
     * keeps the previous value.
     */
    private MaterialData2 summaryInfo;
    /**
     * Filled from the rendered root view's layout params in renderTemplate, so these may hold the
     * MATCH_PARENT or WRAP_CONTENT constants rather than pixels.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Handle to the rendered template; null until the first render succeeds, which makes
     * reloadTemplate return early. It is passed as-is to the DataBinder resume, pause and destroy
     * calls.
     */
    private NodeActionBridge dynamicView;
    /**
     * Null until the first onDataLoaded with click info completes; its presence decides whether
     * loadTemplate downloads and renders or only rebinds, and whether buildParams sets a new video
     * source.
     */
    private ClickInfo materialInfo;
    private Context context;
    private MatFileLoader templateLoader;
    /**
     * Parameter map from the latest buildParams call, read later by renderTemplate or
     * reloadTemplate.
     */
    Map<String, Object> templateData;

    /**
     * Forwards each gesture from the rendered template to the matching notify method of the base
     * class; onViewState and onMessage also show a short toast carrying the state or message.
     */
    private DynamicViewListener dynamicViewListener = new DynamicViewListener() {
        @Override
        public void onViewLongPress(View view, int[] touchXY) {
            notifyViewLongPress(view, touchXY);
        }

        @Override
        public void onViewState(View view, int[] touchXY, boolean state) {
            notifyViewState(view, touchXY, state);
            Toast.makeText(context, UxhSlYxRhr_2.UxhSlYxRhr("", "") + state, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onMessage(String message) {
            Toast.makeText(context, UxhSlYxRhr_2.UxhSlYxRhr("", "") + message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onViewTap(View view, int[] touchXY) {
            notifyViewTap(view, touchXY);
        }

        @Override
        public void onViewClick(View view, int[] touchXY) {
            notifyClick(view, touchXY);
        }

        @Override
        public void onViewHover(View view, int[] touchXY) {
            notifyViewHover(view, touchXY);
        }

        @Override
        public void onViewSwipe(View view, int[] touchXY) {
            notifyViewSwipe(view, touchXY);
        }

        @Override
        public void onViewScroll(View view, int[] touchXY) {
            notifyViewScroll(view, touchXY);
        }

        @Override
        public void onViewLoad(View view, int[] touchXY) {
            notifyViewLoad(view, touchXY);
        }

        @Override
        public void onViewShow(View view, int[] touchXY) {
            notifyViewShow(view, touchXY);
        }

        @Override
        public void onViewTouch(View view, int[] touchXY) {
            notifyViewTouch(view, touchXY);
        }

        @Override
        public void onViewPress(View view, int[] touchXY) {
            notifyViewPress(view, touchXY);
        }

        @Override
        public void onViewBounds(View view, int[] touchXY) {
            notifyViewBounds(view, touchXY);
        }

        @Override
        public void onViewRelease(View view, int[] touchXY) {
            notifyViewRelease(view, touchXY);
        }
    };

    // 播放控制的监听回调
    private PlaybackListener engineListener = new PlaybackListener() {
        // Runs when the engine has prepared the video; it is the only place that starts display
        // for video material.
        @Override
        public void onPrepared() {
            if (isDestroyed()) {
                return;
            }
            // Created lazily here because the ticker and the start, complete and resume callbacks
            // post to it; onStart and onComplete expect it to exist already.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            // disabled is set true only in buildParams when video material is found; in that case
            // the spinner is shown and the visibility monitor is attached through
            // startWithCallback rather than from renderTemplate.
            if (disabled) {
                showLoading();
                startWithCallback(new Callable() {

                    @Override
                    public Object call() throws Exception {
                        attachVisibilityChecker();
                        return true;
                    }
                });
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            if (isDestroyed()) {
                return;
            }
            // 上报错误码
            int reportErrorCode = ErrorCodeMapper.toReportCode(errorCode);
            // Listeners receive the code after ErrorCodeMapper translation, not the raw engine
            // code.
            notifyError(reportErrorCode, errorMessage);
        }

        @Override
        public void onStart() {
            // Removing before posting keeps a single ticker chain even if onStart fires twice. The
            // spinner is hidden and progress is reset to zero against the full duration. This
            // relies on onPrepared having created mainHandler and loadingView.
            mainHandler.removeCallbacks(progressTicker);
            mainHandler.post(progressTicker);
            loadingView.setVisibility(View.GONE);
            updateProgress(0, playbackController.getDuration());
        }

        @Override
        public void onComplete() {
            // Marks playback as finished so canPlay and canStart refuse further control, and stops
            // the ticker before notifying completion.
            isPaused = true;
            mainHandler.removeCallbacks(progressTicker);
            notifyFinished();
        }

        @Override
        public void onResume() {
            if (isDestroyed()) {
                return;
            }
            if (playbackController != null) {
                // Restarts the ticker and reports the current position immediately, e.g. 12000 of
                // 30000 ms, instead of waiting a full interval.
                mainHandler.post(progressTicker);
                notifyTimeUpdate(playbackController.getCurrentPosition(), playbackController.getDuration());
            }
        }

        @Override
        public void onPause() {
            if (isDestroyed()) {
                return;
            }
            if (playbackController != null && mainHandler != null) {
                // Stops the ticker so no updates arrive while paused, and reports where playback
                // stopped through notifyProgress.
                mainHandler.removeCallbacks(progressTicker);
                notifyProgress(playbackController.getCurrentPosition(), playbackController.getDuration());
            }

        }

        @Override
        public void onBufferingStart() {
            if (isDestroyed()) {
                return;
            }
            // Buffering toggles the spinner only if showLoading has created it, which happens in
            // onPrepared for video material.
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBufferingEnd() {
            if (isDestroyed()) {
                return;
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRelease() {
        }
    };

    /**
     * Order matters here: the engine is created with engineListener and the video player,
     * registered with the DataBinder singleton, and only then asked for its playback controller.
     * The static TemplateLogger callback forwards each level to Logger2, and the
     * tag-plus-throwable overload logs an empty message.
     */
    public TemplateView(Context context, int style, ImageLoader imageLoader, VideoPlayer videoPlayer, MatFileLoader templateLoader) {
        super(style);
        TemplateLogger.setLogCallback(new TemplateLogCallback() {
            @Override
            public void debug(String tag, String msg) {
                Logger2.debug(tag, msg);
            }

            @Override
            public void error(String tag, String msg, Throwable tr) {
                Logger2.error(tag, msg, tr);
            }

            @Override
            public void error(String tag, Throwable tr) {
                Logger2.error(tag, "", tr);
            }

            @Override
            public void verbose(String tag, String msg) {
                Logger2.verbose(tag, msg);
            }

            @Override
            public void info(String tag, String msg) {
                Logger2.info(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                Logger2.error(tag, msg);
            }
        });
        this.context = context;
        // Initialises the helper singleton with the context, the image loader and this view before
        // any template can be rendered.
        TemplateEngineHelper.getInstance().init(context, imageLoader, this);
        container = new RelativeLayout(context);
        this.templateLoader = templateLoader;
        engine = new TemplateEngine(context, engineListener, videoPlayer);
        // 注册数据绑定监听
        DataBinder.getInstance().register(engine);
        playbackController = engine.getPlaybackController();
    }

    /**
     * 进度更新定时任务
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            // The ticker reschedules itself only while a controller exists; the chain ends when
            // destroyed or when onPause or onComplete removes it.
            if (playbackController != null) {
                // 更新播放的进度
                long playbackPosition = playbackController.getCurrentPosition();
                long durationMs = playbackController.getDuration();
                updateProgress(playbackPosition, durationMs);
                // 循环任务
                mainHandler.postDelayed(this, progressIntervalMs);
            }
        }
    };


    /**
     * 封装图片数据
     */
    private DynamicItemList toItemList(ImageInfo iconInfo) {
        // Yields an empty list when the icon is null or has an empty URL; otherwise it yields one
        // item of URL and text.
        List<DynamicItem> list = new ArrayList<>();
        if (iconInfo != null && !TextUtils.isEmpty(iconInfo.url)) {
            list.add(new DynamicItem(iconInfo.url, iconInfo.text));
        }
        return new DynamicItemList(list);
    }

    private DynamicItemList toItemListFromText(String text) {
        // Always produces exactly one item, even for null or empty text, with an empty second
        // field.
        List<DynamicItem> list = new ArrayList<>();
        list.add(new DynamicItem(text, ""));
        return new DynamicItemList(list);
    }

    private DynamicItemList toItemListFromItems(List<ImageInfo> items) {
        // items and every element must be non-null, since each element's url and text are read;
        // the order of the list is kept.
        List<DynamicItem> list = new ArrayList<>();
        for (ImageInfo item : items) {
            list.add(new DynamicItem(item.url, item.text));
        }
        return new DynamicItemList(list);
    }

    /**
     * 加载素材包
     */
    private void loadTemplate(TemplateBuilder builder, String url) {
        // 第一步,构造数据模板
        templateData = buildParams(builder);
        // 第二步,加载模板
        if (materialInfo == null) {
            // materialInfo is still null on the first call because onDataLoaded assigns it only
            // after this method returns, so the first load downloads the file and later loads go
            // to reloadTemplate.
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + url);
            templateLoader.load(url, new MatFileLoader.LoadCallback() {
                @Override
                public void onLoaded(boolean succ, String filePath) {
                    // On success, rendering is posted through ThreadUtil rather than run inside
                    // the loader callback; on failure, listeners get onFailed(4) and nothing is
                    // rendered.
                    if (succ) {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // 渲染模板
                                renderTemplate(filePath);
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onFailed(4);
                        }
                    }
                }
            });
        } else {
            reloadTemplate();
        }
    }

    /**
     * 构造数据
     */
    private Map<String, Object> buildParams(TemplateBuilder builder) {
        // Collects values from up to four builder models into one map; each model is optional, and
        // a null one contributes no keys.
        Map<String, Object> params = new HashMap();
        TemplateData imageInfo = builder.buildImageTemplate();
        if (imageInfo != null) {
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.templateName);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.templateId);
            // With images present, the first image goes in alone and the full list goes in under
            // another key; with none, neither key is set.
            if (imageInfo.imageList != null && imageInfo.imageList.size() > 0) {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), toItemList(imageInfo.imageList.get(0)));
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), toItemListFromItems(imageInfo.imageList));
            }
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), toItemListFromText(imageInfo.title));
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.sessionId);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.templateName);
            // An action type of 0 adds no entry; any other value is stored as a one-item text list
            // built from it.
            if (imageInfo.actionType != 0) {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), toItemListFromText(UxhSlYxRhr_2.UxhSlYxRhr("", "") + imageInfo.actionType));
            }

            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.layoutType);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.iconUrl);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.targetUrl);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.mainImage);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), toItemListFromText(imageInfo.videoUrl));
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.imageButton);
            // The flag and both values are set only when extra exists and both key and value are
            // non-empty; otherwise only a false flag goes in.
            if (imageInfo.extra != null && !TextUtils.isEmpty(imageInfo.extra.key) && !TextUtils.isEmpty(imageInfo.extra.value)) {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.extra.value);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.extra.key);
            } else {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), false);
            }
            // Same pattern for the time window: start and end must both be non-empty to be stored
            // with a true flag.
            if (!TextUtils.isEmpty(imageInfo.startTime) && !TextUtils.isEmpty(imageInfo.endTime)) {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.endTime);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.startTime);
            } else {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), false);
            }
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);
            // Modes 1 and 2 each store true plus a mode-specific value; any other mode stores
            // false and an empty value.
            if (imageInfo.mode == 1) {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } else if (imageInfo.mode == 2) {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            } else {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), false);
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
            }
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), DisplayUtil.getDisplayState(context));
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.subtitle);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.loopCount);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), imageInfo.width);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);
            // Share entries are added only when the list is non-empty.
            if (imageInfo.shareList != null && imageInfo.shareList.size() > 0) {
                params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), toItemListFromItems(imageInfo.shareList));
            }
        }
        TemplateData2 videoInfo = builder.buildVideoTemplate();
        // Video data is used only when its material object is present; this branch is the sole
        // place that sets disabled to true, which makes display wait for onPrepared.
        if (videoInfo != null && videoInfo.material != null) {
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), videoInfo.material.url);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), videoInfo.durationSeconds);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), videoInfo.durationSeconds);
            disabled = true;
            // The source is set only on the first load; on a reload the player keeps its current
            // video.
            if (materialInfo == null) {
                playbackController.setVideoSource(videoInfo.material.url, false);
            }
            // volumeMode 1 plays at full volume; any other value mutes, e.g. volumeMode 0 gives
            // 0.0F.
            playbackController.setVolume(videoInfo.volumeMode == 1 ? 1.0F : 0.0F);
        }
        MaterialData2 materialInfo2 = builder.buildTemplate();
        // Only a non-null summary replaces summaryInfo.
        if (materialInfo2 != null) {
            summaryInfo = materialInfo2;
        }
        ActionInfo actionInfo = builder.buildBannerTemplate();
        // Banner data adds its action URL as a one-item list, plus its title, button and end card
        // values.
        if (actionInfo != null) {
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), toItemListFromText(actionInfo.actionUrl));
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), actionInfo.title);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), actionInfo.clickButton);
            params.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), actionInfo.endCard);
        }
        return params;
    }

    /**
     * 渲染模板
     */
    private void renderTemplate(String templateFilePath) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + templateFilePath);
        // Renders the downloaded file with the current templateData; a failure goes to notifyError
        // with the renderer's code and is also shown as a toast.
        com.ixtavio.mob.template.dynamic.sdk.DataBinder.getInstance().render(context, templateFilePath, 0, templateData, false, new DynamicLoadListener() {
            @Override
            public void onLoadFailed(int retCode, String msg) {
                notifyError(retCode, msg);
                Toast.makeText(context, UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoaded(NodeActionBridge nodeAction) {
                // Clearing first keeps a second render from stacking root views. It also drops any
                // spinner or monitor added earlier, and attachVisibilityChecker re-adds the
                // monitor when called again.
                container.removeAllViews();
                dynamicView = nodeAction;
                View rootView = dynamicView.getRootView();
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                viewWidth = layoutParams.width;
                viewHeight = layoutParams.height;
                container.addView(rootView);
                dynamicView.setCallback(dynamicViewListener);
                // Without video, display starts as soon as the view is attached; with video, the
                // same steps wait for onPrepared.
                if (!disabled) {
                    startDefault();
                    attachVisibilityChecker();
                }
            }
        });

    }

    /**
     * 重新加载模板
     */
    private void reloadTemplate() {
        // Rebinding needs a rendered view, so the call does nothing until renderTemplate has
        // succeeded once.
        if (dynamicView == null) {
            return;
        }
        DataBinder.getInstance().bind(dynamicView, templateData, new DynamicLoadListener() {
            @Override
            public void onLoadFailed(int retCode, String msg) {
                notifyError(retCode, msg);
            }

            @Override
            public void onLoaded(NodeActionBridge nodeAction) {
                // Replaces the handle with the one the binder returns, so later resume, pause and
                // destroy calls act on it.
                dynamicView = nodeAction;
            }
        });
    }

    /**
     * Creates the monitor once and reuses it. Becoming visible calls prepare then play; becoming
     * hidden calls stop.
     */
    private void attachVisibilityChecker() {
        if (visibilityChecker == null) {
            visibilityChecker = new VisibilityMonitor(context);
            visibilityChecker.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + visible);
                    if (visible) {
                        // 可见,开始播放
                        prepare();
                        play();
                    } else {
                        stop();
                    }
                }
            });
        }
        // The index check avoids adding the monitor twice and re-adds it after the container is
        // cleared; as a 0x0 child it takes no space.
        if (container.indexOfChild(visibilityChecker) < 0) {
            container.addView(visibilityChecker, new ViewGroup.LayoutParams(0, 0));
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // The spinner is created only once, as a 20 by 29 dp ProgressBar centred in the container;
        // later visibility changes come from the start and buffering callbacks.
        if (loadingView == null) {
            // 默认为ProgressBar
            loadingView = new ProgressBar(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 20.0F), ScreenUtils.dpToPx(context, 29.0F));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingView.setVisibility(View.VISIBLE);
            container.addView(loadingView, params);
        }
    }

    /**
     * Compares the base state to 8; the playback callbacks and the ticker use it to skip work
     * after destruction.
     */
    private boolean isDestroyed() {
        return getState() == 8;
    }

    /**
     * Without click info, it reports status 1 and loads nothing. Otherwise materialInfo is
     * assigned only after loadTemplate, which lets loadTemplate tell the first load from later
     * ones.
     */
    @Override
    public void onDataLoaded(TemplateBuilder builder) {
        ClickInfo clickInfo = builder.buildActionTemplate();
        if (clickInfo == null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            notifyStatus(1);
            return;
        }
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        loadTemplate(builder, clickInfo.templateUrl);
        materialInfo = clickInfo;
    }

    @Override
    public View getView() {
        // Returns the same container across renders and reloads; only its children change.
        return container;
    }

    /**
     * Always resumes the dynamic view first. It returns true without touching the player when
     * there is no video or no controller, returns false once playback has completed, and otherwise
     * starts the controller.
     */
    @Override
    public boolean canPlay() {
        DataBinder.getInstance().resume(dynamicView);
        if (!disabled || playbackController == null) {
            return true;
        }
        if (isPaused) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return false;
        }
        playbackController.start();
        return true;
    }

    /**
     * Mirrors canPlay but pauses: the dynamic view is paused, and in video mode the controller is
     * paused unless playback already completed, in which case it returns false.
     */
    @Override
    public boolean canStart() {
        DataBinder.getInstance().pause(dynamicView);
        if (!disabled || playbackController == null) {
            return true;
        }
        if (isPaused) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return false;
        }
        playbackController.pause();
        return true;
    }

    @Override
    protected void onDestroy() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (playbackController != null) {
            playbackController.pause();
            playbackController.release();
        }
        container.removeAllViews();
        DataBinder.getInstance().destroy(dynamicView);
    }
}
