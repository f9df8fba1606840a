/*
 * Wraps a VideoPlayer's view in a layout with a click layer and a loading spinner on top. It can
 * be built only through create, whose constructor installs playerCallback on the player. From then
 * on, player events are forwarded to the VideoEventListener and toggle the spinner: it is visible
 * from creation, shown when buffering starts, and hidden on prepare, play and buffering end. After
 * release the player is null, so control methods do nothing and the getters return 0.
 */
package com.ixtavio.mobad.template.card2;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.ImageClickView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;
import com.ixtavio.mobad.template.model.TemplateData2;

/**
 * 视频播放wrapper，上层包含点击层和加载进度
 */
public class VideoTemplateView extends RelativeLayout {
    private VideoEventListener listener;

    private VideoPlayer player;
    private View videoView;

    private int containerId;
    private RelativeLayout container;

    private View loadingView;

    /**
     * Each event is forwarded only when a listener is set. Errors are passed through
     * ErrorCodeMapper, prepare reports 0 with the current position, and completion reports the
     * current position twice.
     */
    private PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public void onError(int i, String s) {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", "") + i + StringLookup.resolve("", "") + s);
            if (listener != null) {
                listener.onVideoError(ErrorCodeMapper.map(i), s);
            }
        }

        @Override
        public void onPrepareStart() {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            if (listener != null) {
                listener.onVideoPrepareStart();
            }
        }

        @Override
        public void onPrepared() {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            if (listener != null) {
                listener.onVideoPrepared(0, player != null ? player.getCurrentPosition() : 0);
            }
            hideLoading();
        }

        @Override
        public void onCompletion() {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            if (player == null) {
                return;
            }
            if (listener != null) {
                listener.onVideoComplete(player.getCurrentPosition(), player.getCurrentPosition());
            }
        }

        @Override
        public void onPlay() {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            hideLoading();
            if (listener != null && player != null) {
                listener.onVideoPlay(player.getDuration(), player.getCurrentPosition());
            }
        }

        @Override
        public void onPause() {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            if (listener != null && player != null) {
                listener.onVideoPause(player.getDuration(), player.getCurrentPosition());
            }
        }

        @Override
        public void onBufferingStart() {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            showLoading();
        }

        @Override
        public void onBufferingEnd() {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            hideLoading();
        }

        @Override
        public void onRenderStart() {
            if (listener != null) {
                listener.onVideoRenderStart();
            }
        }
    };
    /**
     * Set by play even when the player's state does not allow playback to start yet.
     */
    private boolean playRequested = false;

    /**
     * @param player 播放器实例
     */
    private VideoTemplateView(Context context, VideoPlayer player) {
        super(context);
        this.player = player;
        this.player.setCallback(playerCallback);
        initViews(context);
    }

    /**
     * 工厂方法
     *
     * @param player 播放器实例
     */
    public static VideoTemplateView create(Context context, VideoPlayer player) {
        return new VideoTemplateView(context, player);
    }

    /**
     * Z-order follows add order inside the container: the video (full width, wrap height,
     * centered), then the click layer above it so it gets touches, then the 20x29dp spinner,
     * centered and visible from the start.
     */
    private void initViews(Context context) {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        containerId = View.generateViewId();
        container = new RelativeLayout(context);
        container.setId(containerId);
        LayoutParams layoutParams0 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(container, layoutParams0);

        videoView = player.getView();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        container.addView(videoView, layoutParams);

        final ImageClickView clickView = new ImageClickView(context);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, containerId);
        layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, containerId);
        layoutParams2.addRule(RelativeLayout.ALIGN_TOP, containerId);
        layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, containerId);
        container.addView(clickView, layoutParams2);

        // One listener instance serves as both the touch and the click listener; clicks are
        // forwarded with their params.
        ClickListener cl = new ClickListener() {
            @Override
            public void onViewClick(View v, int[] params) {
                if (listener != null) {
                    listener.onClick(v, params);
                }
            }
        };
        clickView.setOnTouchListener(cl);
        clickView.setOnClickListener(cl);
        clickView.setViewEventListener(new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int event, boolean valueOfBoolean) {
                Logger2.verbose(StringLookup.resolve("", ""), StringLookup.resolve("", "") + event + StringLookup.resolve("", "") + valueOfBoolean + StringLookup.resolve("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, event, valueOfBoolean);
                }
            }
        });
        loadingView = new ProgressBar(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 20), ScreenUtils.dpToPx(context, 29));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setVisibility(VISIBLE);
        container.addView(loadingView, lp);
    }

    private void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * Starts playback only when getState returns 2; in any other state only the request flag is
     * recorded.
     */
    public void play() {
        if (player == null) {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            return;
        }
        playRequested = true;
        int state = player.getState();
        VideoPlayer videoPlayer = player;
        if (state == 2) {
            videoPlayer.play();
        }
    }

    /**
     * 1 gives full volume; any other value mutes.
     */
    public void setSound(int on) {
        if (player == null) {
            return;
        }
        player.setVolume(on == 1 ? 1.0f : 0.0f);
    }

    /**
     * Unlike the template page, this sets the source and volume on every call; data must be
     * non-null.
     */
    public void bindData(TemplateData2 data) {
        if (player == null) {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            return;
        }
        player.setDataSource(data.video.url, false);
        setSound(data.volumeMode);
    }

    public void setListener(VideoEventListener listener) {
        Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", "") + listener);
        this.listener = listener;
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public void pause() {
        if (player == null) {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            return;
        }
        pauseIfPlaying();
    }

    /**
     * Pauses unless getState returns 5.
     */
    public void pauseIfPlaying() {
        if (player == null) {
            Logger2.debug(StringLookup.resolve("", ""), StringLookup.resolve("", ""));
            return;
        }
        if (player.getState() != 5) {
            player.pause();
        }
    }

    /**
     * Calls play before release, then drops the reference, so later calls take the null-player
     * branches.
     */
    public void release() {
        if (player != null) {
            player.play();
            player.release();
            player = null;
        }
    }

    /**
     * A missing player or an exception from the player gives 0; the value is cast to int.
     */
    public int getDuration() {
        if (player == null) {
            return 0;
        }
        long second;
        try {
            second = player.getDuration();
        } catch (Exception e) {
            return 0;
        }
        return (int) second;
    }

    /**
     * Same rules as getDuration, applied to the current position.
     */
    public int getPosition() {
        if (player == null) {
            return 0;
        }
        long second;
        try {
            second = player.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
        return (int) second;
    }
}
