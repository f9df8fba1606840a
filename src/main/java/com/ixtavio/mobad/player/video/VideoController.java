/*
 * Wraps a player and its rendering views behind the VideoPlayer interface, and turns the player's
 * events into PlayerCallback notifications. The constructor builds the player, then the views that
 * are bound to it, then the data source factory. play(url) turns the URL into a media source
 * through that factory and hands it to the player. An integer playState is shared by the event
 * methods and the public controls. startPlayback sets it to 1, the state callback moves it to 2, 4
 * or 5, pause and resume switch between 2 and 3, and the error callback sets -1. A cover ImageView
 * shows a captured frame while paused or ended, and nearly every method catches and logs its own
 * exceptions instead of throwing.
 */
package com.ixtavio.mobad.player.video;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.exoplayer.core.e.e;
import com.ixtavio.exoplayer.core.h.g;
import com.ixtavio.exoplayer.core.h.k;
import com.ixtavio.exoplayer.core.h.m;
import com.ixtavio.exoplayer.core.h_2;
import com.ixtavio.exoplayer.core.i.v;
import com.ixtavio.exoplayer.core.j;
import com.ixtavio.exoplayer.core.p;
import com.ixtavio.exoplayer.core.q;
import com.ixtavio.exoplayer.core.x;
import com.ixtavio.exoplayer.core.y;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;

/**
 * Registered on the player in initExoPlayer, so the q.b overrides below receive its events; most
 * of them only log.
 */
class VideoController implements q.b, VideoPlayer {
    private Context context;
    private PlayerCallback callback;
    private e mediaSource;
    private g.a dataSourceFactory;
    private com.ixtavio.exoplayer.a.c videoView;
    private com.ixtavio.exoplayer.a.a aspectLayout;
    private ImageView coverView;
    private x player;
    private RelativeLayout container;
    // 1 preparing, 2 playing, 3 paused, 4 buffering, 5 ended, -1 error
    private int playState = 0;
    /**
     * Position saved on pause and when playing turns into buffering; resumePlayback seeks back to
     * it, and it stays 0 until then.
     */
    private long playPosition = 0;

    /**
     * init logs failures rather than rethrowing, so a failed step can leave later fields such as
     * container or dataSourceFactory unset.
     */
    public VideoController(Context context, PlayerCallback callback) {
        this.context = context;
        this.callback = callback;
        init();
    }

    /**
     * A null or empty URL, or a parse failure, leaves mediaSource as it was, so startPlayback then
     * uses any earlier source or does nothing.
     */
    private void prepareSource(String url) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (url != null ? url : StringLookup.lookup("", "")));
        try {
            if (!StringUtils2.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // Depends on dataSourceFactory, so init must have completed before any play call.
                this.mediaSource = new com.ixtavio.exoplayer.core.e.c.a(this.dataSourceFactory).a(uri);
            } else {
                Logger2.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    private void init() {
        try {
            // The player has to exist before initViews, which binds it to the video view and
            // registers a size listener on it.
            initExoPlayer();
            initViews();
            this.dataSourceFactory = new m(this.context, v.a(this.context, this.context.getPackageName()));
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * The k instance feeds a_2, which feeds core.g.c, from which j.a builds the player; the
     * controller then registers itself as listener before any source is set.
     */
    private void initExoPlayer() {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        try {
            k meter = new k();
            com.ixtavio.exoplayer.core.g.a.a_2 selectionFactory = new com.ixtavio.exoplayer.core.g.a.a_2(meter);
            this.player = j.a(this.context, new com.ixtavio.exoplayer.core.g.c(selectionFactory));
            this.player.a(this);
            this.player.a(true);
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * The container holds the full-size video view and, added after it and so drawn on top, a
     * centred aspect layout holding the cover image.
     */
    private void initViews() {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        try {
            this.container = new RelativeLayout(this.context);
            this.videoView = new com.ixtavio.exoplayer.a.c(this.context);
            this.videoView.addOnAttachStateChangeListener(this.attachListener);
            this.videoView.b(0);
            this.videoView.a(false);
            this.videoView.a(this.player);
            // -1 is MATCH_PARENT for both width and height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.container.addView(this.videoView, layoutParams);
            this.aspectLayout = new com.ixtavio.exoplayer.a.a(this.context);
            this.aspectLayout.a(0);
            this.coverView = new ImageView(this.context);
            // 8 is View.GONE; only captureCover makes the cover visible.
            this.coverView.setVisibility(8);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -1);
            this.aspectLayout.addView(this.coverView, layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
            // 13 is RelativeLayout.CENTER_IN_PARENT.
            layoutParams3.addRule(13);
            this.container.addView(this.aspectLayout, layoutParams3);
            // Listener with two callbacks: one recomputes the aspect ratio from reported video
            // sizes, the other is forwarded to callback.j().
            this.player.a().a(new com.ixtavio.exoplayer.core.video.e() {
                @Override
                public void a(int width, int height, int rotationDegrees, float pixelRatio) {
                    // Example: 1920 by 1080 with pixel ratio 1 gives about 1.778; a zero width or
                    // height gives 1 instead of dividing by zero.
                    float aspectRatio = (height == 0 || width == 0) ? 1.0f : (width * pixelRatio) / height;
                    com.ixtavio.exoplayer.a.c currentView = VideoController.this.videoView;
                    // release sets videoView to null, and this check makes any later size report
                    // do nothing.
                    if (currentView == null) {
                        Logger2.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        return;
                    }
                    View view = currentView.b();
                    // A texture view does not apply the rotation itself, so the ratio is inverted
                    if (view != null && (view instanceof TextureView) && (rotationDegrees == 90 || rotationDegrees == 270)) {
                        // Example: 1.778 rotated by 90 becomes 0.5625.
                        aspectRatio = 1.0f / aspectRatio;
                    }
                    VideoController.this.aspectLayout.a(aspectRatio);
                }

                @Override
                public void a() {
                    // callback can be replaced or cleared through setCallback, so it is checked
                    // each time.
                    if (VideoController.this.callback != null) {
                        VideoController.this.callback.j();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Setting 1 before handing over the source lets the state callback treat the first ready event
     * as the start of playback; without a source playState stays unchanged.
     */
    private void startPlayback() {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.playState);
        try {
            if (this.mediaSource != null) {
                this.playState = 1;
                this.player.a(this.mediaSource);
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    private void hideCover() {
        this.coverView.setVisibility(8);
    }

    // Shows the last rendered frame over the video
    private void captureCover() {
        // 0 is View.VISIBLE; clearing the old image first leaves the cover blank instead of
        // showing a stale frame when no capture is possible.
        this.coverView.setVisibility(0);
        this.coverView.setImageBitmap(null);
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (this.videoView == null) {
                return;
            }
            final View view = this.videoView.b();
            Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (view != null) {
                // TextureView.getBitmap copies the current frame at once.
                if (view instanceof TextureView) {
                    this.coverView.setImageBitmap(((TextureView) view).getBitmap());
                } else if (Build.VERSION.SDK_INT >= 25 && (view instanceof SurfaceView)) {
                    // The bitmap matches the surface size; PixelCopy fills it asynchronously, and
                    // the image is set on the view's handler after this method has returned.
                    final Bitmap bitmap = Bitmap.createBitmap(((SurfaceView) view).getWidth(), ((SurfaceView) view).getHeight(), Bitmap.Config.ARGB_8888);
                    PixelCopy.request((SurfaceView) view, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                        @Override
                        public void onPixelCopyFinished(int copyResult) {
                            VideoController.this.coverView.setImageBitmap(bitmap);
                        }
                    }, ((SurfaceView) view).getHandler());
                }
            }
            // Logs the elapsed milliseconds of the synchronous part only.
            Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Throwable t) {
            Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    @Override
    public void setVolume(float volume) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + volume);
        this.player.a(volume);
    }

    @Override
    public void a(int value) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + value);
    }

    @Override
    public void seekTo(long position) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + position);
        if (position >= 0) {
            try {
                this.player.a(position);
            } catch (Exception e) {
                Logger2.v(StringLookup.lookup("", ""), "", e);
            }
        }
    }

    @Override
    public void a(com.ixtavio.exoplayer.core.e.m trackGroups, com.ixtavio.exoplayer.core.g.g selections) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (trackGroups != null ? trackGroups.toString() : StringLookup.lookup("", "")) + StringLookup.lookup("", "") + (selections != null ? selections.toString() : StringLookup.lookup("", "")));
    }

    @Override
    public void a(boolean isLoading) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + isLoading);
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + playWhenReady + StringLookup.lookup("", "") + playbackState);
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.playState);
        // Set only in a catch block; every normal path returns, so the log at the end runs only
        // after an exception.
        Exception error;
        if (playbackState != 2) {
            if (playbackState != 3) {
                if (playbackState == 4) {
                    try {
                        // Marked ended before the cover is captured, so the state already reads 5
                        // when callback.e() runs.
                        this.playState = 5;
                        captureCover();
                        if (this.callback != null) {
                            this.callback.e();
                        }
                        return;
                    } catch (Exception e) {
                        error = e;
                    }
                } else {
                    return;
                }
            } else {
                try {
                    if (playWhenReady) {
                        // Example: after play(url) playState is 1, so the first ready event calls
                        // c() then d() once; later ready events find 2 and only reassign it.
                        if (1 == this.playState) {
                            if (this.callback != null) {
                                this.callback.c();
                                this.callback.d();
                            }
                        } else if (4 == this.playState && this.callback != null) {
                            this.callback.i();
                        }
                        this.playState = 2;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    error = e;
                }
            }
        } else {
            try {
                // Buffering while preparing or paused leaves playState and playPosition unchanged.
                if (playWhenReady && 2 == this.playState) {
                    this.playPosition = getCurrentPosition();
                    if (this.callback != null) {
                        this.callback.h();
                    }
                    this.playState = 4;
                    return;
                }
                return;
            } catch (Exception e) {
                error = e;
            }
        }
        Logger2.v(StringLookup.lookup("", ""), "", error);
    }

    @Override
    public void b(int value) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + value);
    }

    @Override
    public void a(y timeline, Object manifest, int reason) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (timeline != null ? timeline.toString() : StringLookup.lookup("", "")) + StringLookup.lookup("", "") + (manifest != null ? manifest.toString() : StringLookup.lookup("", "")) + StringLookup.lookup("", "") + reason);
    }

    @Override
    public void a(h_2 error) {
        Logger2.e(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (error != null ? error.toString() : StringLookup.lookup("", "")), error);
        try {
            this.playState = -1;
            if (error != null) {
                if (this.callback != null) {
                    this.callback.a(error.a, StringLookup.lookup("", "") + (error.getCause() != null ? (Object) error.getCause() : (Object) StringLookup.lookup("", "")) + StringLookup.lookup("", "") + (error.getMessage() != null ? error.getMessage() : StringLookup.lookup("", "")));
                }
            } else if (this.callback != null) {
                this.callback.a(-1, StringLookup.lookup("", ""));
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void e_() {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    @Override
    public void a(p parameters) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (parameters != null ? parameters.toString() : StringLookup.lookup("", "")));
    }

    @Override
    public void setCallback(PlayerCallback playerCallback) {
        this.callback = playerCallback;
    }

    @Override
    public void play(String url) {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (url != null ? url : StringLookup.lookup("", "")));
        try {
            prepareSource(url);
            startPlayback();
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void playWithLoop(String url, boolean loop) {
        if (loop) {
            this.player.a(2);
        } else {
            this.player.a(0);
        }
        play(url);
    }

    @Override
    public View getContainer() {
        return this.container;
    }

    @Override
    public void setResizeMode(int mode) {
        try {
            Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + mode);
            if (this.aspectLayout != null) {
                this.aspectLayout.a(mode);
            }
            if (this.videoView != null) {
                this.videoView.b(mode);
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void play() {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.playState);
        try {
            if (this.player != null) {
                this.player.a(true);
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void pausePlayback() {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.playState);
        try {
            if (1 == this.playState || 2 == this.playState || 4 == this.playState) {
                captureCover();
                this.player.a(false);
                // Read after pausing, so the saved value is where playback stopped.
                this.playPosition = getCurrentPosition();
                // Only playing becomes paused; preparing and buffering keep their state, which
                // resumePlayback still accepts.
                if (2 == this.playState) {
                    this.playState = 3;
                }
                if (this.callback != null) {
                    this.callback.g();
                }
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void resumePlayback() {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.playState);
        try {
            Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.playState);
            if (1 == this.playState || 3 == this.playState || 4 == this.playState) {
                hideCover();
                seekTo(this.playPosition);
                this.player.a(true);
                Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if (3 == this.playState) {
                    this.playState = 2;
                }
                if (this.callback != null) {
                    this.callback.f();
                }
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void release() {
        Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + this.playState);
        try {
            if (this.player != null) {
                this.player.f();
            }
            if (this.videoView != null) {
                // Removed before the reference is dropped, so attach events on the old view no
                // longer reach this controller.
                this.videoView.removeOnAttachStateChangeListener(this.attachListener);
                this.videoView = null;
            }
            this.container = null;
            if (this.mediaSource != null) {
                this.mediaSource = null;
            }
            if (this.dataSourceFactory != null) {
                this.dataSourceFactory = null;
            }
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public int getPlayState() {
        return this.playState;
    }

    @Override
    public long getCurrentPosition() {
        long position = 0;
        try {
            position = this.player.m();
            Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + position);
            return position;
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
            return position;
        }
    }

    @Override
    public long getDuration() {
        long duration = 0;
        try {
            duration = this.player.l();
            Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + duration);
            return duration;
        } catch (Exception e) {
            Logger2.v(StringLookup.lookup("", ""), "", e);
            return duration;
        }
    }

    @Override
    public Bitmap captureFrame(String path) {
        com.ixtavio.exoplayer.a.c currentView = this.videoView;
        if (currentView == null) {
            return null;
        }
        View renderView = currentView.b();
        return FrameGrabber.grabFrame(renderView, path);
    }

    @Override
    public void setScaleMode(int mode) {
        if (this.videoView != null) {
            this.videoView.c(mode);
        }
    }

    // Falls back to software rendering when the window is not hardware accelerated
    private View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            // Checked on attach because isHardwareAccelerated reports the window's acceleration
            // only once the view is attached.
            if (VideoController.this.videoView != null) {
                com.ixtavio.exoplayer.a.c currentView = VideoController.this.videoView;
                if (!currentView.isHardwareAccelerated()) {
                    Logger2.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    currentView.a(1);
                }
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };
}
