/*
 * Builds a full-screen template ad whose layout is chosen by an integer template type, and counts
 * down its display time in one-second steps. The private constructor, reached through the
 * createTypeN factories, builds the whole view tree up front: a top media container, a content
 * layout holding a cover image or content view, a mask, the action controller, compliance text and
 * a zero-size visibility monitor. render then checks the TemplateData and binds images and texts
 * into that tree. Playback starts when the monitor first reports the view visible while still in
 * the initial state: play schedules countdownTask, which reschedules itself every 1000 ms, reports
 * progress and, at zero, pauses and reports completion. The volatile state field is shared with
 * background image loads, which check for the destroyed state before touching views. setListener
 * should come before render, because render's failure paths and countdownTask call the listener
 * without a null check.
 */
package com.ixtavio.mobad.template.countdown;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.cmn.device.CountdownTimer;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate;
import com.ixtavio.mobad.template.BitmapCallback;
import com.ixtavio.mobad.template.CountdownView2;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.BitmapBlurHelper;
import com.ixtavio.mobad.template.cmn.BitmapLoader;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.label.LabelView;
import com.ixtavio.mobad.template.matview.CompactComplianceView;
import com.ixtavio.mobad.template.matview.ComplianceView;
import com.ixtavio.mobad.template.matview.ImageTextView;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance goes through one lifecycle of initial, showing, paused and destroyed, driven by
 * play, pause and destroy plus the visibility monitor set up in the constructor.
 */
public class TemplateAdView implements AdTemplate {
    /**
     * Lifecycle values for the state field; play ignores calls while showing or destroyed, and
     * pause ignores calls while paused or destroyed.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_SHOWING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_ALL_SHOWN = 3;
    private static final int STATE_DESTROYED = 4;
    /**
     * Length of one countdown tick in milliseconds; remainingTime drops by this each tick, and the
     * seconds shown are remainingTime divided by it.
     */
    private static final int MS_UNIT = 1000;
    private Context context;
    /**
     * Layout selector; the isXxx predicates group the values: 1 and 4 split, 3, 4, 11 and 12 side,
     * 9 and 10 mini, 11 interactive, and every factory type except 2 media-based.
     */
    private int templateType;
    private int adIndex;
    private BaseTemplateView rootView;
    /**
     * The content layout is placed above this container through its generated id, so it must be
     * created first.
     */
    private ViewGroup topContainer; // 顶部容器
    private RelativeLayout contentLayout;
    private View headerView;
    private View footerView;
    /**
     * Stays null until the first successful render; render uses that to fire onRenderStart once
     * and to set remainingTime only the first time, the visibility listener ignores events while
     * it is null, and destroy clears it.
     */
    private TemplateData adData;
    private CountdownTimer timer;
    private ComplianceView bottomTextView; // 底部文案信息view
    private CompactComplianceView bottomCardView;
    private ImageTextView contentView;
    private ImageView coverImage;
    /**
     * Total countdown in milliseconds, set by each render from data.countdown seconds, or 3000
     * when that is not positive.
     */
    private long duration;
    /**
     * Volatile because image-load tasks on pool threads read it to stop work after destroy.
     */
    private volatile int state = STATE_INITIAL;
    private ImageLoader adHolder;
    /**
     * Result of resolveStyle, which may drop the requested mode to NONE.
     */
    private DisplayMode style = DisplayMode.NONE;
    /**
     * Set only for types 5, 9, 10, 11 and 12 in initMediaView; for other types it stays null, so
     * destroy checks it before use.
     */
    private ContentView contentController;
    private ActionController actionController;
    /**
     * Countdown view taken from the rendered data; each tick sends it the whole seconds left.
     */
    private CountdownView2 touchListenerView;
    /**
     * Target height for the cover image decode, computed in loadCoverImage and read later by its
     * callbacks.
     */
    private int cardHeight;
    /**
     * Latch set on the first visible report; until then visibility changes only pause the action
     * controller and never resume it.
     */
    private boolean visible = false; // 广告可视
    /**
     * Milliseconds still to count; set to duration on the first render and kept across pause and
     * play, so a resumed countdown continues where it stopped.
     */
    private long remainingTime;
    private TemplateListener listener;
    /**
     * Worked example with duration 3000: runs at 3000, 2000 and 1000 each queue the next run in
     * 1000 ms, show 3, 2 and 1 seconds and report progress 0, 1000 and 2000; the fourth run sees
     * 0, reports 3000 of 3000, stops the timer, pauses and reports completion.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // A run already queued on the handler can still fire after destroy; this check keeps
            // it from rescheduling or calling the listener.
            if (state == STATE_DESTROYED) {
                return;
            }
            if (remainingTime > 0) {
                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + remainingTime);
                // The next tick is queued before the updates, and progress is reported before the
                // decrement, so elapsed time counts only finished ticks.
                timer.schedule(MS_UNIT);
                if (touchListenerView != null) {
                    touchListenerView.updateSeconds((int) (remainingTime / MS_UNIT));
                }
                listener.onProgress(duration - remainingTime, duration);
                remainingTime = remainingTime - MS_UNIT;
            } else {
                listener.onProgress(duration - remainingTime, duration);
                timer.cancel();
                // pause moves state to paused and cancels the action controller; notifyExposure
                // then reports completion only if the root view is actually shown.
                pause();
                notifyExposure();
            }
        }
    };
    /**
     * Given to each BitmapLoader.load call; it answers true once destroy has set the destroyed
     * state.
     */
    BitmapLoader.CancelChecker interruptChecker = new BitmapLoader.CancelChecker() {
        /**
         * 资源加载中断检查
         */
        @Override
        public boolean isCancelled() {
            return state == STATE_DESTROYED;
        }
    };

    /**
     * Order matters: context is needed by resolveStyle, style must be resolved before initRootView
     * because the action controller is built from it, and rootView must exist before
     * initCountdownView attaches the monitor to it.
     */
    private TemplateAdView(Context context, int adIndex, int type, DisplayMode appearance, ImageLoader imageLoader) {
        this.context = context;
        style = resolveStyle(appearance);
        templateType = type;
        this.adIndex = adIndex;
        timer = new CountdownTimer(ThreadUtil.getHandler(), countdownTask);
        this.adHolder = imageLoader;
        initRootView();
        initCountdownView();
    }

    /**
     * Each factory fixes the template type; the types reachable this way are 0 to 5 and 9 to 12.
     */
    public static TemplateAdView createType1(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 1, appearance, imageLoader);
    }

    public static TemplateAdView createType2(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 2, appearance, imageLoader);
    }

    public static TemplateAdView createType3(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 3, appearance, imageLoader);
    }

    public static TemplateAdView createType4(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 4, appearance, imageLoader);
    }

    public static TemplateAdView createType5(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 5, appearance, imageLoader);
    }

    public static TemplateAdView createType0(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 0, appearance, imageLoader);
    }

    public static TemplateAdView createType9(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 9, appearance, imageLoader);
    }

    public static TemplateAdView createType10(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 10, appearance, imageLoader);
    }

    public static TemplateAdView createType11(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 11, appearance, imageLoader);
    }

    public static TemplateAdView createType12(Context context, int adIndex, DisplayMode appearance, ImageLoader imageLoader) {
        return new TemplateAdView(context, adIndex, 12, appearance, imageLoader);
    }

    /**
     * NONE passes through unchanged; below Lollipop every mode becomes NONE; any other mode except
     * SHAKE is kept; SHAKE is kept only if a default accelerometer exists, so SHAKE on a device
     * without one becomes NONE.
     */
    private DisplayMode resolveStyle(DisplayMode appearance) {
        if (appearance == DisplayMode.NONE) {
            return appearance;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return DisplayMode.NONE;
        }

        if (appearance != DisplayMode.SHAKE) {
            return appearance;
        }

        boolean hasAccelerometer = false; // 加速度传感器
        try {
            // A null manager or a failed cast throws on the next lines; the catch below swallows
            // it and leaves hasAccelerometer false, so the mode falls back to NONE.
            SensorManager sensorManager = (SensorManager) context.getSystemService(
                    StringLookup.lookup("", ""));
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (null != sensor) {
                hasAccelerometer = true;
            }
        } catch (Throwable e) {
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }

        if (!hasAccelerometer) {
            return DisplayMode.NONE;
        }

        return appearance;
    }

    /**
     * Only types 0, 1, 5, 9 and 10 host data.mediaView in the top container; other types, or data
     * without a media view, hide it. If the media view yields no View, the method returns and the
     * container keeps the VISIBLE state set in initTopContainer.
     */
    private void bindMedia(TemplateData data) {
        if (templateType == 0 || templateType == 1 || templateType == 5 || isMiniType()) {
            if (data.mediaView != null) {
                View initiationView = data.mediaView.getView();
                if (initiationView == null) {
                    return;
                }

                // A View can have only one parent and addView throws if it already has one, so it
                // is detached from any previous parent first.
                if (initiationView.getParent() != null) {
                    ((ViewGroup) initiationView.getParent()).removeView(initiationView);
                }
                topContainer.addView(initiationView);
                topContainer.setVisibility(View.VISIBLE);
            } else {
                topContainer.setVisibility(View.GONE);
            }
        } else {
            topContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Used for the video layouts (types 5, 9, 10, 11 and 12). The icon is always bound through
     * contentController, with the bitmap or with null when it fails or is missing; the first list
     * image is loaded only for types without an extra image, which here means types 5 and 12.
     */
    private void loadImages(final TemplateData data) {
        if (data.icon != null && !TextUtils.isEmpty(data.icon.url)) {
            BitmapLoader.load(data.icon.url, data.icon.md5, adHolder, new BitmapLoader.LoadCallback() {
                @Override
                public void onFailed(final int code) {
                    // Failure is handled on the UI thread, and the state is checked again there
                    // because destroy may run between posting and running.
                    if (state == STATE_DESTROYED) {
                        return;
                    }
                    ThreadUtil.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (state == STATE_DESTROYED) {
                                return;
                            }
                            contentController.bind(data, null);
                        }
                    });
                }

                @Override
                public void onLoaded(Bitmap bitmap) {
                    contentController.bind(data, bitmap);
                }
            }, interruptChecker);
        } else {
            contentController.bind(data, null);
        }

        if (null != data.images && !data.images.isEmpty()) {
            if (!hasExtraImage()) {
                BitmapLoader.load(data.images.get(0).url, data.images.get(0).md5, adHolder, new BitmapLoader.LoadCallback() {
                    @Override
                    public void onFailed(int code) {
                        // Failure code 1 leaves the current image in place, any other code clears
                        // it, and the listener hears about every failure.
                        if (code != 1) {
                            contentController.setImage((Bitmap) null);
                        }
                        TemplateAdView.this.listener.onImageLoadFailed(code);
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        contentController.setImage(bitmap);
                    }
                }, interruptChecker);
            }
        } else {
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    /**
     * Used for types 0, 2 and 3. It decodes the first image scaled to screen width by cardHeight
     * on a pool thread, then sets it on the UI thread; FIT_XY stretches by default, and MATRIX is
     * used when the image is relatively taller than the target.
     */
    private void loadCoverImage(final TemplateData data) {
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // 计算后的卡片高度
        cardHeight = null != topContainer ? ScreenUtils.getScreenHeight(context) - AdViewHelper.getTopInset(context) : ScreenUtils.getScreenHeight(context);

        // The decode runs off the UI thread, and the task checks for destroy first because it may
        // start after the view has been torn down.
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_DESTROYED) {
                    Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return;
                }

                if (data.images.get(0) != null) {
                    ViewHelper.loadScaledBitmap(data.images.get(0).url, data.images.get(0).md5, ScreenUtils.getScreenWidth(
                            context), cardHeight, adHolder, new BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap) {
                            // On a failed decode a placeholder sized to the card is set through
                            // ViewHelper, and the method goes no further.
                            if (null == bitmap) {
                                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                ViewHelper.setPlaceholderImage(ScreenUtils.getScreenWidth(context), cardHeight, coverImage);
                                return;
                            }

                            // The ratio is worked out on the callback thread and passed into the
                            // UI runnable as a final value.
                            final boolean largerRatio = isLargerRatio(cardHeight, ScreenUtils.getScreenWidth(context), bitmap.getHeight(), bitmap.getWidth());
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (state == STATE_DESTROYED) {
                                        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                        return;
                                    }

                                    // MATRIX with the ImageView's default identity matrix draws
                                    // the bitmap unscaled from the top-left, cropping the overflow
                                    // instead of stretching it.
                                    if (largerRatio) {
                                        coverImage.setScaleType(ImageView.ScaleType.MATRIX);
                                    }
                                    coverImage.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }, listener);
                } else {
                    Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
            }
        });

    }

    // 图片宽高比是否大于目标区域宽高比
    private boolean isLargerRatio(int targetHeight, int targetWidth, int currentHeight, int currentWidth) {
        // Cross-multiplied comparison of height over width. With a 2000 by 1080 target and a 2400
        // by 1080 image, 2000*1080=2,160,000 is less than 1080*2400=2,592,000, so the image is
        // proportionally taller and the result is true.
        return targetHeight * currentWidth < targetWidth * currentHeight;
    }

    /**
     * Used for split types 1 and 4, and does nothing when the icon is null. The icon is decoded at
     * 85 dp, blurred into the full-screen background and shown sharp in the content view; if the
     * decode fails, two solid 106 dp bitmaps stand in, one shown sharp and one as the plain
     * background.
     */
    private void loadBlurredBackground(final TemplateData data) {
        if (data.icon != null) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            final int size = ScreenUtils.dpToPx(context, 106f);
            ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_DESTROYED) {
                        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        return;
                    }
                    ViewHelper.loadBitmapSized(data.icon.url, data.icon.md5, ScreenUtils.dpToPx(context, 85f),
                            ScreenUtils.dpToPx(context, 85f), adHolder, new BitmapCallback() {
                                @Override
                                public void onBitmapLoaded(final Bitmap bitmap) {
                                    Bitmap source = bitmap;
                                    Bitmap backup = null;
                                    if (null == bitmap) {
                                        // The source placeholder is still blurred below, but on
                                        // this path the unblurred backup is shown as the
                                        // background instead.
                                        source = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                        source.eraseColor(Color.parseColor(StringLookup.lookup("", "")));
                                        backup = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                        backup.eraseColor(Color.parseColor(StringLookup.lookup("", "")));
                                    }
                                    // The blur runs on the callback thread before posting; a null
                                    // result is only logged on the UI thread, and the cover image
                                    // is left unset.
                                    final Bitmap blurredBitmap = BitmapBlurHelper.blur(context, source, 75, 0.25f, 56f);
                                    final Bitmap finalBitmap = source;
                                    final Bitmap backupBitmap = backup;
                                    ThreadUtil.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (state == STATE_DESTROYED) {
                                                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                                return;
                                            }
                                            // The content view is filled and shown before the
                                            // background choice, so the title and description
                                            // appear even when no background is set.
                                            contentView.bind(getCardType(), finalBitmap, data.title, data.description);
                                            contentView.setVisibility(View.VISIBLE);
                                            if (null == bitmap) {
                                                coverImage.setImageBitmap(backupBitmap);
                                                return;
                                            }
                                            if (null == blurredBitmap) {
                                                Logger.debug(StringLookup.lookup("", ""),
                                                        StringLookup.lookup("", ""));
                                                return;
                                            }
                                            coverImage.setImageBitmap(blurredBitmap);
                                        }
                                    });

                                }
                            }, listener);

                }
            });

        }
    }

    /**
     * Media-based types show the compact card only when both extra key and value are non-empty;
     * type 2 always passes them to the text view. The early return inside the media branch also
     * skips the action-text setup below.
     */
    private void bindTexts(TemplateData data) {
        if (null != data.complianceInfo) {
            if (isMediaBased()) {
                if (TextUtils.isEmpty(data.extra.key) || TextUtils.isEmpty(data.extra.value)) {
                    return;
                }
                bottomCardView.setInfo(data.extra.key, data.extra.value);
                bottomCardView.setVisibility(View.VISIBLE);
            } else {
                bottomTextView.setInfo(getCardType(), data.extra.key, data.extra.value);
            }
        }

        if (!TextUtils.isEmpty(data.actionText)) {
            // REPEATING reads repeat count and step duration from extraParams, with defaults of 30
            // and 1000. Integer.parseInt throws NumberFormatException on a non-numeric value,
            // which propagates out of render.
            if (style == DisplayMode.REPEATING) {
                int repeat = data.extraParams.containsKey(StringLookup.lookup("", "")) ? Integer.parseInt(data.extraParams.get(StringLookup.lookup("", ""))) : 30;
                // This local duration shadows the countdown field of the same name.
                int duration = data.extraParams.containsKey(StringLookup.lookup("", "")) ? Integer.parseInt(data.extraParams.get(StringLookup.lookup("", ""))) :
                        1000;
                actionController.setAction(data.actionText, duration, repeat, null);
            } else if (style == DisplayMode.CYCLING) {
                // CYCLING defaults to 30 repeats and a 2000 ms cycle; one optional extra parameter
                // is copied into the map passed to the controller.
                int repeat = 30;
                int cycle = 2000;
                Map<String, String> map = new HashMap<>();
                if (data.extraParams.containsKey(StringLookup.lookup("", ""))) {
                    repeat = Integer.parseInt(data.extraParams.get(StringLookup.lookup("", "")));
                }
                if (data.extraParams.containsKey(StringLookup.lookup("", ""))) {
                    cycle = Integer.parseInt(data.extraParams.get(StringLookup.lookup("", "")));
                }
                if (data.extraParams.containsKey(StringLookup.lookup("", ""))) {
                    String value = data.extraParams.get(StringLookup.lookup("", ""));
                    map.put(StringLookup.lookup("", ""), value);
                }
                actionController.setAction(data.actionText, cycle, repeat, map);
            } else {
                // All other modes use the per-ad action duration and repeat count from the data.
                actionController.setAction(data.actionText, data.actionDuration, data.actionRepeat, null);
            }
        }
    }

    /**
     * A zero-size monitor inside rootView drives playback. Each report pauses or resumes the
     * action controller; the first visible report in the initial state sets the latch, calls play
     * and fires onShown and onShow; a visible report after the countdown has ended reports
     * completion and detaches the listener.
     */
    private void initCountdownView() {
        final VisibilityMonitor monitor = new VisibilityMonitor(context);
        monitor.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                if (adData == null) {
                    return;
                }

                // On the very first visible report the latch is still false, so the controller is
                // paused here and then resumed by play just below.
                if (visibility && visible) {
                    actionController.resume();
                } else {
                    actionController.pause();
                }

                if (visibility && state == STATE_INITIAL) {
                    visible = true;
                    play();
                    actionController.onShown();
                    if (listener != null) {
                        listener.onShow();
                    }
                }

                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + visibility);
                // remainingTime reaches 0 only after the final tick has run, so this becomes true
                // once the countdown has finished.
                final boolean isAllShown = (remainingTime <= 0 || state == STATE_ALL_SHOWN);

                if (visibility && isAllShown) {
                    //移除监听
                    notifyExposure();
                    // After this, further visibility changes are no longer delivered to this
                    // listener.
                    monitor.setListener((VisibilityMonitor.VisibilityListener) null);
                }
            }
        });
        // Zero width and height, so the monitor takes no space in the layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
        rootView.addView(monitor, lp);
    }

    /**
     * Binds in this order: top media, images for the layout family, texts, header, countdown click
     * and footer label. The header and footer are created only on the first bind, and later
     * renders reuse them.
     */
    private void bindAd(TemplateData data) {
        // 初始化头部信息view
        bindMedia(data);
        if (isSplitType()) {
            loadBlurredBackground(data);
        } else if (isVideoLayout()) {
            loadImages(data);
        } else {
            loadCoverImage(data);
        }
        bindTexts(data);

        if (null == headerView) {
            headerView = AdViewHelper.attachTemplateView(data, rootView);
        }

        // A countdown click pauses the countdown only when a listener is set, and then forwards
        // the click.
        data.countdownView.setClickListener(new CountdownView2.CountdownClickListener() {
            @Override
            public void onClick(View view, int[] event) {
                if (listener != null) {
                    pause();
                    listener.onCountdownClick(view, event);
                }
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right margin is 24 dp for media-based types and 22 dp for type 2.
        lp.rightMargin = ScreenUtils.dpToPx(context, isMediaBased() ? 24 : 22);
        lp.bottomMargin = getBottomMargin();

        if (null != footerView) {
            return;
        }

        // adData here equals data, because render sets it before calling bindAd. Media-based types
        // get a LabelView; type 2 uses addLabelView, with the variant taking false only when the
        // mode is SLIDE, since video layouts are all media-based.
        footerView = (isMediaBased() ?
                LabelView.createView(adData, contentLayout, lp, adHolder, listener)
                : (isVideoLayout() || style == DisplayMode.SLIDE)
                ? ViewHelper.addLabelView(adData, contentLayout, lp, adHolder, listener, false)
                : ViewHelper.addLabelView(adData, contentLayout, lp, adHolder, listener));
    }

    /**
     * The top container is built before the content layout, so its id exists for the content
     * layout's ABOVE rule. The same listener handles clicks and touches, sending each click to the
     * action controller and then to the template listener.
     */
    private void initRootView() {
        rootView = new BaseTemplateView(context);
        rootView.setBackgroundColor(Color.WHITE);
        initTopContainer();

        initContentLayout();

        ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view, int[] event) {
                // actionController is created by initContentLayout through initBottomView, so it
                // exists before any click can arrive.
                actionController.handleClick();
                if (listener != null) {
                    listener.onAreaClick(view, event);
                }
            }
        };
        rootView.setOnClickListener(clickListener);
        rootView.setOnTouchListener(clickListener);
        rootView.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int type, boolean visibility) {
                Logger.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + type + StringLookup.lookup("", "") + visibility
                        + StringLookup.lookup("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, type, visibility);
                }
            }
        });
        // Hidden until render passes its checks and makes it visible.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Child order sets drawing order: cover or media first, then mask, then action view and
     * compliance text, each drawn over the ones before.
     */
    private void initContentLayout() {
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (null != topContainer) {
            lp.addRule(RelativeLayout.ABOVE, topContainer.getId());
        }
        rootView.addView(contentLayout, lp);

        if (isSplitType()) {
            initCoverLayout();
        } else {
            initMediaView();
        }
        initMask();
        initBottomView();
    }

    /**
     * Type 5 gets a video view, 9 and 10 a mini view, 11 an interactive view and 12 a cover view,
     * each kept as contentController. Types 0, 2 and 3 get only a plain cover ImageView, and
     * contentController stays null.
     */
    private void initMediaView() {
        ContentView contentView;
        if (templateType == 5) {
            contentView = new VideoContentView(context);
        } else if (isMiniType()) {
            contentView = new MiniContentView(context, templateType);
        } else if (isInteractiveType()) {
            contentView = new InteractiveContentView(context);
        } else if (templateType == 12) {
            contentView = new CoverContentView(context);
        } else {
            coverImage = new ImageView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            contentLayout.addView(coverImage, lp);
            return;
        }

        contentController = contentView;
        contentLayout.addView(contentController.getView());
    }

    /**
     * Split layout: the content view is added after the cover image, so the sharp icon and texts
     * draw over the blurred background.
     */
    private void initCoverLayout() {
        contentView = new ImageTextView(context, 1);
        coverImage = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentLayout.addView(coverImage, lp);
        contentLayout.addView(contentView);
    }

    /**
     * Video layouts get no mask. Other media-based types get ViewHelper's gradient overlay for
     * their card type; type 2 gets a full-size FrameLayout with a top-to-bottom linear gradient.
     */
    private void initMask() {
        if (isVideoLayout()) {
            return;
        }
        if (isMediaBased()) {
            ViewHelper.addGradientOverlay(context, getCardType(), contentLayout);
        } else {
            FrameLayout masking = new FrameLayout(context);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            masking.setBackground(drawable);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            contentLayout.addView(masking, lp);
        }
    }

    /**
     * The controller comes from the media factory for media-based types and from the plain one for
     * type 2; its events are forwarded to the template listener only when one is set. The bottom
     * margin depends on the type, for example 79 dp for type 2 and 24 dp for types 4, 11 and 12.
     */
    private void initActionView() {
        actionController = isMediaBased() ? ControllerFactory.createMediaController(context, style, templateType)
                : ControllerFactory.createController(context, style, templateType);
        actionController.setListener(new ActionListener() {
            @Override
            public void onInteraction(int targetType, int[] event) {
                if (listener != null) {
                    listener.onInteraction(targetType, event);
                }
            }

            @Override
            public void onButtonClick(View view, int[] event) {
                if (listener != null) {
                    listener.onButtonClick(view, event);
                }
            }

            @Override
            public void onGesture(int[] event) {
                if (listener != null) {
                    listener.onGesture(event);
                }
            }

            @Override
            public void onAreaClick(View view, int[] event) {
                if (listener != null) {
                    listener.onAreaClick(view, event);
                }
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int bottom;
        switch (templateType) {
            case 3:
                bottom = 28;
                break;
            case 2:
                bottom = 79;
                break;
            case 0:
            case 1:
            case 5:
            case 9:
            case 10:
                bottom = 78;
                break;
            case 4:
            case 11:
            case 12:
                bottom = 24;
                break;
            default:
                bottom = 81;
        }

        // For the gesture and animated modes listed, the bottom margin stays 0, so the action view
        // sits flush with the bottom of the content layout.
        if (style != DisplayMode.SLIDE && style != DisplayMode.SWIPE_UP && style != DisplayMode.SWIPE_DOWN && style != DisplayMode.SWIPE_LEFT && style != DisplayMode.SWIPE_RIGHT && style != DisplayMode.TWIST
                && style != DisplayMode.ROTATE && style != DisplayMode.REPEATING && style != DisplayMode.CYCLING) {
            lp.bottomMargin = ScreenUtils.dpToPx(context, bottom);
        }
        contentLayout.addView(actionController.getView(), lp);
    }

    /**
     * The action view is added before the compliance view, so compliance text draws above it. For
     * card type 0 media-based types (0, 1, 5, 9 and 10) the compliance view is 220 dp wide,
     * otherwise it wraps its content; the compact card starts GONE until bindTexts shows it.
     */
    private void initBottomView() {
        initActionView();
        RelativeLayout.LayoutParams lp = getCardType() == 0 && isMediaBased()
                ? new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 220f), LayoutParams.WRAP_CONTENT)
                : new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = getBottomMargin();
        if (isMediaBased()) {
            bottomCardView = new CompactComplianceView(context);
            bottomCardView.setVisibility(View.GONE);
            contentLayout.addView(bottomCardView, lp);
        } else {
            bottomTextView = new ComplianceView(context);
            contentLayout.addView(bottomTextView, lp);
        }
    }

    private void initTopContainer() {
        topContainer = new FrameLayout(context);
        // A generated id is needed because the content layout refers to this container in its
        // ABOVE rule.
        topContainer.setId(View.generateViewId());
        ViewGroup.LayoutParams lp = AdViewHelper.createBottomParams(context);
        rootView.addView(topContainer, lp);
        topContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Bottom margin in pixels: 30 dp for type 2, 15 dp for type 3 through the default branch, and
     * 16 dp for every other factory type.
     */
    private int getBottomMargin() {
        int length;
        switch (templateType) {
            case 4:
            case 5:
            case 0:
            case 1:
            case 9:
            case 10:
            case 11:
            case 12:
                length = 16;
                break;
            case 2:
                length = 30;
                break;
            default:
                length = 15;
        }
        return ScreenUtils.dpToPx(context, length);
    }

    /**
     * 1 for side types 3, 4, 11 and 12, else 0; the value goes to the content view, the compliance
     * text and the gradient overlay.
     */
    private int getCardType() {
        return isSideType() ? 1 : 0;
    }

    /**
     * Needs headerView and footerView from bindAd, so it must not run before a successful render.
     */
    private void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        actionController.getView().setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reports onComplete with the full duration as both values, but only while the root view and
     * all its ancestors are visible and attached, as View.isShown checks.
     */
    private void notifyExposure() {
        if (isViewShown()) {
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (listener != null) {
                listener.onComplete(duration, duration);
            }
        }
    }

    private boolean isViewShown() {
        View view = getView();
        return view != null && view.isShown();
    }

    private boolean isSplitType() {
        return templateType == 1 || templateType == 4;
    }

    private boolean isSideType() {
        return templateType == 4 || templateType == 3 || templateType == 11 || templateType == 12;
    }

    private boolean isMiniType() {
        return templateType == 9 || templateType == 10;
    }

    private boolean isInteractiveType() {
        return templateType == 11;
    }

    /**
     * Types 1, 4, 9, 10 and 11 need an icon URL in render and do not load the first list image.
     */
    private boolean hasExtraImage() {
        return isSplitType() || isMiniType() || isInteractiveType();
    }

    /**
     * True for every factory type except 2.
     */
    private boolean isMediaBased() {
        return templateType == 11 || templateType == 12 || templateType == 10
                || templateType == 9 || templateType == 4 || templateType == 5
                || templateType == 0 || templateType == 3 || templateType == 1;
    }

    /**
     * Types 5, 9, 10, 11 and 12; they have a contentController and load through loadImages.
     */
    private boolean isVideoLayout() {
        return templateType == 5 || isMiniType() || isInteractiveType() || templateType == 12;
    }

    /**
     * Cancels the timer and the action controller but keeps remainingTime, so a later play resumes
     * the count. Once destroyed, the call does nothing.
     */
    @Override
    public void pause() {
        if (state == STATE_PAUSED || state == STATE_DESTROYED) {
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + state);
            return;
        }

        state = STATE_PAUSED;
        timer.cancel();
        actionController.pause();
    }

    /**
     * Only one of the two compliance views exists for a given type, and it gets the listener too.
     */
    @Override
    public void setListener(TemplateListener listener) {
        if (isMediaBased()) {
            bottomCardView.setListener(listener);
        } else {
            bottomTextView.setListener(listener);
        }
        this.listener = listener;
    }

    /**
     * Fails with code 1 if data or its countdown view is missing, if an extra-image type has no
     * icon URL, or if another type has no images. On success it shows the root, fires
     * onRenderStart on the first render only, and binds the data.
     */
    @Override
    public void render(TemplateBuilder builder) {
        TemplateData data = builder.buildImageTemplate();
        if (data == null || data.countdownView == null) {
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onRenderFailed(1);
            return;
        }

        if (hasExtraImage() && (data.icon == null || TextUtils.isEmpty(data.icon.url))) {
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onRenderFailed(1);
            return;
        }

        if (!hasExtraImage() && (null == data.images || data.images.size() <= 0)) {
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            listener.onRenderFailed(1);
            return;
        }

        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }

        if (adData == null && listener != null) {
            listener.onRenderStart();
        }
        touchListenerView = data.countdownView;
        // Example: countdown 5 gives 5000 ms, while 0 or a negative value gives 3000 ms; the long
        // literal keeps the multiplication in long arithmetic.
        duration = data.countdown > 0 ? data.countdown * 1000L : 3000L;
        // A later render changes duration but keeps the countdown already under way.
        if (adData == null) {
            remainingTime = duration;
        }
        adData = data;
        bindAd(data);
    }

    /**
     * showContent runs before the state check, so the views are made visible even when the call is
     * otherwise ignored.
     */
    @Override
    public void play() {
        showContent();
        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (state == STATE_SHOWING || state == STATE_DESTROYED) {
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + state);
            return;
        }

        state = STATE_SHOWING;
        // A zero delay makes the first tick run at once; after a pause at 2000 ms left, it
        // immediately shows 2 seconds and reports 1000 ms of progress.
        timer.schedule(0L);
        actionController.resume();
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * pause runs before the state becomes destroyed because pause does nothing once destroyed;
     * timer.cancel is repeated for the case where pause returned early because the view was
     * already paused. Clearing adData makes later visibility reports return early.
     */
    @Override
    public void destroy() {
        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        actionController.destroy();
        if (contentController != null) {
            contentController.destroy();
        }
        pause();
        adData = null;
        state = STATE_DESTROYED;
        timer.cancel();
        timer.release();
    }

    @Override
    public int getIndex() {
        return adIndex;
    }

}
