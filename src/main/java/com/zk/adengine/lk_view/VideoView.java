/*
 * Plays one video on a TextureView inside a parent container, set up from layout XML attributes by
 * applyAttributes, which builds Expression objects for position, size and alpha and reads
 * playback, audio and stats flags. A MediaPlayer is built only when the texture's Surface exists,
 * prepares asynchronously, and onPrepared starts it only when autoPlay, inView and full alpha all
 * hold. onViewShown, onViewHidden, the visibility actions and setPlayEnabled drive start and
 * pause, which write play state into the engine's variables and notify context.soundPlayer. When
 * stats are enabled they also report start, timed progress, pause and end to context.host.
 * Position is applied as translation on the parent ViewGroup, not on this view.
 */
package com.zk.adengine.lk_view;

import app.strings.StringLookup;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression2;
import com.zk.adengine.lk_interfaces.PlayerCallback;
import com.zk.adengine.lk_sdk.LockScreenEngine;

/**
 * Serves as its own prepared listener, texture listener and expression value listener, so changes
 * to the x and y expressions arrive in onValueChanged.
 */
public class VideoView extends TextureView implements MediaPlayer.OnPreparedListener,TextureView.SurfaceTextureListener, Expression.ValueListener {
    public String name;
    public LockScreenEngine context;
    public Expression xExpr;
    public Expression yExpr;
    public Expression widthExpr;
    public Expression heightExpr;
    public boolean autoPlay;
    public boolean loop;
    /**
     * Starts at 0, so a view without a volume attribute plays silent and never requests audio
     * focus.
     */
    public float volume = 0f;
    public String url;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public Expression alphaExpr;
    public  int curPlayCount;
    public AudioManager audioManager;
    public boolean hasAudioFocus;
    /**
     * Fraction of the clip played, position divided by duration, taken on pause or surface
     * destruction; for example, 3000 ms of 12000 ms gives 0.25.
     */
    public float progress;
    private boolean muted = false;
    /**
     * Set by onViewShown and onViewHidden; every auto-start path needs it true, and the delayed
     * release only frees the player while it is false.
     */
    public boolean inView ;
    public  boolean isRemote ;
    public  String scaleMode ;
    /**
     * True from onPrepared until the next prepareAsync, delayed release or surface destruction;
     * startPlayback and pausePlayback do nothing while it is false.
     */
    public  boolean prepared ;
    private RenderStartListener listener;
    /**
     * String values parsed from JSON, passed along with every stats callback to the host.
     */
    private Map extras;
    private boolean statsEnabled = false;
    private String statsKey;
    /**
     * Stays -1 unless an attribute or configure supplies a play index.
     */
    private int playIndex = -1;
    /**
     * Clip length in milliseconds, captured in onPrepared and sent with each stats report.
     */
    private int duration;

    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Set by reportEnded so a later pause does not send a pause report for a clip that already
     * ended; cleared when stats timing restarts.
     */
    private boolean statsFinished = false;
    /**
     * Snapshot taken at construction; when true, onPrepared starts the clip silent and
     * requestAudioFocus refuses.
     */
    private boolean musicActive;
    /**
     * Main-thread handler that receives message 0 every context.timeoutMs while stats run; each
     * tick reports the position and only reschedules while a player exists and autoPlay is true,
     * so completion, which clears autoPlay, ends the chain.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        reportPosition();

                        if (mediaPlayer != null && autoPlay) {
                            sendEmptyMessageDelayed(0, context.timeoutMs);
                        }
                    } catch (Throwable ignore) {

                    }
                    break;
            }
        }
    };
    /**
     * When true, starting playback asks for transient audio focus and pausing gives it up.
     */
    private boolean requestFocus = false;

    /**
     * Order matters: readName must run before readVolume, which builds a variable key from name,
     * and the position expressions must exist before the parent translation is set below. The view
     * must already sit in a ViewGroup parent, since this method and readParentAttribute cast
     * getParent().
     */
    public boolean applyAttributes(XmlPullParser parser) {
        readName(parser);
        readPositionExpressions(parser);
        readSizeExpressions(parser);
        readAutoPlay(parser);
        readLoop(parser);
        readVolume(parser);
        readUrl(parser);
        readScaleMode(parser);
        readAlpha(parser);
        readParentAttribute(parser);
        readRequestFocus(parser);
        readStats(parser);
        // 设置好初始位置
        ((ViewGroup)getParent()).setTranslationX(xExpr.getValue());
        ((ViewGroup)getParent()).setTranslationY(yExpr.getValue());

        return true;
    }

    /**
     * The key and switch are read first so statsEnabled can be computed; a non-numeric index
     * throws NumberFormatException, which is swallowed and also skips the extras attribute in the
     * same try block.
     */
    private void readStats(XmlPullParser parser) {
        statsKey = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        String stat = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        updateStatsEnabled(stat);

        try {
            String offsetStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            if (offsetStr != null) {
                playIndex = Integer.parseInt(offsetStr);
            }
            String extrasStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
            if (extrasStr != null) {
                // The extras text is handed to an Expression2 whose listener re-parses the extras
                // map whenever it reports a string value.
                new Expression2(context, extrasStr, new Expression2.Listener() {
                    @Override
                    public void onChanged(String values) {
                        parseExtras(values);
                    }
                });
            }
        } catch (Throwable ignore) {

        }

    }

    private void updateStatsEnabled(String stat) {
        // Stats need both a non-empty key and a switch equal to a fixed lookup value; a null
        // switch never matches, because equals on null returns false.
        statsEnabled = !TextUtils.isEmpty(statsKey) &&StringLookup.lookup("", "").equals(stat);
    }

    private void readRequestFocus(XmlPullParser parser) {
        String focusStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (focusStr != null) {
            requestFocus = Boolean.parseBoolean(focusStr);
        }

    }

    private void readAutoPlay(XmlPullParser parser) {
        String playStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        // A missing attribute defaults to true; any value other than case-insensitive true gives
        // false.
        autoPlay = playStr != null ? Boolean.parseBoolean(playStr) : true;
    }

    /**
     * Reuses one map and clears it each call so keys from earlier JSON do not linger; empty or
     * null input leaves it empty, and malformed JSON fails in the JSONObject constructor, which is
     * swallowed with the map left empty.
     */
    private void parseExtras(String jsonExtras) {
        try {
            if (extras == null) {
                extras = new HashMap();
            }
            extras.clear();
            if (!TextUtils.isEmpty(jsonExtras)) {
                JSONObject json = new JSONObject(jsonExtras);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        // optString gives the string form of non-string values, so a JSON number 3
                        // is stored as "3".
                        extras.put(key, (String) json.optString(key));
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Finds a class and a static method by name through reflection and calls it with the stream
     * type and 0 as its two int arguments; any failure, such as a missing class or method, prints
     * the trace and returns false.
     */
    public static boolean isSystemStreamActive(int streamType) {
        try {
            Class<?> mClass = Class.forName(StringLookup.lookup("", ""));
            Method mMethod = mClass.getDeclaredMethod(StringLookup.lookup("", ""),
                    int.class, int.class
            );
            if (mMethod != null) {
                boolean isActive = (boolean) mMethod.invoke(null, streamType, 0);
                return isActive;
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

        return false;
    }

    /**
     * Asks for transient focus only when the volume is non-zero, music was not active at
     * construction, and the alarm stream is not reported active; returns true only when the
     * AudioManager grants the request, result 1.
     */
    private boolean requestAudioFocus() {
        if (volume != 0 && ! musicActive && !isSystemStreamActive(AudioManager.STREAM_ALARM)) {
            if (focusListener != null) {
                // request focus from audio manager
                hasAudioFocus = true;
                int currentFocus = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                return 1 == currentFocus;
            }
        }

        return false;
    }

    /**
     * Acts only after requestAudioFocus set hasAudioFocus; clearing the flag first makes a second
     * call a no-op that returns false.
     */
    private boolean abandonAudioFocus() {
        if (hasAudioFocus && focusListener != null) {
            hasAudioFocus = false;
            int currentFocus = audioManager.abandonAudioFocus(focusListener);
            return 1 == currentFocus;
        }

        return false;
    }

    public VideoView(LockScreenEngine pContext, RenderStartListener pListener) {
        super(pContext.context);
        // Gaining focus sets full volume, and every other listed change sets 0; setSound still
        // forces 0 while muted.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    // Falls through to the transient gain case, so both gains restore volume 1.0.
                    case AudioManager.AUDIOFOCUS_GAIN:

                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        setSound(1.0f);
                        break;
                    // These cases all fall through to the same silencing branch.
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:

                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:

                    case AudioManager.AUDIOFOCUS_LOSS:

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                        setSound(0f);
                        break;

                }
            }
        };
        this.context = pContext;
        setSurfaceTextureListener(this);
        // A null AudioManager leaves musicActive false.
        audioManager = (AudioManager) pContext.context.getSystemService(StringLookup.lookup("", ""));
        if (audioManager != null) {
            musicActive = audioManager.isMusicActive();
        }
        listener = pListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the parent's measure specs and sizes the view from the width and height
        // expressions, truncating toward zero, so 360.7 becomes 360; applyAttributes must have
        // created both expressions first.
        setMeasuredDimension ((int) widthExpr.getValue(), (int) heightExpr.getValue());

    }

    private void readScaleMode(XmlPullParser parser) {
        // When the attribute is absent a fixed lookup value is used, so later equals calls on
        // scaleMode never see null.
        scaleMode = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (scaleMode == null) {
            scaleMode =StringLookup.lookup("", "");
        }

    }

    private void readUrl(XmlPullParser parser) {
        // The remote flag is read before the URL because it chooses how the URL is built; without
        // the attribute isRemote keeps its earlier value.
        String remoteStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (remoteStr != null) {
            isRemote = Boolean.parseBoolean(remoteStr);
        }
        String pictureUrl = parser.getAttributeValue(null, StringLookup.lookup("", ""));
         if (pictureUrl == null) {
            url = "";
        }
        // Remote URLs are used as given and opened later as a Uri, while local ones are prefixed
        // with the engine's layoutPath to form a file path for setDataSource.
        if (isRemote){
            url = pictureUrl;
        } else {
            url = context.layoutPath + pictureUrl ;
        }
    }

    private void readVolume(XmlPullParser parser) {
        String volumeStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (volumeStr != null) {
            try {
                volume = Float.parseFloat(volumeStr);
            } catch (Exception e) {
                volume = 0;
            }
        }
        // Publishes the volume as a string under a key made from name plus a suffix, so layout
        // expressions can read it; name must already be set.
        context.variables.setValue(name +StringLookup.lookup("", ""), volume+"");
    }

    private void readLoop(XmlPullParser parser) {
        String loopStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (loopStr != null) {
            loop = Boolean.parseBoolean(loopStr);
        }
        // The presence of this second attribute turns looping off whatever its value, overriding
        // the first attribute.
        String noLoopStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (noLoopStr != null) {
            loop = false;
        }
    }

    /**
     * Width and height each fall back to a second attribute name when the first is absent.
     */
    private void readSizeExpressions(XmlPullParser parser) {
        String widthStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (widthStr == null) {
            widthStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        }
        float shortSide = LockScreenEngine.shortSide;
        float longSide = LockScreenEngine.longSide;
        // Swaps the sides when they come in landscape order; for 1920 and 1080 the short side
        // becomes 1080 and the long side 1920.
        if (shortSide > longSide) {
            shortSide = LockScreenEngine.longSide;
            longSide = LockScreenEngine.shortSide;
        }
        // In wide-screen mode the height number is the short side times 16/9, so 1080 gives 1920;
        // otherwise it is the long side.
        float height = context.wideScreen ? shortSide * 16 / 9 : longSide;

        widthExpr = new Expression(context, StringLookup.lookup("", ""), widthStr, shortSide, null, true);

        String heightStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        if (heightStr == null) {
            heightStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        }
        heightExpr = new Expression(context, StringLookup.lookup("", ""), heightStr, height, null, true);
    }

    private void readAlpha(XmlPullParser parser) {
        String alphaStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        // Alpha gets 1f as its number and no listener; playback checks compare its value with
        // exactly 1.0 and 0.0.
        alphaExpr =new Expression(context, StringLookup.lookup("", ""), alphaStr, 1f, null, false);

    }

    /**
     * Always re-prepares, even when the URL is unchanged, so calling it restarts the clip on a
     * fresh player.
     */
    public void setUrl(String url) {
        if (!url.equals(this.url)) {
            this.url = url;
        }
        preparePlayer(this.url);
    }

    /**
     * Releases any earlier player, then builds a new one only if a Surface exists; otherwise
     * nothing happens until onSurfaceTextureAvailable. Listeners are attached before reset and
     * setDataSource, and prepareAsync later leads to onPrepared; an exception such as a bad data
     * source is printed and leaves the new, unprepared player in place.
     */
    private void preparePlayer(String url) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            // Clearing autoPlay stops the progress tick from rescheduling and
                            // keeps later show events from restarting the clip; the end is
                            // reported only when loop is false.
                            autoPlay = false;
                            if (name != null) {
                                context.variables.setValue(name +StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            }
                            if (! loop) {
                                reportEnded();
                            }
                        } catch (Throwable e) {
                        }
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                            listener.onRenderStart();
                        }
                        return false;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        // Returning true tells MediaPlayer the error was handled, so the
                        // completion listener is not also called.
                        mediaPlayer.reset();
                        return true;
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
                        // One scale mode keeps the layout size, and zero video sizes are skipped
                        // so the ratios below never divide by zero.
                        if (scaleMode.equals(StringLookup.lookup("", "")) || videoWidth == 0 || videoHeight == 0) {
                            return;
                        }

                        float heightDelta;
                        float widthDelta;

                        // Fits the height to the video's aspect ratio and moves y by half the
                        // change to keep the video centered; width 1080 and a 1920 by 1080 video
                        // give height 607.5, a delta from 1920 of -656.25, so y grows by 656.25.
                        if (scaleMode.equals(StringLookup.lookup("", ""))) {
                            float videoParentHeight = videoHeight * widthExpr.getValue() / videoWidth;
                            heightDelta = (videoParentHeight - heightExpr.getValue()) / 2;
                            heightExpr.setValue(videoParentHeight);
                            float originYValue = getYValue();
                            yExpr.setValue(originYValue - heightDelta);
                        } else if (scaleMode.equals(StringLookup.lookup("", ""))) {
                            // Same centering for the other mode: width is derived from height and
                            // x shifts by half the width change.
                            float videoParentWidth = videoWidth * heightExpr.getValue() / videoHeight ;
                            widthDelta = (videoParentWidth - widthExpr.getValue()) / 2;
                            widthExpr.setValue(videoParentWidth);
                            float originXValue = getXValue();
                            xExpr.setValue(originXValue - widthDelta);
                        }
                        // Triggers onMeasure again so the new expression values become the view's
                        // size.
                        requestLayout();
                    }
                });

                // Puts the fresh player in the idle state that setDataSource requires.
                mediaPlayer.reset();
                if (!isRemote) {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setLooping(loop);
                    if (!muted) {
                        mediaPlayer.setVolume(volume, volume);
                    }
                    else {
                        mediaPlayer.setVolume(0f, 0f);
                    }
                } else {
                    mediaPlayer.setDataSource(getContext(), Uri.parse(url));
                    mediaPlayer.setLooping(loop);
                    if (!muted) {
                        mediaPlayer.setVolume(volume, volume);
                    }
                    else {
                        mediaPlayer.setVolume(0f, 0f);
                    }
                }
                // Cleared before prepareAsync so nothing tries to start the player until
                // onPrepared sets it again.
                prepared = false;
                mediaPlayer.prepareAsync();

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    public void onViewHidden() {
        inView = false;
        // Only pauses; the player and its position are kept for the next onViewShown.
        pausePlayback();
    }

    public void onViewShown() {
        inView = true;
        // Resumes only with autoPlay and full alpha; with no player a new one is prepared, which
        // needs a Surface, otherwise startPlayback runs, which needs prepared.
        if (autoPlay) {
            if (alphaExpr.getValue() == 1.0f) {
                if (mediaPlayer == null) {
                    setUrl(url);
                }
                else {
                    startPlayback();
                }
            }

        }
    }

    public MediaPlayer getmMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * release when media is inactive.
     */
    private void releasePlayerDelayed() {
        // Marks the player unprepared at once and redraws the parent container, then frees the
        // player 10 ms later on the view's handler; when the view is detached getHandler returns
        // null and nothing is freed.
        try {
            if (mediaPlayer != null) {
                prepared = false;
                ((VideoContainer)getParent()).invalidate();
                Handler handler = getHandler();
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checks inView because onViewShown may run during the 10 ms gap
                            // and should keep the player.
                            if (mediaPlayer != null && !inView) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, 10);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            releasePlayerDelayed();

            // Unlike the player, the Surface is freed at once, so a new player cannot be built
            // until the texture supplies a new one.
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable ignore) {

        }
    }

    public int getCurPlayCount() {
        return curPlayCount;
    }

    public float getCurProcess() {
        return progress;
    }

    public String getName() {
        return name;
    }

    /**
     * If the engine was destroyed while preparing, the player is freed and nothing plays.
     * Otherwise the duration is recorded, and playback starts with full alpha, autoPlay and
     * inView, silent when music was active at construction or the view is muted; for local files
     * that do not start, seeking to 0 loads a first frame.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // if destroy during preparing
            if (context.destroyed) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
                return;
            }
            prepared = true;
            if (this.mediaPlayer != null) {
                duration = this.mediaPlayer.getDuration();
                if (autoPlay && inView && alphaExpr.getValue() == 1.0f) {
                    if (! musicActive && ! muted) {
                        this.mediaPlayer.setVolume(volume, volume);
                    }
                    else {
                        this.mediaPlayer.setVolume(0f, 0f);
                    }
                    startPlayback();
                } else if (!isRemote){
                    //设置且不自动播放的情况下，还是要显示第一帧画面
                    this.mediaPlayer.seekTo(0);
                }
            }
        } catch (Throwable ignore) {

        }
    }

    private void showView() {
        // Acts only from alpha exactly 0.0; any other value leaves the view unchanged.
        if (alphaExpr.getValue() == 0.0f) {
            alphaExpr.setValue(1.0f);

            setVisibility(View.VISIBLE);

            if (autoPlay && inView) {
                startPlayback();
            }

        }
    }

    private void toggleVisibility() {
        // Any alpha other than exactly 1.0 counts as hidden, so a partial value such as 0.5
        // becomes fully visible.
        if (alphaExpr.getValue() == 1.0f) {
            alphaExpr.setValue(0.0f);

            setVisibility(View.INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        else {
            alphaExpr.setValue(1.0f);
            setVisibility(View.VISIBLE);

            if (autoPlay && inView) {
                startPlayback();
            }
        }
    }

    private void hideView() {
        // Pausing here does not go through pausePlayback, so no progress report, variable update
        // or sound-player callback happens.
        if (alphaExpr.getValue() == 1.0f) {
            alphaExpr.setValue(0.0f);

            setVisibility(View.INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Needs a prepared player; it starts it, publishes a playing state when the view has a name,
     * tells the sound player, and restarts stats timing.
     */
    private void startPlayback() {
        try {
            if (mediaPlayer != null && prepared) {
                if (requestFocus) {
                    requestAudioFocus();
                }


                mediaPlayer.start();
                if (name != null) {
                    context.variables.setValue(name + StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }

                PlayerCallback soundPlayer = context.soundPlayer;
                if (soundPlayer != null) {
                    soundPlayer.onPlay(name);
                }

                startStatsTimer();

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each start reports onVideoStart again and clears pending ticks before scheduling one, so
     * repeated starts never stack tick chains.
     */
    private void startStatsTimer() {
        try {
            if (statsEnabled) {
                statsFinished = false;
                context.host.onVideoStart(statsKey, playIndex, duration, extras);

                progressHandler.removeMessages(0);
                progressHandler.sendEmptyMessageDelayed(0, context.timeoutMs);
            }
        } catch (Throwable ignore) {

        }
    }



    /**
     * reportProgress runs before pause so the reported position is where playback stopped, and it
     * also cancels the tick chain.
     */
    private void pausePlayback() {
        try {
            if (mediaPlayer != null && prepared) {
                reportProgress();
                if (requestFocus) {
                    abandonAudioFocus();
                }
                mediaPlayer.pause();
                if (name != null) {
                    context.variables.setValue(name +StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }

                progress = mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration() ;

                PlayerCallback soundPlayer = context.soundPlayer;
                if (soundPlayer != null) {
                    soundPlayer.onPause(name);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Preparation starts here only with autoPlay, inView and full alpha; otherwise the Surface
        // waits for setUrl or onViewShown.
        this.surface = new Surface(surface);
        if (autoPlay && inView) {
            if (alphaExpr.getValue() == 1.0f) {
                setUrl(url);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Records progress and frees the player and Surface; returning true lets the TextureView
        // release the SurfaceTexture itself.
        prepared = false;
        try {
            if (mediaPlayer != null) {
                progress = mediaPlayer.getCurrentPosition() / (float) mediaPlayer.getDuration();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Throwable ignore) {

        }
        try {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Throwable ignore) {

        }

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Called by the x and y expressions registered in readPositionExpressions; the name chooses
     * which parent translation gets the value, and other names are ignored.
     */
    @Override
    public void onValueChanged(String name, float value) {
        if (name == null) {
            return;
        }
        try {
            if (name.equals(StringLookup.lookup("", ""))) {
                ((ViewGroup)getParent()).setTranslationX(value);
            }
            else if (name.equals(StringLookup.lookup("", ""))) {
                ((ViewGroup)getParent()).setTranslationY(value);
            }


        } catch (Throwable e) {

        }
    }
    /**
     * Stats fields are set before setUrl so a start from the new player reports with the new key,
     * index and extras; the switch is checked against the new key.
     */
    public void configure(String url, int playOffset, String key, String extrasJson, String stats) {
        this.playIndex = playOffset;
        this.statsKey = key;
        parseExtras(extrasJson);
        updateStatsEnabled(stats);

        setUrl(url);
    }

    /**
     * No-op when autoPlay already equals play, and only updates the flag when there is no Surface.
     * With reVideo true, enabling rebuilds the player from the URL and disabling also frees it;
     * with false it just resumes or pauses.
     */
    public void setPlayEnabled(boolean play,boolean reVideo) {
        if (autoPlay == play) {
            return;
        }

        autoPlay = play;
        if (surface != null) {
            if (play) {
                if (inView && alphaExpr.getValue() == 1.0f) {
                    if (reVideo) {
                        setUrl(url);
                    } else {
                        startPlayback();
                    }
                }
            } else {
                pausePlayback();
                if (reVideo) {
                    releasePlayerDelayed();
                }
            }
        }
    }

    /**
     * Cancels every pending tick first, even when stats are off or finished, then reports a pause
     * at the current position unless the clip already ended.
     */
    private void reportProgress() {
        try {
            progressHandler.removeCallbacksAndMessages(null);
            if (statsFinished) {
                return;
            }

            if (statsEnabled && mediaPlayer != null) {
                int position = mediaPlayer.getCurrentPosition();
                context.host.onVideoPause(statsKey, playIndex, position, duration, extras);
            }
        } catch (Throwable ignore) {

        }
    }
    /**
     * Reports the position as the full duration, since the clip has finished.
     */
    private void reportEnded() {
        progressHandler.removeCallbacksAndMessages(null);
        statsFinished  = true;
        if (statsEnabled) {
            context.host.onVideoEnd(statsKey, playIndex, duration, duration, extras);
        }
    }
    /**
     * Sends one timed progress report; called from each handler tick.
     */
    private void reportPosition() {
        if (statsEnabled && mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition();
            context.host.onVideoProgress(statsKey, playIndex, position, duration, extras);
        }
    }

    /**
     * Muted overrides the requested value with 0, and the stored volume, the engine variable and a
     * live player all get that same value.
     */
    public void setSound(float volume) {
        try {
            if (muted) {
                this.volume = 0f;
            }
            else {
                this.volume = volume;
            }
            context.variables.setValue(name +StringLookup.lookup("", ""), this.volume + "");

            if (mediaPlayer != null) {
                mediaPlayer.setVolume(this.volume, this.volume);
            }
        }
        catch (Throwable ignore) {
        }
    }

    /**
     * Changes only the flag and a live player; the stored volume stays as it was and is reused
     * when preparePlayer or setSound checks the flag later.
     */
    public void setVideoMute(boolean mute) {
        try {
            muted = mute;
            if (mediaPlayer != null) {
                if (mute) {
                    mediaPlayer.setVolume( 0f, 0f);
                }
                else {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
            }
        }
        catch (Throwable ignore) {
        }
    }

    /**
     * These getters return 0 until applyAttributes has created the matching expression.
     */
    public float getXValue() {
        if (xExpr != null) {
            return xExpr.getValue();
        }
        return 0;
    }

    public float getYValue() {
        if (yExpr != null) {
            return yExpr.getValue();
        }
        return 0;
    }

    public float getWidthValue() {
        if (widthExpr != null) {
            return widthExpr.getValue();
        }
        return 0;
    }

    public float getHeightValue() {
        if (heightExpr != null) {
            return heightExpr.getValue();
        }
        return 0;
    }

    /**
     * Three actions are matched against lookup strings, and unknown actions are ignored; a null
     * action throws NullPointerException.
     */
    public void handleVisibilityAction(String action) {
        if (action.equals(StringLookup.lookup("", ""))) {
            showView();
        }
        else if (action.equals(StringLookup.lookup("", ""))) {
            hideView();
        }
        else if (action.equals(StringLookup.lookup("", ""))) {
            toggleVisibility();
        }
    }

    /**
     * Registering this view as listener routes later x and y changes to onValueChanged, which
     * moves the parent.
     */
    private void readPositionExpressions(XmlPullParser parser) {
        String xStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        xExpr = new Expression(context, StringLookup.lookup("", ""), xStr, 0f, this, true);

        String yStr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
        yExpr = new Expression(context, StringLookup.lookup("", ""), yStr, 0f, this, true);
    }

    private void readName(XmlPullParser parser) {
        // Null when absent; start, pause and completion then skip their play-state variable
        // updates.
        name = parser.getAttributeValue(null, StringLookup.lookup("", ""));
    }

    private void readParentAttribute(XmlPullParser parser) {
        // The raw value is handed unparsed to the VideoContainer parent to interpret.
        String parentValue = parser.getAttributeValue(null, StringLookup.lookup("", ""));
         if(parentValue != null){
             ((VideoContainer)getParent()).applyAttribute(parentValue);
         }

    }

    /**
     * Called once MediaPlayer reports that the first video frame has been rendered.
     */
    public interface RenderStartListener {
        public void onRenderStart();
    }
}
