package com.norvabex.sspsdk.cache2;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.widget.video.VideoSurfaceView;

import java.io.File;

/**
 * Surface view that plays a video through {@link MediaPlayerController}.
 */
@SuppressLint("ViewConstructor")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VideoPlayerView extends VideoSurfaceView {
    private final MediaPlayerController player = new MediaPlayerController();
    private final MediaPlayerController.PlayerListener listener = new MediaPlayerController.PlayerListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            VideoPlayerView.this.setVideoSize(width, height);
        }
    };

    private Uri videoUri;
    private SurfaceHolder surfaceHolder;
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();

    public VideoPlayerView(Context context, int type) {
        super(context);
        setUp(context, type);
        setZOrderMediaOverlay(true);
    }

    /**
     * Starts playing this video.
     */
    public void startPlayback() {
        player.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        player.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.release(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            player.start();
        } else {
            player.pause();
        }
    }

    /**
     * Setup player and view configurations.
     */
    private void setUp(Context context, int type) {
        this.displayMode = 2;
        this.getHolder().addCallback(surfaceCallback);

        player.init(context);
        player.setListener(listener);
        StringLookup.resolve("", "");
    }

    /**
     * Registers a callback which called when there is an error.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player.setErrorListener(listener);
    }

    /**
     * Registers a callback which called when the media file is loaded and ready to go.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        player.setPreparedListener(listener);
    }

    /**
     * Set the video path for this player and open it.
     *
     * @param videoPath the path or address of the video; nothing happens when it is empty
     */
    public void setVideoPath(String videoPath) {
        if (WebViewUtils.isEmpty(videoPath)) {
            return;
        }

        if (videoPath.startsWith(StringLookup.resolve("", ""))) {
            File tempFile = new File(videoPath);
            if (tempFile.exists() && tempFile.isFile()) {
                videoPath = Uri.fromFile(tempFile).toString();
            }
        } else if (videoPath.startsWith(StringLookup.resolve("", ""))) {
            Uri tempUri = Uri.parse(videoPath);
            videoPath = new Uri.Builder().scheme(StringLookup.resolve("", ""))
                    .authority(tempUri.getAuthority())
                    .path(tempUri.getPath())
                    .build().toString();
        }

        videoUri = Uri.parse(videoPath);
        if (videoUri != null) {
            /* Open the video content */
            player.open(videoUri, surfaceHolder, null);
        }
    }

    /**
     * Sets muted.
     */
    public void mute() {
        player.mute();
    }

    /**
     * Release player.
     *
     * @param clearTargetState if true, clears target state, else keeps the current state.
     */
    public void release(boolean clearTargetState) {
        player.release(clearTargetState);
    }

    /**
     * The SurfaceCallback class is an implementation of the {@link SurfaceHolder.Callback} interface. The
     * surface callback receives callbacks about the current state of the surface.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            StringLookup.resolve("", "");

            player.getPlayState();

            if (player.getTargetState() == 3) {
                startPlayback();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            player.setDisplayHolder(holder, null);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            player.clearSurface();
        }

    }
}
