/*
 * Hosts a native ad whose layout comes from a template file, inside a RelativeLayout returned by
 * getView. render turns a TemplateBuilder into MaterialData2, resets the countdown only on the
 * first render, and calls prepareAd. prepareAd either refreshes the text of the current template
 * or asks MatFileLoader to load a new one, then builds its view on the main thread in loadAd. When
 * the template reports a successful render, the content is made visible and a VisibilityMonitor is
 * attached. That monitor's exposure changes drive play and stop, and a one-second repeating
 * countdownTask reports progress until it finishes. onDestroy releases the loaded template, the
 * views, the controller and the timer.
 */
package com.ixtavio.mobad.template.view2;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.CountdownTimer;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.MatFileLoader;
import com.ixtavio.mobad.template.base.BaseTemplate;
import com.ixtavio.mobad.template.countdown.AdViewHelper;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.MaterialData2;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NativeTemplateView extends BaseTemplate {

    private Context context;
    /**
     * A single builder created in the constructor and reused by each loadAd call; its setters
     * return the builder that loadAd then builds from.
     */
    private AdBuilder adFactory;
    private MatFileLoader templateLoader;

    private RelativeLayout rootLayout;
    private FrameLayout adContainer;
    private FrameLayout templateContainer;
    private ViewGroup videoWrapper;
    /**
     * Created once in initExposureView and added to adContainer at zero size.
     */
    VisibilityMonitor adView;
    private View contentView;
    private TemplateController controller;

    private MaterialData2 currentAd;
    private String adId;
    private CountdownView2 progressListener;

    /**
     * Both are set only on the first render. remainingMillis drops by 1000 on each counted tick,
     * while durationMillis stays fixed as the total used for progress.
     */
    private long durationMillis;
    private long remainingMillis;

    private CountdownTimer timer;

    /**
     * Runs on the timer and reschedules itself each second. At state 8 it stops without
     * rescheduling. At state 2 or lower it reschedules without counting down. Above state 2, with
     * 3000 ms remaining, the ticks report 3, 2 and 1 seconds and progress of 0, 1000 and 2000 out
     * of 3000. The fourth tick finds 0 and calls onCountdownFinished.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (getState() == 8) {
                return;
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + remainingMillis + StringLookup.lookup("", "") + getState());
            if (getState() > 2) {
                if (remainingMillis > 0) {
                    timer.schedule(1000);
                    if (progressListener != null) {
                        progressListener.updateSeconds((int) (remainingMillis / 1000));
                    }
                    // Elapsed time is derived from the fixed total minus what remains, before the
                    // decrement below.
                    updateProgress(durationMillis - remainingMillis, durationMillis);
                    remainingMillis -= 1000;
                } else {
                    onCountdownFinished();
                }
            } else {
                // Keeps polling each second so the countdown starts once the state rises above 2.
                timer.schedule(1000);
            }
        }
    };

    /**
     * The timer posts countdownTask through ThreadUtil's handler, so the countdown runs on that
     * handler's thread.
     */
    public NativeTemplateView(Context context, int mediaType, MatFileLoader fileLoader) {
        super(mediaType);

        this.context = context;
        this.templateLoader = fileLoader;

        timer = new CountdownTimer(ThreadUtil.getHandler(), countdownTask);
        adFactory = new ZkTemplateBuilder();
        rootLayout = new RelativeLayout(context);
        adContainer = new FrameLayout(context);
        templateContainer = new FrameLayout(context);
    }

    private void applyAdConfig(MaterialData2 data) {

        // The listener is refreshed on every render, while the countdown values below are set only
        // on the first render.
        progressListener = data.countdownView;

        if (currentAd == null) {
            remainingMillis = data.duration;
            // A missing or non-positive duration falls back to 3000 ms, which is three counted
            // ticks.
            if (remainingMillis <= 0) {
                remainingMillis = 3000;
            }
            durationMillis = remainingMillis;
        }
    }

    /**
     * prepareAd must run before the currentAd check. On later renders it refreshes or reloads the
     * template, while the container and surrounding views are added only once, on the first
     * render.
     */
    private void bindAd(MaterialData2 data, TemplateBuilder builder) {
        prepareAd(data);

        if (currentAd != null)
            return;

        adContainer.addView(templateContainer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addAdViews((TemplateData) data);
    }

    /**
     * Runs on the main thread after the loader succeeds. It configures the shared builder with
     * text, listeners and images, builds a controller, and puts the controller's view into
     * templateContainer.
     */
    private void loadAd(final MaterialData2 data, String adId) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adId);

        // Here adId is the path handed back by the loader; onDestroy releases the loader entry
        // under this value.
        this.adId = adId;

        long ts = System.currentTimeMillis();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + data.duration);

        AdBuilder ab = adFactory
                .setTitle(data.title)
                .setDescription(data.description)
                .setActionText(data.actionText)
                .setClickListener(new ClickListener() {
                    @Override
                    public void onClick(View view, int[] location) {
                        notifyClick(view, location);
                    }

                    @Override
                    public void onViewBounds(View view, int[] location) {
                        notifyViewBounds(view, location);
                    }

                    @Override
                    public void onViewPress(View view, int[] location) {
                        notifyViewPress(view, location);
                    }

                    @Override
                    public void onViewSwipe(View view, int[] location) {
                        notifyViewSwipe(view, location);
                    }

                    @Override
                    public void onViewLongPress(View view, int[] location) {
                        notifyViewLongPress(view, location);
                    }

                    @Override
                    public void onViewTap(View view, int[] location) {
                        notifyViewTap(view, location);
                    }
                })
                .setErrorListener(new ErrorListener() {
                    @Override
                    public void onRenderFailed(String error) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + error);
                        // A render failure is reported as status 3, the same status used below
                        // when the controller gives no view.
                        notifyStatus(3);
                    }

                    @Override
                    public void onRenderSuccess() {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        // Showing the content and attaching the exposure monitor are deferred
                        // through startWithCallback rather than done here directly.
                        startWithCallback(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                isActive();
                                initExposureView();
                                return true;
                            }
                        });
                    }
                })
                .setExposureListener(new ExposureListener() {
                    @Override
                    public void onError(String e) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                        notifyError(102, e);
                    }

                    @Override
                    public void onStart(int duration) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + duration);
                        isActive();
                        updateProgress(0, duration);
                    }

                    @Override
                    public void onProgress(int progress, int end) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + progress + StringLookup.lookup("", "") + end);

                        updateProgress(progress, end);
                    }

                    @Override
                    public void onPause(int progress, int end) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + progress + StringLookup.lookup("", "") + end);
                    }

                    @Override
                    public void onComplete(int duration, int played) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + duration + StringLookup.lookup("", "") + played);
                        // Passes played as both values, so the progress shows as full at
                        // completion.
                        updateProgress(played, played);
                    }
                });


        AdExtra extra = data.adExtra;
        if (extra != null) {
            ab.setExtra(extra.key, extra.value);
        }


        if (data.icon != null && !TextUtils.isEmpty(data.icon.url)) {
            ab.setIcon(data.icon.url);
        }


        if (data.logo != null && !TextUtils.isEmpty(data.logo.url)) {
            ab.setLogo(data.logo.url);
        }

        //  main images
        if (data.images != null && data.images.size() > 0) {
            ImageInfo mainImage = data.images.get(0);
            if (mainImage != null) {
                ab.setMainImage(mainImage.url);
            }

            List<String> imageUrls = new ArrayList<>();
            for (ImageInfo img : data.images) {
                if (mainImage != null) {
                    imageUrls.add(img.url);
                }
            }
            ab.setImageUrls(imageUrls);
        }

        // The controller replaces any earlier one, which prepareAd has already destroyed when the
        // path changed.
        controller = ab.build(context, adId);

        View v = controller.getView();


        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + v + StringLookup.lookup("", "") + ts);

        if (v == null) {
            notifyStatus(3);
            return;
        }

        // Clears the previous template view so the container holds only the new one.
        templateContainer.removeAllViews();

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        templateContainer.addView(v, lp);
    }

    /**
     * Builds the fixed layout once: an optional video wrapper at the bottom, adContainer filling
     * the rest, and the countdown view placed by AdViewHelper.
     */
    private void addAdViews(TemplateData data) {
        rootLayout.setBackgroundColor(0xFFFFFFFF);

        CountdownView2 mAdView = data.countdownView;


        RelativeLayout.LayoutParams rlp0 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        if (hasVideoView(data)) {
            videoWrapper = new FrameLayout(context);
            videoWrapper.setId(View.generateViewId());

            // AdViewHelper supplies the bottom-anchored params for the wrapper; the generated id
            // set above lets adContainer be positioned relative to it.
            ViewGroup.LayoutParams lp0 = AdViewHelper.createBottomParams(context);
            videoWrapper.setVisibility(View.VISIBLE);

            rootLayout.addView(videoWrapper, lp0);


            View videoView = data.mediaView.getView();
            if (videoView != null) {
                // An Android view can have only one parent, so the video view is detached from its
                // old one before it is added here.
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                videoWrapper.addView(videoView);
            }

            // Places adContainer above the video wrapper; without video, adContainer fills the
            // whole root.
            rlp0.addRule(RelativeLayout.ABOVE, videoWrapper.getId());
        }

        rootLayout.addView(adContainer, rlp0);


        contentView = data.countdownView.getView();

        RelativeLayout.LayoutParams rlp = AdViewHelper.createLayoutParams(context, data, contentView);

        rootLayout.addView(contentView, rlp);
        // Stays hidden until isActive runs after a successful render or in startDefault.
        contentView.setVisibility(View.INVISIBLE);

        // A tap on the countdown view calls start before forwarding the click with its location.
        mAdView.setClickListener(new CountdownView2.ClickListener() {
            @Override
            public void onClick(View view, int[] location) {
                start();
                notifyClick(view, location);
            }
        });
    }

    /**
     * True only when data and its mediaView are both non-null; addAdViews uses this to decide
     * whether to add a video wrapper.
     */
    private boolean hasVideoView(TemplateData data) {
        if (data == null || data.mediaView == null) {
            return false;
        }
        return true;
    }

    /**
     * An empty templatePath does nothing. The same path as the current ad only updates the text. A
     * new path destroys the old controller, checks that the file exists, and loads it
     * asynchronously.
     */
    private void prepareAd(MaterialData2 data) {
        if (TextUtils.isEmpty(data.templatePath)) {
            return;
        }

        // currentAd still holds the previous render's data here, because render assigns it only
        // after bindAd returns.
        if (currentAd != null && data.templatePath.equals(currentAd.templatePath)) {
            refreshAd(data);
            return;
        }

        // The old view is removed before destroy, so nothing on screen refers to the discarded
        // controller.
        if (controller != null) {
            templateContainer.removeAllViews();
            controller.destroy();
            controller = null;
        }

        // A missing file is reported as status 4 and stops here, so the loader is never called for
        // it.
        if (!FileUtils.fileExists(data.templatePath)) {
            notifyStatus(4);
            return;
        }

        templateLoader.load(data.templatePath, new MatFileLoader.LoadCallback() {
            @Override
            public void onResult(boolean ready, final String path) {
                if (ready) {
                    // The loader's callback thread is not assumed; building views is moved to the
                    // main thread.
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAd(data, path);
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onError(4);
                    }
                }
            }
        });
    }

    /**
     * Keeps the loaded template and only pushes new title, description and action text into the
     * controller; nothing happens if no controller exists yet.
     */
    private void refreshAd(MaterialData2 data) {
        if (controller == null) {
            return;
        }
        controller.updateTitle(data.title);
        controller.updateDescription(data.description);
        controller.updateActionText(data.actionText);
    }

    /**
     * Makes both the countdown content and the template container visible; contentView is null
     * until addAdViews has run.
     */
    private void isActive() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        templateContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only while the root is shown. If the countdown ends while it is hidden, the timer is
     * not rescheduled, and the exposure listener calls this again when the ad becomes visible.
     */
    private void onCountdownFinished() {
        if (rootLayout.isShown()) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            timer.cancel();
            notifyFinished();
        }
    }

    /**
     * Creates the monitor and its listener once. Later calls only re-add the monitor if it is no
     * longer a child of adContainer.
     */
    private void initExposureView() {
        if (adView == null) {
            adView = new VisibilityMonitor(context);
            adView.setListener(new VisibilityMonitor.VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean exposured) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + exposured);
                    if (exposured) {
                        prepare();
                        play();
                    } else {
                        stop();
                    }
                    // The ad counts as complete when the countdown has run out or the state is 1.
                    boolean complete = ((remainingMillis <= 0) || (getState() == 1));
                    if (exposured && complete) {
                        onCountdownFinished();
                        // Clears the listener after finishing, so finishing happens once and later
                        // exposure changes no longer play or stop.
                        adView.setListener(null);
                    }
                }
            });
        }
        // The indexOfChild guard avoids adding the same monitor twice, which Android rejects
        // because the monitor already has a parent.
        if (adContainer.indexOfChild(adView) < 0) {
            adContainer.addView(adView, new ViewGroup.LayoutParams(0, 0));
        }
    }

    /**
     * A null build, meaning an empty rawUrl, is reported as status 1. Otherwise currentAd is
     * assigned last, because applyAdConfig and prepareAd rely on it still holding the previous
     * render's data.
     */
    @Override
    public void render(TemplateBuilder builder) {
        MaterialData2 data = builder.buildTemplate();
        if (data == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            notifyStatus(1);
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        applyAdConfig(data);

        bindAd(data, builder);

        currentAd = data;
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * Without a controller, returns false. Otherwise it resumes the controller and runs the
     * countdown tick immediately rather than after a second.
     */
    @Override
    public boolean canPlay() {
        if (controller == null) {
            return false;
        }
        controller.resume();
        timer.schedule(0);
        return true;
    }

    /**
     * Without a controller, returns false. Otherwise it pauses the controller and cancels the
     * pending countdown tick; remainingMillis keeps its value for a later resume.
     */
    @Override
    public boolean canStart() {
        if (controller == null) {
            return false;
        }
        controller.pause();
        timer.cancel();
        return true;
    }

    /**
     * Releases the loader entry under the path kept in adId, removes all views, destroys the
     * controller, and finally cancels and releases the timer so no further tick runs.
     */
    @Override
    protected void onDestroy() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        if (!TextUtils.isEmpty(adId)) {
            templateLoader.release(adId);
        }

        rootLayout.removeAllViews();
        templateContainer.removeAllViews();
        if (controller != null) {
            controller.destroy();
        }

        timer.cancel();
        timer.release();
    }

    /**
     * After the base behaviour, shows the content and attaches the exposure monitor, as a
     * successful template render would.
     */
    @Override
    public void startDefault() {
        super.startDefault();
        isActive();
        initExposureView();
    }
}
