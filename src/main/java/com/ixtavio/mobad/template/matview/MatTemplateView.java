/*
 * Shows one ad material in a container view: it loads a template file through MatFileLoader,
 * renders it into an IMatView built by MatManager, and lays a bottom bar over it. setData turns
 * the builder's output into MaterialData2, and loadMaterial either refreshes the current view in
 * place or loads a new file and posts showMat to the main thread. showMat starts a 3-second render
 * timeout, which the render listener cancels on load success or failure. Play timing runs only
 * while the view is visible, not paused by onPause, and loaded. It adds time across pauses and
 * stops at maxPlayTime with a completion callback.
 */
package com.ixtavio.mobad.template.matview;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.dy.mat.IClickListener;
import com.ixtavio.mobad.dy.mat.IMatView;
import com.ixtavio.mobad.dy.mat.IRenderListener;
import com.ixtavio.mobad.dy.mat.MatEvent;
import com.ixtavio.mobad.dy.mat.MatManager;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.MatFileLoader;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.MaterialData2;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.cmn.device.CountdownTimer;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;

import java.io.File;
import java.util.Map;

/**
 * 通过 MatManager 加载并展示物料的模板
 */
public class MatTemplateView implements AdTemplate2 {

    private IMatView matView;
    private MaterialData2 materialData;
    private BaseTemplateView container;
    private FrameLayout matContainer;
    private BottomBarView bottomBar;
    private Context context;

    /**
     * Re-arms itself every second while timing, reporting progress until the capped play time
     * reaches maxPlayTime.
     */
    private CountdownTimer progressTimer;
    /**
     * Fires if the material has neither loaded nor failed within the delay set in showMat, and
     * tears the material view down.
     */
    private CountdownTimer renderTimeout;
    private int type;
    /**
     * Template file shown by the current matView, set only after a view was obtained; destroy
     * passes it back to the loader for release.
     */
    private String currentPath;

    private MatFileLoader loader;
    AdTemplate2.TemplateListener listener;

    //播放时长
    private long playedTime = 0L;

    /**
     * Set once play reaches maxPlayTime; startTiming then refuses to run again for this instance.
     */
    private boolean finished = false;
    /**
     * paused comes from onPause/onResume and visible from the VisibilityMonitor; both must allow
     * it before playback and timing resume.
     */
    private boolean paused = false;
    private boolean visible = false;

    /**
     * elapsedRealtime at the last startTiming, or 0 while not timing; pauseTiming uses the 0 to
     * skip folding in a bogus span.
     */
    private long resumeTime;

    public MatTemplateView(Context context, int type, MatFileLoader loader) {
        this.context = context;
        this.type = type;
        this.loader = loader;
        initViews();
        Handler handler = new Handler(Looper.getMainLooper());
        progressTimer = new CountdownTimer(handler, new Runnable() {
            @Override
            public void run() {
                // Example: maxPlayTime 15000 and 15400 ms elapsed gives d = 15000, so progress
                // never exceeds the cap and the completion branch below is taken.
                long d = getElapsed();
                //播放时长受最大播放时长限制
                if(materialData.maxPlayTime > 0) {
                    d = Math.min(d, materialData.maxPlayTime);
                }

                checkDuration(materialData, d);
                if(listener != null) {
                    // -1 is passed as the total here, while startTiming passes maxPlayTime as the
                    // total when timing begins.
                    listener.onProgress(d, -1L);
                }

                Logger2.debug(StringLookup.get("", ""),
                        StringLookup.get("", "") + d + StringLookup.get("", "") + materialData.maxPlayTime);

                if (materialData.maxPlayTime > 0 && d >= materialData.maxPlayTime) {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));

                    // Marking finished before pauseTiming keeps later visibility or resume events
                    // from restarting the timer.
                    finished = true;
                    pauseTiming();
                    if(listener != null) {
                        listener.onPlayComplete(d, d);
                    }
                } else {
                    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                    // One-shot timer, so each tick must schedule the next one itself.
                    progressTimer.start(1000L);
                }
            }
        });

        renderTimeout = new CountdownTimer(handler, new Runnable() {
            @Override
            public void run() {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                // Views and matView are dropped so a late-loading material does not appear after
                // failure was reported.
                matContainer.removeAllViews();
                progressTimer.cancel();
                if(matView != null) {
                    matView.release();
                }

                if(listener != null) {
                    //物料渲染超时
                    listener.onRenderFailed(2);
                }
            }
        });
    }

    /**
     * Tells the bottom bar when the required duration is met. A duration of 0 or less counts as
     * met at once, so setData's call with 0 notifies immediately when no duration is set. With
     * duration 5000, the tick with d ≥ 5000 triggers it.
     */
    private void checkDuration(MaterialData2 materialData, long duration) {
        if(materialData.duration <= 0 || duration >= materialData.duration) {
            bottomBar.onDurationReached();
        }
    }

    private void showMat(final MaterialData2 materialData, final String filePath) {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + filePath);
        // Only the first image is used; with no images an empty URL is passed.
        String imageUrl = "";
        if(materialData.images != null && materialData.images.size() > 0 && materialData.images.get(0) != null) {
            ImageInfo imageInfo = materialData.images.get(0);
            if(imageInfo != null) {
                imageUrl = imageInfo.url;
            }
        }

        // 渲染超时后放弃本次物料
        renderTimeout.start(3000L);
        matView = MatManager.loader().autoPlay(true)
                .setMatTitle(materialData.title)
                .setMatDesc(materialData.desc)
                .setMatAction(materialData.actionText)
                .setMatLogo(materialData.logo.url)
                .setMatImage(imageUrl)
                .setClickListener(new IClickListener() {
                    @Override
                    public void doAction(Map map, String url, MatEvent event, String pkgName, int appStatus) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + url);
                        if(listener != null) {
                            // Touch coordinates are packed in the order down x, down y, up x, up y
                            // for the listener.
                            int[] materialArea = {event.downX, event.downY, event.upX, event.upY};
                            listener.onActionClick(container, materialArea);
                        }
                    }

                    @Override
                    public void doAdClick(Map map, String srurl, MatEvent event, int clickType, String pkgName, int appStatus) {
                        Logger2.debug(StringLookup.get("", ""),
                                StringLookup.get("", "") + srurl + StringLookup.get("", "") + clickType);
                        int[] materialArea = {event.downX, event.downY, event.upX, event.upY};
                        // clickType 0 goes to the app-click callback and 1 to the landing-page
                        // callback; any other value is logged only.
                        if(clickType == 0) {
                            if(listener != null) {
                                listener.onAppClick(container, materialArea);
                            }
                        } else if (1 == clickType) {
                            if(listener != null) {
                                listener.onLandingPageClick(container, materialArea);
                            }
                        }
                    }
                })
                .setRenderListener(new IRenderListener() {
                    @Override
                    public void onLoadFailed(Map map, String error) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + error);
                        renderTimeout.cancel();
                        if(listener != null) {
                            //物料加载失败
                            listener.onRenderFailed(3);
                        }
                    }

                    @Override
                    public void onLoadSuccess(Map map) {
                        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
                        renderTimeout.cancel();
                        // Playback starts only if the view is already visible and not paused;
                        // otherwise the visibility or resume callback starts it later.
                        resumeIfVisible();
                        if(listener != null) {
                            listener.onRenderSuccess();
                        }
                    }
                })
                .load(context, filePath, materialData.sessionId, materialData.sourceId);
        View view = matView.getView();

        // A null view is reported as a load failure and nothing is added to the container.
        if (view == null) {
            if(listener != null) {
                listener.onRenderFailed(3);
            }
            return;
        }
        currentPath = filePath;
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + view);
        // Replaces any previous material view so only one is attached at a time.
        matContainer.removeAllViews();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        matContainer.addView(view, lp);
    }


    /**
     * Returns false for an empty path, and also when the file check throws; the exception is
     * logged.
     */
    private boolean fileExists(String path) {
        boolean exists = false;
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                exists =  file.exists();
            }
        } catch (Exception e) {
            Logger2.debug(StringLookup.get("", ""), "", e);
        }
        return exists;
    }

    /**
     * Used when new data keeps the same template file: the existing view gets new texts and images
     * without reloading. The logo is left unchanged when absent, but the image is reset to an
     * empty URL when there are no images.
     */
    private void updateMat(MaterialData2 materialData2) {
        if(matView == null) {
            return;
        }

        matView.setMatTitle(materialData2.title);
        matView.setMatDesc(materialData2.desc);
        matView.setMatAction(materialData2.actionText);
        if(materialData2.logo != null) {
            matView.setMatLogo(materialData2.logo.url);
        }
        String imageUrl  = "";
        if(materialData2.images != null && materialData2.images.size() > 0 && materialData2.images.get(0) != null) {
            ImageInfo imageInfo = materialData2.images.get(0);
            if(imageInfo != null) {
                imageUrl = imageInfo.url;
            }
        }
        matView.setMatImage(imageUrl);
    }

    /**
     * Folds the running span into playedTime and marks timing as stopped. Calling it twice is
     * harmless because resumeTime is 0 the second time.
     */
    private void pauseTiming() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        progressTimer.cancel();
        if(resumeTime > 0) {
            playedTime = getElapsed();
        }
        resumeTime = 0;
    }

    /**
     * Does nothing after completion or when maxPlayTime is 0 or less, so materials without a play
     * limit report no progress or completion.
     */
    private void startTiming() {
        if(finished) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }

        long d = materialData.maxPlayTime;
        if(d <= 0) {
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            return;
        }

        if(listener != null) {
            // Reports the time already played against the total before the first tick arrives.
            listener.onProgress(playedTime, d);
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        resumeTime = SystemClock.elapsedRealtime();
        progressTimer.start(1000L);
    }


    /**
     * Example: playedTime 4000, resumeTime 10000, now 12500 gives 2500 + 4000 = 6500. A negative
     * span is clamped to 0. The result is only meaningful while resumeTime is set.
     */
    private long getElapsed() {
        final long elapsed = SystemClock.elapsedRealtime() - resumeTime;
        return (elapsed <= 0 ? 0 : elapsed) + playedTime;
    }


    private void initViews() {
        container = new BaseTemplateView(context);
        // Only attachment is forwarded to the listener; detachment is ignored.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if(listener != null) {
                    listener.onViewAttached();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Zero-sized child that reports when the container becomes visible or hidden; it drives
        // visible together with resume and pause of both the material and timing.
        VisibilityMonitor visibilityMonitor = new VisibilityMonitor(context);
        visibilityMonitor.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + isVisible);
                visible = isVisible;
                if(matView == null) {
                    return;
                }

                // Hidden or paused both lead to the pause branch, so timing stops whenever either
                // condition holds.
                if(isVisible && !paused) {
                    matView.resume();
                    startTiming();
                } else {
                    matView.pause();
                    pauseTiming();
                }
            }
        });
        container.addView(visibilityMonitor, new ViewGroup.LayoutParams(0, 0));

        matContainer = new FrameLayout(context);
        container.addView(matContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bottomBar = new BottomBarView(context);
        RelativeLayout.LayoutParams bar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bar.topMargin = ScreenUtils.dpToPx(context, 50.0F);
        bar.leftMargin = ScreenUtils.dpToPx(context, 16.0F);
        bar.rightMargin = ScreenUtils.dpToPx(context, 16.0F);
        container.addView(bottomBar, bar);
    }

    /**
     * Shared by load success and onResume; it resumes only when both gates are open.
     */
    private void resumeIfVisible() {
        if(!visible || paused) {
            return;
        }
        if(matView != null) {
            matView.resume();
        }
        startTiming();
    }

    @Override
    public void onPause() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        paused = true;

        if(matView != null) {
            matView.pause();
        }

        pauseTiming();
    }

    @Override
    public void setListener(AdTemplate2.TemplateListener l) {
        listener = l;
        // The bottom bar reports through the same listener; set it before setData so early render
        // failures reach it.
        bottomBar.setListener(listener);
    }

    @Override
    public void setData(TemplateBuilder builder) {
        final MaterialData2 materialData = builder.buildTemplate();
        // The code passed with each onRenderFailed call states the failure reason (the inline
        // comments name them).
        if(materialData == null) {
            //数据错误
            if(listener != null) {
                listener.onRenderFailed(1);
            }
            return;
        }

        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        // The bottom bar is configured before loading, so it is ready even if the material later
        // fails.
        bottomBar.setData(materialData.timeoutMillis, materialData.loopCount);
        checkDuration(materialData, 0L);
        // Runs before the field is assigned, so loadMaterial compares the new template path
        // against the previous material's.
        loadMaterial(materialData);
        this.materialData = materialData;
    }


    private void loadMaterial(final MaterialData2 data) {
        // An empty template path is ignored silently: no load and no failure callback.
        if(TextUtils.isEmpty(data.templatePath)) {
            return;
        }
        if(materialData != null && data.templatePath.equals(materialData.templatePath)) {
            updateMat(data);
            return;
        }
        // A different template replaces the old view, which is released before the new file is
        // checked or loaded.
        if(matView != null) {
            matContainer.removeAllViews();
            matView.release();
            matView = null;
        }
        if(!fileExists(data.templatePath)) {
            if(listener != null) {
                //文件不存在
                listener.onRenderFailed(4);
            }
            return;
        }

        loader.load(data.templatePath, new MatFileLoader.LoadCallback() {
            @Override
            public void onResult(boolean s, String filePath) {
                if (s) {
                    // The loader's callback thread is not assumed; view work is posted to the main
                    // looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showMat(data, filePath);
                        }
                    });
                } else {
                    if(listener != null) {
                        listener.onRenderFailed(4);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        paused = false;
        resumeIfVisible();
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void destroy() {
        Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        // The loader resource is released only if a view was actually shown from that path.
        String p = currentPath;
        if(!TextUtils.isEmpty(p)) {
            loader.release(p);
        }
        // Timers are released before the views so no pending tick or timeout touches released
        // views.
        renderTimeout.release();
        progressTimer.release();
        container.removeAllViews();
        if(matView != null) {
            matView.release();
        }
    }

    @Override
    public int getType() {
        return type;
    }
}
