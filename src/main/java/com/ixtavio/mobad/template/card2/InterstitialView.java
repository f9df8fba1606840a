/*
 * Builds and runs a video interstitial ad card. The card has a rounded video cover over a blurred,
 * darkened backdrop, an info column with icon, title and buttons, a top bar with a hint and a
 * sound toggle, and a thin progress bar. Layout 0 comes from createStandard and layout 1 from
 * createAnimated; layout 1 also moves between a video-focused and a cover-focused arrangement and
 * adds an extra bottom panel. VideoPlayer callbacks start and stop a one-second ticker on a
 * main-thread Handler, which updates progress, unlocks soundToggle and fires timed UI steps.
 * bindData fills the views and sets the data source, a VisibilityMonitor added after preparation
 * then calls prepare/play or stop, and onDestroy releases everything.
 */
package com.ixtavio.mobad.template.card2;

import ZN6hfv.UxhSlYxRhr_2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.module.ui.util.DensityUtil;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.base.TrackedTemplate;
import com.ixtavio.mobad.template.card.CloseBar;
import com.ixtavio.mobad.template.cmn.BitmapBlurHelper;
import com.ixtavio.mobad.template.cmn.BottomBarView;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.DisplayUtil;
import com.ixtavio.mobad.template.cmn.GradientRingView;
import com.ixtavio.mobad.template.cmn.BitmapLoader;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.model.AdExtra;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.Callable;

/**
 * Instances come only from createStandard or createAnimated, because the constructor is private;
 * both factories return null for a null context. Many view fields stay null in the layout that
 * does not build them, which is why methods null-check them. descText and the tips views exist
 * only in layout 0; detailButton, secondaryText, skipLayer and extraPanel exist only in layout 1.
 */
public class InterstitialView extends TrackedTemplate {

    // 根视图
    private BaseTemplateView rootView;
    private RelativeLayout mainLayer; // 主要内容层
    private RelativeLayout backgroundLayer; // 背景层
    private View blurBackground; // 模糊背景

    /**
     * A single LayoutParams object, full width, 2 dp tall and aligned to the parent bottom.
     * reattachProgressBar reuses it whichever parent the bar moves to.
     */
    private RelativeLayout.LayoutParams progressParams;
    private View loadingView;
    /**
     * Holds the player's own view, placed inside coverContainer; it stays null when no player was
     * given.
     */
    protected View coverView;
    private RoundLayout coverContainer; // 封面容器
    private GradientRingView coverBorder; // 封面边框
    private LabelView adLabel;
    private ProgressBar progressBar;
    private CloseBar soundToggle;
    private SplitTextButton swipeHint;
    private ExtraPanelView extraPanel;
    private BaseTemplateView skipLayer;

    private RelativeLayout infoLayout;
    private BaseTemplateView infoContainer; // 信息容器
    private CompactComplianceView appInfoView;
    private RelativeLayout iconLayout;
    private IconView iconView;
    private TextView titleText;
    private TextView descText;
    private RoundLayout actionButton;
    private TextView actionText;
    private RoundLayout detailButton;
    private BaseTextView secondaryText;
    private BaseTemplateView tipsCloseButton;
    private TextView tipsText;
    private RelativeLayout tipsLayout;
    private BottomBarView endCard;
    /**
     * Holds the blurred video frame as a cache, so later onRenderingStart calls reuse it instead
     * of extracting and blurring again.
     */
    private Bitmap blurredCover = null;
    /**
     * Set in the constructor from layoutType. initCoverViews uses viewHeight as the cover's width
     * and viewWidth as its height.
     */
    private int viewHeight;
    private int viewWidth;
    private VisibilityMonitor permissionView;
    private Context context;
    /**
     * Set by onComplete. After that, canPlay and canStart return false and taps on the detail
     * button are ignored.
     */
    private boolean finished;
    private Handler handler;
    /**
     * Guards onPlayProgress so that soundToggle.unlock runs at most once per instance.
     */
    private boolean rewardGiven = false;
    private TemplateData2 currentData;
    private VideoPlayer mediaPlayer;
    /**
     * Counts progressTicker runs. Nothing in this class resets it, and the timed steps compare it
     * with ==, so each step keyed to a count fires at most once per instance.
     */
    private int tickCount = 0;
    /**
     * Filled from ScreenUtils.getScreenHeight in the constructor; getProgressOffset and
     * getScaleRatio read it.
     */
    private int screenWidth;
    /**
     * Set to 0 by createStandard and to 1 by createAnimated. It chooses sizes and margins, and
     * which optional views get built.
     */
    private int layoutType;
    /**
     * Chooses the progress bar's parent in reattachProgressBar: true puts the bar in mainLayer,
     * false puts it in coverContainer.
     */
    private boolean isBottomLayout = true;

    /**
     * The ImageLoader passed to the factories, shared by icon loading, the label and the extra
     * panel; when it is null, loadIcon falls back to the placeholder at once.
     */
    private ImageLoader interactionListener;

    /**
     * Self-rescheduling ticker on the main-thread handler. onStart posts it after 10 ms and
     * onResume posts it at once. Each run reposts itself 1000 ms later until onPause, onError,
     * onComplete or onDestroy removes it.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once getState() returns 8, the same test isDestroyed makes.
            if (InterstitialView.this.getState() == 8) {
                return;
            }

            // Reads mediaPlayer without a null check. Only player callbacks post this runnable, so
            // a player exists whenever it runs.
            long currentTime = InterstitialView.this.mediaPlayer.getCurrentPosition();
            long totalDuration = InterstitialView.this.mediaPlayer.getDuration();
            InterstitialView.this.updateProgress(currentTime, totalDuration);
            InterstitialView.this.onPlayProgress(currentTime);

            if (InterstitialView.this.progressBar != null) {
                InterstitialView.this.progressBar.setProgress(InterstitialView.this.getProgressPercent());
            }

            // Ticks come about one second apart after the first short delay. In layout 0 the tips
            // bubble appears on tick 2 and hides on tick 7; in layout 1 the card animates to the
            // end-card arrangement on tick 3.
            InterstitialView.this.tickCount++;
            // The bubble opens only if it is hidden and tipsText actually holds text, so an empty
            // tips string never shows an empty bubble.
            if (InterstitialView.this.tickCount == 2 && InterstitialView.this.layoutType == 0
                    && InterstitialView.this.tipsLayout != null
                    && InterstitialView.this.tipsLayout.getVisibility() != View.VISIBLE
                    && InterstitialView.this.tipsText != null
                    && !TextUtils.isEmpty(InterstitialView.this.tipsText.getText())) {
                InterstitialView.this.tipsLayout.setVisibility(View.VISIBLE);
            }

            if (InterstitialView.this.tickCount == 3 && InterstitialView.this.layoutType == 1) {
                InterstitialView.this.animateToEndCard();
            }

            // Hides the bubble on tick 7 unless the user already closed it with the tips close
            // button.
            if (InterstitialView.this.tickCount == 7 && InterstitialView.this.layoutType == 0
                    && InterstitialView.this.tipsLayout != null && InterstitialView.this.tipsLayout.getVisibility() != View.GONE) {
                InterstitialView.this.tipsLayout.setVisibility(View.GONE);
            }

            InterstitialView.this.handler.postDelayed(this, 1000L);
        }
    };

    /**
     * Hides the tips bubble when its close button is tapped; the tick-7 check then finds it
     * already GONE and does nothing.
     */
    private ClickListener tipsCloseListener = new ClickListener() {
        @Override
        public void onClick(View view, int[] coords) {
            if (InterstitialView.this.tipsLayout != null
                    && InterstitialView.this.tipsLayout.getVisibility() != View.GONE) {
                InterstitialView.this.tipsLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Bound only in layout 1, where detailButton exists. It switches to the cover arrangement
     * unless playback has already completed.
     */
    private ClickListener detailClickListener = new ClickListener() {
        @Override
        public void onClick(View view, int[] coords) {
            if (InterstitialView.this.finished) {
                return;
            }

            InterstitialView.this.animateToCover();
        }
    };

    /**
     * Taps on infoContainer go to notifyViewTap, taps on coverContainer to notifyViewHover and
     * taps on actionButton to notifyViewLongPress; bindTouchListeners wires all three.
     */
    ClickListener infoClickListener = new ClickListener() {
        @Override
        public void onClick(View view, int[] coords) {
            InterstitialView.this.notifyViewTap(view, coords);
        }
    };

    private ClickListener coverClickListener = new ClickListener() {
        @Override
        public void onClick(View view, int[] coords) {
            InterstitialView.this.notifyViewHover(view, coords);
        }
    };

    private ClickListener actionClickListener = new ClickListener() {
        @Override
        public void onClick(View view, int[] coords) {
            InterstitialView.this.notifyViewLongPress(view, coords);
        }
    };

    /**
     * Shared by every bound view. It logs each event with the view's class name and the enabled
     * flag, then forwards the event to notifyVisibility.
     */
    private ViewEventListener viewEventListener = new ViewEventListener() {
        @Override
        public void onViewEvent(View view, int event, boolean enabled) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    + event + UxhSlYxRhr_2.UxhSlYxRhr("", "") + enabled
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + view.getClass().getName());
            InterstitialView.this.notifyVisibility(view, event, enabled);
        }
    };

    /**
     * The constructor sets this callback on the player. Most handlers return early once
     * isDestroyed is true, so late callbacks do not touch views that onDestroy has emptied.
     */
    private PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            if (InterstitialView.this.isDestroyed()) {
                return;
            }

            // Stops the ticker, then reports the player's error after ErrorCodeMapper.map
            // translates the code.
            if (InterstitialView.this.getState() != 8) {
                InterstitialView.this.handler.removeCallbacks(InterstitialView.this.progressTicker);
            }

            InterstitialView.this.notifyError(ErrorCodeMapper.map(errorCode), errorMsg);
        }

        @Override
        public void onPrepared() {
            if (InterstitialView.this.isDestroyed()) {
                return;
            }

            // Hands playback setup to the inherited startWithCallback. The callable adds the
            // VisibilityMonitor, which later drives prepare, play and stop.
            InterstitialView.this.startWithCallback(new Callable() {
                @Override
                public Object call() throws Exception {
                    InterstitialView.this.showPermission();
                    return Boolean.TRUE;
                }
            });
        }

        @Override
        public void onStart() {
            // Resets the bar to 0 and shows it before the first tick arrives.
            if (InterstitialView.this.progressBar != null) {
                InterstitialView.this.progressBar.setProgress(0);
                InterstitialView.this.progressBar.setVisibility(View.VISIBLE);
            }

            // Removing the pending tick first keeps exactly one ticker chain, even if onStart is
            // called more than once.
            InterstitialView.this.handler.removeCallbacks(InterstitialView.this.progressTicker);
            InterstitialView.this.handler.postDelayed(InterstitialView.this.progressTicker, 10L);

            // Reports position 0 together with the full duration as the start of playback.
            InterstitialView.this.updateProgress(0L, InterstitialView.this.mediaPlayer.getDuration());
            InterstitialView.this.hideLoading();
        }

        @Override
        public void onComplete() {
            // From here on, canPlay and canStart refuse and detailClickListener ignores taps.
            InterstitialView.this.finished = true;
            InterstitialView.this.notifyFinished();

            // showComplete runs only when the end card is available and one extra parameter exists
            // and equals one specific value; a missing key or an empty value skips it.
            if (InterstitialView.this.endCard != null && InterstitialView.this.endCard.isAvailable()
                    && InterstitialView.this.currentData.extraParams.containsKey(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                String jumpTipType = InterstitialView.this.currentData.extraParams.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (!TextUtils.isEmpty(jumpTipType) && UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(jumpTipType)) {
                    InterstitialView.this.endCard.showComplete();
                }
            }

            // No progress updates follow completion, because the ticker is cancelled here.
            InterstitialView.this.handler.removeCallbacks(InterstitialView.this.progressTicker);
        }

        @Override
        public void onResume() {
            if (InterstitialView.this.isDestroyed()) {
                return;
            }

            InterstitialView.this.hideLoading();

            // Reports the current position and duration through notifyTimeUpdate. The ticker then
            // restarts immediately instead of after 10 ms.
            if (InterstitialView.this.mediaPlayer != null) {
                InterstitialView.this.notifyTimeUpdate(InterstitialView.this.mediaPlayer.getCurrentPosition(),
                        InterstitialView.this.mediaPlayer.getDuration());
            }

            if (InterstitialView.this.getState() != 8) {
                InterstitialView.this.handler.removeCallbacks(InterstitialView.this.progressTicker);
                InterstitialView.this.handler.post(InterstitialView.this.progressTicker);
            }
        }

        @Override
        public void onPause() {
            if (InterstitialView.this.isDestroyed()) {
                return;
            }

            // Reports the position through notifyProgress and cancels the pending tick. tickCount
            // is kept, so the counted steps carry on from where they were after a resume.
            if (InterstitialView.this.mediaPlayer != null) {
                InterstitialView.this.notifyProgress(InterstitialView.this.mediaPlayer.getCurrentPosition(),
                        InterstitialView.this.mediaPlayer.getDuration());
            }

            if (InterstitialView.this.getState() != 8) {
                InterstitialView.this.handler.removeCallbacks(InterstitialView.this.progressTicker);
            }
        }

        @Override
        public void onBufferingStart() {
            if (InterstitialView.this.isDestroyed()) {
                return;
            }

            // Shows the centered spinner. onBufferingEnd, onStart and onResume hide it again.
            InterstitialView.this.showLoading();
        }

        @Override
        public void onBufferingEnd() {
            if (InterstitialView.this.isDestroyed()) {
                return;
            }

            InterstitialView.this.hideLoading();
        }

        @Override
        public void onRenderingStart() {
            if (InterstitialView.this.isDestroyed()) {
                return;
            }

            // Bound data is needed here because loadBlurBackground reads the video URL from it, so
            // before bindData or after onDestroy this does nothing.
            if (InterstitialView.this.currentData == null) {
                return;
            }

            InterstitialView.this.loadBlurBackground(InterstitialView.this.currentData, InterstitialView.this.mediaPlayer);
        }
    };

    /**
     * Given to BitmapLoader so icon loads can see that the template has reached the isDestroyed
     * state.
     */
    private BitmapLoader.CancelChecker cancelChecker = new BitmapLoader.CancelChecker() {
        @Override
        public boolean isCancelled() {
            return InterstitialView.this.isDestroyed();
        }
    };

    /**
     * Keeps only the application context and creates a main-looper Handler, so ticks and delayed
     * steps run on the UI thread. Sizes in dp are 506 by 284 for layout 0 and 527 by 296 for
     * layout 1. mediaPlayer must be assigned before initViews, because initCoverViews embeds the
     * player's view.
     */
    private InterstitialView(Context context, int templateId, int layoutType, VideoPlayer player, ImageLoader imageLoader) {
        super(templateId);
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.screenWidth = ScreenUtils.getScreenHeight(this.context);

        this.layoutType = layoutType;
        if (layoutType == 0) {
            this.viewHeight = ScreenUtils.dpToPx(this.context, 506.0F);
            this.viewWidth = ScreenUtils.dpToPx(this.context, 284.0F);
        } else {
            this.viewHeight = ScreenUtils.dpToPx(this.context, 527.0F);
            this.viewWidth = ScreenUtils.dpToPx(this.context, 296.0F);
        }

        this.mediaPlayer = player;
        this.interactionListener = imageLoader;

        // A null player skips the callback here and the cover view in initCoverViews. However,
        // bindData with a valid video URL calls the player without a check, so that path needs a
        // player.
        if (player != null) {
            player.setCallback(this.playerCallback);
        }

        this.initViews();
    }

    /**
     * Must run after initCoverViews and initInfoViews, because actionButton, infoContainer and
     * coverContainer are used without checks. detailButton and tipsCloseButton each exist in only
     * one layout, hence their null checks.
     */
    private void bindTouchListeners() {
        ClickListener.bind(this.actionButton, this.actionClickListener);
        this.actionButton.setViewEventListener(this.viewEventListener);
        ClickListener.bind(this.infoContainer, this.infoClickListener);
        this.infoContainer.setViewEventListener(this.viewEventListener);
        ClickListener.bind(this.coverContainer, this.coverClickListener);
        this.coverContainer.setViewEventListener(this.viewEventListener);

        if (this.detailButton != null) {
            ClickListener.bind(this.detailButton, this.detailClickListener);
            this.detailButton.setViewEventListener(this.viewEventListener);
        }

        if (this.tipsCloseButton != null) {
            ClickListener.bind(this.tipsCloseButton, this.tipsCloseListener);
            this.tipsCloseButton.setViewEventListener(this.viewEventListener);
        }
    }

    /**
     * The inline getState() == 8 and != 8 tests elsewhere in this class are the same check.
     */
    private boolean isDestroyed() {
        return this.getState() == 8;
    }

    /**
     * Creates the VisibilityMonitor once. It adds the monitor to rootView at 0 by 0 px only if it
     * is not already a child, so repeated onPrepared calls add neither a second listener nor a
     * second view.
     */
    private void showPermission() {
        if (this.permissionView == null) {
            this.permissionView = new VisibilityMonitor(this.context);
            this.permissionView.setListener(new VisibilityMonitor.VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    // onDestroy clears currentData, so a visibility change after destruction does
                    // nothing.
                    if (InterstitialView.this.currentData == null) {
                        return;
                    }

                    // Becoming visible calls the inherited prepare and play and reveals an
                    // available end card if it is hidden; becoming invisible calls stop.
                    if (visible) {
                        InterstitialView.this.prepare();
                        InterstitialView.this.play();

                        if (InterstitialView.this.endCard != null && InterstitialView.this.endCard.isAvailable()
                                && InterstitialView.this.endCard.getView().getVisibility() != View.VISIBLE) {
                            InterstitialView.this.endCard.getView().setVisibility(View.VISIBLE);
                        }
                    } else {
                        InterstitialView.this.stop();
                    }
                }
            });
        }

        if (this.rootView.indexOfChild(this.permissionView) < 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            this.rootView.addView(this.permissionView, params);
        }
    }

    /**
     * Applies the video-focused arrangement with zero duration; initViews runs it for layout 1.
     * Two backgroundLayer properties go from 1 to getScaleRatio(), and one goes from 0 to
     * getProgressOffset() times that ratio. infoContainer goes from 1 to 0 and one skipLayer
     * property is set to 0. The end card is removed from coverContainer and is not re-added here,
     * and isBottomLayout true moves the bar into mainLayer.
     */
    private void animateToVideo() {
        if (this.coverContainer == null) {
            return;
        }

        ObjectAnimator backgroundOffset = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{0.0F, this.getProgressOffset() * this.getScaleRatio()});
        ObjectAnimator firstBackgroundRatio = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{1.0F, this.getScaleRatio()});
        ObjectAnimator secondBackgroundRatio = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{1.0F, this.getScaleRatio()});
        ObjectAnimator infoAnimator = ObjectAnimator.ofFloat(this.infoContainer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{1.0F, 0.0F});
        ObjectAnimator panelAnimator = ObjectAnimator.ofFloat(this.skipLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{0.0F, 0.0F});

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(firstBackgroundRatio, secondBackgroundRatio, backgroundOffset, infoAnimator, panelAnimator);
        animSet.setDuration(0L);

        if (this.endCard != null) {
            this.coverContainer.removeView(this.endCard.getView());
        }

        animSet.start();

        this.isBottomLayout = true;
        this.reattachProgressBar();
    }

    /**
     * Exact reverse of animateToCover over 1000 ms; the ticker runs it on tick 3 in layout 1.
     * backgroundLayer returns from offset times ratio and ratio to 0 and 1, infoContainer goes
     * from 0 to 1 and from its width to 0, and swipeHint goes from 1 to 0.
     */
    private void animateToEndCard() {
        if (this.coverContainer == null) {
            return;
        }

        ObjectAnimator backgroundOffset = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{this.getProgressOffset() * this.getScaleRatio(), 0.0F});
        ObjectAnimator firstBackgroundRatio = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{this.getScaleRatio(), 1.0F});
        ObjectAnimator secondBackgroundRatio = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{this.getScaleRatio(), 1.0F});
        ObjectAnimator infoAnimator = ObjectAnimator.ofFloat(this.infoContainer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{0.0F, 1.0F});
        // infoContainer.getWidth() is read when the animator is built, so a container that has not
        // been laid out yet gives a start of 0.
        ObjectAnimator infoOffset = ObjectAnimator.ofFloat(this.infoContainer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{this.infoContainer.getWidth(), 0.0F});
        ObjectAnimator hintAnimator = ObjectAnimator.ofFloat(this.swipeHint, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{1.0F, 0.0F});

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(firstBackgroundRatio, secondBackgroundRatio, backgroundOffset, hintAnimator, infoOffset, infoAnimator);
        animSet.setDuration(1000L);
        animSet.start();

        // With isBottomLayout false, the delayed reattachProgressBar moves the bar into
        // coverContainer.
        this.isBottomLayout = false;
        // After 550 ms the end card is attached inside coverContainer with a 24 dp bottom margin.
        // The runnable re-checks isDestroyed because destruction can happen during the wait.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (InterstitialView.this.isDestroyed()) {
                    return;
                }

                InterstitialView.this.attachEndCard(false);
                if (InterstitialView.this.endCard != null) {
                    ((RelativeLayout.LayoutParams) InterstitialView.this.endCard.getView().getLayoutParams())
                            .bottomMargin = ScreenUtils.dpToPx(InterstitialView.this.context, 24.0F);
                }

                InterstitialView.this.reattachProgressBar();
            }
        }, 550L);
    }

    /**
     * Runs when detailButton is tapped. Over 1000 ms the background scales to getScaleRatio() and
     * shifts by offset times ratio, infoContainer goes from 1 to 0 and from 0 to its width, and
     * swipeHint goes from 0 to 1.
     */
    private void animateToCover() {
        if (this.coverContainer == null) {
            return;
        }

        ObjectAnimator backgroundOffset = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{0.0F, this.getProgressOffset() * this.getScaleRatio()});
        ObjectAnimator firstBackgroundRatio = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{1.0F, this.getScaleRatio()});
        ObjectAnimator secondBackgroundRatio = ObjectAnimator.ofFloat(this.backgroundLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{1.0F, this.getScaleRatio()});
        ObjectAnimator hintAnimator = ObjectAnimator.ofFloat(this.swipeHint, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{0.0F, 1.0F});
        ObjectAnimator infoAnimator = ObjectAnimator.ofFloat(this.infoContainer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{1.0F, 0.0F});
        ObjectAnimator infoOffset = ObjectAnimator.ofFloat(this.infoContainer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{0.0F, this.infoContainer.getWidth()});

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(firstBackgroundRatio, secondBackgroundRatio, backgroundOffset, hintAnimator, infoOffset, infoAnimator);
        animSet.setDuration(1000L);

        // Detaches the end card from coverContainer first, because a view can only be added to
        // mainLayer later if it has no parent.
        if (this.endCard != null) {
            this.coverContainer.removeView(this.endCard.getView());
        }

        animSet.start();

        this.isBottomLayout = true;
        // After 1000 ms the end card slides in through animateEndCardIn and is attached in
        // mainLayer with a 92 dp bottom margin; the bar follows isBottomLayout into mainLayer.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (InterstitialView.this.isDestroyed()) {
                    return;
                }

                InterstitialView.this.animateEndCardIn();
                InterstitialView.this.attachEndCard(true);
                if (InterstitialView.this.endCard != null) {
                    ((RelativeLayout.LayoutParams) InterstitialView.this.endCard.getView().getLayoutParams())
                            .bottomMargin = ScreenUtils.dpToPx(InterstitialView.this.context, 92.0F);
                }

                InterstitialView.this.reattachProgressBar();
            }
        }, 1000L);
    }

    /**
     * Over 500 ms, one skipLayer property goes from 80 dp in px to 0 and one property of the end
     * card view goes from 138 dp to 0. A second property of each goes from 0 to 1. skipLayer and
     * endCard are used unchecked, so this suits layout 1 after initCoverViews has created endCard.
     */
    private void animateEndCardIn() {
        ObjectAnimator panelOffset = ObjectAnimator.ofFloat(this.skipLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{ScreenUtils.dpToPx(this.context, 80.0F), 0.0F});
        ObjectAnimator cardOffset = ObjectAnimator.ofFloat(this.endCard.getView(), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{ScreenUtils.dpToPx(this.context, 138.0F), 0.0F});
        ObjectAnimator panelAnimator = ObjectAnimator.ofFloat(this.skipLayer, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{0.0F, 1.0F});
        ObjectAnimator cardAnimator = ObjectAnimator.ofFloat(this.endCard.getView(), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                new float[]{0.0F, 1.0F});

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(panelOffset, panelAnimator, cardOffset, cardAnimator);
        animSet.setDuration(500L);
        animSet.start();
    }

    /**
     * Detaches the bar from its current parent and re-adds it with the shared progressParams, so
     * it always sits at the bottom of mainLayer or coverContainer as isBottomLayout chooses.
     */
    private void reattachProgressBar() {
        if (this.progressBar != null) {
            if (this.progressBar.getParent() != null) {
                ((ViewGroup) this.progressBar.getParent()).removeView(this.progressBar);
            }

            RelativeLayout parent = this.isBottomLayout ? this.mainLayer : this.coverContainer;
            parent.addView(this.progressBar, this.progressParams);
        }
    }

    /**
     * Half of screenWidth minus the sum of 24 dp and half of viewHeight, in px; the 24 dp equals
     * coverContainer's left margin. Example at 3 px per dp in layout 0 with screenWidth 2400: 1200
     * - (72 + 759) = 369. A small screenWidth makes it negative.
     */
    private int getProgressOffset() {
        return this.screenWidth / 2 - (ScreenUtils.dpToPx(this.context, 24.0F) + this.viewHeight / 2);
    }

    /**
     * screenWidth divided by (viewHeight minus 2 dp), kept to 6 decimals and rounded half up.
     * Example at 3 px per dp in layout 0 with screenWidth 2400: 2400 / (1518 - 6) = 1.587302.
     */
    private float getScaleRatio() {
        return (new BigDecimal(this.screenWidth))
                .divide(new BigDecimal(this.viewHeight - ScreenUtils.dpToPx(this.context, 2.0F)),
                        6, RoundingMode.HALF_UP)
                .floatValue();
    }

    /**
     * Factory for layout 0, with 506 by 284 dp sizes, a description line and the timed tips
     * bubble, but no detail button, extra panel or arrangement animations.
     */
    public static AdTemplate2 createStandard(Context context, int templateId,
                                             VideoPlayer player, ImageLoader imageLoader) {
        if (context == null) {
            return null;
        } else {
            return new InterstitialView(context, templateId, 0, player, imageLoader);
        }
    }

    /**
     * Unlocks once, on the first tick whose position reaches unlockTime; an unlockTime of 0 or
     * less unlocks on the very first tick. Example: with unlockTime 5000, a tick reading 4900 does
     * nothing and the next reading 5900 unlocks.
     */
    private void onPlayProgress(long currentTime) {
        if (this.currentData != null && !this.rewardGiven) {
            long unlockTime = this.currentData.unlockTime;
            if (unlockTime <= 0L || currentTime >= unlockTime) {
                this.rewardGiven = true;
                this.soundToggle.unlock();
            }
        }
    }

    /**
     * Applies the icon result on the main thread. A null bitmap, from a skipped or failed load,
     * leaves iconView empty and gives iconLayout a placeholder background with a thin stroke and
     * 12 dp corners.
     */
    private void setCoverImage(final Bitmap coverBitmap) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (InterstitialView.this.isDestroyed()) {
                    return;
                }

                if (coverBitmap != null) {
                    InterstitialView.this.iconView.setImageBitmap(coverBitmap);
                } else {
                    GradientDrawable placeholder = new GradientDrawable();
                    placeholder.setStroke(ScreenUtils.dpToPx(InterstitialView.this.context, 0.33F),
                            Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                    placeholder.setCornerRadius(ScreenUtils.dpToPx(InterstitialView.this.context, 12.0F));
                    placeholder.setColor(Color.parseColor(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
                    InterstitialView.this.iconLayout.setBackground(placeholder);
                }
            }
        });
    }

    /**
     * Copies bound data into the views and does nothing for null data. Each text is set only when
     * non-empty, so rebinding with an empty field keeps the old text.
     */
    private void attachView(TemplateData2 data) {
        if (data != null) {
            this.loadIcon(data);

            if (this.titleText != null && !TextUtils.isEmpty(data.title)) {
                this.titleText.setText(data.title);
            }

            if (this.descText != null && !TextUtils.isEmpty(data.description)) {
                this.descText.setText(data.description);
            }

            if (this.actionText != null && !TextUtils.isEmpty(data.buttonText)) {
                this.actionText.setText(data.buttonText);
            }

            // The end card receives barStyle, barTitle and buttonText only when it is available.
            if (this.endCard != null && this.endCard.isAvailable()) {
                this.endCard.setData(data.barStyle, data.barTitle, data.buttonText);
            }

            // Applies only in layout 1, where secondaryText exists. One specific value gives a
            // fixed string in 40% white (alpha 102 of 255); any other non-empty value gets a
            // suffix appended.
            if (this.secondaryText != null
                    && data.extraParams.containsKey(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                String secondaryText = data.extraParams.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (!TextUtils.isEmpty(secondaryText)) {
                    String buttonText;
                    if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(secondaryText)) {
                        buttonText = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        this.secondaryText.setTextColor(Color.argb(102, 255, 255, 255));
                    } else {
                        buttonText = secondaryText + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    }

                    this.secondaryText.setText(buttonText);
                }
            }

            if (this.swipeHint != null) {
                this.swipeHint.bind(data.hintText, data.hintStyle);
            }

            if (this.soundToggle != null) {
                this.soundToggle.setSoundState(data.volumeMode);
            }

            if (this.tipsText != null && !TextUtils.isEmpty(data.tips)) {
                this.tipsText.setText(data.tips);
            }

            if (this.adLabel != null) {
                this.adLabel.showStyled(data.showLogo, data.showLabel, data.logoImage, data.logoText);
            }

            if (this.extraPanel != null) {
                this.extraPanel.setData(data, this.interactionListener);
            }

            // adExtra is optional. Without it the method ends here and appInfoView stays GONE;
            // with it, the view is shown only when both key and value are non-empty.
            AdExtra adExtra = data.adExtra;
            if (adExtra == null) {
                return;
            }

            if (!TextUtils.isEmpty(adExtra.key) && !TextUtils.isEmpty(data.adExtra.value)
                    && this.appInfoView != null) {
                AdExtra extra = data.adExtra;
                this.appInfoView.setInfo(extra.value, extra.key);
                this.appInfoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reuses the cached blurredCover for both backgroundLayer and blurBackground. Otherwise it
     * extracts a frame from data.video.url through the player, blurs it with BitmapBlurHelper and
     * caches it. A failed extraction leaves both backgrounds unchanged.
     */
    private void loadBlurBackground(TemplateData2 data, VideoPlayer player) {
        if (this.blurredCover != null) {
            this.backgroundLayer.setBackground(new BitmapDrawable(this.blurredCover));
            this.blurBackground.setBackground(new BitmapDrawable(this.blurredCover));
        } else {
            DisplayUtil.loadVideoFrame(player, data.video.url, new DisplayUtil.FrameCallback() {
                @Override
                public void onFailed() {
                }

                @Override
                public void onFrame(final Bitmap videoFrame) {
                    // Destroyed state is checked before blurring and again in the posted runnable,
                    // because either step can outlast destruction.
                    if (InterstitialView.this.getState() == 8) {
                        return;
                    }

                    InterstitialView.this.blurredCover = BitmapBlurHelper.blur(InterstitialView.this.context,
                            videoFrame, 75, 0.25F, 60.0F);
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (InterstitialView.this.getState() == 8) {
                                return;
                            }

                            InterstitialView.this.backgroundLayer.setBackground(new BitmapDrawable(InterstitialView.this.blurredCover));
                            InterstitialView.this.blurBackground.setBackground(new BitmapDrawable(InterstitialView.this.blurredCover));
                        }
                    });
                }
            });
        }
    }

    /**
     * Creates the BottomBarView on first use. If it is available, adds a zero-height spacer
     * aligned to the parent bottom and places the card view, 46 dp tall and horizontally centered,
     * above it. false targets coverContainer and true targets mainLayer. Each call adds a new
     * spacer with a generated id.
     */
    private void attachEndCard(boolean isBelowCover) {
        if (this.endCard == null) {
            this.endCard = new BottomBarView(this.context, 0, false);
        }

        if (this.endCard.isAvailable()) {
            RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(this.context, 46.0F));

            if (this.endCard.getView() != null) {
                View spacer = new View(this.context);
                spacer.setId(View.generateViewId());
                RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0);
                spacerParams.addRule(12);

                cardParams.addRule(14);
                cardParams.addRule(2, spacer.getId());

                RelativeLayout targetParent;
                if (!isBelowCover) {
                    this.coverContainer.addView(spacer, spacerParams);
                    targetParent = this.coverContainer;
                } else {
                    this.mainLayer.addView(spacer, spacerParams);
                    targetParent = this.mainLayer;
                }

                targetParent.addView(this.endCard.getView(), cardParams);
            }
        }
    }

    /**
     * Factory for layout 1, with 527 by 296 dp sizes, the detail button, the extra panel and the
     * animated arrangements, but no description line or tips bubble.
     */
    public static AdTemplate2 createAnimated(Context context, int templateId,
                                             VideoPlayer player, ImageLoader imageLoader) {
        if (context == null) {
            return null;
        } else {
            return new InterstitialView(context, templateId, 1, player, imageLoader);
        }
    }

    /**
     * Loads the icon at 68 dp square, the same size as iconLayout, through BitmapLoader with
     * cancelChecker. A missing loader, data, icon or URL goes straight to the placeholder. Any
     * result state other than 1 also shows the placeholder, and every state is passed to
     * notifyPlayState.
     */
    private void loadIcon(TemplateData2 data) {
        if (this.interactionListener == null || data == null || data.icon == null
                || TextUtils.isEmpty(data.icon.url)) {
            this.setCoverImage(null);
        } else {
            int iconSize = ScreenUtils.dpToPx(this.context, 68.0F);
            BitmapLoader.load(data.icon.url, data.icon.md5, iconSize, iconSize, this.interactionListener,
                    new BitmapLoader.ImageLoadListener() {
                        @Override
                        public void onResult(int state) {
                            if (state != 1) {
                                InterstitialView.this.setCoverImage(null);
                            }
                            InterstitialView.this.notifyPlayState(state);
                        }

                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            InterstitialView.this.setCoverImage(bitmap);
                        }
                    }, this.cancelChecker);
        }
    }

    /**
     * Returns an integer percent clamped to 0..100, and 0 for a zero duration instead of dividing
     * by it. Example: position 4500 with duration 15000 gives 450000 / 15000 = 30; a position past
     * the end is capped at 100.
     */
    private int getProgressPercent() {
        return 0L == this.mediaPlayer.getDuration() ? 0
                : (int) Math.min(100L,
                Math.max(0L, this.mediaPlayer.getCurrentPosition() * 100L / this.mediaPlayer.getDuration()));
    }

    /**
     * rootView holds mainLayer. mainLayer holds backgroundLayer (blur view, 80% black overlay,
     * cover, info column and spinner), then the top bar and, for layout 1, skipLayer; later
     * children draw above earlier ones. initCoverViews must precede initInfoViews, whose rules use
     * coverContainer's id, and bindTouchListeners must come after every view exists.
     */
    private void initViews() {
        this.rootView = new BaseTemplateView(this.context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.rootView.setLayoutParams(rootParams);

        this.mainLayer = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mainLayer.setLayoutParams(mainParams);
        this.rootView.addView(this.mainLayer);
        // mainLayer starts GONE; the runnable at the end shows it 10 ms later unless the template
        // is destroyed first.
        this.mainLayer.setVisibility(View.GONE);

        this.backgroundLayer = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.backgroundLayer.setLayoutParams(bgParams);

        this.blurBackground = new View(this.context);
        RelativeLayout.LayoutParams blurParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.blurBackground.setLayoutParams(blurParams);
        this.backgroundLayer.addView(this.blurBackground);

        View darkOverlay = new View(this.context);
        darkOverlay.setBackgroundColor(Color.argb(204, 0, 0, 0));
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        darkOverlay.setLayoutParams(overlayParams);
        this.backgroundLayer.addView(darkOverlay);

        this.initCoverViews();
        this.initInfoViews();
        this.initLoadingView();

        this.mainLayer.addView(this.backgroundLayer);
        this.initEndCardHolder();
        this.initExtraPanel();
        this.bindTouchListeners();

        // setForceDarkAllowed exists from Android 10 (API 29); turning it off stops the system
        // from recoloring this tree in a dark theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.rootView.setForceDarkAllowed(false);
        }

        // Layout 1 starts in the video-focused arrangement, applied with zero duration before the
        // delayed reveal runs.
        if (this.layoutType == 1) {
            this.animateToVideo();
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (InterstitialView.this.isDestroyed()) {
                    return;
                }

                if (InterstitialView.this.mainLayer != null
                        && InterstitialView.this.mainLayer.getVisibility() != View.VISIBLE) {
                    InterstitialView.this.mainLayer.setVisibility(View.VISIBLE);
                }
            }
        }, 10L);
    }

    /**
     * Only layout 1 builds this. A full-size skipLayer with 16 dp bottom padding, drawn above the
     * other mainLayer children, holds the 360 by 64 dp extra panel at its bottom center.
     */
    private void initExtraPanel() {
        if (this.layoutType == 0) {
            return;
        }

        this.skipLayer = new BaseTemplateView(this.context);
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.skipLayer.setPadding(0, 0, 0, ScreenUtils.dpToPx(this.context, 16.0F));
        this.mainLayer.addView(this.skipLayer, skipParams);

        this.extraPanel = ExtraPanelView.create(this.context, this.interactionListener);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(this.context, 360.0F),
                ScreenUtils.dpToPx(this.context, 64.0F));
        panelParams.addRule(12);
        panelParams.addRule(14);
        this.skipLayer.addView(this.extraPanel, panelParams);
    }

    /**
     * infoContainer sits to the right of coverContainer, aligned to its top and bottom and
     * centered vertically. Inside, a vertically centered column stacks the 68 dp icon, the title,
     * the description (layout 0), the action button, the detail button (layout 1) and appInfoView,
     * each placed below the one before.
     */
    private void initInfoViews() {
        this.infoContainer = new BaseTemplateView(this.context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.addRule(1, this.coverContainer.getId());
        containerParams.addRule(6, this.coverContainer.getId());
        containerParams.addRule(8, this.coverContainer.getId());
        containerParams.addRule(15);
        this.backgroundLayer.addView(this.infoContainer, containerParams);

        this.infoLayout = new RelativeLayout(this.context);
        this.infoLayout.setGravity(16);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Used as the title's params; only its top margin differs by layout, 12 dp for layout 0
        // and 8 dp for layout 1.
        RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, -2);
        if (this.layoutType == 0) {
            infoParams.leftMargin = ScreenUtils.dpToPx(this.context, 26.0F);
            marginParams.topMargin = ScreenUtils.dpToPx(this.context, 12.0F);
        } else {
            infoParams.leftMargin = ScreenUtils.dpToPx(this.context, 15.0F);
            marginParams.topMargin = ScreenUtils.dpToPx(this.context, 8.0F);
        }

        infoParams.rightMargin = ScreenUtils.dpToPx(this.context, 24.0F);
        this.infoContainer.addView(this.infoLayout, infoParams);

        this.iconLayout = new RelativeLayout(this.context);
        this.iconLayout.setId(View.generateViewId());
        int padding = ScreenUtils.dpToPx(this.context, 0.33F);
        this.iconLayout.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(this.context, 68.0F),
                ScreenUtils.dpToPx(this.context, 68.0F));
        iconLayoutParams.addRule(14);
        this.infoLayout.addView(this.iconLayout, iconLayoutParams);

        this.iconView = new IconView(this.context, ScreenUtils.dpToPx(this.context, 12.0F));
        this.iconView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iconViewParams.addRule(14);
        this.iconLayout.addView(this.iconView, iconViewParams);

        this.titleText = new TextView(this.context);
        this.titleText.setId(View.generateViewId());
        this.titleText.setGravity(1);
        this.titleText.setTextSize(1, 16.0F);
        this.titleText.setTextColor(Color.argb(229, 255, 255, 255));
        this.titleText.setMaxEms(10);
        this.titleText.setLines(1);
        this.titleText.setSingleLine(true);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        ViewHelper.applyOutlineStyle(this.titleText);
        marginParams.addRule(3, this.iconLayout.getId());
        marginParams.addRule(14);
        this.infoLayout.addView(this.titleText, marginParams);

        // The action button and the detail button share this 209 by 44 dp size.
        int buttonWidth = ScreenUtils.dpToPx(this.context, 209.0F);
        int buttonHeight = ScreenUtils.dpToPx(this.context, 44.0F);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);

        if (this.layoutType == 0) {
            RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(-2, -2);
            descParams.topMargin = ScreenUtils.dpToPx(this.context, 8.0F);
            descParams.addRule(3, this.titleText.getId());
            this.descText = new TextView(this.context);
            this.descText.setId(View.generateViewId());
            this.descText.setTextSize(1, 14.0F);
            this.descText.setTextColor(Color.argb(102, 255, 255, 255));
            this.descText.setMaxLines(2);
            this.descText.setEllipsize(TextUtils.TruncateAt.END);
            this.infoLayout.addView(this.descText, descParams);

            buttonParams.addRule(3, this.descText.getId());
            buttonParams.topMargin = ScreenUtils.dpToPx(this.context, 12.0F);
        } else {
            buttonParams.addRule(3, this.titleText.getId());
            buttonParams.topMargin = ScreenUtils.dpToPx(this.context, 24.0F);
        }

        this.actionButton = new RoundLayout(this.context);
        this.actionButton.setCornerRadius(ScreenUtils.dpToPx(this.context, 50.0F));
        this.actionButton.setId(View.generateViewId());
        this.actionButton.setBackgroundResource(R.drawable.opos_mobad_btn_bg_blue);
        buttonParams.addRule(14);
        this.infoLayout.addView(this.actionButton, buttonParams);

        this.actionText = new TextView(this.context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        textParams.addRule(13);
        this.actionText.setTextSize(1, 16.0F);
        this.actionText.setTextColor(-1);
        this.actionText.setLines(1);
        this.actionText.setSingleLine(true);
        this.actionText.setEllipsize(TextUtils.TruncateAt.END);
        ViewHelper.applyOutlineStyle(this.actionText);
        this.actionButton.addView(this.actionText, textParams);

        // appInfoView goes below the action button in layout 0 and below the detail button in
        // layout 1; it starts GONE until attachView shows it.
        RelativeLayout.LayoutParams appInfoParams = new RelativeLayout.LayoutParams(-1, -2);
        if (this.layoutType == 0) {
            appInfoParams.addRule(3, this.actionButton.getId());
            // initTipsLayout places the bubble above actionButton by id, so it must run after the
            // button is created.
            this.initTipsLayout();
        } else {
            this.detailButton = new RoundLayout(this.context);
            this.detailButton.setId(View.generateViewId());
            this.detailButton.setCornerRadius(ScreenUtils.dpToPx(this.context, 50.0F));
            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            detailParams.addRule(3, this.actionButton.getId());
            detailParams.addRule(14);
            detailParams.topMargin = ScreenUtils.dpToPx(this.context, 16.0F);
            this.detailButton.setBackgroundResource(R.drawable.opos_mobad_btn_bg_black);
            this.infoLayout.addView(this.detailButton, detailParams);

            this.secondaryText = new BaseTextView(this.context);
            RelativeLayout.LayoutParams detailTextParams = new RelativeLayout.LayoutParams(-2, -2);
            detailTextParams.addRule(13);
            this.secondaryText.setTextSize(1, 16.0F);
            this.secondaryText.setTextColor(-1);
            this.secondaryText.setLines(1);
            this.secondaryText.setSingleLine(true);
            this.secondaryText.setEllipsize(TextUtils.TruncateAt.END);
            ViewHelper.applyOutlineStyle(this.secondaryText);
            this.detailButton.addView(this.secondaryText, detailTextParams);

            appInfoParams.addRule(3, this.detailButton.getId());
        }

        appInfoParams.addRule(14);
        appInfoParams.topMargin = ScreenUtils.dpToPx(this.context, 12.0F);
        this.appInfoView = new CompactComplianceView(this.context);
        this.appInfoView.setVisibility(View.GONE);
        this.infoLayout.addView(this.appInfoView, appInfoParams);
    }

    /**
     * Only layout 0 builds this: a blue 44 dp bubble with 12 dp corners holding the tips text and
     * a 22 dp close button, plus a 20 by 10 dp arrow below it, in a 54 dp box above the action
     * button. The -3 dp bottom margin lets the box overlap the button slightly. It starts GONE,
     * and the ticker shows and hides it.
     */
    private void initTipsLayout() {
        this.tipsLayout = new RelativeLayout(this.context);
        this.tipsLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(this.context, 54.0F));
        layoutParams.addRule(14);
        layoutParams.addRule(2, this.actionButton.getId());
        layoutParams.bottomMargin = -ScreenUtils.dpToPx(this.context, 3.0F);
        this.infoLayout.addView(this.tipsLayout, layoutParams);

        LinearLayout tipsLinear = new LinearLayout(this.context);
        tipsLinear.setId(View.generateViewId());
        tipsLinear.setOrientation(0);
        tipsLinear.setGravity(16);

        GradientDrawable tipsBackground = new GradientDrawable();
        tipsBackground.setCornerRadius(ScreenUtils.dpToPx(this.context, 12.0F));
        tipsBackground.setColor(Color.argb(255, 36, 124, 255));
        tipsLinear.setBackground(tipsBackground);

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(this.context, 44.0F));
        this.tipsLayout.addView(tipsLinear, linearParams);

        View arrow = new View(this.context);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(this.context, 20.0F), ScreenUtils.dpToPx(this.context, 10.0F));
        arrow.setBackgroundResource(R.drawable.opos_mobad_tips_bn);
        arrowParams.addRule(3, tipsLinear.getId());
        arrowParams.addRule(14);
        this.tipsLayout.addView(arrow, arrowParams);

        this.tipsText = new TextView(this.context);
        this.tipsText.setTextSize(1, 14.0F);
        this.tipsText.setTextColor(-1);
        this.tipsText.setLines(1);
        this.tipsText.setSingleLine(true);
        this.tipsText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tipsTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsTextParams.leftMargin = ScreenUtils.dpToPx(this.context, 12.0F);
        // A weight of 1 gives the text the remaining width, so the close button stays at the right
        // end and long tips are ellipsized.
        tipsTextParams.weight = 1.0F;
        tipsLinear.addView(this.tipsText, tipsTextParams);

        this.tipsCloseButton = new BaseTemplateView(this.context);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(this.context, 22.0F),
                ScreenUtils.dpToPx(this.context, 22.0F));
        closeParams.leftMargin = ScreenUtils.dpToPx(this.context, 10.0F);
        closeParams.rightMargin = ScreenUtils.dpToPx(this.context, 10.0F);
        tipsLinear.addView(this.tipsCloseButton, closeParams);

        View closeBackground = new View(this.context);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(this.context, 18.0F), ScreenUtils.dpToPx(this.context, 18.0F));
        bgParams.addRule(13);
        GradientDrawable closeCircle = new GradientDrawable();
        closeCircle.setCornerRadius(ScreenUtils.dpToPx(this.context, 18.0F));
        closeCircle.setColor(Color.argb(77, 255, 255, 255));
        closeBackground.setBackground(closeCircle);
        this.tipsCloseButton.addView(closeBackground, bgParams);

        ImageView closeIcon = new ImageView(this.context);
        closeIcon.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        closeIcon.setImageResource(R.drawable.opos_mobad_drawable_block_tips_close_inter);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(this.context, 8.0F), ScreenUtils.dpToPx(this.context, 8.0F));
        iconParams.addRule(13);
        this.tipsCloseButton.addView(closeIcon, iconParams);
    }

    /**
     * A spinner centered in backgroundLayer, hidden until onBufferingStart shows it.
     */
    private void initLoadingView() {
        this.loadingView = new ProgressBar(this.context);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(this.context, 20.0F), ScreenUtils.dpToPx(this.context, 29.0F));
        loadingParams.addRule(13);
        this.loadingView.setVisibility(View.GONE);
        this.backgroundLayer.addView(this.loadingView, loadingParams);
    }

    private void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cover is viewHeight wide and viewWidth tall, for example 506 by 284 dp in layout 0, with
     * a 24 dp left margin. Layout 0 places it 52 dp from the top and layout 1 centers it
     * vertically. Its children, in order, are the player view padded by 0.5 dp, a 0.5 dp stroked
     * ring with 16 dp corners, the label at top right, the progress bar at the bottom, and the end
     * card.
     */
    private void initCoverViews() {
        int containerWidth = this.viewHeight;
        int containerHeight = this.viewWidth;
        int borderWidth = ScreenUtils.dpToPx(this.context, 0.5F);

        this.coverContainer = new RoundLayout(this.context);
        this.coverContainer.setId(View.generateViewId());
        this.coverContainer.setCornerRadius(ScreenUtils.dpToPx(this.context, 16.0F));
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        containerParams.leftMargin = ScreenUtils.dpToPx(this.context, 24.0F);
        if (this.layoutType == 0) {
            containerParams.topMargin = ScreenUtils.dpToPx(this.context, 52.0F);
        } else {
            containerParams.addRule(15);
        }
        this.backgroundLayer.addView(this.coverContainer, containerParams);

        if (this.mediaPlayer != null) {
            this.coverView = this.mediaPlayer.getView();
            RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.coverView.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
            this.coverContainer.addView(this.coverView, videoParams);
        }

        // Both gradient stops use the same color, so the ring is a uniform color.
        int[] gradientColors = new int[]{872415231, 872415231};
        float[] gradientPositions = new float[]{0.0F, 1.0F};
        int strokeWidth = ScreenUtils.dpToPx(this.context, 0.5F);
        this.coverBorder = (new GradientRingView(this.context, gradientColors, gradientPositions))
                .setCornerRadius(ScreenUtils.dpToPx(this.context, 16.0F)).setStrokeWidth(strokeWidth)
                .setPaintStyle(Paint.Style.STROKE);
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
        borderParams.addRule(14);
        this.coverContainer.addView(this.coverBorder, borderParams);

        this.adLabel = LabelView.newInstance(this.context, 0, 0, this.interactionListener);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                -2, ScreenUtils.dpToPx(this.context, 14.0F));
        labelParams.addRule(11);
        labelParams.topMargin = ScreenUtils.dpToPx(this.context, 16.0F);
        labelParams.rightMargin = ScreenUtils.dpToPx(this.context, 16.0F);
        this.coverContainer.addView(this.adLabel, labelParams);

        this.progressBar = new ProgressBar(this.context);
        this.progressBar.setId(View.generateViewId());
        DensityUtil.setTag(this.progressBar, UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Boolean(false));
        this.progressBar.setIndeterminate(false);
        // A white ColorDrawable clipped from the left fills the bar in proportion to its 0..100
        // progress, over a translucent white background.
        ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(-1), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        this.progressBar.setProgressDrawable(progressDrawable);
        this.progressBar.setBackgroundColor(Color.argb(77, 255, 255, 255));
        this.progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this.context, 2.0F));
        this.progressParams.addRule(12);
        this.progressBar.setVisibility(View.VISIBLE);
        this.coverContainer.addView(this.progressBar, this.progressParams);

        // The end card starts inside the cover, 24 dp above its bottom, the same placement
        // animateToEndCard uses.
        this.attachEndCard(false);
        if (this.endCard != null) {
            ((RelativeLayout.LayoutParams) this.endCard.getView().getLayoutParams())
                    .bottomMargin = ScreenUtils.dpToPx(this.context, 24.0F);
        }
    }

    /**
     * Builds the top bar in mainLayer, 16 dp from the top. swipeHint sits 24 dp from the left, and
     * soundToggle sits in a container aligned to the right with a 24 dp margin; both are 28 dp
     * tall.
     */
    private void initEndCardHolder() {
        RelativeLayout holder = new BaseTemplateView(this.context);
        holder.setId(View.generateViewId());

        this.swipeHint = SplitTextButton.createWithStyle(this.context, 2);
        int height = ScreenUtils.dpToPx(this.context, 28.0F);
        RelativeLayout.LayoutParams swipeParams = new RelativeLayout.LayoutParams(-2, height);
        swipeParams.leftMargin = ScreenUtils.dpToPx(this.context, 24.0F);
        holder.addView(this.swipeHint, swipeParams);

        RelativeLayout soundContainer = new BaseTemplateView(this.context);
        RelativeLayout.LayoutParams soundParams = new RelativeLayout.LayoutParams(-2, -2);
        soundParams.addRule(14);
        soundParams.addRule(11);
        soundParams.rightMargin = ScreenUtils.dpToPx(this.context, 24.0F);
        this.soundToggle = CloseBar.create(this.context, 1);
        this.soundToggle.setId(View.generateViewId());
        RelativeLayout.LayoutParams soundIconParams = new RelativeLayout.LayoutParams(-2, height);
        soundContainer.addView(this.soundToggle, soundIconParams);
        holder.addView(soundContainer, soundParams);

        RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(-1, -2);
        holderParams.topMargin = ScreenUtils.dpToPx(this.context, 16.0F);
        this.mainLayer.addView(holder, holderParams);
    }

    /**
     * Forwards this.listener, read after super.setListener, to the child views. soundToggle,
     * swipeHint, appInfoView and adLabel are used unchecked because initViews creates them in both
     * layouts. The status listener sets full volume for level 1 and mutes otherwise, the same
     * mapping bindData uses for volumeMode.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        super.setListener(listener);
        this.soundToggle.setListener(this.listener);
        this.swipeHint.setListener(this.listener);
        this.appInfoView.setListener(this.listener);
        this.adLabel.setListener(this.listener);

        if (this.extraPanel != null) {
            this.extraPanel.setListener(this.listener);
        }

        if (this.endCard != null && this.endCard.isAvailable()) {
            this.endCard.setListener(this.listener);
        }

        this.soundToggle.setStatusListener(new com.ixtavio.mobad.template.card.BottomBarView.StatusListener() {
            @Override
            public void onStatus(int volumeLevel) {
                if (InterstitialView.this.mediaPlayer == null) {
                    return;
                }

                InterstitialView.this.mediaPlayer.setVolume(volumeLevel == 1 ? 1.0F : 0.0F);
            }
        });
    }

    /**
     * Needs a builder whose video template has a non-empty video URL; otherwise it logs and calls
     * notifyStatus(1). The first successful bind sets the player's data source and volume
     * (volumeMode 1 gives 1.0, anything else 0). Later binds only refresh the views, because
     * currentData is then non-null.
     */
    @Override
    public void bindData(TemplateBuilder builder) {
        if (builder == null) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } else {
            TemplateData2 data = builder.buildVideoTemplate();
            if (data != null && !TextUtils.isEmpty(data.video.url)) {
                this.attachView(data);
                if (this.currentData == null) {
                    this.mediaPlayer.setDataSource(data.video.url, false);
                    this.mediaPlayer.setVolume(data.volumeMode == 1 ? 1.0F : 0.0F);
                }

                this.currentData = data;
                return;
            }

            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        this.notifyStatus(1);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    /**
     * Returns false once finished. Otherwise it starts the player unless its state is 5, resumes
     * an available end card and returns true, which it also does when there is no player.
     */
    @Override
    protected boolean canPlay() {
        if (this.mediaPlayer != null) {
            if (this.finished) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                return false;
            }

            if (this.mediaPlayer.getState() != 5) {
                this.mediaPlayer.start();
            }
        }

        if (this.endCard != null && this.endCard.isAvailable()) {
            this.endCard.resume();
        }

        return true;
    }

    /**
     * Returns false once finished. Otherwise it pauses the player only when its state is 2, pauses
     * an available end card and returns true.
     */
    @Override
    protected boolean canStart() {
        if (this.mediaPlayer != null) {
            if (this.finished) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                return false;
            }

            if (this.mediaPlayer.getState() == 2) {
                this.mediaPlayer.pause();
            }
        }

        if (this.endCard != null && this.endCard.isAvailable()) {
            this.endCard.pause();
        }

        return true;
    }

    /**
     * Clears currentData first, so the visibility listener and onRenderingStart stop early. It
     * then pauses and releases the player, releases the extra panel, removes pending ticks,
     * empties rootView and releases the end card. Runnables posted on their own new Handlers are
     * not removed here and rely on their isDestroyed checks.
     */
    @Override
    protected void onDestroy() {
        this.currentData = null;

        if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
            this.mediaPlayer.release();
        }

        if (this.extraPanel != null) {
            this.extraPanel.release();
        }

        this.handler.removeCallbacks(this.progressTicker);

        if (this.rootView != null) {
            this.rootView.removeAllViews();
        }

        if (this.endCard != null && this.endCard.isAvailable()) {
            this.endCard.release();
        }
    }
}
