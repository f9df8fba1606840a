/*
 * A frame that shows a feed ad's poster image, plays its video on top of it with a loading
 * spinner, a play button and an optional progress bar, and reports playback events. Callers call
 * bind with the ad and URLs, then setVideoSize before the first layout pass, then show. show loads
 * the poster and either starts playback or waits for the play button. The view is the player's own
 * listener, so each player callback toggles the overlays, updates the shared PlayerInfo
 * statistics, sends a numbered feedback event and forwards to adListener. Taps pause or resume
 * playback when touch is enabled or the host is a BrowserActivity.
 */
package com.elravo.adn.huichuan.view.feed;

import ZN6hfv.UxhSlYxRhr_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.NetworkUtil;
import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.feedback.FeedbackReporter;
import com.elravo.adn.huichuan.feedback.builder.FeedbackBuilder;
import com.elravo.adn.huichuan.utils.log.AdLogger;
import com.elravo.adn.huichuan.view.feed.life.ActivityUtils;
import com.elravo.adn.huichuan.webview.BrowserActivity;
import com.elravo.sdk.player.HCNetImageView;
import com.elravo.sdk.player.PlayerInfo;
import com.elravo.sdk.player.VideoPlayer;
import com.elravo.sdk.ui.VideoLoadingView;
import com.elravo.sdk.ui.VideoProgressView;
import com.elravo.sdk.ui.VideoSizer;
import com.elravo.sdk.util.ResourceUtil;

public class FeedVideoView extends FrameLayout implements VideoPlayer.Listener {
    public static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    /**
     * Always passed as the VideoSizer base ratio in setVideoSize, whatever ratio the caller gives.
     */
    private static final double DEFAULT_16_9_RATE = 16d / 9;

    /**
     * The player's render view, kept at child index 0; initPlayer removes the old one before
     * adding the next, so only one is attached.
     */
    private View videoView;
    @NonNull
    private VideoPlayer player;

    /**
     * Set once playVideo has given a fresh player a data source; onPause and onResume do nothing
     * until then, and onDestroy clears it so the next playVideo rebuilds the player.
     */
    private boolean started = false;
    private boolean progressEnabled;
    /**
     * Read by show: 0 never auto-starts, 1 auto-starts on any network, and any other value,
     * including the default 2, auto-starts only on Wi-Fi.
     */
    private int autoPlayConfig = 2;

    @NonNull
    private VideoLoadingView loadingView;
    private ImageView playButton;
    @NonNull
    private HCNetImageView posterView;
    private VideoProgressView progressView;
    private Handler mMainHandler;
    private boolean muted = true;
    /**
     * Cleared by bind for ads that match isSimpleStyle, after which show attaches no click
     * listener to the play button.
     */
    private boolean clickToPlay = true;
    /**
     * While set, onPlay leaves the poster and spinner up; the next surface update clears it and
     * hides the poster.
     */
    private boolean surfaceDestroyed;
    private FeedAdApi.FeedVideoListener adListener;
    private boolean touchEnabled;

    /**
     * Stays 0 if the context was null, in which case only a tap with no movement at all counts.
     */
    private int mTouchSlop;
    private Context mContext;

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Nullable
    private MotionEvent pressEvent;

    private VideoSizer sizer;

    private boolean pausedByUser = false;
    /**
     * Lets onVisibilityChanged resume only a pause that a visibility change caused.
     */
    private boolean pausedByVisibility = false;
    /**
     * Chooses the feedback type in onVideoPrepared: true from the automatic path in show gives 4,
     * the play-button click gives 5.
     */
    private boolean autoPlayed;

    private String posterUrl;
    private String videoUrl;

    /**
     * Holds 0 until the player first reports a positive duration, so statistics updated before
     * then use 0.
     */
    private long cachedDuration;

    private AdInfo2 mHCAd;

    /**
     * Every reportFeedback call attaches this object, so its position and event state must be
     * updated before each report.
     */
    private final PlayerInfo statistics = new PlayerInfo();

    public FeedVideoView(Context context) {
        super(context);
        init(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean isUserPaused() {
        return pausedByUser;
    }

    public void clearUserPause() {
        pausedByUser = false;
    }

    public boolean isPause() {
        // State 2 is the paused state that onBufferingUpdate, onTouchEvent and onVisibilityChanged
        // also test for.
        return player.getState() == 2;
    }

    public boolean isPlaying() {
        return player.getState() == 1;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + percent);
        }

        // While paused, buffering updates leave the spinner hidden.
        if (player.getState() == 2) {
            return;
        }
        loadingView.show();
    }

    @Override
    public void onCompletion() {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        loadingView.dismiss();

        // Final position goes into statistics before the completion event, so the type 7 report
        // carries it.
        statistics.updateProgress(player.getCurrentPosition(), cachedDuration);
        statistics.onComplete();
        reportFeedback(7);

        posterView.setVisibility(VISIBLE);
        progressView.setProgress(100);

        if (adListener != null) {
            adListener.onVideoAdComplete();
        }

        playButton.setVisibility(VISIBLE);
    }

    /**
     * 销毁当前视图的内容
     */
    public void onDestroy() {
        AdLogger.info(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // Clearing started makes the next playVideo release and rebuild the player instead of
        // resuming the old one.
        started = false;
        player.release();

        statistics.updateProgress(player.getCurrentPosition(), cachedDuration);
        statistics.reset();
        reportFeedback(8);
    }

    @Override
    public boolean onError(int what, int extra) {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + what + UxhSlYxRhr_2.UxhSlYxRhr("", "") + extra);
        }
        // An error sends two reports: type 3 with AD_PLAY_ERROR, which carries no statistics, then
        // type 8, which carries the error codes recorded on the next line.
        reportError(HCAdError.AD_PLAY_ERROR);
        statistics.onError(what, extra);
        statistics.updateProgress(player.getCurrentPosition(), cachedDuration);
        reportFeedback(8);
        posterView.setVisibility(VISIBLE);
        loadingView.dismiss();
        if (adListener != null) {
            adListener.onVideoError(what, extra);
        }
        return false;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + what + " " + extra);
        }

        // Any info event hides the play button and poster; code 3 dismisses the spinner and every
        // other code shows it.
        playButton.setVisibility(GONE);
        posterView.setVisibility(GONE);

        if (what == 3) {
            loadingView.dismiss();
        } else {
            loadingView.show();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // setVideoSize must have run before this, because it is what creates sizer. Children are
        // measured exactly at the sizer's size and the view takes that size too, so video, poster
        // and overlays share one box.
        sizer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(
                MeasureSpec.makeMeasureSpec(sizer.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(sizer.getHeight(), MeasureSpec.EXACTLY)
        );
        setMeasuredDimension(sizer.getWidth(), sizer.getHeight());
    }

    @Override
    public void onPause() {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + player.getState());
        }
        // Before a source is loaded there is nothing to pause, and no pause event is reported.
        if (!started) {
            return;
        }
        // pauseVideo only acts in state 1, but the statistics update, type 6 report and listener
        // call below still run in any state.
        pauseVideo();

        statistics.updateProgress(player.getCurrentPosition(), cachedDuration);
        statistics.onPause();
        reportFeedback(6);
        if (adListener != null) {
            adListener.onVideoAdPaused();
        }
    }

    @Override
    public void onPlay() {
        playButton.setVisibility(GONE);
        // A destroyed surface shows nothing, so the poster stays over it until
        // onSurfaceTextureUpdated hides it.
        if (!surfaceDestroyed) {
            loadingView.dismiss();
            posterView.setVisibility(GONE);
        }
    }

    @Override
    public void onProgressChange() {
        if (!progressEnabled) {
            return;
        }
        progressView.show();
        int current = player.getCurrentPosition();
        int duration = (int) getDuration();
        // A duration of 0 or less means it is unknown, and the bar keeps its last value. For
        // example, a max of 100, a current position of 30000 and a duration of 120000 give a
        // progress of 25.
        if (duration > 0) {
            long pos = progressView.getMax() * current / duration;
            progressView.setProgress((int) pos);
        }
    }

    public void onResume() {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + player.getState());
        }
        if (!started) {
            return;
        }
        // Resumes without seeking, unlike playVideo, which rewinds from state 4.
        player.start();
        statistics.onResume();

        if (adListener != null) {
            adListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onSurfaceTextureDestroyed() {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        posterView.setVisibility(VISIBLE);
        surfaceDestroyed = true;
    }

    @Override
    public void onSurfaceTextureUpdated() {
        // Frames drawn while paused leave the poster and spinner as they are.
        if (player.isPause() == true) {
            return;
        }
        if (surfaceDestroyed) {
            posterView.setVisibility(GONE);
            surfaceDestroyed = false;
        }
        loadingView.dismiss();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Activity activity = ActivityUtils.getActivity(this);
        boolean isBrowser = (activity instanceof BrowserActivity);

        // Hosting in a BrowserActivity enables tap handling even when touchEnabled is false.
        if (!touchEnabled && !isBrowser) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming ACTION_DOWN is what makes the matching ACTION_UP reach this view.
            pressEvent = event;
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A drag longer than the touch slop falls through to default handling without toggling
            // playback.
            if (!isTap(event)) {
                return super.onTouchEvent(event);
            }
            if (SdkConfig2.DEBUG) {
                AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + player.getState());
            }
            // States 2 and 4 resume through playVideo, which rewinds state 4 to 0, and state 1
            // pauses; in any other state the tap changes nothing.
            if (player.getState() == 2 || player.getState() == 4) {
                playVideo();
                pausedByUser = false;
            } else if (player.getState() == 1) {
                pauseVideo();
                pausedByUser = true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onVideoPrepared() {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        // The poster and spinner are hidden 400 ms later on the main looper, not at once.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.dismiss();
                posterView.setVisibility(GONE);
            }
        }, 400);

        // Called only to fill cachedDuration before the statistics update.
        getDuration();

        statistics.updateProgress(player.getCurrentPosition(), cachedDuration);
        statistics.onStart();
        reportFeedback(autoPlayed ? 4 : 5);
        if (adListener != null) {
            adListener.onVideoAdStartPlay();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any non-visible state goes through onPause, which returns early before start, and sets
        // the flag. Becoming visible resumes only a paused player whose pause was flagged here.
        if (visibility != VISIBLE) {
            onPause();
            pausedByVisibility = true;
        } else {
            if (isPause() && pausedByVisibility) {
                onResume();
                pausedByVisibility = false;
            }
        }
    }

    public void pauseVideo() {
        // Outside state 1 this does nothing, so the play button only appears when a pause really
        // happens.
        if (isPlaying()) {
            playButton.setVisibility(VISIBLE);
            player.pause();
        }
    }

    public void playVideo() {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + started + UxhSlYxRhr_2.UxhSlYxRhr("", "") + player.getState());
        }
        playButton.setVisibility(GONE);
        // First play releases any old player, builds a new one and its render view, rewinds, sets
        // the source, applies the mute flag and shows the spinner. No start call is made on this
        // path.
        if (!started) {
            player.release();
            initPlayer();
            player.seekTo(0);
            player.setDataSource(videoUrl);
            player.setMuted(muted);
            loadingView.show();
            if (adListener != null) {
                adListener.onVideoLoad();
            }
            started = true;
        } else {
            // State 4 is rewound to 0 first, so playback begins again from the start.
            if (player.getState() == 4) {
                player.seekTo(0);
            }
            player.start();
        }
    }

    public void setAutoPlayConfig(int config) {
        this.autoPlayConfig = config;
    }

    public void setMute(boolean mute) {
        // Kept in the field so that players built later by initPlayer get the same mute setting.
        muted = mute;
        player.setMuted(muted);
    }

    public void setShowProgress(boolean on) {
        progressEnabled = on;
    }

    public void setVideoAdListener(FeedAdApi.FeedVideoListener listener) {
        this.adListener = listener;
    }

    public void setVideoVisible(int visibility) {
        // Uses the same getVideoView(0, 0, 0) call that initPlayer attaches to the layout.
        player.getVideoView(0, 0, 0).setVisibility(visibility);
    }

    public void show() {
        if (SdkConfig2.DEBUG) {
            AdLogger.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + videoUrl);
        }
        // The poster loads even without a video URL. In that case show returns with no play button
        // and no playback.
        loadPoster();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (clickToPlay) {
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playButton.setVisibility(GONE);
                    autoPlayed = false;
                    playVideo();
                }
            });
        }
        boolean autoStart = false;
        switch (autoPlayConfig) {
            case 0:
                break;
            case 1:
                autoStart = NetworkUtil.isNetworkAvailable(mContext);
                break;
            default:
                autoStart = NetworkUtil.isWifi(mContext);
                break;
        }
        if (autoStart) {
            autoPlayed = true;
            playVideo();
        } else {
            // The button only starts playback if clickToPlay let show attach its listener.
            playButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns true when the ad's style equals one of four constant strings, and false when no ad
     * is bound. As a side effect it stores this view in the ad's feedAdView, as isExtendedStyle
     * also does.
     */
    private boolean isSimpleStyle() {
        boolean simpleStyle = false;
        if (mHCAd != null) {
            mHCAd.feedAdView = this;
            String style = mHCAd.style;
            if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)) {
                simpleStyle = true;
            }
        }
        return simpleStyle;
    }

    /**
     * Same check as isSimpleStyle against a set of eight strings, used by setVideoSize to decide
     * whether the caller's ratio applies.
     */
    private boolean isExtendedStyle() {
        boolean extendedStyle = false;
        if (mHCAd != null) {
            mHCAd.feedAdView = this;
            String style = mHCAd.style;
            if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)
                    || UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(style)) {
                extendedStyle = true;
            }
        }
        return extendedStyle;
    }

    /**
     * Must run before setVideoSize, which reads mHCAd. clickToPlay is only ever cleared here and
     * never set back to true.
     */
    public void bind(AdInfo2 hcAd, String videoUrl, String posterUrl) {
        this.mHCAd = hcAd;
        this.videoUrl = videoUrl;
        this.posterUrl = posterUrl;

        if (isSimpleStyle()) {
            clickToPlay = false;
        }
    }

    /**
     * Replaces any earlier sizer. The base ratio is always 16/9, and the caller's width and height
     * go in as well; the ratio argument is applied as a scale only for extended styles.
     */
    public void setVideoSize(int width, int height, double ratio) {
        sizer = new VideoSizer(width, height, DEFAULT_16_9_RATE);
        if (isExtendedStyle()) {
            sizer.setScale(ratio);
        }
    }

    /**
     * Creating the first player here means player is non-null from construction, so the state
     * checks work before bind or show are called.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(UxhSlYxRhr_2.UxhSlYxRhr("", "")), this);
        setBackgroundColor(Color.TRANSPARENT);
        posterView = findViewById(ResourceUtil.getViewId(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        progressView = findViewById(ResourceUtil.getViewId(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        loadingView = findViewById(ResourceUtil.getViewId(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        playButton = findViewById(ResourceUtil.getViewId(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        mMainHandler = new Handler(Looper.getMainLooper());
        initPlayer();

        if (context != null) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }
    }

    private void initPlayer() {
        player = new VideoPlayer(mContext, null);
        player.setMuted(muted);
        player.setListener(this);

        if (null != videoView) {
            removeView(videoView);
        }
        videoView = player.getVideoView(0, 0, 0);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 puts the video under the poster, spinner and button inflated from the layout,
        // and MATCH_PARENT with CENTER makes it fill the frame.
        addView(videoView, 0, layoutParams);
    }

    private void loadPoster() {
        if (TextUtils.isEmpty(posterUrl)) {
            return;
        }
        posterView.load(posterUrl);
    }

    private void reportFeedback(int type) {
        // Each report bundles the current statistics, the bound ad (which may be null before bind)
        // and the numeric type.
        FeedbackReporter.reportEvent(new FeedbackBuilder()
                .setPlayerInfo(statistics)
                .setAd(mHCAd).setFeedbackType(type)
                .build());
    }

    private void reportError(@NonNull HCAdError error) {
        FeedbackReporter.reportEvent(new FeedbackBuilder()
                .setAd(mHCAd)
                .setError(error)
                .setFeedbackType(3)
                .build());
    }

    private boolean isTap(@NonNull MotionEvent upEvent) {
        if (pressEvent == null) {
            return false;
        }
        // Straight-line distance in raw screen coordinates: a down at (100,100) and an up at
        // (103,104) are 5 apart, which is a tap if the slop is at least 5. With no recorded press
        // the result is false.
        return Math.sqrt(Math.pow(upEvent.getRawX() - pressEvent.getRawX(), 2)
                + Math.pow(upEvent.getRawY() - pressEvent.getRawY(), 2)) <= mTouchSlop;
    }

    /**
     * 返回视频的播放时长
     *
     * @return 如果 return <= 0, 视频的时长未知
     */
    private long getDuration() {
        // A result of 0 or less is not cached, so the player is asked again on the next call.
        if (cachedDuration > 0) {
            return cachedDuration;
        }
        cachedDuration = player.getDuration();
        return cachedDuration;
    }
}
