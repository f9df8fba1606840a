/*
 * Plays an ad as a timed still image. setData loads the first image URL of the ad's material, and
 * on success it shows the bitmap, reports onVideoPrepared and starts playback. A one-second
 * scheduled timer then advances currentPosition by 1000 ms and reports progress until it reaches
 * videoDuration, when onPlayComplete reports the play and resets. playState moves among the codes
 * noted on its field; losing window focus pauses and regaining it resumes. State changes and
 * callbacks are posted to the main-thread handler, while the timer ticks on its own thread.
 */
package com.vivo.mobilead.player;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdImageView;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.imagecache.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayer extends PlayerBase {
    private static final String TAG = PlayerLog.class.getSimpleName();

    private AdModel adModel;
    private VideoCallback callback;
    private AdImageView imageView;
    private PlaybackReporter reporter;
    private ScheduledExecutorService progressScheduler;
    /**
     * Elapsed time in milliseconds; it starts at 0 and is only advanced by the progress step on
     * the main thread.
     */
    private int currentPosition;
    private long lastPosition;
    /**
     * Length in milliseconds taken from the material's seconds, so it is always a multiple of 1000
     * and the timer's 1000 ms steps can land on it exactly.
     */
    private int videoDuration;
    // 1 idle, 4 playing, 5 paused, 6 resumed, 10 completed, 11 stopped
    private int playState = 1;
    /**
     * Raised to videoDuration when smaller; for example, an end of 10000 with a 15000 duration
     * becomes 15000.
     */
    private int endPosition;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private float touchDownY;
    /**
     * Records whether playback was running when focus was lost, so regaining focus resumes only
     * what was playing. It starts true, and resumePlayback does nothing unless the state is
     * paused.
     */
    private boolean resumeOnFocus = true;
    private int durationSeconds = 15;

    public VideoPlayer(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resumePlayback();
            }
        } else {
            // Captured before pausing, since pausePlayback moves the state to paused and the next
            // focus gain must know what it was.
            resumeOnFocus = isPlaying();
            pausePlayback();
        }
    }

    @Override
    protected void initView() {
        imageView = new AdImageView(getContext());
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        imageView.setOnADWidgetClickListener(new AdInteractionListener() {
            @Override
            public void onClick(View view, ClickEventBuilder clickEventBuilder) {
                // Clicks on the image are re-fired as clicks on the player, so the player's own
                // click listener receives them.
                VideoPlayer.this.performClick();
            }
        });
        addView(imageView);
        setBackgroundColor(Color.BLACK);

        reporter = new PlaybackReporter();
        onViewsCreated();
    }

    @Override
    public void setData(AdModel adModel) {
        this.adModel = adModel;
        // Only the first image URL is used; with none, nothing is loaded, and onVideoPrepared and
        // playback never start here.
        String imageUrl = "";
        AdMaterialInfo materialInfo = adModel.getMaterialInfo();
        if (materialInfo != null && materialInfo.getImageUrls() != null && materialInfo.getImageUrls().size() > 0) {
            imageUrl = (String) materialInfo.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    VideoPlayer.this.imageView.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onVideoPrepared();
                    }
                    startPlayback();
                    // startPlayback posts its own startProgressTimer call, so whichever runs
                    // second returns early on the non-null scheduler check.
                    startProgressTimer();
                }

                @Override
                public void onFail(VivoAdError error) {
                    String message = StringLookup.lookup("", "") +
                            error.getErrorMsg();
                    Logger2.logError(StringLookup.lookup("", ""),
                            message);
                    if (VideoPlayer.this.callback != null) {
                        // A load failure is reported to the callback as error code 40214 with the
                        // loader's message.
                        callback.onError(40214, 0, error.getErrorMsg());
                    }
                }
            });
        }

        AdMaterial material = adModel.getMaterial();
        if (material != null) {
            // Material duration is in seconds; for example, 15 becomes 15000 ms.
            videoDuration = material.getVideoDuration() * 1000;
            endPosition = material.getEndPosition();
            if (endPosition < videoDuration) {
                endPosition = videoDuration;
            }
        }
    }

    /**
     * Marks the state playing (4), hides the progress view and keeps the screen on. The work is
     * posted, so it runs on the main thread whatever thread calls it.
     */
    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            public void safelyRun() {
                try {
                    if (VideoPlayer.this.callback != null) {
                        VideoPlayer.this.callback.onVideoStart();
                    }

                    VideoPlayer.this.playState = 4;
                    VideoPlayer.this.progressView.setVisibility(View.GONE);
                    VideoPlayer.this.setKeepScreenOn(true);

                    startProgressTimer();
                } catch (Exception e) {
                    Logger2.logError(StringLookup.lookup("", ""),
                            "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void resumePlayback() {
        mainHandler.post(new SafeRunnable() {
            public void safelyRun() {
                try {
                    // Resume is accepted only from paused (5) and moves to resumed (6); a new
                    // timer continues counting from the frozen currentPosition.
                    if (VideoPlayer.this.playState == 5) {
                        if (callback != null) {
                            VideoPlayer.this.callback.onVideoResume();
                        }

                        VideoPlayer.this.progressView.setVisibility(View.GONE);
                        VideoPlayer.this.playState = 6;
                        VideoPlayer.this.setKeepScreenOn(true);

                        startProgressTimer();
                    }
                } catch (Exception e) {
                    Logger2.logError(StringLookup.lookup("", ""),
                            "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void pausePlayback() {
        mainHandler.post(new SafeRunnable() {
            public void safelyRun() {
                try {
                    // Pause applies only while playing (4) or resumed (6); stopping the timer
                    // freezes currentPosition until the next resume.
                    if (VideoPlayer.this.playState != 4 &&
                            VideoPlayer.this.playState != 6) {
                        return;
                    }

                    if (VideoPlayer.this.callback != null) {
                        VideoPlayer.this.callback.onVideoPause();
                    }

                    VideoPlayer.this.progressView.setVisibility(View.GONE);
                    VideoPlayer.this.playState = 5;
                    VideoPlayer.this.setKeepScreenOn(false);

                    stopProgressTimer();
                } catch (Exception e) {
                    Logger2.logError(StringLookup.lookup("", ""),
                            "" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void resetPlayer() {
        // Clears the last position, stops the timer and, via hideProgressView, sets the stopped
        // state; currentPosition itself is left as is.
        lastPosition = 0;
        stopProgressTimer();
        hideProgressView();
    }

    @Override
    public void setMediaCallback(VideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers the press height so the release can measure vertical travel.
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        // The touch is consumed only when intercept is false and the finger moved
                        // more than 5 dp vertically. For example, at density 3 a 20 px move
                        // exceeds 15 px and returns true.
                        if (intercept || Math.abs(upY - touchDownY) <= DensityUtils.dpToPx(getContext(), 5.0f)) {
                            return false;
                        }
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    private void hideProgressView() {
        try {
            // The stopped state is set at once, while the view changes are posted to the main
            // thread.
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                public void safelyRun() {
                    progressView.setVisibility(View.GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            Logger2.logError(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void setNeedLooper(boolean loop) {
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    protected void startProgressTimer() {
        if (progressScheduler != null) {
            return;
        }
        progressScheduler = Executors.newSingleThreadScheduledExecutor();
        // Ticks immediately and then every 1000 ms on a single background thread; each tick only
        // posts work to the main handler.
        progressScheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (progressScheduler == null || progressScheduler.isShutdown()) {
                    resetPlayer();
                }

                // Exact equality ends playback. With videoDuration 3000, progress is reported at
                // 0, 1000 and 2000, and the tick that sees 3000 posts completion.
                if (currentPosition == videoDuration) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayComplete();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (callback != null) {
                                // Progress is reported before the step, so the first report is 0;
                                // the position advances only while a callback is set.
                                callback.onVideoProgress(currentPosition, getDuration());
                                currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    protected void stopProgressTimer() {
        try {
            if (progressScheduler != null) {
                // shutdownNow cancels the repeating tick, and clearing the field lets the next
                // startProgressTimer build a fresh scheduler; errors here are ignored.
                progressScheduler.shutdownNow();
                progressScheduler = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getDuration() {
        // Returns milliseconds from the material (for example, 15 s gives 15000) and stores the
        // seconds in durationSeconds; without material it returns durationSeconds unscaled.
        if (adModel != null && adModel.getMaterial() != null) {
            durationSeconds = adModel.getMaterial().getVideoDuration();
            return durationSeconds * 1000;
        }
        return durationSeconds;
    }

    public void onPlayComplete() {
        playState = 10;
        if (callback != null) {
            callback.onVideoCompletion();
        }
        PlaybackReporter reporter = this.reporter;
        reporter.playStatus = 1;
        AdReporter.reportVideoPlay(reporter.adItem, reporter.scene, reporter.mediaId, reporter.positionId, 1,
                reporter.adStyle, reporter.renderType, reporter.requestId, null, reporter.extraParams);
        // resetPlayer runs last and sets the state to stopped (11), so after completion the state
        // does not stay at 10.
        resetPlayer();
    }

    public boolean isPlaying() {
        return playState == 4 ||
                playState == 6;
    }
}
