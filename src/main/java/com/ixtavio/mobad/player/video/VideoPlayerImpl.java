/*
 * Plays a video from a URL inside a self-built view tree: a black background, a player view
 * holding a TextureView (or a SurfaceView when the window lacks hardware acceleration), and a
 * cover image for frozen frames. MediaPlayer callbacks and surface callbacks both post messages to
 * a main-thread Handler, and dispatchState decides there whether playback can begin. Playback
 * starts only once a surface exists and the player has reported prepared, and these two events may
 * arrive in either order. Public calls (play, start, pause, resume, release) go through a
 * StateMachine. The state number decides which MediaPlayer calls are made and which PlayerCallback
 * events fire.
 */
package com.ixtavio.mobad.player.video;

import ZN6hfv.UxhSlYxRhr_2;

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

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.libs.state.StateMachine;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;

import java.util.concurrent.Callable;

class VideoPlayerImpl implements VideoPlayer {

    /**
     * Message codes sent to the main-thread handler below. Each carries no payload, only msg.what.
     */
    private static final int MSG_TYPE_PREPARED = 1;

    private static final int MSG_TYPE_SURFACE_READY = 2;

    private static final int MSG_TYPE_BUFFERING_START = 3;

    private static final int MSG_TYPE_BUFFERING_STOP = 4;

    private static final int MSG_TYPE_RENDERING_START = 5;

    /**
     * Used for every child view, for MediaPlayer.setDataSource and for creating the SurfaceView
     * fallback.
     */
    private Context context;

    private RelativeLayout container;

    private com.ixtavio.exoplayer.a.a playerView;

    private TextureView textureView;

    /**
     * May be null at any time; every use checks it first. It can be swapped later through
     * setListener.
     */
    private PlayerCallback listener;

    /**
     * The surface currently available for rendering. It is set by onSurfaceReady and cleared by
     * releaseSurface. startIfReady and pauseMedia treat null as not ready.
     */
    private Surface surface;

    /**
     * Black full-size view behind the video. startIfReady hides it once playback starts.
     */
    private View background;

    /**
     * Created lazily in prepare and nulled by resetPlayer and release, so most public getters must
     * check for null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Kept so that a MediaPlayer created later by prepare gets the last volume set, not the
     * default.
     */
    private float volume = 1.0F;

    /**
     * Set false at the start of prepare and true only when the PREPARED message is handled.
     * Together with surface it gates start and pause.
     */
    private boolean prepared = false;

    private boolean looping = false;

    /**
     * Records whether onStart has been sent, so resume can send it once before its first onResume.
     */
    private boolean started = false;

    /**
     * When true, reaching the prepared state moves straight to playing. When false, the caller
     * must call start or resume.
     */
    private boolean autoPlay;

    private SurfaceView surfaceView;

    private ImageView coverView;

    private StateMachine stateMachine;

    /**
     * Bound to the main looper, so listener callbacks and dispatchState always run on the UI
     * thread even when MediaPlayer reports on another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_PREPARED:
                    // The flag must be set before dispatchState, because startIfReady checks it.
                    prepared = true;
                    stateMachine.transitionTo(1);
                    if (listener != null) {
                        listener.onPrepared();
                    }
                    dispatchState();
                    break;
                case MSG_TYPE_SURFACE_READY:
                    // If prepare finished first, the newly arrived surface lets dispatchState
                    // start playback now.
                    dispatchState();
                    break;
                case MSG_TYPE_BUFFERING_START:
                    if (listener != null) {
                        listener.onBufferingStart();
                    }
                    break;
                case MSG_TYPE_BUFFERING_STOP:
                    if (listener != null) {
                        listener.onBufferingEnd();
                    }
                    break;
                case MSG_TYPE_RENDERING_START:
                    if (listener != null) {
                        listener.onRenderingStart();
                    }
                    break;
            }
        }
    };


    public VideoPlayerImpl(Context context, PlayerCallback listener) {
        // Defaults autoPlay to true.
        this(context, listener, true);
    }

    public VideoPlayerImpl(Context context, PlayerCallback listener, boolean autoPlay) {
        this.context = context;
        this.listener = listener;
        this.autoPlay = autoPlay;
        // initViews runs before the state machine exists. Its attach listener reads stateMachine
        // only later, when the view is attached.
        initViews();
        // States: 0 idle, 7 preparing, 1 prepared, 2 playing, 3 paused, 5 completed, 6 released
        stateMachine = new StateMachine.Builder(0)
                .addTransitions(0, 7, 6)
                .addTransitions(7, 1, 3, 2, 0, 6)
                .addTransitions(1, 3, 2, 5, 0, 6)
                .addTransitions(2, 3, 5, 0, 6)
                .addTransitions(3, 2, 0, 6)
                .addTransitions(5, 2, 0, 6)
                .build();
    }

    /**
     * Builds the container bottom to top: background, player view (centred, full size), cover
     * image aligned to all four edges of the player view, then a zero-size VisibilityMonitor. The
     * TextureView is added last, inside the player view.
     */
    private void initViews() {
        container = new RelativeLayout(context);

        background = new View(context);
        background.setBackgroundColor(Color.BLACK);
        container.addView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        playerView = new com.ixtavio.exoplayer.a.a(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(playerView, layoutParams);

        // The cover's ALIGN_* rules refer to the player view by id, so it needs a generated id
        // before those rules are added.
        playerView.setId(View.generateViewId());

        coverView = new ImageView(context);

        RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coverLayoutParams.addRule(RelativeLayout.ALIGN_TOP, playerView.getId());
        coverLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, playerView.getId());
        coverLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, playerView.getId());
        coverLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, playerView.getId());
        container.addView(coverView, coverLayoutParams);
        coverView.setVisibility(View.GONE);

        VisibilityMonitor visibilityMonitor = new VisibilityMonitor(context);
        // Zero-size, so it only reports attach and detach and takes no space.
        container.addView(visibilityMonitor, new ViewGroup.LayoutParams(0, 0));
        visibilityMonitor.setAttachListener(new VisibilityMonitor.AttachListener() {
            @Override
            public void onDetached() {
                // do nothing
            }

            @Override
            public void onAttached() {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                // After release (state 6) no new surface is set up.
                if (6 == stateMachine.getState()) {
                    return;
                }
                // TextureView renders only in a hardware-accelerated window, so in a software
                // window the player switches to a SurfaceView. This can be checked only once the
                // view is attached to a window.
                if (!container.isHardwareAccelerated()) {
                    initSurfaceView();
                }
            }
        });

        initTextureView();
    }

    /**
     * Passes the width-to-height ratio as a float to playerView. For example, 1920 by 1080 gives
     * about 1.778. A zero height yields Infinity, or NaN when both are zero.
     */
    private void updateAspectRatio(final int width, final int height) {
        playerView.a(1F * width / height);
    }

    /**
     * Ignored after release. Otherwise it stores the surface and lets the handler decide, on the
     * main thread, whether to start.
     */
    private void onSurfaceReady(Surface surface) {
        if (stateMachine.getState() == 6) {
            return;
        }
        this.surface = surface;
        handler.obtainMessage(MSG_TYPE_SURFACE_READY).sendToTarget();
    }

    /**
     * Called only from playLooped's transition callable, so any exception here is turned into
     * onError(-1) there. An existing player is reset and reused. A missing one is created.
     */
    private void prepare(final String url) throws Exception {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }

        Uri uri = Uri.parse(url);
        // Passing null headers means the URI is opened with no extra request headers.
        mediaPlayer.setDataSource(context, uri, null);

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                updateAspectRatio(i, i1);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // On completion the state moves to 5, and the last frame is frozen into the cover
                // image before onComplete fires.
                stateMachine.transitionTo(5);
                showCover();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + i
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "") + i1
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateMachine.getState());
                // Error code -38 is ignored
                if (-38 == i) {
                    Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    return true;
                }
                // Errors in idle (0) or released (6) are logged but never reported. Otherwise the
                // state drops to idle and the listener gets code 2 with the MediaPlayer what and
                // extra values.
                if (0 != stateMachine.getState()
                        && 6 != stateMachine.getState()) {
                    stateMachine.transitionTo(0);
                    if (listener != null) {
                        listener.onError(2, UxhSlYxRhr_2.UxhSlYxRhr("", "") + i
                                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + i1);
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + i
                        + UxhSlYxRhr_2.UxhSlYxRhr("", "") + i1);
                // Only three info codes are forwarded, each as a handler message. Returning false
                // in every branch leaves MediaPlayer's own handling unchanged.
                switch (i) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        handler.obtainMessage(MSG_TYPE_BUFFERING_START).sendToTarget();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        handler.obtainMessage(MSG_TYPE_BUFFERING_STOP).sendToTarget();
                        break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        handler.obtainMessage(MSG_TYPE_RENDERING_START).sendToTarget();
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                        + mediaPlayer.getDuration() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + surface);
                // The ratio is set from the prepared video size before the PREPARED message is
                // posted, so the layout is right by the time playback may start.
                updateAspectRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                handler.obtainMessage(MSG_TYPE_PREPARED).sendToTarget();
            }
        });
        // Volume and looping are applied before prepareAsync, so they hold for every new source.
        mediaPlayer.setVolume(volume, volume);
        if (looping) {
            mediaPlayer.setLooping(true);
        }
        // Returns at once. Completion arrives later through the prepared or error listener.
        mediaPlayer.prepareAsync();
    }

    private void initTextureView() {
        this.textureView = new TextureView(context);
        // The TextureView fills playerView. Its surface becomes available only after the view is
        // attached and drawn.
        playerView.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                onSurfaceReady(new Surface(surfaceTexture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                releaseSurface();
                // Returning true tells TextureView that the SurfaceTexture may be freed now, since
                // releaseSurface has already released the Surface wrapping it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * Runs at most once: a non-null surfaceView ends it early. It removes the TextureView from
     * playerView, releases the current surface and drops the texture listener. After that,
     * textureView is null, and showCover and captureFrame fall through to surfaceView.
     */
    private void initSurfaceView() {
        if (surfaceView != null) { // 已经初始化SurfaceView
            return;
        }
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        playerView.removeAllViews();
        if (surface != null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            surface.release();
        }
        releaseTextureListener();

        surfaceView = new SurfaceView(context);
        playerView.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                // The SurfaceHolder owns this surface, and it takes the same onSurfaceReady path
                // as the texture surface.
                onSurfaceReady(surfaceHolder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                releaseSurface();
            }
        });
    }

    private void hideCover() {
        coverView.setVisibility(View.GONE);
    }

    /**
     * Shows the cover and clears it first, so a failed capture leaves it blank rather than showing
     * an old frame. A TextureView is copied at once. A SurfaceView is copied asynchronously with
     * PixelCopy, and only on SDK 25 or later.
     */
    private void showCover() {
        coverView.setVisibility(View.VISIBLE);
        coverView.setImageBitmap(null);

        try {
            final long startTime = System.currentTimeMillis();
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (textureView != null) {
                coverView.setImageBitmap(textureView.getBitmap());
            } else if (surfaceView != null && Build.VERSION.SDK_INT >= 25) {
                // If the SurfaceView has not been laid out, its width or height is 0 and
                // createBitmap throws. The catch below takes it, and the cover stays visible but
                // empty.
                final Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                PixelCopy.request(surfaceView, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int i) {
                        // Sets the bitmap whatever result code PixelCopy reports.
                        coverView.setImageBitmap(bitmap);
                    }
                }, surfaceView.getHandler());
            }
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                    + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
    }

    private void releaseTextureListener() {
        try {
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
                // Nulling the field is what makes later code pick the SurfaceView path.
                textureView = null;
            }
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
        }
    }

    private void releaseSurface() {
        if (surface != null) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            surface.release();
        }
        // Cleared even when it was already null, so startIfReady cannot use a released surface
        // after this.
        surface = null;
    }

    /**
     * The callable resets and drops the player and always returns true, so play starts from a
     * fresh MediaPlayer in prepare.
     */
    private void resetPlayer() {
        stateMachine.transitionWhen(0, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer = null;
                }
                return true;
            }
        });
    }

    /**
     * Called from the handler after prepare or surface events. In state 2, start was requested
     * before the player was ready, so it starts now. In state 1 with autoPlay, it tries to move to
     * 2, and the callable returns false when surface or prepare is still missing.
     */
    private void dispatchState() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateMachine.getState());
        if (stateMachine.getState() == 2) {
            if (startIfReady()) {
                // onStart is posted rather than called directly, so it runs after the current
                // message and any state change has finished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        started = true;
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
            }
        } else if (stateMachine.getState() == 1) {
            if (autoPlay) {
                stateMachine.transitionWhen(2, new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        if (startIfReady()) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    started = true;
                                    if (listener != null) {
                                        listener.onStart();
                                    }
                                }
                            });
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Both conditions are needed. For example, if prepare finishes before the TextureView surface
     * exists, the first call returns false, and the later SURFACE_READY message calls this again
     * with both set. Setting the surface right before start ensures the current surface is used.
     */
    private boolean startIfReady() {
        if (null != surface && prepared) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            mediaPlayer.setSurface(surface);
            mediaPlayer.start();
            background.setVisibility(View.GONE);
            hideCover();
            return true;
        } else {
            return false;
        }
    }

    private void pauseMedia() {
        // Skipped unless the same readiness holds as in startIfReady, so pause before prepare
        // makes no MediaPlayer call.
        if (null != surface && prepared) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void setVolume(float v) {
        // Stored even with no player, so the next prepare applies it.
        this.volume = v;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public void seekTo(long p) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        int state = stateMachine.getState();
        // Seeking happens only in these states. In idle, preparing or prepared it is silently
        // ignored.
        if (2 == state || 4 == state || 3 == state
                || 5 == state) {
            // The long is cast to int, so positions beyond Integer.MAX_VALUE milliseconds wrap
            // around.
            mediaPlayer.seekTo((int) p);
        }
    }

    @Override
    public void setListener(PlayerCallback l) {
        this.listener = l;
    }

    @Override
    public void play(String s) {
        playLooped(s, false);
    }

    @Override
    public void playLooped(final String s, boolean isLoop) {
        this.looping = isLoop;
        resetPlayer();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + s);
        stateMachine.transitionWhen(7, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    prepare(s);
                    return true;
                } catch (Exception e) {
                    Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
                    if (listener != null) {
                        // A failure to set up the source is reported with code -1, and the
                        // callable returns false.
                        listener.onError(-1, "");
                    }
                    return false;
                }
            }
        });
    }

    @Override
    public Bitmap captureFrame(final String s) {
        View renderView;
        // Uses whichever render view is active. After the SurfaceView switch, textureView is null.
        if (textureView == null) {
            renderView = surfaceView;
        } else {
            renderView = textureView;
        }
        return FrameGrabber.grabFrame(renderView, s);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null) {
            // Before prepare completes, this value comes straight from MediaPlayer and may not be
            // a real length.
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void setDisplayMode(int i) {
        // The int is forwarded unchanged to playerView.
        playerView.a(i);
    }

    @Override
    public long getPosition() {
        if (mediaPlayer != null) {
            // In the completed state (5) this reports the full duration, so position equals length
            // once playback ends.
            return (stateMachine.getState() == 5)
                    ? mediaPlayer.getDuration() : mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void setBackgroundColor2(int color) {
        // Replaces the black set in initViews. It is visible only until playback starts and hides
        // the background.
        background.setBackgroundColor(color);
    }

    @Override
    public void start() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // The callable returns true even when startIfReady fails, so the state becomes 2 right
        // away. dispatchState then starts playback once prepare and surface are both ready.
        stateMachine.transitionWhen(2, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                startIfReady();
                return true;
            }
        });
    }

    @Override
    public void pause() {
        // Pauses the media if it is ready, freezes the current frame into the cover, then posts
        // onPause to the listener.
        stateMachine.transitionWhen(3, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                pauseMedia();
                showCover();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPause();
                        }
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void resume() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        // Like start, it moves to 2 whether or not playback began. A first resume also sends the
        // onStart that start's callable never sends.
        stateMachine.transitionWhen(2, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                startIfReady();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            if (!started) {
                                started = true;
                                listener.onStart();
                            }
                            listener.onResume();
                        }
                    }
                });
                return true;
            }
        });
    }

    @Override
    public void release() {
        // Frees the player, detaches the texture listener and releases the surface. Once the state
        // is 6, onSurfaceReady and the attach listener both return early.
        stateMachine.transitionWhen(6, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                releaseTextureListener();
                releaseSurface();
                return true;
            }
        });
    }

    @Override
    public int getState() {
        // Returns the raw state number, with the meanings given in the constructor's state
        // comment.
        return stateMachine.getState();
    }
}
