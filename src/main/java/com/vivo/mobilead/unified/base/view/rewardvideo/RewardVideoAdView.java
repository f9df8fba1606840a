/*
 * Runs a rewarded video ad inside a virtual-view template container and decides when the reward is
 * earned, what is shown at the end, and how every tap is reported. setAdData stores the ad and its
 * config, then initViews finds named children in the template tree, binds the title, skip,
 * app-info, rating, sound and interact widgets, registers this view for template events and starts
 * the player. videoCallback drives the flow from there: it grants the reward, updates the
 * countdown, detects stalls and hands off to openLanding, which picks an end card, a landing page
 * or closing. Template actions reach process, and widget callbacks reach onViewClick, onViewSlide
 * and onViewTrigger; all of them go through performClick or the popup handlers, which report the
 * click. Flags shared by these paths (rewardVerified, errored, dialogShowing, pendingResume,
 * playbackAllowed) tie pausing and resuming to dialogs, window focus and network loss.
 */
package com.vivo.mobilead.unified.base.view.rewardvideo;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dislike.AdDislikeDialog;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.PopupButton;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.config.sdk.SdkInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.model.ContainerHolder;
import com.vivo.mobilead.nnative.NativeLoader;
import com.vivo.mobilead.player.VideoCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.base.template.RewardAdCallback;
import com.vivo.mobilead.unified.base.template.helper.ViewParamUtils;
import com.vivo.mobilead.unified.base.template.widget.ExtraView;
import com.vivo.mobilead.unified.base.template.widget.InteractView;
import com.vivo.mobilead.unified.base.template.widget.SoundView;
import com.vivo.mobilead.unified.base.template.widget.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.HintView;
import com.vivo.mobilead.unified.base.view.ImagePopupView;
import com.vivo.mobilead.unified.base.view.PlainPopupView;
import com.vivo.mobilead.unified.base.view.popup.AdPopup;
import com.vivo.mobilead.unified.base.view.popup.action.PopupAction;
import com.vivo.mobilead.unified.base.view.popup.listener.PopupListener;
import com.vivo.mobilead.unified.base.view.h5.AdViewManager;
import com.vivo.mobilead.unified.base.view.h5.WebCallback;
import com.vivo.mobilead.unified.base.virtualview.widget.RatingView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTaskQueue;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.AppInfoUtils;
import com.vivo.mobilead.util.AppInstallUtils;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.ClickHelper;
import com.vivo.mobilead.util.EventTracker;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.StringHelper;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implementing IEventProcessor is what lets initViews register this view with the container's
 * event manager, so template actions arrive in process; RewardAdCallback supplies the setAdData,
 * mute, pause, resume and widget-click entry points.
 */
public class RewardVideoAdView extends BaseAdView implements IEventProcessor, RewardAdCallback {

    /**
     * Last total length reported by onVideoProgress; used instead of the player's value once
     * releaseVideoView has set videoView to null.
     */
    long duration;
    MediaListener mediaListener;
    UnifiedVivoRewardVideoAdListener rewardListener;
    ViewBase endCardView;
    VideoPlayerView videoView;
    ExtraView extraView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage feedbackImage;
    private NativeText skipText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    InteractView interactView;
    SoundView soundView;

    AdModel adModel;
    BackUrlInfo backUrlInfo;
    /**
     * A new single-thread pool is created on each video start; it polls playback every 100 ms and
     * shuts itself down once the position passes zero.
     */
    private ScheduledExecutorService progressExecutor;
    String sourceAppend;
    /**
     * Makes sure the first-frame report is sent only once, even if the player calls onFirstFrame
     * again after a re-prepare.
     */
    private boolean endReported;
    int taskId;
    /**
     * Result of the most recent ClickHandler.handleClickWithCallback call; later click reports
     * attach it, including reports for actions that never call ClickHandler.
     */
    int clickResult;
    /**
     * Mirrors the window focus, so a network recovery re-prepares the player right away when
     * focused and is deferred through pendingResume otherwise.
     */
    private boolean windowFocused;
    String requestId;
    private String interactToken;
    /**
     * Raw screen coordinates of the latest touch, stored after every dispatch so
     * handleDownloadClick can attach them to clicks that carry no position of their own.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Holds the video URL set by startVideo; it is sent with the first-frame report and decides
     * whether startVideo keeps the configured showMode.
     */
    private String endCardKey;
    boolean videoFinished;
    /**
     * Chooses where the show report fires: 0 through reportPlayProgress from the progress timer, 1
     * through showPlayingViewsInit from that timer, 2 at video start, 3 at the first pre-draw.
     * startVideo forces 0 unless the ad style is 9 and a video URL exists.
     */
    private int showMode;
    /**
     * Set on a player error; afterwards onResume always returns early, and a back press opens the
     * dialog instead of the landing page.
     */
    private boolean errored;
    private boolean downloadPending;
    boolean dialogShowing;
    /**
     * Taken from bit 3 of the config flags; when set, a back press before the reward shows the
     * dialog instead of leaving the video.
     */
    protected boolean skipAsDialog;
    /**
     * Set when playback must be rebuilt later (error while offline, or network back while
     * unfocused); consumed by onWindowFocusChanged or onResume.
     */
    private boolean pendingResume;
    private AdDialog dislikeDialog;
    /**
     * Player position captured on error; onResume seeks back to it after a pending re-prepare.
     */
    private long savedPosition;
    long currentPosition;

    private boolean isDownloadAd = false;
    boolean muted = false;
    private boolean finished = false;
    private boolean webLoaded = false;
    private boolean webReady = false;
    /**
     * Becomes true once, on whichever path reaches the reward first: zero reward seconds at start,
     * enough progress, completion, or a popup click in grantReward. Every path checks it first, so
     * onRewardVerify fires at most once per path that finds it false.
     */
    volatile boolean rewardVerified = false;
    /**
     * Set when playback passes the end-card threshold or fails; handleBackPress then pauses and
     * shows the dialog instead of opening the landing page.
     */
    private boolean progressReported = false;
    boolean webClicked = false;

    /**
     * Percentage of the video after which the skip or playing controls are revealed; replaced by
     * the config value in setAdData.
     */
    private int endCardPercent = 80;
    /**
     * Number of progress callbacks between stall checks; replaced by the config value.
     */
    private int checkInterval = 5;
    /**
     * Seconds of playback needed for the reward; 0 grants it as soon as the video starts.
     */
    private int rewardSeconds = 30;
    private int tickCount = 0;
    private long lastPosition = 0L;
    /**
     * Countdown start value: the smaller of the video length in whole seconds and rewardSeconds,
     * set when the player is prepared.
     */
    private int rewardProgress = 0;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds to wait before the end card's click view appears; 0 shows it at once.
     */
    private long endCardDelay = 0L;
    /**
     * Gate for process: while false, template events are consumed and nothing happens. Set on
     * prepare, on error and 500 ms after the near-end window starts; cleared by setAdData and on
     * entering the last 500 ms.
     */
    private boolean playbackAllowed = false;
    /**
     * When false, the mute-toggle action is consumed without changing anything; stopPlayback sets
     * it back to true.
     */
    private boolean toggleEnabled = true;
    private boolean startReported = false;
    /**
     * True when the end card was opened automatically at video end instead of by a click;
     * onCloseButtonClicked uses it to choose between going back to playback and closing.
     */
    private boolean showingEndCard = false;
    private boolean progressBarEnabled = true;
    /**
     * Show timestamp, stored on the view tag and the model; it is also the key for scheduling,
     * cancelling and marking clicks on the delayed exposure task in AdTaskQueue.
     */
    protected long startTime = 0L;

    /**
     * Passed to ClickHandler with each click; these hooks let the click end the reward flow here
     * instead of only opening the target.
     */
    private ClickHandler.Callback clickCallback = new ClickHandler.Callback() {
        @Override
        public void onOpened(AdModel adModel) {

            // After the ad opens, download ads switch to the reward end card and others report the
            // landing-page open.
            if (isDownloadAd) {
                showRewardEnd(false, 1);
            } else {
                showEndReport(false, 1);
            }
        }

        // Returns true when this view takes over by showing the end card or reporting a direct
        // landing, false to leave the click as it is. The download and direct-landing checks
        // return first, so the later app-info checks only see ads that are neither.
        @Override
        public boolean onIntercept(AdModel adModel) {
            if (isDownloadAd) {
                showRewardEnd(false, 1);
                return true;
            }
            if (adModel.isDirectLanding()) {
                downloadPending = true;
                showEndReport(false, 1);
                return true;
            }

            AdAppInfo2 appInfo = adModel.getAppInfo();
            if (isDownloadAd && null != appInfo && appInfo.getDownloadMode() == 1) {
                showRewardEnd(false, 1);
                return true;
            }
            if (null != appInfo && appInfo.getDownloadMode() == 1 && adModel.isDirectLanding() &&
                    !AppInstallUtils.isAppInstalled(context, appInfo.getPackageName())) {
                downloadPending = true;
                showEndReport(false, 1);
                return true;
            }
            return false;
        }

    };

    /**
     * The dialog show and dismiss listeners route to onDialogShown and onDialogDismissed, which
     * pause and resume playback around any popup or feedback dialog.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShown();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismissed();
        }
    };

    /**
     * Player events land here and drive the reward, the countdown, stall handling and the handoff
     * to openLanding.
     */
    VideoCallback videoCallback = new VideoCallback() {

        // Ensures the delayed re-enable of playbackAllowed is posted only once, although every
        // progress tick in the last 500 ms enters that branch.
        boolean reported = false;

        Runnable reportRunnable = new Runnable() {
            @Override
            public void run() {
                allowPlayback();
            }
        };

        // progressReported is set on error as well, so a later back press pauses and shows the
        // dialog. The position is saved for onResume, and when the device is offline pendingResume
        // defers the re-prepare until focus or resume.
        @Override
        public void onError(int errorCode, int extra, String errorDesc) {
            progressReported = true;
            errored = true;
            allowPlayback();
            showSkipView();

            if (mediaListener != null) {
                mediaListener.onVideoError(
                        new VivoAdError(ErrorMessages.normalizeKind(errorCode), errorDesc));
            }

            if (videoView != null) {
                savedPosition = videoView.getCurrentPosition();
            }
            if (!NetworkUtils.isConnected(getContext())) {
                pendingResume = true;
            }
            AdReporter.reportVideoError(adModel, 1, sourceAppend, requestId);
        }

        // The countdown is sized from the real duration before it is drawn with zero elapsed.
        // Example: a 15.9 s video with rewardSeconds 30 gives min(15, 30) = 15, so the countdown
        // starts at 15.
        @Override
        public void onVideoPrepared() {
            updateDuration();
            updateCountdown(rewardProgress, 0L);
            allowPlayback();
        }

        @Override
        public void onVideoCompletion() {
            onVideoFinished();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        // May run more than once, for example after a re-prepare. The PLAY_START track is guarded
        // by startReported, but the start report, the hint and a fresh progress timer happen on
        // every call.
        @Override
        public void onVideoStart() {
            if (videoView != null) {
                videoView.onStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (showMode == 0) {
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
            }
            // With zero reward seconds the reward is granted at the first start and the controls
            // switch straight to the skip state.
            if (!rewardVerified && rewardSeconds == 0) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                showSkipView();
            }
            AdReporter.reportVideoStart(adModel, sourceAppend, requestId,
                    String.valueOf(SdkInfo.VERSION));

            if (!startReported) {
                startReported = true;
                EventTracker
                        .track(adModel, ((ClickConfig.Codes) null).PLAY_START, sourceAppend);
            }


            // Show mode 2 records the show at playback start; modes 1 and 0 wait for the progress
            // timer and mode 3 for the pre-draw listener.
            if (showMode == 2) {
                showPlayingViewsInit();
            }

            notifyEvent();
            startProgressTimer();
        }

        // Called repeatedly during playback; the position and total are cached so that reports
        // still have numbers after the player view is released.
        @Override
        public void onVideoProgress(long position, long total) {
            RewardVideoAdView.this.currentPosition = position;
            RewardVideoAdView.this.duration = total;

            long remaining = total - position;
            // In the last 500 ms events are blocked, then allowed again 500 ms later by
            // reportRunnable. Example: total 20000, position 19600 leaves 400 ms, so process
            // ignores taps until the posted runnable runs.
            if (remaining <= 500L) {
                resetPlayingFlag();
                if (!reported) {
                    reported = true;
                    RewardVideoAdView.this.postDelayed(reportRunnable, 500L);
                }
            }

            tickCount++;
            // Example with checkInterval 5: at the 5th tick the position is compared with
            // lastPosition; 12400 against 12000 moves only 400 ms, so playback is stopped, error
            // 40221 is reported and openLanding runs. At the first check lastPosition is still 0,
            // so that check passes only if the position is at least 1000.
            if (tickCount % checkInterval == 0) {
                // The position barely moved since the last check: treat the video as stalled.
                long delta = Math.abs(lastPosition - position);
                if (delta < 1000L) {
                    stopPlayback();

                    if (mediaListener != null) {
                        mediaListener.onVideoError(
                                new VivoAdError(40221, StringLookup.lookup("", "")));
                    }
                    if (videoView != null) {
                        videoView.onStall();
                    }

                    openLanding(adModel);
                    return;
                }
                lastPosition = position;
            }

            if (!rewardVerified) {
                // Whole seconds by integer division. Example with rewardSeconds 30: position 29999
                // gives 29 and no reward; 30000 gives 30 and grants it.
                long currentSeconds = position / 1000L;
                if (currentSeconds >= rewardSeconds) {
                    rewardVerified = true;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    showSkipView();
                }
            }

            if (!rewardVerified) {
                // Shows rewardProgress minus elapsed whole seconds; for example 15 - 4 shows 11.
                // Once the reward is granted the countdown is no longer updated.
                updateCountdown(rewardProgress, position / 1000L);
            }

            if (!progressReported) {
                // One second of lookahead is added. Example with total 20000 and percent 80: the
                // check passes once position + 1000 > 16000, so at position 15001. After a reward
                // only the skip state is shown; before one, countdown, divider and skip are all
                // shown.
                if ((float) (position + 1000L) / total > endCardPercent / 100.0F) {
                    progressReported = true;
                    if (rewardVerified) {
                        showSkipView();
                    } else {
                        showPlayingViews();
                    }
                }
            }
        }

        // State 0 is ignored; any other state re-prepares the player when the window has focus and
        // otherwise leaves pendingResume for onWindowFocusChanged.
        @Override
        public void onNetworkChanged(int state) {
            if (videoView == null) {
                return;
            }
            if (state == 0) {
                return;
            }
            if (windowFocused) {
                videoView.prepare();
            } else {
                pendingResume = true;
            }
        }

        // Reports the load time from the player, together with the video URL held in endCardKey.
        @Override
        public void onFirstFrame() {
            if (endReported) {
                return;
            }
            endReported = true;
            long loadTime = 0L;
            if (videoView != null) {
                loadTime = videoView.getLoadTime();
            }
            AdReporter.reportFirstFrame(adModel, sourceAppend, requestId,
                    String.valueOf(SdkInfo.VERSION), loadTime, endCardKey);
        }
    };

    /**
     * Listener for the AdDialog built by showDislike; it pauses and resumes playback the same way
     * the DialogInterface listeners do.
     */
    private AdDialog.Listener dialogListener = new AdDialog.Listener() {

        @Override
        public void dismiss() {
            onDialogDismissed();
        }

        @Override
        public void onShow() {
            onDialogShown();
        }
    };

    /**
     * Removes itself before doing anything, so it runs once per attach; in show mode 3 the show is
     * reported just before the first draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

            if (showMode == 3) {
                showPlayingViewsInit();
            }

            return true;
        }
    };

    private Context context;
    private ContainerHolder container;
    private int orientation;
    private boolean portrait;
    private HintView hintView;
    private AdPopup<AdModel> popupView;
    AdViewManager adViewManager;

    /**
     * Keeps the context and container for later binding and starts with a plain popup; setAdData
     * may replace it with an image popup depending on the config.
     */
    public RewardVideoAdView(Context context, ContainerHolder container, int orientation) {
        super(context);
        this.context = context;
        this.container = container;
        this.orientation = orientation;
        // Only an orientation value of 45 counts as portrait; the flag changes how the web
        // callback handles loads and clicks.
        this.portrait = (orientation == 45);
        hintView = new HintView(context);
        popupView = new PlainPopupView(context);
        adViewManager = new AdViewManager(context);
    }

    /**
     * Blocks template events in process until allowPlayback is called again.
     */
    private void resetPlayingFlag() {
        playbackAllowed = false;
    }

    /**
     * Records one show: the timestamp goes onto the view tag and the model, a show is reported
     * with the current showMode, SHOW is tracked with the view's screen bounds, and NativeLoader
     * is notified. Calls come from the start callback, the progress timer or the pre-draw
     * listener, depending on showMode.
     */
    private void showPlayingViewsInit() {
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        setTag(538120228, Long.valueOf(startTime));
        adModel.setShowTime(startTime);
        adModel.setExposeTime(startTime);
        AdReporter
                .reportShowByMode(adModel, sourceAppend, requestId, String.valueOf(SdkInfo.VERSION), 1,
                        interactToken, showMode);
        int[] coords = IdGenerator.getViewBounds(this);
        EventTracker
                .trackWithBounds(adModel, ((ClickConfig.Codes) null).SHOW, coords[0], coords[1], coords[2],
                        coords[3], sourceAppend);
        NativeLoader.notifyShow();
    }

    /**
     * Does nothing once openLanding has set finished. Otherwise it picks one of two lookup pairs,
     * depending on whether skipping is available, and shows the text in the hint view.
     */
    void showPrompt() {
        if (!finished && getContext() != null) {
            String first;
            String second;
            if (isSkipAvailable()) {
                first = "";
                second = "";
            } else {
                first = "";
                second = "";
            }
            showHint(StringLookup.lookup(first, second));
        }
    }

    /**
     * Hides the countdown and divider with value 2 and shows the skip text with value 1; each view
     * is changed only if it is not already in that state.
     */
    public void showSkipView() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        if (skipText != null && skipText.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    /**
     * Sets the end-card layer to value 1; hideCloseView sets the same view to 2.
     */
    void showCloseView() {
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
    }

    /**
     * A new PopupListener replaces the old one on every call. Ids 501 and 504 close the ad, 502
     * asks to resume, 503 and 505 are the two click buttons. onResume returns early while
     * dialogShowing is set, so playback actually restarts through dismissListener when the popup
     * closes.
     */
    void showDialog() {
        popupView.setPopupListener(new PopupListener() {
            @Override
            public void onAction(int viewId, PopupAction action, ClickConfig.ClickArea clickArea) {
                AdModel model = adModel;
                switch (viewId) {
                    case 501:
                        onCloseClicked();
                        break;
                    case 502:
                        onResume();
                        break;
                    case 503:
                        if (null != model && null != action) {
                            handleItemClick(action.getX(), action.getY(), viewId, adModel,
                                    clickArea);
                        }
                        break;
                    case 504:
                        if (null != model) {
                            onEndCardShown();
                        }
                        break;
                    case 505:
                        if (null != model) {
                            handleItemClickAlt(action.getX(), action.getY(), viewId,
                                    model, clickArea);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        popupView.setOnDismissListener(dismissListener);
        popupView.setOnShowListener(showListener);
        popupView.show();
    }

    /**
     * Shows countdown, divider and skip text together, the state used before the reward is earned.
     */
    public void showPlayingViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        if (skipText != null && skipText.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    /**
     * Called on every video start; it shows a fixed lookup text in the hint view.
     */
    public void notifyEvent() {
        if (hintView == null) {
            return;
        }
        hintView.show(StringLookup.lookup("", ""));
    }

    /**
     * The touch is dispatched first, and the raw coordinates are stored afterwards regardless of
     * which child handled it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        lastRawX = (int) event.getRawX();
        lastRawY = (int) event.getRawY();
        return result;
    }

    /**
     * Paired with removal on detach, so each attach gets one pre-draw callback.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Gaining focus finishes a deferred re-prepare left by the error or network paths and clears
     * the flag so it runs once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            VideoPlayerView player = videoView;
            if (pendingResume && player != null) {
                player.prepare();
                pendingResume = false;
            }
        }
    }

    /**
     * Returns false only when the event lacks a view, model or container. Otherwise the event is
     * consumed: ignored while playbackAllowed is false, and then matched against a series of
     * action names, each of which leads to a click, dialog, playback, mute, dislike, back or close
     * action.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
            return false;
        }
        if (!playbackAllowed) {
            return true;
        }
        String actionName = eventData.mVB.getAction();
        int rawX = eventData.rawX;
        int rawY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;

        String logMsg =
                StringLookup.lookup("", "") + actionName +
                        StringLookup.lookup("", "") +
                        eventData.mView.getVisibility() +
                        StringLookup.lookup(
                                "", "") + eventData.mVB.decideFinalVisibility();
        VOpenLog.d(StringLookup.lookup("", ""), logMsg);

        // The click action: the auto-download flag comes from the template view, an optional name
        // is read from the JSON action parameter (left empty if parsing fails), and the click goes
        // through performClick with clickCallback.
        if (StringLookup.lookup("",
                "").equals(actionName)) {
            boolean autoDL = eventData.mVB.isAutoDL();
            String downloadName = "";

            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String actionParam = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                    try {
                        JSONObject json = new JSONObject(actionParam);
                        downloadName =
                                JsonParserUtil.getString(StringLookup.lookup("", ""),
                                        json);
                    } catch (Exception e) {
                        String errMsg = "" +
                                e.getMessage();
                        Logger2.e(StringLookup.lookup("", ""), errMsg);
                        downloadName = "";
                    }
                }
            }

            if (rewardListener != null) {
                rewardListener.onAdClick();
            }

            performClick(null,
                    new ClickEventBuilder().setAutoDownload(autoDL).setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                            .setClickArea(ClickConfig.ClickArea.TAP),
                    downloadName, interactToken, clickCallback);
        } else if (!com.vivo.advv.TextUtils.isEmpty(actionName)) {
            eventData.mVB.isAutoDL();
            String appName = "";

            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                try {
                    JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                    appName =
                            JsonParserUtil.getString(StringLookup.lookup("", ""),
                                    json);
                } catch (Exception e) {
                    String errMsg = StringLookup.lookup("", "") +
                            e.getMessage();
                    Logger2.e(StringLookup.lookup("", ""), errMsg);
                }
            }

            ClickEventBuilder builder = new ClickEventBuilder().setRawX(rawX).setRawY(rawY).setX(x).setY(y);
            AdReporter.reportClick(adModel, builder.setClickResult(clickResult).setSourceAppend(sourceAppend)
                            .setRequestId(requestId).setScene(1)
                            .setClickArea(ClickConfig.ClickArea.TAP),
                    appName, String.valueOf(SdkInfo.VERSION),
                    StringLookup.lookup("", ""), -1, interactToken);
        }

        String finalMode = StringLookup.lookup("",
                "");
        // Opens the feedback dialog only while the feedback image has value 1. The JSON parameter
        // picks position 1, 2 or 3 (mapped to 17, 80 and 48; any other value gives 17) and a float
        // margin; a parse failure keeps 17 and 0. Returning here skips all later matches.
        if (finalMode.equals(actionName)) {
            if (feedbackImage != null && feedbackImage.getVisibility() == 1) {
                int position = 17;
                float margin = 0.0F;

                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                        int pos =
                                JsonParserUtil.getInt(StringLookup.lookup("", ""),
                                        json);

                        switch (pos) {
                            case 1:
                                position = 17;
                                break;
                            case 2:
                                position = 80;
                                break;
                            case 3:
                                position = 48;
                                break;
                            default:
                                position = 17;
                                break;
                        }

                        margin =
                                JsonParserUtil.getFloat(StringLookup.lookup("", ""),
                                        json);
                    } catch (Exception e) {
                        String detailMsg = StringLookup.lookup("", "") +
                                e.getMessage();
                        Logger2.e(StringLookup.lookup("", ""), detailMsg);
                    }
                }

                new AdDislikeDialog.Builder(context).setAdModel(adModel)
                        .setTitle(sourceAppend).setOnShowListener(showListener)
                        .setOnDismissListener(dismissListener).showAt(position, margin);
            }
            return true;
        }

        // Play and pause look up the player by name in the container's tree each time instead of
        // using the videoView field.
        if (StringLookup.lookup("", "").equals(actionName)) {
            ViewBase rootView = eventData.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase playerChild =
                        rootView.findViewBaseByName(StringLookup.lookup("",
                                ""));
                if (playerChild instanceof VideoPlayerView) {
                    VideoPlayerView videoPlayerView = (VideoPlayerView) playerChild;
                    videoPlayerView.play();
                }
            }
        } else if (StringLookup.lookup("", "").equals(actionName)) {
            ViewBase rootView = eventData.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase playerChild =
                        rootView.findViewBaseByName(StringLookup.lookup("",
                                ""));
                if (playerChild instanceof VideoPlayerView) {
                    VideoPlayerView videoPlayerView = (VideoPlayerView) playerChild;
                    videoPlayerView.pause();
                }
            }
        }

        // The mute flag is flipped first, then applied to the player and mirrored on the sound
        // icon; if no player child is found the flag stays unchanged.
        if (StringLookup.lookup("", "").equals(actionName)) {
            if (!toggleEnabled) {
                return true;
            }

            ViewBase rootView = eventData.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase playerChild =
                        rootView.findViewBaseByName(StringLookup.lookup("",
                                ""));

                if (playerChild instanceof VideoPlayerView) {
                    VideoPlayerView videoPlayerView = (VideoPlayerView) playerChild;

                    muted = !muted;

                    videoPlayerView.setMute(muted);

                    ViewBase soundViewChild =
                            rootView.findViewBaseByName(StringLookup.lookup("",
                                    ""));

                    if (soundViewChild instanceof SoundView) {
                        SoundView sound = (SoundView) soundViewChild;
                        if (muted) {
                            sound.showMuted();
                        } else {
                            sound.showUnmuted();
                        }
                    }
                }
            }
        } else if (StringLookup.lookup("", "").equals(actionName)) {
            AdReporter.reportDislikeClick(adModel, sourceAppend);
            showDislike(1);
        } else if (StringLookup.lookup("", "").equals(actionName)) {
            AdReporter.reportDislikeClick(adModel, sourceAppend);
            showDislike(0);
        } else if (StringLookup.lookup("", "").equals(actionName)) {
            VOpenLog.w(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            onBackPressed();
        } else if (StringLookup.lookup("", "").equals(actionName)) {
            VOpenLog.w(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            onCloseButtonClicked();
        }
        return true;
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    /**
     * Expects initViews to have bound a SoundView, because soundView is used here without a null
     * check; the player gets the new state only if it still exists.
     */
    @Override
    public void setMute(boolean mute) {
        this.muted = mute;
        if (mute) {
            soundView.showMuted();
        } else {
            soundView.showUnmuted();
        }
        if (videoView != null) {
            videoView.setMute(muted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Polls from the executor thread because playback begins asynchronously. Example: a poll at 0
     * ms sees position 0 and waits, a poll at 100 ms sees 80, reports the show for mode 0 or 1 and
     * shuts the pool down. Other modes shut it down without reporting.
     */
    private void startProgressTimer() {
        progressExecutor = new ScheduledThreadPoolExecutor(1);
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VideoPlayerView player = videoView;
                int position = player == null ? (int) currentPosition : player.getProgress();

                if (position > 0) {
                    if (showMode == 0) {
                        reportPlayProgress();
                    }
                    if (showMode == 1) {
                        showPlayingViewsInit();
                    }
                    progressExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closes as a user close, which closeAd reports with code 7.
     */
    private void onCloseClicked() {
        closeAd(false);
    }

    private void allowPlayback() {
        playbackAllowed = true;
    }

    /**
     * Returns true only when this call granted the reward and a listener was told; it returns
     * false when the reward was already granted or no listener is set. The skip state is shown
     * either way once the reward is granted here.
     */
    private boolean grantReward() {
        if (rewardVerified) {
            return false;
        }
        rewardVerified = true;
        if (rewardListener != null) {
            rewardListener.onRewardVerify();
            showSkipView();
            return true;
        }
        showSkipView();
        return false;
    }

    /**
     * Skipping counts as available when the skip text has value 1 or the web manager's click view
     * is visible.
     */
    private boolean isSkipAvailable() {
        if (skipText != null && skipText.getVisibility() == 1) {
            return true;
        }
        return adViewManager.isClickViewVisible();
    }

    /**
     * Outcomes: with skipAsDialog, a rewarded back press closes and an unrewarded one pauses and
     * shows the popup. Without it, a rewarded back press stops and opens the landing page; after
     * the threshold or an error it pauses and shows the popup; before both it also stops and opens
     * the landing page.
     */
    private void handleBackPress() {
        if (skipAsDialog) {
            if (rewardVerified) {
                onCloseClicked();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showDialog();
            }
        } else if (rewardVerified) {
            stopPlayback();
            openLanding(adModel);
        } else if (progressReported || errored) {
            if (videoView != null) {
                videoView.pause();
            }
            showDialog();
        } else {
            stopPlayback();
            openLanding(adModel);
        }
    }

    /**
     * The show-start report always goes out at once. Exposure is reported at once when there is no
     * config or the exposure delay is 0; otherwise it is scheduled for the delay minus 100 ms,
     * never below 0. Example: 1000 becomes 900 ms, and 50 becomes 0.
     */
    private void reportPlayProgress() {
        AdMaterial material = adModel.getConfig();

        AdReporter.reportShowStart(adModel, sourceAppend, requestId,
                String.valueOf(SdkInfo.VERSION),
                1, interactToken);

        if (material == null || (material.getExposureDelay() == 0)) {
            AdReporter
                    .reportExposure(adModel, sourceAppend, requestId, String.valueOf(SdkInfo.VERSION), 1,
                            interactToken, -1);
            int[] coords = IdGenerator.getViewBounds(this);
            EventTracker
                    .trackWithBounds(adModel, ((ClickConfig.Codes) null).SHOW, coords[0], coords[1], coords[2],
                            coords[3], sourceAppend);
        } else {
            long exposureTime = material.getExposureDelay();
            long delay = 0;
            if (exposureTime != 0) {
                delay = exposureTime - 100L;
                if (delay <= 0) {
                    delay = 0;
                }
            }
            // The show time is stamped before scheduling, because startTime is the key that
            // closeAd and destroy use to cancel the pending exposure.
            startTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(startTime));
            adModel.setShowTime(startTime);
            adModel.setExposeTime(startTime);

            if (popupView instanceof ImagePopupView) {
                ((ImagePopupView) popupView).setStartTime(startTime);
            }

            AdTaskQueue.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReporter.reportExposure(adModel, sourceAppend, requestId,
                            String.valueOf(SdkInfo.VERSION), 1, interactToken, -1);
                    int[] coords = IdGenerator.getViewBounds(RewardVideoAdView.this);
                    EventTracker
                            .trackWithBounds(adModel, ((ClickConfig.Codes) null).SHOW, coords[0], coords[1],
                                    coords[2], coords[3], sourceAppend);
                }
            }, delay, adModel);
        }
    }

    /**
     * Completion grants the reward if no earlier path did, reports completion with the player's
     * numbers or the cached ones, tracks PLAY_COMPLETE only once, and then leaves the video for
     * the landing flow.
     */
    void onVideoFinished() {
        if (!rewardVerified) {
            rewardVerified = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            showSkipView();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        VideoPlayerView player = videoView;
        int currentPos = player == null ? (int) currentPosition : player.getProgress();
        int totalPos = player == null ? (int) duration : player.getDuration();

        AdReporter.reportVideoComplete(adModel, currentPos, totalPos, 1, sourceAppend, requestId);

        if (!videoFinished) {
            videoFinished = true;
            EventTracker.track(adModel, ((ClickConfig.Codes) null).PLAY_COMPLETE, sourceAppend);
        }

        stopPlayback();
        openLanding(adModel);
    }

    /**
     * Only hides the hint view; stopPlayback calls it so that no hint remains over the end screen.
     */
    public void dismissInteract() {
        if (hintView != null) {
            hintView.dismiss();
        }
    }

    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Clears the dialog flag before resuming, because onResume returns early while it is set.
     */
    public void onDialogDismissed() {
        dialogShowing = false;
        onResume();
    }

    /**
     * Hands off to onCloseClicked, so it is reported as a user close.
     */
    void onEndCardShown() {
        onCloseClicked();
    }

    /**
     * Marks the dialog first so that a resume arriving while it is open does nothing.
     */
    public void onDialogShown() {
        dialogShowing = true;
        onPause();
    }

    /**
     * For a download ad whose end card was opened by a click, closing returns to playback: the
     * interact view and video resume, the end-card layer returns and the web top view is hidden.
     * In every other case the ad closes as a skip and the close click is reported. Any exception
     * is only logged.
     */
    public void onCloseButtonClicked() {
        try {
            if (!showingEndCard && isDownloadAd) {
                if (interactView != null) {
                    interactView.resume();
                }
                if (videoView != null) {
                    videoView.resume();
                }
                showCloseView();
                adViewManager.hideTopView();
            } else {
                if (interactView != null) {
                    interactView.stop();
                }
                closeAd(true);
                AdReporter.reportCloseClick(adModel, sourceAppend);
            }
        } catch (Exception e) {
            String msg = StringLookup.lookup("", "") + e.getMessage();
            Logger2.e(StringLookup.lookup("", ""), msg);
        }
    }

    void hideCloseView() {
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    /**
     * Safe to call repeatedly: the player stop is null-guarded and shutdown of an already stopped
     * pool is caught along with any other exception.
     */
    public void stopPlayback() {
        toggleEnabled = true;
        dismissInteract();

        if (videoView != null) {
            videoView.stop();
        }
        try {
            if (progressExecutor != null) {
                progressExecutor.shutdown();
            }
        } catch (Exception e) {

        }
    }

    /**
     * After this, videoView is null, so every position and duration read falls back to the cached
     * currentPosition and duration.
     */
    void releaseVideoView() {
        if (videoView != null) {
            videoView.stop();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Whole seconds by integer division, e.g. 15999 ms gives 15, capped at rewardSeconds.
     */
    private void updateDuration() {
        if (videoView != null) {
            int totalSeconds = videoView.getDuration() / 1000;
            rewardProgress = Math.min(totalSeconds, rewardSeconds);
        }
    }

    /**
     * Reports the interact view's offsets and area (zeros without one), stops playback, cancels
     * any pending exposure keyed by startTime, then tears down the web manager and the container.
     */
    @Override
    public void destroy() {
        double x;
        double y;
        double area;

        if (interactView != null) {
            x = interactView.getOffsetX();
            y = interactView.getOffsetY();
            area = interactView.getArea();
        } else {
            x = 0.0D;
            y = 0.0D;
            area = 0.0D;
        }

        AdReporter.reportInteraction(adModel, sourceAppend, x, y, area);
        stopPlayback();
        AdTaskQueue.getInstance().cancel(startTime);

        adViewManager.destroy();

        if (container != null) {
            container.release();
        }
    }

    @Override
    public void onPromptRequested() {
        showPrompt();
    }

    /**
     * Pauses both the video and the web manager, and forces the web manager to mute while paused.
     */
    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pause();
        }
        adViewManager.pause();
        adViewManager.setMute(true);
    }

    /**
     * Does nothing while a dialog is open or after an error. A pending re-prepare stops the player
     * and seeks to the saved position first; then whichever is visible resumes: the web top view
     * with the current mute state restored, or the player.
     */
    @Override
    public void onResume() {
        if (dialogShowing || errored) {
            return;
        }

        VideoPlayerView player = videoView;
        if (pendingResume && player != null) {
            pendingResume = false;
            player.stop();
            player.seekTo(savedPosition);
        }

        if (adViewManager.isTopViewVisible()) {
            adViewManager.resume();
            adViewManager.setMute(muted);
        } else {
            if (player != null) {
                player.resume();
            }
        }
    }

    /**
     * The flag records whether the end card was opened automatically (true) or by a click (false);
     * only a click-opened card pauses the still-running video. The interact view is paused in both
     * cases.
     */
    private void showRewardEnd(boolean showEndReport, int endType) {
        try {
            showingEndCard = showEndReport;

            if (!showEndReport) {
                if (videoView != null) {
                    videoView.pause();
                }
            }

            if (interactView != null) {
                interactView.pause();
            }

            AdViewManager manager = adViewManager;
            if (manager != null) {
                // With a delay, the click view appears right away only if the page reported
                // interaction but has not loaded; otherwise the close button is hidden first.
                // Either way the click view is shown after the delay, e.g. 3 s becomes 3000 ms on
                // the main handler.
                if (endCardDelay > 0L) {
                    if (!webLoaded && webReady) {
                        manager.showClickView();
                    } else {
                        manager.hideCloseButton();
                    }

                    hideCloseView();
                    adViewManager.show();
                    adViewManager.setEndType(endType);

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adViewManager.showClickView();
                        }
                    }, endCardDelay * 1000L);
                } else {
                    hideCloseView();
                    adViewManager.show();
                    adViewManager.setEndType(endType);
                    adViewManager.showClickView();
                }
            }
        } catch (Exception e) {
            String msg = StringLookup.lookup("", "") + e.getMessage();
            Logger2.e(StringLookup.lookup("", ""), msg);
        }
    }

    /**
     * Opens the landing page through AppInstallUtils. It counts as after the video when not opened
     * automatically and the video either failed or finished; a finished video without error
     * selects the second close reason, and the position comes from the player or the cached value.
     */
    private void showEndReport(boolean autoOpened, int endType) {
        String defaultReason = StringLookup.lookup("", "");
        boolean afterVideo = !autoOpened && (errored || videoFinished);
        String closeReason = videoFinished && !errored ? StringLookup.lookup("", "") : defaultReason;

        VideoPlayerView player = videoView;
        int position = player == null ? (int) this.currentPosition : player.getProgress();

        AppInstallUtils.openLandingPage(context, adModel, false, false, backUrlInfo, sourceAppend,
                -1, 1, taskId, afterVideo, closeReason, position, autoOpened,
                endType);
    }

    /**
     * The skip path reports code 16 with a reason chosen the same way as in showEndReport; the
     * other path reports code 7. Then the pending exposure is cancelled, playback stops, and a
     * hosting Activity is finished.
     */
    protected void closeAd(boolean fromSkip) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        VideoPlayerView player = videoView;
        int position = player == null ? 0 : player.getProgress();
        if (!fromSkip) {
            AdReporter.reportClose(adModel, sourceAppend, requestId, 1, position, 7);
        } else {
            String defaultReason = StringLookup.lookup("", "");
            String closeReason = videoFinished && !errored ? StringLookup.lookup("", "") : defaultReason;
            AdReporter.reportCloseWithReason(adModel, sourceAppend, requestId, -1, position, 16, closeReason, -1,
                    null);
        }
        AdTaskQueue.getInstance().cancel(startTime);
        stopPlayback();
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    /**
     * Title and icon are looked up under a title group. When the icon is not in ResourceCache and
     * an app name exists, the name is shortened and put before the title: 4 characters if it
     * contains Chinese, otherwise 8, so "abcdefghij" becomes "abcdefgh". The web manager gets the
     * same title and icon.
     */
    private void bindTitleViews(ViewBase root, AdModel model, Context context) {
        ViewBase titleGroup = root.findViewBaseByName(StringLookup.lookup("", ""));
        if (titleGroup != null) {
            ViewBase titleChild = titleGroup.findViewBaseByName(StringLookup.lookup("", ""));
            if (titleChild instanceof NativeText) {
                titleText = (NativeText) titleChild;
            }
            ViewBase iconChild = titleGroup.findViewBaseByName(StringLookup.lookup("", ""));
            if (iconChild instanceof NativeImage) {
                iconImage = (NativeImage) iconChild;
            }
        }
        String appName = model.getAppName();
        String title = model.getTitle();
        if (title == null) {
            title = "";
        }
        Bitmap icon = ResourceCache.getInstance().getBitmap(model.getIconUrl());
        if (icon == null && !TextUtils.isEmpty(appName)) {
            // Without an icon the app name is prefixed to the title, shortened first.
            if (StringHelper.containsChinese(appName)) {
                if (appName.length() > 4) {
                    appName = appName.substring(0, 4);
                }
            } else if (appName.length() > 8) {
                appName = appName.substring(0, 8);
            }
            title = appName + title;
        }
        setTitle(title, icon);
        ViewBase feedbackChild = null;
        if (titleGroup != null) {
            feedbackChild = titleGroup.findViewBaseByName(StringLookup.lookup("", ""));
        }
        if (feedbackChild instanceof NativeImage) {
            NativeImage image = (NativeImage) feedbackChild;
            feedbackImage = image;
            // A default feedback drawable is loaded only when the template did not set an image
            // source.
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(ResourceUtils.getDrawable(context,
                        StringLookup.lookup("", "")), true);
            }
        }
        adViewManager.updateContent(title, icon);
    }

    /**
     * Order matters: the model and config values must be set before initViews, because initViews
     * binds the views and starts the video. showMode read here can still be forced to 0 by
     * startVideo. The web callback and load come last.
     */
    @Override
    public void setAdData(AdModel model, BackUrlInfo backUrlInfo, String sourceAppend, int taskId, int style,
                          boolean mute) {
        adModel = model;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        requestId = model.getRequestId();
        this.taskId = taskId;
        isDownloadAd = AdValidator.isDownloadAd(model);
        muted = mute;
        AdMaterial material = model.getConfig();
        if (material != null && context != null) {
            // Popup type 1 with a style other than 1 uses the image popup; every other config uses
            // the plain popup.
            if (model.getConfig().getPopupType() == 1 && model.getConfig().getPopupStyle() != 1) {
                popupView = new ImagePopupView(context, model.getConfig().getPopupImage());
            } else {
                popupView = new PlainPopupView(context);
            }
            // The mute value passed in is replaced by the config's value whenever a config is
            // present.
            muted = model.getConfig().isMute();
        }
        if (popupView != null) {
            popupView.setAd(model);
        }
        resetPlayingFlag();
        AdMaterial config = model.getConfig();
        if (config != null) {
            // Bit 3 of the config flags, read through AppInstallUtils.getBit, turns on the
            // dialog-style back handling.
            skipAsDialog = AppInstallUtils.getBit(config.getFlags(), 3) == 1;
            endCardPercent = config.getEndCardPercent();
            checkInterval = config.getCheckInterval();
            config.getSkipTime();
            rewardSeconds = config.getRewardSeconds();
            endCardDelay = config.getEndCardDelay();
            progressBarEnabled = config.isProgressShown();
            showMode = config.getShowMode();
            muted = config.isMute();
        }
        adViewManager.setAdData(model, sourceAppend, backUrlInfo, taskId, style);
        initViews(model, null, context);
        adViewManager.setDownloadAd(isDownloadAd);
        adViewManager.setPortrait(portrait);
        adViewManager.setMute(muted);
        if (videoView != null) {
            videoView.setMute(muted);
        }
        adViewManager.setWebCallback(new WebCallback() {
            // Per-callback flag, so the web load event is reported only once for this callback.
            private boolean reported = false;

            @Override
            public void onLoaded(String url) {
                // In portrait a load only clears webClicked; otherwise it marks the page loaded,
                // which showRewardEnd checks before showing the click view early.
                if (portrait) {
                    webClicked = false;
                } else {
                    webLoaded = true;
                    if (!reported) {
                        AdReporter.reportEvent(adModel, StringLookup.lookup("", ""), sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onInteracted() {
                webClicked = true;
                webReady = true;
            }

            @Override
            public void onClick(int area, boolean autoDownload, ClickConfig.ClickArea clickArea) {
                // Only portrait clicks are handled: tracked with -999 coordinates, click scene 6
                // and trigger type 1, then reported to the listener.
                if (portrait) {
                    ClickEventBuilder builder = new ClickEventBuilder().setRawX(-999).setRawY(-999).setX(-999)
                            .setY(-999).setOffsetX(0.0).setOffsetY(0.0).setClickScene(6).setTriggerType(1)
                            .setClickArea(clickArea);
                    trackClick(builder, false, "", -1);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
        adViewManager.load();
    }

    /**
     * Ignored when the context is not an Activity or the Activity is finishing. Direct download is
     * used when the builder's click mode is 2, the last touch position is attached, and the click
     * is tracked with view id -2.
     */
    private void handleDownloadClick(ClickEventBuilder builder) {
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            boolean direct = builder.clickMode == 2;
            builder.setSourceAppend(sourceAppend).setRequestId(requestId).setBackUrlInfo(backUrlInfo).setScene(1)
                    .setTaskId(taskId).setRawX(lastRawX).setRawY(lastRawY).setOffsetY(0.0).setOffsetX(0.0)
                    .setDirectDownload(direct);
            adModel.markClicked();
            ClickHandler.handleClick(ctx, adModel, builder);
            trackClick(builder, false, StringLookup.lookup("", ""), -2);
        }
    }

    /**
     * Nothing is bound unless the container's view is an IContainer with a root virtual view. The
     * video starts only after the event processor is registered and the view is added, and only
     * when the container provides a VafContext.
     */
    private void initViews(AdModel model, AdParams params, Context context) {
        // setAdData passes null params, so in that path sourceAppend keeps the value it already
        // set.
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }
        View view = container.getView();
        if (view instanceof IContainer) {
            ViewBase root = ((IContainer) view).getVirtualView();
            if (root != null) {
                ViewBase layer = root.findViewBaseByName(StringLookup.lookup("", ""));
                endCardView = layer;
                if (layer != null) {
                    layer.setVisibility(1);
                }
                adViewManager.bindViews(this, root);
                ViewBase playerBase = root.findViewBaseByName(StringLookup.lookup("", ""));
                if (playerBase instanceof VideoPlayerView) {
                    VideoPlayerView player = (VideoPlayerView) playerBase;
                    videoView = player;
                    player.setAutoPlay(true);
                    AdVideo video = model.getVideo();
                    if (video != null) {
                        player.setCoverUrl(video.getCoverUrl());
                        player.setVideoSize(video.getVideoSize());
                    }
                    player.setAdId(model.getAdId());
                    player.setPositionId(model.getPositionId());
                    if (!progressBarEnabled) {
                        player.setShowProgress(false);
                    }
                    player.setInteractive(true);
                    player.setMute(muted);
                }
                // The sound control is shown only for ads of type 4 and hidden for any other type.
                int showSound = AdTypeChecker.getType(model) == 4 ? 1 : 0;
                ViewBase soundBase = root.findViewBaseByName(StringLookup.lookup("", ""));
                if (soundBase instanceof SoundView) {
                    SoundView sound = soundView = (SoundView) soundBase;
                    if (showSound != 0) {
                        String mutedIcon = sound.getMuteIcon();
                        String unmutedIcon = soundView.getUnmuteIcon();
                        // If either template icon is empty, both fall back to lookup names, so the
                        // muted and unmuted icons always come from the same source; they are
                        // applied only when both bitmaps load.
                        if (com.vivo.advv.TextUtils.isEmpty(mutedIcon) || com.vivo.advv.TextUtils.isEmpty(unmutedIcon)) {
                            mutedIcon = StringLookup.lookup("", "");
                            unmutedIcon = StringLookup.lookup("", "");
                        }
                        Bitmap mutedBitmap = ResourceUtils.getBitmap(context, mutedIcon);
                        Bitmap unmutedBitmap = ResourceUtils.getBitmap(context, unmutedIcon);
                        if (mutedBitmap != null && unmutedBitmap != null) {
                            soundView.setIcons(new Bitmap[]{mutedBitmap, unmutedBitmap});
                        }
                        if (muted) {
                            soundView.showMuted();
                        } else {
                            soundView.showUnmuted();
                        }
                    } else {
                        soundBase.setVisibility(2);
                    }
                }
                bindTitleViews(root, model, context);
                bindSkipViews(root);
                bindAppInfoViews(root, model);
                bindRatingViews(root, model, context);
                adViewManager.bindData(context);
                ViewBase extraBase = root.findViewBaseByName(StringLookup.lookup("", ""));
                if (extraBase instanceof ExtraView) {
                    (extraView = (ExtraView) extraBase).bind(model);
                }
                adViewManager.startControl();
                // The interact widget supplies the token that later reports carry, and it sends
                // its callbacks back to this view.
                ViewBase interactBase = root.findViewBaseByName(StringLookup.lookup("", ""));
                if (interactBase instanceof InteractView) {
                    interactToken = (interactView = (InteractView) interactBase).getToken();
                    interactView.setInteractListener(this);
                    ViewBase anchor = root.findViewBaseByName(StringLookup.lookup("",
                            ""));
                    interactView.bind(adModel, anchor);
                }
            }
            ContainerHolder holder = container;
            if (holder != null) {
                VafContext vafContext = holder.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    startVideo(model);
                }
            }
        }
    }

    /**
     * Button 505 is a popup click using the install auto-download rule, and it also grants the
     * reward; any other id becomes a download click. The listener hears a click in both cases.
     */
    public void handleItemClickAlt(int x, int y, int viewId, AdModel model, ClickConfig.ClickArea clickArea) {
        boolean autoDownload = ClickHelper.isInstallAutoDownload(model);
        if (viewId == 505) {
            handlePopupClick(new ClickEventBuilder().setAutoDownload(autoDownload).setClickScene(4).setClickType(1)
                    .setTriggerType(1).setX(x).setY(y).setClickArea(clickArea), false, viewId, clickCallback);
            grantReward();
        } else {
            handleDownloadClick(new ClickEventBuilder().setAutoDownload(autoDownload).setClickScene(4).setClickType(1)
                    .setTriggerType(1).setX(x).setY(y).setClickArea(clickArea));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Marks the flow finished and releases the video on every path. Without a landing URL:
     * download ads show the end card as auto-opened with type 2, direct-landing ads report the
     * open and close as a skip, and other ads hide the end-card layer and show the web end card.
     * With a URL, the landing page opens and the ad closes as a user close.
     */
    private void openLanding(AdModel model) {
        if (interactView != null) {
            interactView.stop();
        }
        finished = true;
        if (TextUtils.isEmpty(model.getLandingUrl())) {
            releaseVideoView();
            if (isDownloadAd) {
                showRewardEnd(true, 2);
            } else if (model.isDirectLanding()) {
                showEndReport(true, 2);
                closeAd(true);
            } else {
                if (endCardView != null) {
                    endCardView.setVisibility(2);
                }
                adViewManager.showEndCard();
                AdReporter.reportEvent(model, StringLookup.lookup("", ""), sourceAppend, "");
            }
        } else {
            releaseVideoView();
            AppInstallUtils.openLandingPageLegacy(getContext(), model, false, false, backUrlInfo, sourceAppend,
                    -1, 1, taskId, false, "", -1, false);
            onCloseClicked();
        }
    }

    /**
     * All three controls start hidden with value 2, so nothing shows until the progress or reward
     * logic reveals them; an empty skip text gets a default lookup text.
     */
    private void bindSkipViews(ViewBase root) {
        ViewBase skipBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        if (skipBase instanceof NativeText) {
            skipBase.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty((skipText = (NativeText) skipBase).getText())) {
                skipText.setText(StringLookup.lookup("", ""));
            }
        }
        ViewBase lineBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        if (lineBase instanceof NativeLine) {
            lineBase.setVisibility(2);
            dividerLine = (NativeLine) lineBase;
        }
        ViewBase countdownBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * Without an icon the icon view is hidden; an empty title leaves the template's text
     * unchanged.
     */
    public void setTitle(String title, Bitmap icon) {
        if (icon != null) {
            if (iconImage != null) {
                iconImage.setBitmap(icon);
            }
        } else {
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * The score is clamped to the range 4 to 5, so 3.2 shows as 4.0 and 5.6 as 5.0. Texts already
     * set by the template are kept; without app info all five views are hidden.
     */
    private void bindRatingViews(ViewBase root, AdModel model, Context context) {
        AdAppInfo2 appInfo = model.getAppInfo();
        ViewBase ratingBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase scoreBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase dividerBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase countBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase badgeBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        if (appInfo != null) {
            float score = appInfo.getScore();
            if (score < 4.0F) {
                score = 4.0F;
            }
            if (score > 5.0F) {
                score = 5.0F;
            }
            if (ratingBase instanceof RatingView) {
                ((RatingView) ratingBase).setRating(score);
            }
            if (scoreBase instanceof NativeText) {
                NativeText text = (NativeText) scoreBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(String.valueOf(score));
                }
            }
            if (countBase instanceof NativeText) {
                NativeText text = (NativeText) countBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String downloadCount = appInfo.getDownloadText();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        text.setText(downloadCount + StringLookup.lookup("", ""));
                    }
                }
            }
            if (badgeBase instanceof NativeImage) {
                NativeImage image = (NativeImage) badgeBase;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(ResourceUtils.getDrawable(context,
                            StringLookup.lookup("", "")), true);
                }
            }
        } else {
            if (ratingBase != null) {
                ratingBase.setVisibility(2);
            }
            if (scoreBase != null) {
                scoreBase.setVisibility(2);
            }
            if (dividerBase != null) {
                dividerBase.setVisibility(2);
            }
            if (countBase != null) {
                countBase.setVisibility(2);
            }
            if (badgeBase != null) {
                badgeBase.setVisibility(2);
            }
        }
    }

    /**
     * endCardKey is reset and then set to the video URL; the player is set up and started only
     * with a non-empty URL and a bound player. With no URL, or a style other than 9, showMode
     * becomes 0, so the progress timer reports the show.
     */
    private void startVideo(AdModel model) {
        AdVideo video = model.getVideo();
        endCardKey = "";
        if (video != null) {
            String url = endCardKey = video.getVideoUrl();
            VideoPlayerView player = videoView;
            if (!TextUtils.isEmpty(url) && player != null) {
                player.setCoverUrl(video.getCoverUrl());
                player.setVideoSize(video.getVideoSize());
                player.setAdId(model.getAdId());
                player.setPositionId(model.getPositionId());
                player.setMute(muted);
                player.setVideoCallback(videoCallback);
                player.prepare();
                player.play();
            }
        }
        if (model.getAdStyle() != 9 || TextUtils.isEmpty(endCardKey)) {
            showMode = 0;
        }
    }

    /**
     * Fields are filled only where the template left them empty. The size is divided by 1024 with
     * integer division before a lookup suffix is added, e.g. 52428800 gives 51200. Without app
     * info all six views are hidden.
     */
    private void bindAppInfoViews(ViewBase root, AdModel model) {
        ViewBase developerBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase versionBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase sizeBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase firstLabelBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase secondLabelBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        ViewBase descriptionBase = root.findViewBaseByName(StringLookup.lookup("", ""));
        if (!AppInfoUtils.hasAppInfo(model)) {
            if (developerBase != null) {
                developerBase.setVisibility(2);
            }
            if (versionBase != null) {
                versionBase.setVisibility(2);
            }
            if (sizeBase != null) {
                sizeBase.setVisibility(2);
            }
            if (firstLabelBase != null) {
                firstLabelBase.setVisibility(2);
            }
            if (secondLabelBase != null) {
                secondLabelBase.setVisibility(2);
            }
            if (descriptionBase != null) {
                descriptionBase.setVisibility(2);
            }
        } else {
            AdAppInfo2 appInfo = model.getAppInfo();
            if (developerBase instanceof NativeText) {
                NativeText text = (NativeText) developerBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDeveloper());
                }
            }
            if (versionBase instanceof NativeText) {
                NativeText text = (NativeText) versionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringLookup.lookup("", "") + appInfo.getVersionName());
                }
            }
            if (sizeBase instanceof NativeText) {
                NativeText text = (NativeText) sizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getSize() / 1024L + StringLookup.lookup("", ""));
                }
            }
            if (firstLabelBase instanceof NativeText) {
                NativeText text = (NativeText) firstLabelBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringLookup.lookup("", ""));
                }
            }
            if (secondLabelBase instanceof NativeText) {
                NativeText text = (NativeText) secondLabelBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(StringLookup.lookup("", ""));
                }
            }
            if (descriptionBase instanceof NativeText) {
                NativeText text = (NativeText) descriptionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDescription());
                }
            }
        }
    }

    /**
     * A new dialog is built on every call and replaces the field; the slot picks the page that
     * opens first.
     */
    private void showDislike(int slot) {
        if (adModel == null) {
            return;
        }
        AdDialog dialog = dislikeDialog = new AdDialog(getContext(), adModel, sourceAppend);
        AdDialog.Listener listener = dialogListener;
        if (listener != null) {
            dialog.setListener(listener);
        }
        if (dislikeDialog != null && !dislikeDialog.isShowing()) {
            dislikeDialog.showPage(slot);
        }
    }

    /**
     * Like handleDownloadClick it does nothing when the Activity is finishing, but it passes a
     * callback so clickCallback can take over, and it tracks the given view id.
     */
    private void handlePopupClick(ClickEventBuilder builder, boolean autoClick, int viewId,
                                  ClickHandler.Callback callback) {
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            boolean direct = builder.clickMode == 2;
            builder.setSourceAppend(sourceAppend).setRequestId(requestId).setBackUrlInfo(backUrlInfo).setScene(1)
                    .setTaskId(taskId).setDirectDownload(direct);
            adModel.markClicked();
            ClickHandler.handleClickWithCallback(ctx, adModel, builder, callback);
            trackClick(builder, autoClick, "", viewId);
        }
    }

    /**
     * Button 503 is a popup click using the click auto-download rule with click type 1, and it
     * also grants the reward; any other id becomes a download click with click and trigger type 2.
     */
    public void handleItemClick(int x, int y, int viewId, AdModel model, ClickConfig.ClickArea clickArea) {
        boolean autoDownload = ClickHelper.isClickAutoDownload(model);
        if (viewId == 503) {
            handlePopupClick(new ClickEventBuilder().setX(x).setY(y).setClickScene(4).setClickType(1)
                    .setTriggerType(1).setClickArea(clickArea).setAutoDownload(autoDownload), false, viewId,
                    clickCallback);
            grantReward();
        } else {
            handleDownloadClick(new ClickEventBuilder().setX(x).setY(y).setClickScene(4).setClickType(2)
                    .setTriggerType(2).setClickArea(clickArea).setAutoDownload(autoDownload));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    public void showHint(String hintText) {
        if (hintView != null) {
            hintView.show(hintText);
        }
    }

    /**
     * Negative arguments are ignored. Otherwise the countdown is made visible and shows total
     * minus elapsed between two lookup texts, e.g. 15 and 4 give 11.
     */
    public void updateCountdown(long totalSeconds, long elapsedSeconds) {
        if (totalSeconds >= 0L && elapsedSeconds >= 0L) {
            if (countdownText != null) {
                if (countdownText.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(StringLookup.lookup("", "") + (totalSeconds - elapsedSeconds)
                        + StringLookup.lookup("", ""));
            }
        }
    }

    /**
     * Template tap: the position is kept and the click area is TAP; the auto-download flag from
     * the widget is not used.
     */
    @Override
    public void onViewClick(ViewBase view, boolean autoDownload, String param, int rawX, int rawY, int x, int y) {
        ClickEventBuilder builder = new ClickEventBuilder();
        builder.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickArea(ClickConfig.ClickArea.TAP);
        performClick(null, builder, param, interactToken, clickCallback);
    }

    /**
     * Slides are reported as GESTURE clicks; the slide type and distance are not passed on.
     */
    @Override
    public void onViewSlide(ViewBase view, boolean autoDownload, String param, int type, double distance, int rawX,
                            int rawY, int x, int y) {
        ClickEventBuilder builder = new ClickEventBuilder();
        builder.setRawX(rawX).setRawY(rawY).setX(x).setY(y).setClickArea(ClickConfig.ClickArea.GESTURE);
        performClick(null, builder, param, interactToken, clickCallback);
    }

    /**
     * A trigger carries no touch position, so -999 is used for each coordinate and the extra data
     * is forwarded to the click track.
     */
    @Override
    public void onViewTrigger(ViewBase view, AdExtra extra, boolean autoDownload) {
        String param = ViewParamUtils.getParam(view);
        ClickEventBuilder builder = new ClickEventBuilder();
        builder.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickArea(ClickConfig.ClickArea.GESTURE);
        performClick(extra, builder, param, interactToken, clickCallback);
    }

    /**
     * The listener hears the click even when the Activity is finishing; only the handling and
     * reporting are skipped then. The result from ClickHandler is stored in clickResult before
     * reporting so the report includes it.
     */
    private void performClick(AdExtra extra, ClickEventBuilder builder, String param, String token,
                              ClickHandler.Callback callback) {
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        Context ctx = getContext();
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            builder.setClickScene(-1).setClickType(-1).setSourceAppend(sourceAppend).setRequestId(requestId)
                    .setBackUrlInfo(backUrlInfo).setScene(1).setTaskId(taskId).setDirectDownload(false);
            adModel.markClicked();
            clickResult = ClickHandler.handleClickWithCallback(ctx, adModel, builder, callback);
            reportWidgetClick(extra, builder, param, StringLookup.lookup("", ""), -1, token);
        }
    }

    /**
     * Tracks CLICK with the builder's coordinates and -999 for the four unused values, reports the
     * click with the stored clickResult, and marks the pending exposure task keyed by startTime as
     * clicked.
     */
    void reportWidgetClick(AdExtra extra, ClickEventBuilder builder, String param, String event, int type,
                           String token) {
        EventTracker.trackClick(adModel, ((ClickConfig.Codes) null).CLICK, builder.rawX, builder.rawY, builder.x,
                builder.y, -999, -999, -999, -999, extra, sourceAppend, builder.sceneType);
        builder.setSourceAppend(sourceAppend).setClickResult(clickResult).setRequestId(requestId).setScene(1);
        AdReporter.reportClick(adModel, builder, param, String.valueOf(SdkInfo.VERSION), event, type, token);
        AdTaskQueue.getInstance().markClicked(startTime);
    }

    /**
     * Builds the extra data from the model token and the builder's start and end values, tracks
     * the click, then reports it as a popup click and marks the pending exposure task as clicked.
     */
    protected void trackClick(ClickEventBuilder builder, boolean autoClick, String event, int viewId) {
        AdExtra extra = new AdExtra(adModel.getToken());
        extra.setStart(builder.extraStart);
        extra.setEnd(builder.extraEnd);
        EventTracker.trackClick(adModel, ((ClickConfig.Codes) null).CLICK, builder.rawX, builder.rawY, builder.x,
                builder.y, -999, -999, -999, -999, extra, sourceAppend, builder.sceneType);
        AdModel model = adModel;
        Map<String, String> params = new HashMap<>();
        if ((viewId == 3 || viewId == 4 || viewId == 505 || viewId == 503) && model != null
                && model.getConfig() != null && model.getConfig().getPopupType() == 1) {
            List<PopupButton> buttons = model.getConfig().getPopupButtons();
            if (buttons != null && buttons.size() > 0) {
                PopupButton button = buttons.get(0);
                if (button != null) {
                    int countdown = button.getCountdown();
                    if (viewId != 505 && viewId != 503) {
                        if (countdown > 0) {
                            params.put(StringLookup.lookup("", ""), String.valueOf(countdown));
                        }
                    } else if (countdown >= 10) {
                        params.put(StringLookup.lookup("", ""), String.valueOf(10));
                    }
                }
            }
        }
        if (viewId == 505) {
            params.put(StringLookup.lookup("", ""), String.valueOf(0));
        } else if (viewId == 503) {
            params.put(StringLookup.lookup("", ""), String.valueOf(1));
        }
        builder.setClickResult(clickResult).setSourceAppend(sourceAppend).setRequestId(requestId).setScene(1);
        AdReporter.reportPopupClick(adModel, -1, builder, String.valueOf(SdkInfo.VERSION), autoClick, event, -999);
        AdTaskQueue.getInstance().markClicked(startTime);
    }

    @Override
    public void onPauseContainer() {

    }
}
