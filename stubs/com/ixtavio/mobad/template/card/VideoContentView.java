// Stand-in for the MobAd template engine's content of a video card (card.ImageAdView's video type): the card's
// content (ContentView) with the player's view under the picture. The picture (the end picture it is given) covers
// the player until the video starts and again when it completes; while it plays, the position is handed to the
// progress listener every half second.
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.template.cmn.PlayEvent;

public class VideoContentView extends ContentView {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final VideoPlayer player;
    private boolean playing;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || player == null) {
                return;
            }
            if (progressListener != null) {
                progressListener.onProgress(player.getCurrentPosition(), player.getDuration());
            }
            postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public interface ProgressListener {
        void onProgress(long curPos, long totalDuration);
    }

    public VideoContentView(Context context, int type, ImageLoader imageLoader, VideoPlayer player) {
        super(context, type, imageLoader);
        this.player = player;
        View playerView = player != null ? player.getView() : null;
        if (playerView != null) {
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            addView(playerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setCover(Bitmap bitmap) {
        super.setCover(bitmap);
        if (!playing) {
            showCover(bitmap);
        }
    }

    @Override
    public void dispatchEvent(PlayEvent event) {
        switch (event) {
            case START:
            case RESUME:
                pictureView.setVisibility(View.GONE);
                setPlaying(true);
                break;
            case COMPLETE:
                setPlaying(false);
                showCover(cover);
                pictureView.setVisibility(View.VISIBLE);
                break;
            case PAUSE:
            case STOP:
                setPlaying(false);
                break;
            default:
                break;
        }
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        removeCallbacks(progressTask);
        if (playing) {
            post(progressTask);
        }
    }

    @Override
    public void release() {
        setPlaying(false);
        super.release();
    }
}
