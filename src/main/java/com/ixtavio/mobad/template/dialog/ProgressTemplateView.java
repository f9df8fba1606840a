/*
 * Builds and drives a video ad view with a thin progress line, a click overlay, an end page, a
 * cover and a control bar, all inside one fixed-size RelativeLayout. The constructor builds every
 * view at once, and setMaterial later supplies texts, icon, volume and the video source. Player
 * callbacks and a 500 ms repeating task on the main-thread handler keep the progress line and
 * listener in step with playback. A visibility monitor plays or pauses the video as the view shows
 * or hides, and the completed and destroyed flags make later calls and callbacks do nothing.
 */
package com.ixtavio.mobad.template.dialog;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.BottomBarView;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.DisplayUtil;
import com.ixtavio.mobad.template.cmn.baseview.ClickableFrameView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.template.matview.AdSize;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.template.model.TemplateData2;

/**
 * Holds one player, one listener and one set of views; each factory call or constructor call
 * builds a fresh instance bound to the given VideoPlayer.
 */
public class ProgressTemplateView implements AdTemplate2 {
    private TemplateListener listener;
    private BottomBarView controlBar;
    private VideoPlayer videoPlayer;

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private ProgressBar progressBar;

    private View videoView;
    private int videoViewId;


    private View continueButton;

    private TemplateData2 material;

    private boolean autoPlay;
    /**
     * Set once playback ends; after that pause() and resume() return early.
     */
    private boolean completed = false;
    private boolean wideScreen;
    /**
     * Together with videoEnded, decides when listener.onReady fires; see notifyReady and
     * onPlayFinished.
     */
    private boolean ready = false;
    private boolean videoEnded = false;
    /**
     * Set only by destroy; the progress task and image callbacks check it so that nothing touches
     * views after release.
     */
    private boolean destroyed = false;
    private int position;
    private int templateType;

    /**
     * Left at the int default of 0, so top and bottom layouts are told apart by comparing position
     * with these two values.
     */
    private static int topPosition;
    private static int bottomPosition = 1;

    private Context context;
    private Handler mainHandler;
    private ImageLoader imageLoader;
    private TemplateCoverView coverView;
    private EndPageView endPageView;
    private AdSize adSize;
    private View loadingBar;
    /**
     * Set by pause() and cleared by the player's onResume callback, so a paused video is not
     * restarted when the view becomes visible again.
     */
    private boolean paused = false;

    /**
     * Reports progress to the listener and fills the bar, then reposts itself every 500 ms until
     * it is removed from the handler or destroyed is set.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            if (listener != null) {
                listener.onProgress(videoPlayer.getPosition(), videoPlayer.getDuration());
            }
            // Example: position 3000 and duration 12000 give a bar value of 25.
            progressBar.setProgress(getProgressPercent());
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")+progressBar.getProgress());
            mainHandler.postDelayed(this, 500);
        }
    };

    /**
     * Maps player events onto listener calls and onto the loading spinner, continue button,
     * progress bar and end state.
     */
    private PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void onError(int code, String ret) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "")+code+ StringLookup.lookup("", "")+ret);
            if (listener != null) {
                // The raw player code is translated by ErrorCodeMapper before it reaches the
                // listener; the message text is passed through unchanged.
                listener.onError(ErrorCodeMapper.map(code), ret);
            }
        }

        @Override
        public void onPrepared() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // Preparing the player already marks the video as ended here, which sends onFinish
            // and, if visibility was seen first, onReady.
            onPlayFinished();
            if (listener != null) {
                listener.onProgress(0, videoPlayer.getDuration());
            }
        }

        /**
         * 开始播放
         */
        @Override
        public void onStart() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // Removing before posting keeps a single progress loop running even if onStart arrives
            // more than once.
            mainHandler.removeCallbacks(progressUpdater);
            mainHandler.postDelayed(progressUpdater, 500);
            listener.onProgress(videoPlayer.getPosition(), videoPlayer.getDuration());

            // progress bar
            progressBar.setProgress(0);
            // Hides both the spinner and the continue button that onPause may have shown.
            hideLoading();
        }

        /**
         * 播放结束
         */
        @Override
        public void onEnd() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (listener != null) {
                // Both arguments are the duration, so the listener sees position equal to length
                // at the end.
                listener.onPlayEnd(videoPlayer.getDuration(), videoPlayer.getDuration());
            }
            mainHandler.removeCallbacks(progressUpdater);
            // Stopping the loop first keeps a late tick from overwriting the full bar that
            // showEndState sets.
            showEndState();
        }

        /**
         * 继续播放
         */
        @Override
        public void onResume() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            paused = false;
            hideLoading();
        }

        @Override
        public void onPause() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // The continue button stays visible until the next start, resume or buffering end
            // calls hideLoading.
            continueButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRenderStart() {

        }

        @Override
        public void onBufferingStart() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            showLoading();
        }

        @Override
        public void onBufferingEnd() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            hideLoading();
        }
    };

    /**
     * Top variant: the video area is 258 by 145 dp and the application context is used so the view
     * does not hold the caller's context.
     */
    public static final AdTemplate2 createTopTemplate(
            Context context,
            int templateType,
            VideoPlayer videoPlayer,
            ImageLoader imageLoader) {
        return new ProgressTemplateView(context.getApplicationContext(), templateType,
                new AdSize(258, 145, AdSize.Mode.DEFAULT), topPosition, videoPlayer, imageLoader);
    }

    /**
     * Bottom variant: the video area is 258 by 458 dp; the position value selects the bottom
     * layouts for end page, cover and control bar.
     */
    public static final AdTemplate2 createBottomTemplate(
            Context context,
            int templateType,
            VideoPlayer videoPlayer,
            ImageLoader imageLoader) {
        return new ProgressTemplateView(context.getApplicationContext(), templateType,
                new AdSize(258, 458, AdSize.Mode.DEFAULT), bottomPosition, videoPlayer, imageLoader);
    }


    public ProgressTemplateView(Context context, int type, AdSize size, int pos,
                                 VideoPlayer player, ImageLoader loader) {
        this.context = context;
        this.templateType = type;
        this.rootLayout = new RelativeLayout(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.videoPlayer = player;
        // Registering the callback here means player events can arrive before any material is set.
        player.setCallback(playerCallback);

        this.position = pos;
        this.autoPlay = true;
        this.adSize = size;
        this.imageLoader = loader;
        // Chooses the wide or flat style of the end page and cover; it must be set before
        // buildLayout and initCover read it.
        this.wideScreen = DisplayUtil.compareAspect(context, 2.12f) >= 0;

        // Order matters: buildLayout reads templateType, position, autoPlay and wideScreen, and
        // initCover reads position and wideScreen, so all are assigned first.
        buildLayout(size);
        initCover();
        initNetworkMonitor();
    }

    /**
     * Stacks the video view, a transparent touch overlay with spinner and continue button, the end
     * page, a 2 dp progress line and the control bar into contentLayout, which is centred in
     * rootLayout.
     */
    private void buildLayout(AdSize size) {
        this.contentLayout = new RelativeLayout(this.context);

        // The content box is always 258 dp wide; template type 12 makes it 400 dp tall, any other
        // type 458 dp.
        int height = getTemplateType() == 12 ? 400 : 458;
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 258), ScreenUtils.dpToPx(context, height));
        rootParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.rootLayout.addView(this.contentLayout, rootParam);

        this.videoView = videoPlayer.createView();
        videoPlayer.setBackgroundColor(Color.BLACK);
        videoView.setBackgroundColor(Color.BLACK);
        // The generated id lets the overlay, progress line and end page be positioned against the
        // video view with RelativeLayout rules.
        this.videoViewId = View.generateViewId();
        this.videoView.setId(this.videoViewId);

        RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(
                ScreenUtils.dpToPx(context, size.width),
                ScreenUtils.dpToPx(context, size.height));
        videoParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.contentLayout.addView(this.videoView, videoParam);

        ClickableFrameView interactiveView = new ClickableFrameView(this.context);

        // Aligning all four edges to the video view makes the overlay cover exactly the video
        // area, so taps there become image clicks.
        RelativeLayout.LayoutParams intActParam =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        intActParam.addRule(RelativeLayout.ALIGN_RIGHT, videoViewId);
        intActParam.addRule(RelativeLayout.ALIGN_LEFT, videoViewId);
        intActParam.addRule(RelativeLayout.ALIGN_TOP, videoViewId);
        intActParam.addRule(RelativeLayout.ALIGN_BOTTOM, videoViewId);

        this.contentLayout.addView(interactiveView, intActParam);

        ClickListener clickListener = new ClickListener() {
            @Override
            public void onAction(View v, int[] insets) {
                if (listener != null) {
                    listener.onImageClick(v, insets);
                }
            }
        };
        // The same listener is set for touch and click, so it can see the touch before turning the
        // click into onImageClick.
        interactiveView.setOnTouchListener(clickListener);
        interactiveView.setOnClickListener(clickListener);

        ViewEventListener eventListener = new ViewEventListener() {
            @Override
            public void onViewEvent(View v, int code, boolean flag) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "")+code+ StringLookup.lookup("", "")+flag+ StringLookup.lookup("", "")+v.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(v, code, flag);
                }
            }
        };
        interactiveView.setEventListener(eventListener);

        this.loadingBar = new ProgressBar(this.context);
        FrameLayout.LayoutParams param =
                new FrameLayout.LayoutParams(ScreenUtils.dpToPx(context, 30),
                        ScreenUtils.dpToPx(context, 39));
        param.gravity = Gravity.CENTER;
        // The spinner starts visible and stays until playback starts, resumes or finishes
        // buffering.
        this.loadingBar.setVisibility(View.VISIBLE);
        interactiveView.addView(this.loadingBar, param);


        continueButton = new View(this.context);
        continueButton.setBackground(this.context.getResources().getDrawable(R.drawable.opos_mobad_continue_bn));

        param = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(context, 60),
                ScreenUtils.dpToPx(context, 60)
        );
        param.gravity = Gravity.CENTER;
        // The continue button starts hidden and only appears after the player reports a pause.
        continueButton.setVisibility(View.INVISIBLE);
        interactiveView.addView(continueButton, param);

        setupEndPage(eventListener);

        progressBar = new ProgressBar(context);
        progressBar.setId(View.generateViewId());
        DisplayUtil.setProperty(progressBar, StringLookup.lookup("", ""), false);
        progressBar.setIndeterminate(false);

        ColorDrawable c = new ColorDrawable(Color.WHITE);

        // The white colour is clipped from the left in proportion to the progress level, so the
        // line grows left to right as progress rises.
        ClipDrawable cdlayer = new ClipDrawable(c, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(cdlayer);
        progressBar.setBackgroundColor(0);

        // A 2 dp strip pinned to the bottom edge of the video and stretched to its width.
        RelativeLayout.LayoutParams playerBarParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this.context, 2));
        playerBarParam.addRule(RelativeLayout.ALIGN_BOTTOM, videoViewId);
        playerBarParam.addRule(RelativeLayout.ALIGN_RIGHT, videoViewId);
        playerBarParam.addRule(RelativeLayout.ALIGN_LEFT, videoViewId);
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.addView(progressBar, playerBarParam);

        controlBar = new BottomBarView(context, 0, autoPlay);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(context, 46));
        // In the bottom layout the bar sits 79 dp above the content bottom; otherwise it sits 89
        // dp below the content top.
        if (position == bottomPosition) {
            param2.bottomMargin = ScreenUtils.dpToPx(context, 79);
            param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            param2.topMargin = ScreenUtils.dpToPx(context, 89);
            param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (controlBar.getView() != null) {
            contentLayout.addView(controlBar.getView(), param2);
        }
    }

    /**
     * Creates the end page for the current position and wires its body to onContentClick and its
     * action view to onActionClick, both sharing the given view event listener.
     */
    private void setupEndPage(ViewEventListener eventListener) {
        RelativeLayout.LayoutParams param;
        // For the bottom position a 66 dp horizontal end page lies over the lower edge of the
        // video.
        if (position == bottomPosition) {
            endPageView = wideScreen ? EndPageView.createWideTop(context, 42, 14, 10,
                    EndPageView.EndPageStyle.HORIZONTAL) :
                    EndPageView.createTop(context, 42, 14, 10, EndPageView.EndPageStyle.HORIZONTAL);
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 66));
            param.addRule(RelativeLayout.ALIGN_BOTTOM, videoViewId);
            param.addRule(RelativeLayout.ALIGN_RIGHT, videoViewId);
            param.addRule(RelativeLayout.ALIGN_LEFT, videoViewId);

        } else {
            endPageView = wideScreen ? EndPageView.createWideBottom(context, 60, 14, 12,
                    EndPageView.EndPageStyle.VERTICAL) :
                    EndPageView.createBottom(context, 60, 14, 12, EndPageView.EndPageStyle.VERTICAL);
            // For the top position a vertical end page fills the space from below the video down
            // to the bottom of the content.
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            param.addRule(RelativeLayout.BELOW, videoViewId);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        }
        contentLayout.addView(endPageView, param);

        ClickListener clickListener = new ClickListener() {
            @Override
            public void onAction(View v, int[] insets) {
                if (listener != null) {
                    listener.onContentClick(v, insets);
                }
            }
        };
        endPageView.setOnClickListener(clickListener);
        endPageView.setOnTouchListener(clickListener);
        endPageView.setEventListener(eventListener);

        clickListener = new ClickListener() {
            @Override
            public void onAction(View v, int[] insets) {
                if (listener != null) {
                    listener.onActionClick(v, insets);
                }
            }
        };
        endPageView.getActionView().setOnClickListener(clickListener);
        endPageView.getActionView().setOnTouchListener(clickListener);
        endPageView.getActionView().setEventListener(eventListener);
    }

    /**
     * Fills the cover with texts and, when the material has an icon URL, loads a 44 dp icon for
     * it; only the first setMaterial call does this, since material is still null then.
     */
    private void bindCover(TemplateData2 data) {
        if (material != null) {
            return;
        }
        coverView.bindTexts(data.title, data.subtitle, data.buttonText);
        // With no icon URL, both the cover and the end page are released.
        if (data.icon == null || TextUtils.isEmpty(data.icon.url)) {
            coverView.release();
            endPageView.release();
        } else {
            final int size = ScreenUtils.dpToPx(context, 44);
            imageLoader.load(data.icon.url, data.icon.key, size, size,
                    new ImageLoader.ImageCallback() {
                        @Override
                        public void onResult(int code, final Bitmap image) {
                            // The load can finish after destroy, so the result is dropped once
                            // destroyed is set.
                            if (destroyed) {
                                return;
                            }
                            // Codes 0 and 1 both go on to set the image; code 1 also releases the
                            // cover and reports the code to the listener, but only when a listener
                            // exists.
                            if (code == 0 || code == 1) {
                                if (code == 1 && listener != null) {
                                    coverView.release();
                                    listener.onImageResult(code);
                                }
                                // The destroyed flag is checked again because this task runs
                                // later, by which time destroy may have been called.
                                ThreadUtil.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (destroyed) {
                                            return;
                                        }
                                        if (image == null || image.isRecycled()) {
                                            coverView.release();
                                        } else {
                                            coverView.setImage(image);
                                        }
                                    }
                                });
                            } else {
                                // For any other code the cover is released and the code reported,
                                // both only when a listener is set.
                                if (listener != null) {
                                    coverView.release();
                                    listener.onImageResult(code);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Fills the end page texts and icon on the first setMaterial call, in the same way as
     * bindCover, but a failed or missing icon leaves the end page's other content in place.
     */
    private void bindEndPageContent(TemplateData2 data) {
        if (material != null) {
            return;
        }
        int delay = data.endDelay;
        // The top layout ignores the material's end delay and passes 0; for example an end delay
        // of 3 reaches the end page only in the bottom layout.
        if (position == topPosition) {
            delay = 0;
        }
        endPageView.setTexts(data.title, data.subtitle, data.buttonText, delay);
        if (data.icon == null || TextUtils.isEmpty(data.icon.url)) {
            endPageView.release();
        } else {
            final int size = ScreenUtils.dpToPx(context, 44);
            imageLoader.load(data.icon.url, data.icon.key, size, size,
                    new ImageLoader.ImageCallback() {
                        @Override
                        public void onResult(int code, final Bitmap image) {
                            if (destroyed) {
                                return;
                            }
                            if (code == 0 || code == 1) {
                                if (code == 1 && listener != null) {
                                    listener.onImageResult(code);
                                }
                                ThreadUtil.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (destroyed) {
                                            return;
                                        }
                                        if (image != null && !image.isRecycled()) {
                                            endPageView.setImage(image);
                                        }
                                    }
                                });
                            } else {
                                if (listener != null) {
                                    listener.onImageResult(code);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The cover URL is what is handed to the player as the video source.
     */
    private void loadVideo(TemplateData2 data) {
        videoPlayer.setDataSource(data.cover.url, false);
    }

    /**
     * Returns the played share of the video as 0 to 100, and 0 when the duration is 0, which also
     * avoids dividing by zero.
     */
    private int getProgressPercent() {
        if (0 == videoPlayer.getDuration()) {
            return 0;
        }
        long percent = videoPlayer.getPosition() * 100 / videoPlayer.getDuration();
        return (int) Math.min(100, Math.max(0, percent));
    }

    /**
     * The bottom position gets a full-style cover and the top position an image-top cover, each in
     * a wide or flat form chosen by wideScreen.
     */
    private void initCover() {
        coverView = position == bottomPosition ? (wideScreen ? TemplateCoverView.createFullStyle(context) :
                TemplateCoverView.createFullStyleFlat(context))
                :
                (wideScreen ? TemplateCoverView.createImageTopStyle(context) :
                        TemplateCoverView.createImageTopStyleFlat(context));
    }

    /**
     * Adds a zero-size VisibilityMonitor to the root so that visibility changes play or pause the
     * video.
     */
    private void initNetworkMonitor() {
        VisibilityMonitor monitor = new VisibilityMonitor(context);
        monitor.setListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Visibility events before the first successful setMaterial are ignored.
                if (material == null) {
                    return;
                }
                if (visible) {
                    notifyReady();
                    // Player state 5 skips play(); state 3 with paused set keeps a paused video
                    // stopped.
                    if (videoPlayer.getState() != 5) {
                        if (videoPlayer.getState() == 3 && paused) {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            return;
                        }
                        videoPlayer.play();
                    }
                    // The control bar is shown only when it reports itself available and has a
                    // view.
                    if (controlBar.isAvailable() && controlBar.getView() != null) {
                        controlBar.getView().setVisibility(View.VISIBLE);
                    }
                } else {
                    videoPlayer.pause();
                }
            }
        });
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(0, 0);
        rootLayout.addView(monitor, param);
    }

    /**
     * Used on start, resume and buffering end to clear both the spinner and the continue button.
     */
    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Marks playback complete, fills the progress line, shows the cover over the content and hides
     * the control bar; in the bottom layout the end page is hidden.
     */
    private void showEndState() {
        completed = true;
        progressBar.setProgress(100);
        if (this.position == bottomPosition) {
            endPageView.setVisibility(View.INVISIBLE);
        }
        // The index check keeps the cover from being added a second time when the end state is
        // entered again.
        if (contentLayout.indexOfChild(coverView) < 0) {
            contentLayout.addView(coverView);
        }

        if (controlBar.isAvailable()) {
            controlBar.hide();
        }
        if (controlBar.isAvailable() && controlBar.getView().getVisibility() != View.GONE) {
            controlBar.getView().setVisibility(View.GONE);
        }
    }

    /**
     * If the video has already ended and ready is still false, onReady fires now; otherwise ready
     * is set so onPlayFinished fires onReady later. Example: visibility first sets ready, then
     * onPrepared sends onFinish and onReady.
     */
    private void notifyReady() {
        if (videoEnded && !ready) {
            if (listener != null) {
                listener.onReady();
            }
        } else {
            ready = true;
        }
    }

    /**
     * Counterpart of notifyReady: marks the video ended and, if a listener is set, sends onFinish,
     * plus onReady when visibility was reported first.
     */
    private void onPlayFinished() {
        videoEnded = true;
        if (listener != null) {
            listener.onFinish();
            if (ready) {
                listener.onReady();
            }
        }
    }


    @Override
    public void pause() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Once completed, pausing does nothing, so the end state is kept.
        if (completed) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        // The flag stops the visibility listener from restarting playback on its own.
        paused = true;
        videoPlayer.pause();
        mainHandler.removeCallbacks(progressUpdater);
        if (controlBar.isAvailable()) {
            controlBar.pause();
        }
    }

    @Override
    public void setListener(TemplateListener listener) {
        this.listener = listener;
        coverView.setListener(listener);
        controlBar.setListener(listener);
    }

    /**
     * Builds the video data from the builder; on a null result it reports error 1 and stops,
     * leaving the current material unchanged.
     */
    @Override
    public void setMaterial(TemplateBuilder builder) {
        TemplateData2 data = builder.buildVideoTemplate();
        if (data == null) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }
        // The source is set only on the first call and only when there is a video URL, so a later
        // call does not reload the video.
        if (!TextUtils.isEmpty(data.cover.url) && material == null) {
            loadVideo(data);
        }
        // Volume mode 1 plays at full volume; any other value mutes.
        videoPlayer.setVolume(data.volumeMode == 1 ? 1.0f : 0.0f);
        // Both bind calls must come before material is assigned, because each returns early once
        // material is non-null.
        bindEndPageContent(data);
        bindCover(data);
        material = data;
        // Control bar data is updated on every call, unlike the texts and icons.
        if (controlBar.isAvailable()) {
            controlBar.bindData(data.bottomHeight, data.bottomDelay, data.buttonText);
        }
    }

    @Override
    public void resume() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Once completed, resuming does nothing, so the video is not replayed.
        if (completed) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        videoPlayer.play();
        // Restarts the progress loop stopped by pause(); paused is cleared later by the player's
        // onResume callback.
        mainHandler.post(progressUpdater);
        if (controlBar.isAvailable()) {
            controlBar.resume();
        }
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * Clears material so visibility events are ignored, releases the player and control bar, and
     * sets destroyed so the progress task and image callbacks stop at their next run.
     */
    @Override
    public void destroy() {
        material = null;
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.release();
        }
        if (controlBar.isAvailable()) {
            controlBar.release();
        }
        destroyed = true;
    }

    @Override
    public int getTemplateType() {
        return templateType;
    }
}
