/*
 * Embeds a video player's view in a fixed-size black container and lays overlays on top of it: a
 * full-size click-capture view, a loading spinner, a continue icon and a thin progress strip along
 * the bottom. Player callbacks drive which overlays are visible and pass playback events to an
 * AdTemplate2 template listener and an optional PlaybackListener. The player field is the shared
 * state that every method checks, and release() sets it to null so later calls return early or
 * report zero. Callers build the view with create(), attach listeners, call bindData() to set the
 * source, then use the playback and progress methods.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.UIUtils;
import com.ixtavio.mobad.template.cmn.baseview.ImageClickView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.template.model.TemplateData2;

/**
 * The view is only built through create(), and its size is fixed in pixels when it is constructed.
 */
public class VideoTemplateView extends RelativeLayout {

    /**
     * Set once in the constructor and set to null by release(); every public method guards against
     * null, so calls after release do nothing or return 0.
     */
    private VideoPlayer player;
    /**
     * Pixel size used by the root, the container and the video view, and viewWidth also sets the
     * progress strip's width; a value of zero is replaced by a default in the constructor.
     */
    private int viewWidth;
    private int viewHeight;
    private int containerId;
    private RelativeLayout container;
    private View videoView;
    private View loadingBar;
    private View continueButton;
    private ProgressBar progressBar;
    /**
     * Parsed with Color.parseColor in initViews, which throws if the string is not a colour it
     * accepts, so any change here must keep a valid colour string.
     */
    private String progressColor = StringLookup.decode("", "");

    private AdTemplate2.TemplateListener adListener;
    private PlaybackListener playbackListener;

    /**
     * Set by start(), cleared by the onResume callback and read by pause() to decide whether to
     * return early.
     */
    private boolean isStarted = false;
    /**
     * Registered on the player before the views are built; most handlers return early once
     * release() has cleared the player.
     */
    private PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void onError(int code, String msg) {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", "") + code
                    + StringLookup.decode("", "") + msg);
            if (adListener != null) {
                // Player error codes go through ErrorCodeMapper, so the listener receives the
                // template's codes rather than the raw ones.
                adListener.onVideoError(ErrorCodeMapper.map(code), msg);
            }
        }

        @Override
        public void onReady() {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            if (player == null) {
                Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }
            if (adListener != null) {
                // Reports a start at position 0 with the full duration as soon as the player is
                // ready.
                adListener.onVideoStart(0L, player.getDuration());
            }
        }

        @Override
        public void onStart() {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            if (player == null) {
                Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }

            if (playbackListener != null) {
                playbackListener.onStart();
            }
            adListener.onVideoStart(player.getCurrentPosition(), player.getDuration());

            // Each start clears the strip and hides the continue icon and spinner, so a replay
            // after completion begins with an empty bar.
            progressBar.setProgress(0);
            continueButton.setVisibility(View.INVISIBLE);
            hideLoading();
        }

        @Override
        public void onComplete() {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            if (player == null) {
                Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }
            // The continue icon is shown on completion and pause, and hidden on start and resume.
            continueButton.setVisibility(View.VISIBLE);
            if (adListener != null) {
                adListener.onVideoComplete(player.getCurrentPosition(), player.getDuration());
            }

            if (playbackListener != null) {
                playbackListener.onEnd();
            }

            if (progressBar != null) {
                // Forces the strip to full at the end, because the last updateProgress() call may
                // have left it below 100.
                progressBar.setProgress(100);
            }

        }

        @Override
        public void onResume() {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            if (player == null) {
                Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }
            continueButton.setVisibility(View.INVISIBLE);
            isStarted = false;

            hideLoading();

            if (adListener != null) {
                adListener.onVideoResume(player.getCurrentPosition(), player.getDuration());
            }
        }

        @Override
        public void onPause() {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            if (player == null) {
                Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
                return;
            }
            continueButton.setVisibility(View.VISIBLE);
            if (adListener != null && player != null) {
                adListener.onVideoPause(player.getCurrentPosition(), player.getDuration());
            }
        }

        @Override
        public void onLoadingStart() {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            showLoading();
        }

        @Override
        public void onLoadingEnd() {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            hideLoading();
        }

        @Override
        public void onPlaying() {
        }
    };

    /**
     * The player must not be null, since setCallback is called on it before any check.
     */
    private VideoTemplateView(Context context, int viewWidth, int viewHeight, VideoPlayer player) {
        super(context);
        // For example, create(ctx, 0, 0, p) gives a 256 by 144 pixel view, while a non-zero size
        // is kept as passed.
        this.viewWidth = viewWidth == 0 ? 256 : viewWidth;
        this.viewHeight = viewHeight == 0 ? 144 : viewHeight;
        this.player = player;
        this.player.setCallback(playerCallback);
        initViews(context);
    }

    /**
     * Static factory that is the only way to construct the view.
     */
    public static VideoTemplateView create(Context context, int viewWidth, int viewHeight, VideoPlayer player) {
        return new VideoTemplateView(context, viewWidth, viewHeight, player);
    }


    private void initViews(Context context) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        setLayoutParams(layoutParams);

        // The generated id lets the click view's layout rules refer to the container.
        containerId = View.generateViewId();

        container = new RelativeLayout(context);
        container.setId(containerId);

        RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        addView(container,containerParam);

        container.setBackgroundColor(Color.BLACK);

        videoView = player.getView();
        player.setVideoBackgroundColor(0xff000000);
        videoView.setBackgroundColor(Color.BLACK);
        //利用surfaceLayoutParams，添加视频View在容器的中心位置
        RelativeLayout.LayoutParams surfaceLayoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        surfaceLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Children of the container are drawn in the order they are added, so the video sits at
        // the bottom and the progress strip, added last, is drawn on top.
        container.addView(videoView, surfaceLayoutParams);

        ImageClickView imageClickView = new ImageClickView(context);
        RelativeLayout.LayoutParams imageClickParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageClickParams.addRule(7, containerId);
        imageClickParams.addRule(5, containerId);
        imageClickParams.addRule(6, containerId);
        imageClickParams.addRule(8, containerId);
        container.addView(imageClickView, imageClickParams);
        // One listener object handles both touch and click and passes the view and its click-area
        // array to adListener, if one is set.
        ClickListener clickListener = new ClickListener() {

            @Override
            public void onAreaClick(View view, int[] clickAreaArray) {
                if (adListener != null) {
                    adListener.onAdClick(view, clickAreaArray);
                }
            }
        };
        imageClickView.setOnTouchListener(clickListener);
        imageClickView.setOnClickListener(clickListener);
        // View events from the click layer go to adListener together with the event type and the
        // outside flag.
        imageClickView.setEventListener(new ViewEventListener() {

            @Override
            public void onEvent(View view, int eventType, boolean isOutside) {
                Logger2.v(StringLookup.decode("", ""),
                        StringLookup.decode("", "") + eventType + StringLookup.decode("", "") + isOutside + StringLookup.decode("", "") + view.getClass().getName());
                if (adListener != null) {
                    adListener.onViewEvent(view, eventType, isOutside);
                }
            }
        });

        // The spinner is 20 by 29 dp and visible from the start; onStart, onResume and
        // onLoadingEnd hide it, and onLoadingStart shows it again.
        loadingBar = new ProgressBar(context);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 20.0f), ScreenUtils.dpToPx(context, 29.0f));
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar.setVisibility(View.VISIBLE);
        container.addView(loadingBar, loadingParams);

        continueButton = new View(context);
        continueButton.setBackground(context.getResources().getDrawable(R.drawable.opos_mobad_continue_bn));
        RelativeLayout.LayoutParams continueButtonParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 42.0f), ScreenUtils.dpToPx(context, 42.0f));
        continueButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        continueButton.setVisibility(View.INVISIBLE);
        container.addView(continueButton, continueButtonParams);

        progressBar = new ProgressBar(context);
        progressBar.setId(View.generateViewId());
        UIUtils.setStyle(progressBar, StringLookup.decode("", ""), Boolean.FALSE);
        progressBar.setIndeterminate(false);
        // The ClipDrawable shows only the left part of the colour in proportion to its level,
        // which the ProgressBar sets from the progress value; for example, progress 40 fills 40%
        // of the width.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.opos_mobad_video_progress_color)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        progressBar.setBackgroundColor(Color.parseColor(progressColor));
        // The strip is viewWidth wide and 2 dp high, and it sits at the bottom of the container.
        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(viewWidth, ScreenUtils.dpToPx(context, 2.0f));
        progressBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressBar.setVisibility(View.VISIBLE);
        container.addView(progressBar, progressBarLayoutParams);

    }

    /**
     * Replays from the beginning: it hides the continue icon, seeks to 0, starts the player and
     * tells playbackListener that playback started again.
     */
    private void onPlaybackEnded() {
        if (player == null) {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }
        continueButton.setVisibility(View.INVISIBLE);


        player.seekTo(0L);
        player.start();
        if (playbackListener != null) {
            playbackListener.onStart();
        }

    }

    public void start() {
        if (player == null) {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }
        // isStarted stays true until the player's onResume callback clears it.
        isStarted = true;

        if (player.getState() == 2) {
            player.pause();
        }
    }

    /**
     * A mode of 1 gives full volume (1.0), and any other mode mutes the player (0.0).
     */
    public void setVolume(int mode) {
        if (player == null) {
            return;
        }
        player.setVolume(mode == 1 ? 1.0f : 0.0f);
    }

    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void setAdListener(AdTemplate2.TemplateListener adListener) {
        Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", "") + adListener);
        this.adListener = adListener;
    }

    /**
     * templateData and its video field must not be null; the URL goes to the player and then the
     * volume is set from volumeMode.
     */
    public void bindData(TemplateData2 templateData) {
        if (player == null) {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }

        player.setDataSource(templateData.video.url, false);
        setVolume(templateData.volumeMode);


    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * A player state of 3 resumes playback, a state of 5 replays from the start through
     * onPlaybackEnded, and other states are ignored; exceptions are logged and swallowed.
     */
    public void resume() {
        if (player == null) {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }

        try {
            int state = player.getState();
            if (state == 3) {
                player.resume();
            } else if (state == 5) {
                onPlaybackEnded();
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.decode("", ""), "", e);
        }
    }

    /**
     * 释放player
     */
    public void release() {
        // Pauses before releasing, then clears the field, so a second call does nothing and later
        // calls return early.
        if (player != null) {
            player.pause();
            player.release();
            player = null;
        }
    }

    public void pause() {
        if (player == null) {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }

        if (player.getState() == 5) {
            return;
        }

        // Returns early only between start() and the next onResume callback, because those two are
        // the only places that change isStarted.
        if (player.getState() == 3 && isStarted) {
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", ""));
            return;
        }

        player.resume();
    }

    public void play() {
        if (player == null) {
            return;
        }
        player.pause();
    }

    /**
     * Nothing in this class calls this method, so callers must call it again and again for the
     * strip to advance between start and completion.
     */
    public void updateProgress() {
        if (player != null && progressBar != null) {
            progressBar.setProgress(getProgressPercent());
            Logger2.d(StringLookup.decode("", ""), StringLookup.decode("", "") + progressBar.getProgress());
        }
    }

    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        // The player's position is narrowed to int here, and the method returns 0 after release.
        return (int) player.getCurrentPosition();
    }

    public int getDuration() {
        if (player == null) {
            return 0;
        }
        // The duration is narrowed to int in the same way and is 0 after release.
        return (int) player.getDuration();
    }

    public int getProgressPercent() {
        if (player == null) {
            return 0;
        }
        // A zero duration returns 0, which avoids dividing by zero before the media length is
        // known.
        if (0 == player.getDuration()) {
            return 0;
        }
        // Multiplying by 100 before dividing keeps integer precision, and the result is clamped to
        // 0 to 100; for example, position 30000 and duration 120000 give 100*30000/120000 = 25.
        return (int) Math.min(100, Math.max(0, 100 * player.getCurrentPosition() / player.getDuration()));

    }



    /**
     * onStart fires from the player's start callback and on replay, and onEnd fires on completion.
     */
    public interface PlaybackListener {
        void onStart();

        void onEnd();
    }
}
