/*
 * Builds a countdown video ad view: a video player sits inside a RelativeLayout and a one-second
 * countdown reports progress and completion to a TemplateListener. The constructor configures the
 * player, creates a CountdownTimer that posts timerTask, builds the views and adds a zero-size
 * ObservableFrame. That frame's visibility callbacks start playback the first time the view is
 * visible after render has stored template data. The volatile state field moves from IDLE through
 * INIT_DONE and PLAYING to FINISHED, ERROR, RELEASED or DESTROY, and pause, resume, release and
 * the visibility handlers all check it. When the player starts, its callback clamps the countdown
 * to the media length and starts ticking; at zero the view pauses, releases the player and reports
 * completion.
 */
package com.ixtavio.mobad.template.countdown;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.cmn.device.CountdownTimer;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.matview.ComplianceView;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData2;

/**
 * 视频倒计时模板布局，支持按屏（横竖版）
 */
public class AdTemplateView implements AdTemplate2 {

    /**
     * Used for building views, dp conversions, the sensor service lookup and screen-on checks.
     */
    private Context context;
    private ImageLoader imageLoader;

    /**
     * 容器
     */
    private RelativeLayout container;

    /**
     * 模板的基础布局
     */
    private BaseTemplateView baseView;
    /**
     * Receives progress, click, error and completion events. timerTask and the render failure path
     * call it without a null check, so setListener is expected before render and playback.
     */
    private TemplateListener listener;

    /**
     * 模板的主体布局，视频画面
     */
    private View mainView;

    /**
     * 底部合规信息布局
     */
    private ComplianceView bottomBar;

    /**
     * 竖版的合规布局
     */
    private CompactComplianceView fullBar;

    /**
     * 底部渐变阴影
     */
    private View shadowView;

    /**
     * 自定义动作按钮布局
     */
    private View actionView;

    /**
     * 封面布局
     */
    private View coverView;

    /**
     * 倒计时时间形式的view
     */
    private CountdownView2 countdownView;

    /**
     * 横、竖版的布局控制器
     */
    private ActionController controller;

    /**
     * Media view taken from the template data, only in full-portrait style; it is docked at the
     * bottom of the container and baseView is laid out above it.
     */
    private View adView;

    /**
     * 静音按钮
     */
    private ImageView soundButton;

    /**
     * 声音开的图片
     */
    private Drawable soundOnDrawable;

    /**
     * 声音关的图片
     */
    private Drawable soundOffDrawable;

    /**
     * Countdown length in ms. render sets it from the template, and applyDuration lowers it to the
     * media length when the media is shorter; progress and completion are reported against it.
     */
    private long duration;

    /**
     * Media length reported by the player on start; sent as the total in every onProgress call.
     */
    private long totalDuration;

    /**
     * Starts false to match the zero volume set in the constructor; render then sets it from
     * volumeMode.
     */
    private boolean soundEnabled = false;

    /**
     * -1 until the first render, then counts down by 1000 per tick. It is never reset on later
     * renders, so re-rendering does not restart the countdown.
     */
    private long remainingTime = -1;

    /**
     * The three style values are passed as formatType by the factory methods and pick layout
     * sizes, the controller type and the compliance bar.
     */
    private static final int STYLE_COMPACT_PORTRAIT = 2;

    private static final int STYLE_FULL_PORTRAIT = 0;

    private static final int STYLE_LANDSCAPE = 1;

    /**
     * 播放器状态
     */
    private static final int STATE_IDLE = 0;
    /**
     * INIT_DONE is set just before startPlayback, so a second visible event cannot start playback
     * twice.
     */
    private static final int STATE_INIT_DONE = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_FINISHED = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_RELEASED = 5;
    private static final int STATE_DESTROY = 6;

    /**
     * Volatile because player callbacks, timer ticks and UI calls all read and write it.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Set to 1 only by pause(). onVisibilityChanged will then not resume the player on its own. It
     * is cleared on player start or resume, and when the screen turns off during playback.
     */
    private volatile int subState = 0;
    private static final int SUBSTATE_USER_WANT_PAUSE = 1;
    /**
     * Owned by this view from construction; release() hands its release to a background thread.
     */
    private VideoPlayer player;

    /**
     * Stored only to be returned by getViewType.
     */
    private int viewType;

    /**
     * Full portrait uses CompactComplianceView plus a bottom gradient band; the other styles use
     * ComplianceView.
     */
    private int style;

    /**
     * 是否可见
     */
    private boolean visible = false;

    /**
     * 当前模板的显示模式
     */
    private DisplayMode displayMode = DisplayMode.NORMAL;

    /**
     * Becomes true the first time playback is started, so that later visible events also resume
     * the controller.
     */
    private boolean started = false;
    private TemplateData2 templateData;

    /**
     * Posts timerTask on the ThreadUtil handler after the delay given to schedule.
     */
    private CountdownTimer timer;

    /**
     * Each tick with time left reschedules itself after 1000 ms, shows whole seconds left, reports
     * elapsed time and subtracts 1000. With duration 5000 the view shows 5,4,3,2,1 with progress
     * 0..4000. The sixth tick finds 0, reports 5000 and finishes.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Ticks already posted before destroy() end here without touching released objects.
            if (state == STATE_DESTROY) {
                return;
            } else if (remainingTime > 0) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + remainingTime);
                // Rescheduling first keeps ticks one second apart even if the listener call below
                // is slow.
                timer.schedule(1000);
                if (countdownView != null) {
                    countdownView.updateCountdown((int) (remainingTime / 1000));
                }
                listener.onProgress(duration - remainingTime, totalDuration);
                remainingTime -= 1000;
            } else {
                // Countdown done: report the final progress, stop ticking, pause and release the
                // player, then report completion if the view is shown.
                listener.onProgress(duration - remainingTime, totalDuration);
                timer.cancel();
                pause();
                release();
                reportExposure();
            }
        }
    };

    /**
     * Turns player events into state changes; it is installed on the player in the constructor.
     */
    private PlayerCallback playerListener = new PlayerCallback() {

        @Override
        public void onError(int err, String reason) {
            Logger2.debug(StringLookup.decode("", ""),
                    StringLookup.decode("", "") + err + StringLookup.decode("", "") + reason);
            // State is set to ERROR before pause(), so pause() returns at once. release() then
            // runs and leaves the state at RELEASED before the mapped error code is reported.
            state = STATE_ERROR;
            pause();
            release();
            if (listener != null) {
                listener.onPlayError(ErrorCodeMapper.map(err), reason);
            }
        }

        @Override
        public void onPrepared() {

        }

        @Override
        public void onStart() {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            // Playback has really begun: clear any explicit-pause flag, clamp the countdown to the
            // media length, tick immediately and reveal the hidden views.
            state = STATE_PLAYING;
            subState = 0;
            totalDuration = player.getDuration();
            applyDuration(totalDuration);
            timer.schedule(0);
            showViews();
        }

        // Non-positive media lengths are ignored and keep the template countdown. Otherwise the
        // countdown becomes the smaller of the two: a 5000 ms countdown on a 3200 ms video gives
        // 3200 for both remainingTime and duration, while an 8000 ms video leaves 5000.
        private void applyDuration(long mediaDuration) {
            if (mediaDuration <= 0) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }
            remainingTime = Math.min(mediaDuration, remainingTime);
            duration = remainingTime;
            Logger2.debug(StringLookup.decode("", ""),
                    StringLookup.decode("", "") + mediaDuration
                    + StringLookup.decode("", "") + duration);
        }

        @Override
        public void onPause() {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        }

        @Override
        public void onResume() {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            // Resuming clears the explicit-pause flag so visibility handling can control the
            // player again.
            state = STATE_PLAYING;
            subState = 0;
        }

        @Override
        public void onComplete() {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            // After this, pause() is a no-op and visibility changes no longer pause the player;
            // the countdown timer is not touched and keeps ticking.
            state = STATE_FINISHED;
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingEnd() {
        }

        @Override
        public void onRelease() {
        }
    };

    /**
     * Order matters here. displayMode must be resolved before initViews, because initController
     * reads it. The timer must exist before any player callback can schedule it. initViews must
     * create the container before setupPlayerListener adds the monitor frame to it. Volume 0
     * starts playback muted.
     */
    public AdTemplateView(Context context, int viewType, VideoPlayer player,
            int formatType, DisplayMode displayMode, ImageLoader imageLoader) {
        this.context = context;
        this.displayMode = resolveDisplayMode(displayMode);
        this.style = formatType;
        this.viewType = viewType;
        this.player = player;
        this.player.setCallback(playerListener);
        this.player.setScaleMode(0);
        this.player.setDecodeMode(3);
        this.player.setVolume(0.0F);
        this.imageLoader = imageLoader;
        timer = new CountdownTimer(ThreadUtil.getHandler(), timerTask);
        initViews();
        setupPlayerListener();
    }

    /**
     * NORMAL passes through unchanged. Below API 21 every mode falls back to NORMAL. MOTION also
     * falls back when no accelerometer is found or the lookup throws. Other modes are kept as
     * requested.
     */
    private DisplayMode resolveDisplayMode(DisplayMode displayMode) {
        DisplayMode resolvedDisplayMode = displayMode;
        if (displayMode == DisplayMode.NORMAL) {
            return displayMode;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //低版本返回普通模式
            return DisplayMode.NORMAL;
        }

        if (displayMode == DisplayMode.MOTION) {
            Sensor sensor = null;
            try {
                sensor = ((SensorManager) context.getSystemService(StringLookup.decode("", "")))
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } catch (Exception e) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""), e);
            }
            if (sensor == null) {
                //手机上没有传感器，自动降级为普通显示模式
                resolvedDisplayMode = DisplayMode.NORMAL;
            }
        }
        return resolvedDisplayMode;
    }

    /**
     * Full-portrait variant: compact compliance bar, bottom shadow band, and the template's media
     * view docked below the content.
     */
    public static final AdTemplate2 createPortrait(Context context, int viewType,
            VideoPlayer player, DisplayMode displayMode, ImageLoader imageLoader) {
        return new AdTemplateView(context, viewType, player, STYLE_FULL_PORTRAIT, displayMode,
                imageLoader);
    }

    /**
     * Landscape variant: standard compliance bar and larger bottom margins (30 dp bar, 79 dp
     * controller).
     */
    public static final AdTemplate2 createLandscape(Context context, int viewType,
                                                    VideoPlayer player, DisplayMode displayMode, ImageLoader imageLoader) {
        return new AdTemplateView(context, viewType, player, STYLE_LANDSCAPE, displayMode,
                imageLoader);
    }

    /**
     * Compact portrait variant: template type 1 and smaller bottom margins (15 dp bar, 37 dp
     * controller).
     */
    public static final AdTemplate2 createCompact(Context context, int viewType,
                                                    VideoPlayer player, DisplayMode displayMode, ImageLoader imageLoader) {
        return new AdTemplateView(context, viewType, player, STYLE_COMPACT_PORTRAIT, displayMode,
                imageLoader);
    }

    /**
     * Adds a zero-size monitor frame whose visibility callback drives playback, despite the method
     * name. On visible it starts from IDLE, or forwards to onVisibilityChanged once finished while
     * the screen is on. On hidden it pauses the controller, and it forwards to onVisibilityChanged
     * only while playing with the screen off.
     */
    private void setupPlayerListener() {
        VisibilityMonitor observableFrame = new ObservableFrame(context);
        observableFrame.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibleChanged(boolean visible) {
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + visible);
                // Events before the first render are ignored, so showViews never runs before
                // bindTemplate has created the cover and action views.
                if (templateData == null) {
                    return;
                }
                if (visible) {
                    if (started) {
                        controller.resume();
                    }
                    if (state == STATE_IDLE) {
                        started = true;
                        //init状态，执行播放
                        state = STATE_INIT_DONE;
                        startPlayback();
                        controller.start();
                        if (listener != null) {
                            listener.onPlayStart();
                        }
                    } else if (state == STATE_FINISHED) {
                        if (AdViewHelper.isScreenOn(context)) {
                            AdTemplateView.this.onVisibilityChanged(visible);
                        }
                    }
                } else {
                    if (state == STATE_PLAYING) {
                        if (!AdViewHelper.isScreenOn(context)) {
                            // The explicit-pause flag is cleared so the player can resume when the
                            // screen comes back on.
                            subState = 0;
                            AdTemplateView.this.onVisibilityChanged(visible);
                        }
                    }
                    controller.pause();
                }

                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + visible);
                // Once the countdown has run out or playback failed, the first visible event
                // reports completion and detaches this listener, so the report is sent at most
                // once from here.
                boolean shouldNotCheck = remainingTime <= 0 || state == STATE_ERROR;
                if (visible && shouldNotCheck) {
                    reportExposure();
                    observableFrame.setVisibilityListener((VisibilityMonitor.VisibilityListener) null);
                }
            }
        });
        // A 0x0 size lets the frame observe visibility without taking any space in the layout.
        LayoutParams params = new LayoutParams(0, 0);
        container.addView(observableFrame, params);
    }

    /**
     * The container stays invisible until render. baseView holds the video, shadow, controller,
     * compliance bar and sound button.
     */
    private void initViews() {
        container = new RelativeLayout(context);
        container.setBackgroundColor(Color.WHITE);
        container.setVisibility(View.INVISIBLE);

        baseView = new BaseTemplateView(context);
        baseView.setBackgroundColor(Color.WHITE);

        // Touch and click both go through one listener; the controller is told about the click
        // before the listener is notified.
        ClickListener touchListener = new ClickListener() {
            @Override
            public void onTouchClick(View view, int[] xy) {
                controller.notifyClick();
                if (listener != null) {
                    listener.onContentClick(view, xy);
                }
            }
        };
        baseView.setOnTouchListener(touchListener);
        baseView.setOnClickListener(touchListener);
        baseView.setEventListener(new ViewEventListener() {
            @Override
            public void onEvent(View view, int eventType, boolean wrongArea) {
                Logger2.verbose(StringLookup.decode("", ""),
                        StringLookup.decode("", "") + eventType + StringLookup.decode("", "") + wrongArea
                        + StringLookup.decode("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, eventType, wrongArea);
                }
            }
        });
        mainView = player.getPlayerView();
        mainView.setVisibility(View.VISIBLE);

        // Only full portrait gets the compact bar and a gradient from transparent to translucent
        // black; the other styles get the standard bar. Every one starts hidden until showViews.
        if (isFullScreenLayout()) {
            fullBar = new CompactComplianceView(context);
            fullBar.setVisibility(View.INVISIBLE);
            shadowView = new FrameLayout(context);
            GradientDrawable drawable =
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        0x00000000, 0x33000000
                    });
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shadowView.setBackground(drawable);
            shadowView.setVisibility(View.INVISIBLE);
        } else {
            bottomBar = new ComplianceView(context);
            bottomBar.setVisibility(View.INVISIBLE);
            shadowView = new FrameLayout(context);

            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{

            });
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shadowView.setBackground(drawable);
            shadowView.setVisibility(View.INVISIBLE);
        }

        initController();
        initSoundButton();
    }

    /**
     * Full portrait keeps type 6, landscape uses 7 and compact uses 8. Full portrait also uses the
     * full-screen factory. Controller clicks and view events are forwarded to the listener when
     * one is set, and secondary-view clicks are dropped.
     */
    private void initController() {
        int controllerType = 6;
        switch (style) {
            case STYLE_LANDSCAPE:
                controllerType = 7;
                break;
            case STYLE_COMPACT_PORTRAIT:
                controllerType = 8;
                break;
            default:
                break;
        }

        if (isFullScreenLayout()) {
            controller = ControllerFactory.createFullScreen(context, displayMode, controllerType);
        } else {
            controller = ControllerFactory.create(context, displayMode, controllerType);
        }
        controller.setActionListener(new ActionListener() {

            @Override
            public void onActionClick(int index, int[] xy) {
                if (listener != null) {
                    listener.onControllerClick(index, xy);
                }
            }

            @Override
            public void onSecondaryViewClick(View view, int[] xy) {
            }

            @Override
            public void onViewClick(View view, int[] xy) {
                if (listener != null) {
                    listener.onControllerViewClick(view, xy);
                }
            }

            @Override
            public void onAreaClick(int[] xy) {
                if (listener != null) {
                    listener.onControllerAreaClick(xy);
                }
            }
        });
        controller.setEventListener(new ViewEventListener() {
            @Override
            public void onEvent(View view, int eventType, boolean wrongArea) {
                Logger2.verbose(StringLookup.decode("", ""),
                        StringLookup.decode("", "") + eventType + StringLookup.decode("", "") + wrongArea
                        + StringLookup.decode("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, eventType, wrongArea);
                }
            }
        });
    }

    /**
     * Starts with the sound-off icon to match the initial zero volume, with 6 dp side and 7 dp
     * vertical padding; hidden until playback starts.
     */
    private void initSoundButton() {
        soundButton = new ImageView(context);
        soundButton.setScaleType(ImageView.ScaleType.FIT_XY);
        soundOffDrawable = context.getResources().getDrawable(R.drawable.opos_mobad_drawable_sound_off);
        soundOnDrawable = context.getResources().getDrawable(R.drawable.opos_mobad_drawable_sound_on);
        int padding = ScreenUtils.dp2px(context, 6);
        int paddingTB = ScreenUtils.dp2px(context, 7);
        soundButton.setPadding(padding, paddingTB, padding, paddingTB);

        soundButton.setImageDrawable(soundOffDrawable);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSound();
            }
        });
        soundButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 支持横、竖版的mobad.
     */
    private void bindTemplate(TemplateData2 templateData) {
        // Outside full portrait the shadow shares the video's full-size params. In full portrait
        // getTemplateType() is always 0, so the shadow is a 280 dp band at the bottom.
        RelativeLayout.LayoutParams baseParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams shadowParams = baseParams;
        if (isFullScreenLayout()) {
            int shadowHeight =
                    (getTemplateType() == 0) ? ScreenUtils.dp2px(context, 280) : ScreenUtils
                            .dp2px(context, 142);
            shadowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, shadowHeight);
            shadowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // On the first bind children are added; on later renders their layouts are only updated,
        // so no child is added twice.
        if (baseView.indexOfChild(mainView) < 0) {
            baseView.addView(mainView, baseParams);
            baseView.addView(shadowView, shadowParams);
        } else {
            baseView.updateViewLayout(mainView, baseParams);
            baseView.updateViewLayout(shadowView, shadowParams);
        }

        layoutController();
        controller.bind(templateData.actionData, templateData.actionTitle, templateData.actionDesc, null);

        // A view can have only one parent, so the media view is detached from its old parent
        // before being added here.
        if (style == STYLE_FULL_PORTRAIT) {
            if (templateData.mediaView != null) {
                adView = templateData.mediaView.getView();
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            }
        }

        RelativeLayout.LayoutParams containerLayout =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        // generateViewId gives the media view an id so baseView can be placed ABOVE it.
        if (adView != null) {
            adView.setId(View.generateViewId());
            ViewGroup.LayoutParams adViewParams = AdViewHelper.createBottomParams(context);
            container.addView(adView, adViewParams);
            adView.setVisibility(View.VISIBLE);
            containerLayout.addRule(RelativeLayout.ABOVE, adView.getId());
        }

        if (container.indexOfChild(baseView) < 0) {
            container.addView(baseView, containerLayout);
        } else {
            container.updateViewLayout(baseView, containerLayout);
        }

        // The extra key/value pair becomes the compliance bar text.
        if (templateData.extra != null) {
            showActionButton(templateData.extra.key, templateData.extra.value);
        }

        // The cover is attached only on the first bind.
        if (coverView == null) {
            coverView = AdViewHelper.attachTemplateView(templateData, container);
        }

        // Tapping the countdown pauses and releases the player before notifying; with no listener
        // the tap does nothing.
        templateData.countdownView.setClickCallback(new CountdownView2.ClickCallback() {
            @Override
            public void onClick(View view, int[] xy) {
                if (listener != null) {
                    pause();
                    release();
                    listener.onCountdownClick(view, xy);
                }
            }
        });

        RelativeLayout.LayoutParams actionViewParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        actionViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        actionViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionViewParams.bottomMargin = getBottomMargin();
        boolean externalLayout = displayMode == DisplayMode.EXTERNAL_LAYOUT;

        RelativeLayout.LayoutParams soundLayout = buildSoundButtonParams();

        if (baseView.indexOfChild(soundButton) < 0) {
            baseView.addView(soundButton, soundLayout);
        } else {
            baseView.updateViewLayout(soundButton, soundLayout);
        }

        // The action label is built only on the first bind. Later renders return here, after the
        // sound button has been repositioned.
        View finalActionView = null;
        if (actionView != null) {
            return;
        }
        // Full portrait uses LabelView with a 24 dp right margin; the other styles use ViewHelper
        // with 22 dp and pass whether the layout is not external.
        if (isFullScreenLayout()) {
            actionViewParams.rightMargin = ScreenUtils.dp2px(context, 24);
            finalActionView =
                    LabelView.createView(templateData, baseView, actionViewParams, imageLoader,
                            listener);
        } else {
            actionViewParams.rightMargin = ScreenUtils.dp2px(context, 22);
            finalActionView =
                    ViewHelper.addLabelView(templateData, baseView, actionViewParams, imageLoader, listener,
                            !externalLayout);
        }
        actionView = finalActionView;
        actionView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a 26 dp square button at the top right, 33 dp down, reading the templateData field,
     * which render sets beforehand. labelMode 0 pushes it left to 64 dp plus 5/3 of the 22 dp
     * margin. At density 2 that is 128 + 73 = 201 px.
     */
    private RelativeLayout.LayoutParams buildSoundButtonParams() {
        int buttonSize = ScreenUtils.dp2px(context, 26);

        int topMarginDp = 33;
        int topMargin = ScreenUtils.dp2px(context, topMarginDp);
        int rightMarginDp = 22;
        int rightMargin = ScreenUtils.dp2px(context, rightMarginDp);
        if (templateData.labelMode == 0) {
            rightMarginDp = 64;
            rightMargin = ScreenUtils.dp2px(context, rightMarginDp) + (int) (rightMargin * 5.0f / 3.0f);
        }
        RelativeLayout.LayoutParams soundLayout = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        soundLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        soundLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        soundLayout.topMargin = topMargin;
        soundLayout.rightMargin = rightMargin;

        return soundLayout;
    }

    /**
     * Bottom margin for the compliance bar and action label: 16 dp for full portrait, 30 for
     * landscape, 15 for compact.
     */
    private int getBottomMargin() {
        int marginBottom = 16;
        switch (style) {
            case STYLE_LANDSCAPE:
                marginBottom = 30;
                break;
            case STYLE_COMPACT_PORTRAIT:
                marginBottom = 15;
                break;
            default:
                break;
        }

        return ScreenUtils.dp2px(context, marginBottom);
    }

    /**
     * The controller is bottom-centred, 78 dp up for full portrait, 79 for landscape and 37 for
     * compact. In EXTERNAL_LAYOUT no margin is applied and it stays at 0.
     */
    private void layoutController() {
        RelativeLayout.LayoutParams controllerParams =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        controllerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controllerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        int margin = 78;

        switch (style) {
            case STYLE_LANDSCAPE:
                margin = 79;
                break;
            case STYLE_COMPACT_PORTRAIT:
                margin = 37;
                break;
            default:
                break;
        }

        if (displayMode != DisplayMode.EXTERNAL_LAYOUT) {
            controllerParams.bottomMargin = ScreenUtils.dp2px(context, margin);
        }

        if (baseView.indexOfChild(controller.getLayout()) < 0) {
            baseView.addView(controller.getLayout(), controllerParams);
        } else {
            baseView.updateViewLayout(controller.getLayout(), controllerParams);
        }

    }

    /**
     * Only full portrait counts as full screen; landscape and compact take the other layout
     * branches.
     */
    private boolean isFullScreenLayout() {
        return style == STYLE_FULL_PORTRAIT;

    }

    /**
     * 横、竖版的展示
     */
    private void showActionButton(String addDesc, String mainDesc) {
        // The 220 dp fixed width applies only in full portrait, where the template type is always
        // 0; otherwise the bar wraps its content.
        RelativeLayout.LayoutParams complianceBarParams = null;
        int margin;
        if (getTemplateType() == 0 && isFullScreenLayout()) {
            margin = 220;
            complianceBarParams =
                    new RelativeLayout.LayoutParams(ScreenUtils.dp2px(context, margin),
                            android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            complianceBarParams =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);

        }
        complianceBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        complianceBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        complianceBarParams.bottomMargin = getBottomMargin();

        // The compact bar gets text only when both strings are non-empty. The standard bar always
        // receives them together with the template type.
        if (isFullScreenLayout()) {
            if (baseView.indexOfChild(fullBar) < 0) {
                baseView.addView(fullBar, complianceBarParams);
            } else {
                baseView.updateViewLayout(fullBar, complianceBarParams);
            }
            if (!TextUtils.isEmpty(addDesc) && !TextUtils.isEmpty(mainDesc)) {
                fullBar.setInfo(addDesc, mainDesc);
            }
        } else {
            if (baseView.indexOfChild(bottomBar) < 0) {
                baseView.addView(bottomBar, complianceBarParams);
            } else {
                baseView.updateViewLayout(bottomBar, complianceBarParams);
            }
            int type = getTemplateType();
            bottomBar.setInfo(type, addDesc, mainDesc);
        }

    }

    /**
     * The compliance bars are created in initViews, so this is valid any time after construction;
     * the listener is also shared with them.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        if (isFullScreenLayout()) {
            fullBar.setListener(listener);
        } else {
            bottomBar.setListener(listener);
        }
        this.listener = listener;
    }

    /**
     * Fails with code 1 when the builder gives no data or no countdown view. A countdown of 5
     * gives 5000 ms; zero or less falls back to 3000 ms. templateData is assigned before
     * bindTemplate because the sound button layout reads it.
     */
    @Override
    public void render(TemplateBuilder templateBuilder) {
        TemplateData2 templateData = templateBuilder.buildVideoTemplate();
        if (templateData == null || templateData.countdownView == null) {
            listener.onRenderFail(1);
            return;
        }

        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        countdownView = templateData.countdownView;
        duration = templateData.countdown * 1000L;
        if (duration <= 0) {
            duration = 3000;
        }
        if (this.templateData == null) {
            //只在首次初始化时预设一下remainingTime
            remainingTime = duration;
        }
        soundEnabled = (templateData.volumeMode == 1);
        applySoundState(soundEnabled);
        this.templateData = templateData;
        bindTemplate(this.templateData);
    }

    /**
     * Compact style maps to 1, and full portrait and landscape map to 0.
     */
    public int getTemplateType() {
        if (style == STYLE_COMPACT_PORTRAIT) {

            return 1;
        }
        return 0;
    }

    /**
     * Runs from the player's onStart and needs cover and action views from bindTemplate. That
     * holds because playback only starts after render.
     */
    private void showViews() {
        mainView.setVisibility(View.VISIBLE);
        shadowView.setVisibility(View.VISIBLE);
        controller.getLayout().setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.VISIBLE);
        if (isFullScreenLayout()) {
            fullBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        soundButton.setVisibility(View.VISIBLE);
        baseView.setVisibility(View.VISIBLE);
    }

    /**
     * Ignored once finished, released, destroyed or failed. Otherwise it stops ticking and pauses
     * both player and controller. The explicit-pause flag keeps visibility changes from resuming
     * the player.
     */
    @Override
    public void pause() {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        if (state == STATE_FINISHED || isReleased() || state == STATE_ERROR) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + state);
            return;
        }
        timer.cancel();
        player.pause();
        subState = SUBSTATE_USER_WANT_PAUSE;
        controller.pause();
    }

    /**
     * Skipped while starting or playing, after release or error. Ticking restarts at once from the
     * stored remainingTime, so the countdown continues rather than restarting; the state returns
     * to PLAYING via the player's onResume.
     */
    @Override
    public void resume() {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        if (state == STATE_INIT_DONE || state == STATE_PLAYING || isReleased() || state == STATE_ERROR) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + state);
            return;
        }
        timer.schedule(0);
        player.resume();
        controller.resume();
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * The controller is torn down first. pause and release then skip themselves if already
     * released. Clearing templateData makes visibility events no-ops, and DESTROY makes any tick
     * already posted return before the timer is cancelled and released.
     */
    @Override
    public void destroy() {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        controller.destroy();
        pause();
        release();
        templateData = null;
        state = STATE_DESTROY;
        timer.cancel();
        timer.release();
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * Both RELEASED and DESTROY count, so release-time guards also hold after destroy.
     */
    private boolean isReleased() {
        return (state == STATE_RELEASED || state == STATE_DESTROY);
    }

    /**
     * Repeated values are dropped. Only the player is touched here, never the timer. It resumes
     * only when not already starting, playing or failed and not explicitly paused, and it pauses
     * only before finish or error. Exceptions from the player are logged and swallowed.
     */
    private void onVisibilityChanged(boolean visible) {
        if (this.visible == visible) {
            //状态未发生变化无需播放或停止
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }
        this.visible = visible;
        try {
            Logger2.debug(StringLookup.decode("", ""),
                    StringLookup.decode("", "") + visible + StringLookup.decode("", "")
                            + state + StringLookup.decode("", "") + subState);
            if (state == STATE_IDLE || isReleased()) {
                //释放后不再控制播放器播放
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + state);
                return;
            }
            if (visible) {
                if (state == STATE_INIT_DONE || state == STATE_PLAYING || state == STATE_ERROR) {
                    //重复调用播放
                    Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + state);
                    return;
                } else if (subState == SUBSTATE_USER_WANT_PAUSE) {
                    Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                    return;
                }
                player.resume();
            } else {
                if (state == STATE_FINISHED || state == STATE_ERROR) {
                    //结束后不再播放
                    Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + state);
                    return;
                }
                player.pause();
            }
        } catch (Exception e) {
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""), e);
        }
    }

    /**
     * The state becomes RELEASED right away, while player.release() is handed to the thread pool.
     * The player is copied into a final local for the Runnable, and a second call returns at the
     * guard.
     */
    public void release() {
        try {
            if (isReleased()) {
                //避免重复释放
                Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }
            final VideoPlayer player = this.player;
            if (player != null) {
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
                            player.release();
                        }
                    }
                });
            }
            Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
            state = STATE_RELEASED;
        } catch (Exception e) {
            Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""), e);
        }

    }

    /**
     * Completion is reported only when the container and all its ancestors are shown, using
     * duration for both played and total time.
     */
    private void reportExposure() {
        if (!isVisibleOnScreen()) {
            return;
        }
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        if (listener != null) {
            listener.onPlayComplete(duration, duration);
        }
    }

    private boolean isVisibleOnScreen() {
        View dockingView = getView();
        return dockingView != null && dockingView.isShown();
    }

    /**
     * Flips the flag and applies it to both the player volume and the button icon.
     */
    public void toggleSound() {
        soundEnabled = !soundEnabled;
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", "") + soundEnabled);
        applySoundState(soundEnabled);
    }

    /**
     * Sound on means volume 1 and the on icon; off means volume 0 and the off icon.
     */
    private void applySoundState(boolean enableSound) {
        if (player != null) {
            float volume = enableSound ? 1f : 0;
            player.setVolume(volume);
        }
        if (soundButton != null) {
            soundButton.setImageDrawable(enableSound ? soundOnDrawable : soundOffDrawable);
        }
    }

    /**
     * Does nothing without data or a video URL, which leaves the state at INIT_DONE. Otherwise the
     * player's onStart callback later starts the countdown.
     */
    private void startPlayback() {
        Logger2.debug(StringLookup.decode("", ""), StringLookup.decode("", ""));
        if (templateData == null || templateData.videoUrl == null) {
            return;
        }
        player.setSource(templateData.videoUrl);
        player.start();
    }

    /**
     * Monitor frame that also forwards its window's visibility straight to onVisibilityChanged, in
     * addition to the listener set on it.
     */
    public class ObservableFrame extends VisibilityMonitor {

        public ObservableFrame(Context context) {
            super(context);
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            AdTemplateView.this.onVisibilityChanged(visibility == View.VISIBLE);
        }

    }
}
