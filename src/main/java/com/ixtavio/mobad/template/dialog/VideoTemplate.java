/*
 * Builds a video ad view: a black root layout holds a centered content layout with the player's
 * view, a transparent click overlay, a loading spinner, a continue icon, an end-page action bar, a
 * thin white progress bar and an optional bottom bar. render() takes data from a TemplateBuilder,
 * sets the player source and volume, loads the icon and a blurred video frame for the background,
 * then stores the data in currentData, which later calls treat as a sign that one-time loading is
 * done. Player callbacks drive the controls and a 500 ms progress ticker on a main-looper Handler,
 * and on finish the cover view is laid over the content. A zero-size visibility monitor plays or
 * pauses the player as the view appears or hides, and onReady is raised once both prepare and
 * visibility have happened, in either order. destroy() sets released, which stops the ticker and
 * pending image or frame callbacks.
 */
package com.ixtavio.mobad.template.dialog;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.BitmapBlurHelper;
import com.ixtavio.mobad.template.cmn.BottomBarView;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.DisplayUtil;
import com.ixtavio.mobad.template.cmn.baseview.ImageClickView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData2;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.template.matview.AdSize;

/**
 * 创建全屏以及小窗视频广告视图
 */
public class VideoTemplate implements AdTemplate2 {
    /**
     * Application context when built through the two factory methods.
     */
    private Context context;
    /**
     * May be null; every callback checks it before forwarding.
     */
    private AdTemplate2.TemplateListener listener;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private View mediaView;
    private View loadingBar;
    private View continueButton;
    private EndPageView actionButton;
    private BottomBarView bottomBar;
    private ProgressBar progressBar;
    /**
     * Generated id of the content layout, used by the click overlay's alignment rules.
     */
    private int contentViewId;

    private int style;
    /**
     * Style value 1 selects the alternate cover view and also puts the blurred frame on the
     * content layout; style 0 does neither.
     */
    private static int fullScreenStyle = 1;
    private static int defaultStyle = 0;
    private int templateType;

    /**
     * Bound to the main looper, so the progress ticker always runs on the UI thread.
     */
    private Handler handler;
    private ImageLoader imageLoader;
    private VideoPlayer player;
    /**
     * Null until the first render finishes and again after destroy; the bind methods, preload and
     * render's cover check start their one-time loads only while it is null.
     */
    private TemplateData2 currentData;
    /**
     * Set by showEndState; afterwards pause() and resume() do nothing.
     */
    private boolean finished = false;
    /**
     * Set last in destroy(); the ticker and every asynchronous image or frame callback return
     * early once it is true.
     */
    private boolean released = false;
    /**
     * Set when the view became visible before the player was prepared, so tryNotifyEnd can raise
     * onReady later.
     */
    private boolean pendingShow = false;
    /**
     * Set on every player prepare through tryNotifyEnd, despite its name; tryNotifyShown reads it
     * to decide whether onReady can fire right away.
     */
    private boolean ended = false;

    /**
     * Reposts itself every 500 ms; onPlay restarts it, pause() and onFinish remove it, and it
     * stops by itself after destroy.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            if (listener != null) {
                listener.onProgress(player.getPosition(), player.getDuration());
            }
            // Percent is clamped to 0..100 by getProgressPercent, matching the ProgressBar's
            // range.
            progressBar.setProgress(getProgressPercent());
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + progressBar.getProgress());
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Set by pause() and cleared by the player's onResume callback; it keeps the visibility
     * listener from restarting a paused player in state 3.
     */
    private boolean paused = false;
    /**
     * Passed to the bottom bar once; nothing in this class changes it after the constructor.
     */
    private boolean muted;
    private AdSize templateSize;

    private PlayerCallback videoListener = new PlayerCallback() {
        @Override
        public void onError(int code, String msg) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + code + UxhSlYxRhr_2.UxhSlYxRhr("", "") + msg);
            if (listener != null) {
                // Player codes are translated by ErrorCodeMapper before reaching the listener.
                listener.onError(ErrorCodeMapper.map(code), msg);
            }
        }

        @Override
        public void onPrepared() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // Prepare runs tryNotifyEnd, which raises the listener's onFinish and possibly
            // onReady, then reports a zero position with the known duration.
            tryNotifyEnd();
            if (listener != null) {
                listener.onProgress(0, player.getDuration());
            }
        }

        @Override
        public void onPlay() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // Removing first means repeated onPlay calls leave exactly one ticker queued.
            handler.removeCallbacks(progressTicker);
            handler.postDelayed(progressTicker, 500);
            if (listener != null) {
                listener.onProgress(player.getPosition(), player.getDuration());
            }
            progressBar.setProgress(0);
            // Hides both the spinner and the continue icon now that frames are playing.
            hideControls();
        }


        @Override
        public void onFinish() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (listener != null) {
                // Both arguments are the duration, so completion is reported as full progress.
                listener.onComplete(player.getDuration(), player.getDuration());
            }
            handler.removeCallbacks(progressTicker);
            showEndState();
        }

        @Override
        public void onResume() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            paused = false;
            hideControls();

        }

        @Override
        public void onPause() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // The continue icon stays up until onResume, onPlay or onBufferingEnd runs
            // hideControls.
            continueButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBufferingStart() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            showLoading();
        }

        @Override
        public void onBufferingEnd() {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            hideControls();
        }

        @Override
        public void onRenderStart() {
            // Render start can arrive after destroy cleared currentData; then no background is
            // loaded.
            if (currentData == null) {
                return;
            }
            loadBackground(currentData);
        }
    };

    private TemplateCoverView backgroundView;
    /**
     * Cached blurred frame; once set, loadBackground reuses it instead of grabbing another frame.
     */
    private Bitmap blurBitmap = null;

    private VisibilityMonitor.VisibilityListener visibilityListener = new VisibilityMonitor.VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            // Ignores visibility changes before the first render and after destroy.
            if (currentData == null) {
                return;
            }
            if (visible) {
                // Each visible event attempts the ready notification; see tryNotifyShown for the
                // ordering.
                tryNotifyShown();
                if (player.getState() != 5) {
                    // 播放完成时不再继续播放
                    if (player.getState() == 3 && paused) {
                        // In state 3 a pause requested through pause() is kept, so reappearing
                        // does not restart playback.
                        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        return;
                    }
                    player.play();
                }
                // Restores the bottom bar to VISIBLE on each visible event while the bar is
                // available.
                if (bottomBar.isAvailable() && bottomBar.getView().getVisibility() != View.VISIBLE) {
                    bottomBar.getView().setVisibility(View.VISIBLE);
                }
            } else {
                // Hiding pauses the player without setting paused, so the next visible event
                // resumes it.
                player.pause();
            }
        }
    };

    /**
     * The listener is attached before buildLayout pulls the player's view, style is stored before
     * createBackgroundView reads it, and the visibility monitor is added last as the root's final
     * child.
     */
    public VideoTemplate(Context context, int templateType, AdSize templateSize, int style, VideoPlayer playerView, ImageLoader imageLoader) {
        this.context = context;
        this.templateType = templateType;
        rootLayout = new RelativeLayout(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.player = playerView;
        player.setListener(videoListener);
        this.style = style;
        this.muted = false;
        this.templateSize = templateSize;
        this.imageLoader = imageLoader;
        buildLayout(templateSize, style);
        createBackgroundView();
        initVisibilityMonitor();
    }

    /**
     * Uses a 145 x 258 dp media area with style 1; the content layout itself stays 458 x 258 dp.
     */
    public static final AdTemplate2 createCompact(Context context, int templateType, VideoPlayer player, ImageLoader imageLoader) {
        return new VideoTemplate(context.getApplicationContext(), templateType, new AdSize(145, 258, AdSize.Mode.DEFAULT), fullScreenStyle, player,
                imageLoader);
    }

    /**
     * Uses a 458 x 258 dp media area, filling the content layout, with style 0.
     */
    public static final AdTemplate2 createFullScreen(Context context, int templateType, VideoPlayer player, ImageLoader imageLoader) {
        return new VideoTemplate(context.getApplicationContext(), templateType, new AdSize(458, 258, AdSize.Mode.DEFAULT), defaultStyle, player,
                imageLoader);
    }

    /**
     * The content layout is always 458 x 258 dp and centered; only the media view takes its size
     * from the argument, so a smaller size leaves black margins around the video.
     */
    private void buildLayout(AdSize size, int layoutStyle) {
        contentViewId = View.generateViewId();
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(contentViewId);

        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 458), ScreenUtils.dpToPx(context, 258));
        contentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(contentLayout, contentLp);
        rootLayout.setBackgroundColor(0xFF000000);
        mediaView = player.getView();

        player.setBackgroundColor(0xFF000000);
        mediaView.setBackgroundColor(0xFF000000);
        RelativeLayout.LayoutParams mvLp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, size.width), ScreenUtils.dpToPx(context, size.height));
        mvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(mediaView, mvLp);
        // Transparent layer on top of the media view; its clicks become onImageClick and its view
        // events go to onViewEvent.
        ImageClickView imageClickView = new ImageClickView(context);
        RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ilp.addRule(RelativeLayout.ALIGN_RIGHT, contentViewId);
        ilp.addRule(RelativeLayout.ALIGN_LEFT, contentViewId);
        ilp.addRule(RelativeLayout.ALIGN_TOP, contentViewId);
        ilp.addRule(RelativeLayout.ALIGN_BOTTOM, contentViewId);
        contentLayout.addView(imageClickView, ilp);
        ClickListener cl = new ClickListener() {
            @Override
            public void onClick(View view, int[] position) {
                if (listener != null) {
                    listener.onImageClick(view, position);
                }
            }
        };
        // The same object is registered for touch and click so it sees both the touch and the
        // click that follows.
        imageClickView.setOnTouchListener(cl);
        imageClickView.setOnClickListener(cl);
        ViewEventListener el = new ViewEventListener() {
            @Override
            public void onEvent(View view, int event, boolean available) {
                Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + event + UxhSlYxRhr_2.UxhSlYxRhr("", "") + available + UxhSlYxRhr_2.UxhSlYxRhr("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, event, available);
                }
            }
        };
        imageClickView.setEventListener(el);

        // The spinner starts visible and is hidden by hideControls once playback or buffering
        // reports progress.
        loadingBar = new ProgressBar(context);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 30), ScreenUtils.dpToPx(context, 39));
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar.setVisibility(View.VISIBLE);
        contentLayout.addView(loadingBar, lParams);

        continueButton = new View(context);

        continueButton.setBackground(context.getResources().getDrawable(R.drawable.opos_mobad_continue_bn));
        RelativeLayout.LayoutParams cbParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 60), ScreenUtils.dpToPx(context, 60));
        cbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        continueButton.setVisibility(View.INVISIBLE);
        contentLayout.addView(continueButton, cbParams);
        // Added before the progress bar and bottom bar, so those later children draw above the
        // action bar.
        initActionButton(el);

        progressBar = new ProgressBar(context);
        progressBar.setId(View.generateViewId());
        DisplayUtil.setProperty(progressBar, UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Boolean(false));
        progressBar.setIndeterminate(false);
        // Clips a white fill from the left: the ProgressBar maps progress 40 of 100 to level 4000
        // of 10000, revealing the left 40 percent.
        ClipDrawable cd = new ClipDrawable(new ColorDrawable(0xffffffff), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(cd);
        progressBar.setBackgroundColor(Color.TRANSPARENT);

        // A 2 dp strip along the bottom edge of the content layout.
        RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 2));
        pParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.addView(progressBar, pParams);

        bottomBar = new BottomBarView(context, 0, muted);
        // A 46 dp bar placed 78 dp above the bottom edge.
        RelativeLayout.LayoutParams bbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 46));
        bbParams.bottomMargin = ScreenUtils.dpToPx(context, 78);
        bbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bar is added only when it supplies a view; the later getView calls are guarded by
        // isAvailable.
        if (bottomBar.getView() != null) {
            contentLayout.addView(bottomBar.getView(), bbParams);
        }
    }

    /**
     * Clicks on the end-page view become onContentClick while clicks on its inner action view
     * become onActionClick; both share the overlay's event listener.
     */
    private void initActionButton(ViewEventListener el) {
            actionButton = EndPageView.create(context, 0x2a, 0xe, 0xa, EndPageView.EndPageStyle.DEFAULT);
        ClickListener apcl = new ClickListener() {
            @Override
            public void onClick(View view, int[] position) {
                if (listener != null) {
                    listener.onContentClick(view, position);
                }
            }
        };
        actionButton.setOnClickListener(apcl);
        actionButton.setOnTouchListener(apcl);
        actionButton.setEventListener(el);
        ClickListener bcl = new ClickListener() {
            @Override
            public void onClick(View view, int[] position) {
                if (listener != null) {
                    listener.onActionClick(view, position);
                }
            }
        };
        actionButton.getActionView().setOnClickListener(bcl);
        actionButton.getActionView().setOnTouchListener(bcl);
        actionButton.getActionView().setEventListener(el);
        // A 66 dp strip at the bottom of the content layout.
        RelativeLayout.LayoutParams app = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 66));
        app.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(actionButton, app);
    }

    /**
     * Loads the background only on the first render; later renders keep the existing one.
     */
    private void preload(TemplateData2 tp) {
        if (currentData != null) {
            return;
        }
        loadBackground(tp);
    }

    /**
     * Zero-size child whose only job is to report the root's visibility to visibilityListener.
     */
    private void initVisibilityMonitor() {
        VisibilityMonitor font = new VisibilityMonitor(context);
        font.setListener(visibilityListener);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(0, 0);
        rootLayout.addView(font, rParams);
    }

    /**
     * Forwards the listener to the cover view and bottom bar; set it before render so the
     * null-data error in render reaches it.
     */
    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
        backgroundView.setListener(listener);
        bottomBar.setListener(this.listener);
    }

    /**
     * The bind and preload steps run before currentData is assigned, so on the first render they
     * see null and start image and frame loads; on later renders they refresh texts only.
     */
    @Override
    public void render(TemplateBuilder builder) {
        TemplateData2 tp = builder.buildVideoTemplate();
        if (tp == null) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (listener != null) {
                // No data means nothing is bound and currentData stays null, so a later render
                // still performs first-time loading.
                listener.onError(1);
            }
            return;
        }
        // The cover url becomes the player's data source only on the first render and only when
        // non-empty.
        if (!TextUtils.isEmpty(tp.cover.url) && currentData == null) {
            loadCoverImage(tp);
        }
        // Volume mode 1 plays at full volume; any other value mutes the player.
        player.setVolume(tp.volumeMode == 1 ? 1.0F : 0.0F);
        bindActionButton(tp);
        preload(tp);
        bindEndCard(tp);
        currentData = tp;

        // Bottom-bar data is bound on every render while the bar is available.
        if (bottomBar.isAvailable()) {
            bottomBar.bindData(tp.bottomHeight, tp.bottomDelay, tp.brandName);
        }
    }

    /**
     * Texts are refreshed on every call; the 44 dp icon is fetched for the cover view only on the
     * first render.
     */
    private void bindEndCard(TemplateData2 tp) {
        backgroundView.bindTexts(tp.title, tp.subtitle, tp.brandName);
        if (currentData != null) {
            return;
        }
        if (tp.icon != null && !TextUtils.isEmpty(tp.icon.url)) {
            int size = ScreenUtils.dpToPx(context, 44);
            imageLoader.load(tp.icon.url, tp.icon.cacheKey, size, size, new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(int result, final Bitmap bitmap) {
                    // Results 0 and 1 go on to apply the bitmap on a background thread; result 1
                    // also releases the cover view and is reported, and other results are released
                    // and reported only when a listener is set.
                    if (result == 0 || result == 1) {
                        if (result == 1 && listener != null) {
                            backgroundView.release();
                            listener.onImageResult(result);
                        }
                        ThreadUtil.runOnBackground(new Runnable() {
                            @Override
                            public void run() {
                                if (released) {
                                    return;
                                }
                                // A null or recycled bitmap cannot be drawn, so the cover view is
                                // released instead.
                                if (bitmap == null || bitmap.isRecycled()) {
                                    backgroundView.release();
                                    return;
                                }
                                backgroundView.setImage(bitmap);
                            }
                        });
                        return;
                    }
                    if (listener != null) {
                        backgroundView.release();
                        listener.onImageResult(result);
                    }
                }
            });
        } else {
            // Without an icon url both the action bar and the cover view are released.
            actionButton.release();
            backgroundView.release();
        }
    }

    /**
     * Same image flow as bindEndCard, but here the bitmap is checked before result 1 is reported,
     * and endDelay is passed along with the texts.
     */
    private void bindActionButton(TemplateData2 tp) {
        actionButton.setTexts(tp.title, tp.subtitle, tp.brandName, tp.endDelay);

        if (currentData != null) {
            return;
        }
        if (tp.icon != null && !TextUtils.isEmpty(tp.icon.url)) {
            int size = ScreenUtils.dpToPx(context, 44);
            imageLoader.load(tp.icon.url, tp.icon.cacheKey, size, size, new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(int result, final Bitmap bitmap) {

                    if (result == 0 || result == 1) {
                        // A load finishing after destroy is dropped.
                        if (released) {
                            return;
                        }
                        if (bitmap == null || bitmap.isRecycled()) {
                            actionButton.release();
                            return;
                        }
                        if (result == 1 && listener != null) {
                            actionButton.release();
                            listener.onImageResult(result);
                        }
                        ThreadUtil.runOnBackground(new Runnable() {
                            @Override
                            public void run() {
                                if (released) {
                                    return;
                                }
                                actionButton.setImage(bitmap);
                            }
                        });
                        return;
                    }
                    if (listener != null) {
                        actionButton.release();
                        listener.onImageResult(result);
                    }
                }
            });
        } else {
            actionButton.release();
        }
    }

    /**
     * Passes the cover url to the player with a false flag.
     */
    private void loadCoverImage(TemplateData2 tp) {
        player.setDataSource(tp.cover.url, false);
    }

    /**
     * Example: position 12000 and duration 30000 give 1200000 / 30000 = 40; a zero duration
     * returns 0 to avoid dividing by zero, and the result is clamped to 0..100.
     */
    private int getProgressPercent() {
        if (0L == player.getDuration()) {
            return 0;
        }
        return (int) Math.min(100L, Math.max(0L, player.getPosition() * 100L / player.getDuration()));
    }

    /**
     * Frames are read from the same url used as the player source; a failure is ignored and leaves
     * the layout without a blurred background.
     */
    private void loadBackground(final TemplateData2 data) {
        if (blurBitmap != null) {
            showBackground();
            return;
        }
        DisplayUtil.loadVideoFrame(player, data.cover.url, new DisplayUtil.FrameCallback() {
            @Override
            public void onFrame(Bitmap bitmap) {
                if (released) {
                    return;
                }
                // The blurred result is cached so later calls, including onRenderStart, reuse it.
                blurBitmap = BitmapBlurHelper.blur(context, bitmap, 75, 0.25f, 56.0f);
                // The view update is moved to the main thread and dropped if destroy ran in the
                // meantime.
                ThreadUtil.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        showBackground();
                    }
                });
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Style 1 gets the alternate large cover; every other style gets the standard one.
     */
    private void createBackgroundView() {
        if (style == fullScreenStyle) {
            backgroundView = TemplateCoverView.createLargeStyleAlt(context);
        } else {
            backgroundView = TemplateCoverView.createLargeStyle(context);
        }

    }

    /**
     * Only style 1 shows the blur behind the content; the cover view always gets it for the end
     * state.
     */
    private void showBackground() {
        if (style == fullScreenStyle) {
            contentLayout.setBackground(new BitmapDrawable(blurBitmap));
        }

        backgroundView.setBackground(new BitmapDrawable(blurBitmap));
    }

    /**
     * Marks paused so a later visible event in state 3 does not undo it, and stops the ticker so
     * no progress is reported while paused.
     */
    @Override
    public void pause() {
        if (finished) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        paused = true;
        player.pause();
        handler.removeCallbacks(progressTicker);
        if (bottomBar.isAvailable()) {
            bottomBar.pause();
        }
    }


    /**
     * Posts the ticker without delay; paused is cleared only when the player confirms through
     * onResume.
     */
    @Override
    public void resume() {
        if (finished) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        player.play();
        handler.post(progressTicker);
        if (bottomBar.isAvailable()) {
            bottomBar.resume();
        }
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * Clearing currentData first makes the render-start and visibility callbacks return; released
     * is set last and halts the ticker and pending loads.
     */
    @Override
    public void destroy() {
        currentData = null;
        if (player != null) {
            player.pause();
            player.release();
        }
        if (bottomBar.isAvailable()) {
            bottomBar.release();
        }
        released = true;
    }

    @Override
    public int getTemplateType() {
        return templateType;
    }

    /**
     * Uses GONE, unlike the INVISIBLE initial state of the continue icon.
     */
    private void hideControls() {
        loadingBar.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the template finished, fills the progress bar and hides the action bar; the cover view
     * is added only if it is not already a child, so repeated finishes do not add it twice.
     */
    private void showEndState() {
        finished = true;
        progressBar.setProgress(100);
        actionButton.setVisibility(View.INVISIBLE);
        if (contentLayout.indexOfChild(backgroundView) < 0) {
            contentLayout.addView(backgroundView);
        }
        if (bottomBar.isAvailable()) {
            bottomBar.hide();
        }
        if (bottomBar.isAvailable() && bottomBar.getView().getVisibility() != View.GONE) {
            bottomBar.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Trace: visible then prepared sets pendingShow here and onReady fires in tryNotifyEnd;
     * prepared then visible fires onReady here directly.
     */
    private void tryNotifyShown() {
        // Report ready only once the video is prepared; otherwise remember it for tryNotifyEnd
        if (ended && !pendingShow) {
            if (listener != null) {
                listener.onReady();
            }
        } else {
            pendingShow = true;
        }
    }

    /**
     * Runs on every prepare, raising onFinish each time; with no listener ended is still set,
     * while pendingShow stays as it was.
     */
    private void tryNotifyEnd() {
        ended = true;
        if (listener != null) {
            listener.onFinish();
            if (pendingShow) {
                listener.onReady();
            }
        }
    }

}
