/*
 * Plays a video URL with MediaPlayer behind the PlaybackController interface and builds the view
 * tree that shows it. That tree has a cover view, an aspect-ratio container holding a TextureView,
 * and an image view for a still frame; if the window turns out not to be hardware accelerated, a
 * SurfaceView replaces the TextureView. play() drops the current player and prepares a new one
 * asynchronously. Player callbacks become numbered messages on a main-looper handler, so listener
 * callbacks run on the main thread. Playback starts only when the player is prepared and a surface
 * exists, whichever happens last.
 */
package com.ixtavio.mob.template.dynamic.engine.video;

import app.strings.StringLookup;

import com.ixtavio.mob.template.dynamic.engine.log.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class VideoPlayer implements PlaybackController {
    private Context context;
    private PlaybackListener listener;
    private RelativeLayout rootLayout;
    private View coverView;
    private AspectRatioView aspectView;
    private SurfaceView surfaceView;
    private TextureView textureView;
    private ImageView imageView;
    /**
     * Kept so that players created later by openSource get the same volume.
     */
    private float volume = 1.0f;
    /**
     * Cleared at the start of openSource and set only by handler message 1; startPlayback and
     * pausePlayback do nothing while it is false.
     */
    private boolean ready = false;
    /**
     * Set by the texture or surface view callbacks and cleared when that surface is destroyed, so
     * it is null whenever no drawing target exists.
     */
    private Surface surface;
    private boolean looping = false;
    private MediaPlayer mediaPlayer;
    /**
     * Once onPlayStart has been delivered, this flag stays true for the life of the instance, so
     * resume() does not send onPlayStart again.
     */
    private boolean started = false;
    /**
     * When false, dispatchReady never starts playback; the caller must call start() or resume()
     * after the player is prepared.
     */
    private boolean autoPlay;
    public VideoPlayer(Context context, PlaybackListener listener) {
        // This constructor enables auto-play.
        this(context, listener,true);
    }
    public VideoPlayer(Context context, PlaybackListener listener,boolean autoPlay) {
        this.context = context;
        this.listener = listener;
        this.autoPlay=autoPlay;
        // The view tree is built here, so getView() returns a usable layout before any URL is
        // played.
        initRootLayout();
    }
    // 1: prepared, 2: surface available, 3-5: buffering and rendering events
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // This flag must be set before dispatchReady runs, because startPlayback
                    // checks it.
                    ready = true;
                    if (null != listener) {
                        listener.onPrepared();
                    }
                    dispatchReady();
                    break;
                case 2:
                    // If the surface arrives before the player is prepared, this does nothing
                    // because ready is still false; message 1 later retries the start.
                    dispatchReady();
                    break;
                case 3:
                    if (null != listener) {
                        listener.onBufferingStart();
                    }
                    break;
                case 4:
                    if (null != listener) {
                        listener.onBufferingEnd();
                    }
                    break;
                case 5:
                    if (null != listener) {
                        listener.onRenderingStart();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private void updateAspectRatio(int videoWidth, int videoHeight) {
        // Float division turns 1920x1080 into about 1.78. A zero height gives Infinity, or NaN for
        // 0x0, and that value is passed on unchanged.
        float aspectRatio = videoWidth / (float) videoHeight;
        aspectView.setAspectRatio(aspectRatio);
    }
    private void setSurface(Surface surface) {
        this.surface = surface;
        // Readiness is signalled through the handler instead of a direct call, so it is queued on
        // the main looper behind any pending prepare message.
        handler.obtainMessage(2).sendToTarget();
    }
    private void openSource(String sourceUrl) throws Exception {
        // Cleared first so that a surface arriving during the new preparation cannot start the old
        // state.
        ready = false;
        if (null != mediaPlayer) {
            // reset puts an existing player back into its idle state so that a new data source can
            // be set on it.
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }
        Uri videoUri = Uri.parse(sourceUrl);
        mediaPlayer.setDataSource(context, videoUri, null);
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                updateAspectRatio(width, height);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The last frame is captured into the image view before the listener is told, so
                // the view keeps showing the final picture.
                showLastFrame();
                if (null != listener) {
                    listener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + what + StringLookup.lookup("", "") + extra);
                // This error code is only logged and then swallowed without notifying the
                // listener.
                if (-38 == what) {
                    Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return true;
                }
                if (null != listener) {
                    // Other runtime errors reach the listener with category 2; returning true
                    // marks the error as handled, so MediaPlayer does not also fire its completion
                    // callback.
                    listener.onError(2, StringLookup.lookup("", "") + what + StringLookup.lookup("", "") + extra);
                }
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + what + StringLookup.lookup("", "") + extra);
                Message message = null;
                // Only rendering-start and buffering start/end are forwarded, as messages 5, 3 and
                // 4; every other info code is only logged, and the method always returns false.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        message = handler.obtainMessage(5);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        message = handler.obtainMessage(3);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        message = handler.obtainMessage(4);
                        break;
                    default:
                        break;
                }
                if (null != message) {
                    message.sendToTarget();
                    return false;
                }
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + mediaPlayer.getDuration() + StringLookup.lookup("", "") + String.valueOf(surface));
                // The aspect ratio is set from the prepared player's dimensions before readiness
                // is signalled.
                updateAspectRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                handler.obtainMessage(1).sendToTarget();
            }
        });
        // Volume and looping were stored on this instance earlier and are applied here because the
        // player may be new.
        mediaPlayer.setVolume(volume, volume);
        if (looping) {
            mediaPlayer.setLooping(true);
        }
        // This call returns at once; readiness arrives later through OnPreparedListener, which
        // posts message 1.
        mediaPlayer.prepareAsync();
    }
    private void initRootLayout() {
        rootLayout = new RelativeLayout(context);
        coverView = new View(context);
        // The black cover fills the root until startPlayback hides it; setCoverColor changes its
        // color.
        coverView.setBackgroundColor(Color.BLACK);
        rootLayout.addView(coverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        aspectView = new AspectRatioView(context);
        RelativeLayout.LayoutParams aspectViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        aspectViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(aspectView, aspectViewParams);
        // The id has to exist before the image view rules below refer to it.
        aspectView.setId(View.generateViewId());
        imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These four alignment rules make the image view match the aspect container's bounds, so a
        // captured frame covers exactly the video area.
        imageViewParams.addRule(RelativeLayout.ALIGN_TOP, aspectView.getId());
        imageViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, aspectView.getId());
        imageViewParams.addRule(RelativeLayout.ALIGN_LEFT, aspectView.getId());
        imageViewParams.addRule(RelativeLayout.ALIGN_RIGHT, aspectView.getId());
        rootLayout.addView(imageView, imageViewParams);
        imageView.setVisibility(View.GONE);
        ViewWatcher viewWatcher = new ViewWatcher(context);
        // This zero-size child is added only so that the layout gets notice when it is attached to
        // a window.
        rootLayout.addView(viewWatcher, new ViewGroup.LayoutParams(0, 0));
        viewWatcher.setListener(new ViewWatcher.Listener() {
            @Override
            public void onAttached() {
                // A TextureView needs hardware acceleration, which can only be checked once the
                // view is attached, so software-rendered windows switch to a SurfaceView instead.
                if (!rootLayout.isHardwareAccelerated()) {
                    initSurfaceView();
                }
            }
            @Override
            public void onDetached() {
            }
        });
        initTextureView();
    }
    private void initTextureView() {
        textureView = new TextureView(context);
        aspectView.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // The texture is wrapped in a Surface that MediaPlayer can draw into, and
                // setSurface then signals readiness.
                setSurface(new Surface(surfaceTexture));
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }
    private void initSurfaceView() {
        // The guard makes the switch happen at most once, even if the layout is attached again.
        if (null != surfaceView) {
            return;
        }
        Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // The texture view is removed and the Surface made from it is released before the
        // SurfaceView takes its place.
        aspectView.removeAllViews();
        if (null != surface) {
            Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            surface.release();
        }
        textureView = null;
        surfaceView = new SurfaceView(context);
        aspectView.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // This surface belongs to the holder and stays valid until surfaceDestroyed is
                // called.
                setSurface(surfaceHolder.getSurface());
            }
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                surface = null;
            }
        });
    }
    private void hideCover() {
        imageView.setVisibility(View.GONE);
    }
    private void showLastFrame() {
        imageView.setVisibility(View.VISIBLE);
        // The old bitmap is cleared first, so if no frame can be captured the view shows no stale
        // picture.
        imageView.setImageBitmap(null);
        try {
            long myst = System.currentTimeMillis();
            Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (null != textureView) {
                // getBitmap copies the current frame at once on the calling thread.
                imageView.setImageBitmap(textureView.getBitmap());
            } else if (null != surfaceView) {
                // On SDK 25 and later, the SurfaceView frame is copied asynchronously and the
                // bitmap is set whatever copyResult is; on older versions no frame is captured.
                if (Build.VERSION.SDK_INT >= 25) {
                    // A view that has not been laid out has zero width or height, which makes
                    // createBitmap throw; the catch below handles that.
                    final Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                    PixelCopy.request(surfaceView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                        @Override
                        public void onPixelCopyFinished(int copyResult) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }, surfaceView.getHandler());
                }
            }
            // Logs how many milliseconds the capture took.
            Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (System.currentTimeMillis() - myst));
        } catch (Exception e) {
            Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }
    private void releasePlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.reset();
            mediaPlayer = null;
        }
    }
    private void dispatchReady() {
        Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Thanks to the short-circuit, nothing is attempted when auto-play is off. onPlayStart is
        // posted only when startPlayback actually started the player.
        if (autoPlay && startPlayback()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    started = true;
                    if (null != listener) {
                        listener.onPlayStart();
                    }
                }
            });
        }
    }
    private boolean startPlayback() {
        // Both paths into dispatchReady (prepared and surface ready) pass through this check, so
        // playback begins on whichever event arrives second.
        if (null != surface && ready) {
            Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            mediaPlayer.setSurface(surface);
            mediaPlayer.start();
            // Once playback begins, both the colored cover and any captured frame are hidden so
            // the video shows through.
            coverView.setVisibility(View.GONE);
            hideCover();
            return true;
        }
        return false;
    }
    private void pausePlayback() {
        if (null != surface && ready) {
            mediaPlayer.pause();
        }
    }
    @Override
    public View getView() {
        return rootLayout;
    }
    @Override
    public void setVolume(float volume) {
        // The new volume is stored for players created later and applied at once to the current
        // one.
        this.volume = volume;
        if (null != mediaPlayer) {
            mediaPlayer.setVolume(volume, volume);
        }
    }
    @Override
    public void setCoverColor(int color) {
        coverView.setBackgroundColor(color);
    }
    @Override
    public void play(String url) {
        play(url, false);
    }
    @Override
    public void play(String url, boolean loop) {
        // The loop flag is stored before the old player is dropped, and openSource applies it to
        // the new one.
        looping = loop;
        releasePlayer();
        // A null or empty URL still drops the current player and leaves no source loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url);
        try {
            openSource(url);
        } catch (Exception e) {
            Logger2.log(StringLookup.lookup("", ""), e.getMessage());
            if (null != listener) {
                // Failures while opening a source are reported with code -1 and an empty message,
                // separate from runtime errors, which use 2.
                listener.onError(-1, "");
            }
        }
    }
    @Override
    public long getDuration() {
        if (null != mediaPlayer) {
            // Returns the player's duration, or 0 when no player exists.
            return mediaPlayer.getDuration();
        }
        return 0;
    }
    @Override
    public void setAspectMode(int mode) {
        aspectView.setMode(mode);
    }
    @Override
    public long getPosition() {
        if (null != mediaPlayer) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }
    @Override
    public void start() {
        Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Ignores auto-play and sends no listener callback, unlike resume().
        startPlayback();
    }
    @Override
    public void pause() {
        // Pauses the player and then captures the current frame so the image view shows it.
        // onPause is posted even when the player was not ready and nothing was paused.
        pausePlayback();
        showLastFrame();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onPause();
                }
            }
        });
    }
    @Override
    public void resume() {
        Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // onPlayStart is sent here the first time if auto-play never sent it, followed by
        // onResume. Both are posted whether or not startPlayback actually started the player.
        startPlayback();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    if (!started) {
                        started = true;
                        listener.onPlayStart();
                    }
                    listener.onResume();
                }
            }
        });
    }
    @Override
    public void release() {
        // Frees the player and releases the current surface if one exists.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null != surface) {
            Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            surface.release();
        }
    }
}
