/*
 * Wraps an AdSdkCore and a BitmapManager and acts as the callback target for both: the core gets
 * this object at construction and calls back for bitmaps, sounds, sensors, intents and vibration,
 * while view and touch events are forwarded to the AdEventListener given to createView. Screen
 * size comes from the caller, or is read from the default display as short side and long side. The
 * SoundPool, the URL-to-sound-id map and the sensor hub are all created on first use. pause and
 * resume set a resumed flag that controls sensor resumption and is handed to newly registered
 * sensors; release tears down the core, bitmaps, sounds and sensors in that order.
 */
package com.zk.adengine.lk_sdkwrapper;

import app.strings.StringLookup;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zk.adengine.bitmap.BitmapCache;
import com.zk.adengine.bitmap.BitmapManager;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_interfaces.AdEngineCallbacks;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_sdk.AdSdkCore;
import com.zk.adengine.lk_sensor.SensorHub;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@TargetApi(16)
public class AdEngine implements AdEngineCallbacks {
    /**
     * Set once in the constructor, so getSdkCore and getCore always return the same instance.
     */
    private AdSdkCore sdkCore;
    protected BitmapManager bitmapManager;

    private AdEventListener listener;

    private Context context;

    private SoundPool soundPool;
    /**
     * Maps a sound URL to the id SoundPool.load returned; created together with the pool in
     * loadSound and nulled in release.
     */
    private HashMap<String, Integer> soundIds;
    /**
     * Stream id from the last play call; 0 means no stream is tracked, which is the value the stop
     * step checks for.
     */
    private int activeStreamId;
    private View contentView;
    public int shortSide;
    public int longSide;
    /**
     * False until resume is called, and false again after pause.
     */
    private boolean resumed;
    private SensorHub sensorController;
    private boolean muted = false;

    public AdEngine(Context context, int screenOrientation, int screenWidth, int screenHeight) {
        this.context = context;
        this.sdkCore = new AdSdkCore(context, this);
        this.sdkCore.setOrientation(screenOrientation);
        bitmapManager = new BitmapManager();
        // If either dimension is zero both are replaced, e.g. a 1920x1080 landscape reading still
        // gives width 1080 and height 1920, because width takes the short side.
        if (screenWidth == 0 || screenHeight == 0) {
            readScreenSize();
            screenWidth = shortSide;
            screenHeight = longSide;
        }
        bitmapManager.setScreenSize(screenWidth, screenHeight);
        bitmapManager.setMode(0);
        bitmapManager.setCallbacks((AdEngineCallbacks) this);
    }

    //***************** All ABOUT SCREEN **********************

    private void readScreenSize() {
        // Without a context both sides stay 0, so the bitmap manager is given a zero screen size.
        if (context == null) return;
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.decode("", ""));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int ww = metrics.widthPixels;
        int wh = metrics.heightPixels;

        // On API 15 and 16 two reflected no-argument Display methods, named by decoded strings,
        // replace the metrics width and height; if reflection fails the metrics values stay.
        if (Build.VERSION.SDK_INT >= 15 && Build.VERSION.SDK_INT < 17) {
            try {
                Method mGetRawW = Display.class.getMethod(StringLookup.decode("", ""));
                ww = (Integer) mGetRawW.invoke(display);
                Method mGetRawH = Display.class.getMethod(StringLookup.decode("", ""));
                wh = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On API 17 and later a reflected method that fills a Point supplies both sides at once,
        // with the same fallback to the metrics on failure.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point point = new Point();
                Method mGetRawSize = Display.class.getMethod(StringLookup.decode("", ""), Point.class);
                mGetRawSize.invoke(display, point);
                ww = point.x;
                wh = point.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set Max for width,height
        if (ww <= wh) {
            int temp = ww;
            ww = wh;
            wh = temp;
        }

        shortSide = wh;
        longSide = ww;
    }

    //*************** ABOUT LIFECYCLE *************************

    public synchronized View createView(String folder, AdEventListener eventListener) {
        // The listener is replaced on every call, but the core is asked for a view only once;
        // later calls return that first view even for a different folder.
        this.listener = eventListener;
        if (this.contentView == null) {
            this.contentView = this.sdkCore.createView(folder, eventListener);
        }
        return this.contentView;
    }

    /*
     * Create new bitmap.
     * @see com.zk.adengine.lk_interfaces.AdEngineCallbacks#createBitmap(int, int, android.graphics.Bitmap.Config)
     */
    @Override
    public AdBitmap createBitmap(int width, int height, Bitmap.Config rgbA8888) {
        // After release the manager is null, so bitmap requests then return null instead of
        // throwing.
        if (bitmapManager != null) {
            return bitmapManager.createBitmap(width, height, rgbA8888);
        }
        return null;
    }

    @Override
    public AdBitmap loadBitmap(String url, float scaleFactor, int lifecycle) {
        if (bitmapManager != null) {
            return bitmapManager.loadBitmap(url, scaleFactor, lifecycle);
        }
        return null;
    }

    @Override
    public void onNotify() {
        if (this.listener != null) {
            this.listener.onNotify();
        }
    }

    @Override
    public void requestRecycle() {
        // Hands the manager a fixed delay of 300 instead of recycling at once.
        bitmapManager.scheduleRecycle(300L);
    }

    @Override
    public void vibrate2(long msTime) {
        try {
            // Any failure, such as a missing service, is caught and printed so the core's call
            // never throws.
            Vibrator vibr = (Vibrator) context.getSystemService(StringLookup.decode("", ""));
            vibr.vibrate(msTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Start intent.
     * @see com.zk.adengine.lk_interfaces.AdEngineCallbacks#startIntent(android.content.Intent)
     */
    @Override
    public void startIntent(Intent intent) {
        try {
            // Failures to start the activity, such as no matching activity, are swallowed
            // silently.
            context.startActivity(intent);
        } catch (Throwable t) {

        }
    }

    /*
     * Handle user interaction.
     * @see com.zk.adengine.lk_interfaces.AdEngineCallbacks#onTouch(android.view.MotionEvent, int, int)
     */
    @Override
    public void onTouch(MotionEvent ev, int id, int type) {
        if (this.listener != null) {
            this.listener.onTouch(ev, id, type);
        }
    }

    @Override
    public void onTouchMove(MotionEvent ev, int id, int type) {
        if (this.listener != null) {
            this.listener.onTouchMove(ev, id, type);
        }
    }

    /**
     * Touch-up and idle callbacks are not forwarded to the listener.
     */
    @Override
    public void onTouchUp(MotionEvent ev, int id, int type) {
    }

    @Override
    public void onIdle() {
    }

    /*
     * Handle user interaction.
     * @see com.zk.adengine.lk_interfaces.AdEngineCallbacks#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public void onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        if (this.listener != null) {
            this.listener.onFling(me1, me2, velocityX, velocityY);
        }
    }

    /*
     * Forward view actions to the listener.
     * @see com.zk.adengine.lk_interfaces.AdEngineCallbacks#onViewAction(android.view.View, java.util.Map)
     */
    @Override
    public void onViewAction(View view, Map navInfo) {
        if (this.listener != null) {
            this.listener.onViewAction(view, navInfo);
        }
    }

    /*
     * Prepare loading sound for later use, prior to playSound.
     */
    @Override
    public void loadSound(String soundUrl) {
        try {
            if (this.soundIds == null) {
                this.soundIds = new HashMap<String, Integer>();
            }
            if (this.soundPool == null) {
                // One pool shared by all sounds, allowing up to 10 streams at once on the music
                // stream.
                this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            // Loading the same URL again replaces the stored id with the new load id.
            this.soundIds.put(soundUrl, this.soundPool.load(soundUrl, 1)); // preload sound
        } catch (Throwable t) {
        }
    }

    /*
     * Play a sound, loading it first if needed.
     * @see com.zk.adengine.lk_interfaces.AdEngineCallbacks#playSound(java.lang.String, float, boolean, boolean)
     */
    @Override
    public void playSound(String soundUrl, float volume, boolean loop, boolean highPriority) {
        try {
            if (this.muted) {
                return;
            }

            // A normal-priority play first stops the stream tracked from the previous play; a
            // high-priority play leaves it running, and its new id then overwrites activeStreamId.
            if (!highPriority) {
                int pirority = this.activeStreamId;
                if (pirority != 0) {
                    this.soundPool.stop(pirority);
                    this.activeStreamId = 0;
                }
            }

            // SoundPool treats -1 as loop forever and 0 as play once.
            int loopCount = loop ? -1 : 0;
            Integer soundId = this.soundIds.get(soundUrl);
            // A sound that was not preloaded is loaded here, and the play call then uses the id
            // just stored.
            if (soundId == null) {
                this.loadSound(soundUrl);
                soundId = this.soundIds.get(soundUrl);//  start load asap
            }
            // play loaded sound.
            this.activeStreamId = this.soundPool.play(soundId, volume, volume, 0, loopCount, 1);
        } catch (Throwable t) {
        }
    }

    /*
     * Handle user interaction.
     */
    @Override
    public void onActionEvent(String view, int eventId, int type, int actionCode, Map params) {
        if (this.listener != null) {
            this.listener.onActionEvent(view, eventId, type, actionCode, params);
        }
    }

    /**
     * Dispatch data from the core is accepted and ignored.
     */
    @Override
    public void onDispatch(String container, String[] timers, String extras, String[] triggers,
                           String user_timers, String user_extras, String[] user_trackings, String[] actions) {
    }

    /*
     * Handle user interaction.
     */
    @Override
    public void onSimpleEvent(String view, int eventId, int type, Map info) {
        if (this.listener != null) {
            this.listener.onSimpleEvent(view, eventId, type, info);
        }
    }

    @Override
    public void onStartEvent(String view, int eventId, int type, int actionCode, Map info) {
        if (this.listener != null) {
            this.listener.onStartEvent(view, eventId, type, actionCode, info);
        }
    }

    @Override
    public void onEndEvent(String view, int eventId, int type, int actionCode, Map info) {
        if (this.listener != null) {
            this.listener.onEndEvent(view, eventId, type, actionCode, info);
        }
    }

    /*
     * Forward window messages to the listener.
     * @see com.zk.adengine.lk_interfaces.AdEngineCallbacks#onMessage(java.lang.String, int, java.lang.String)
     */
    @Override
    public void onMessage(String window, int type, String message) {
        // Messages without a window name are dropped, and any exception from the listener is
        // swallowed.
        if (window == null) {
            return;
        }
        try {
            if (this.listener != null) {
                this.listener.onMessage(window, type, message);
            }
        } catch (Throwable t) {
        }
    }

    /*
     * Start sensors.
     * @see com.zk.adengine.lk_interfaces.AdEngineCallbacks#startSensor(java.lang.String, java.lang.String[])
     */
    @Override
    public void startSensor(String sensorName, String[] parameters) {
        try {
            if (this.sensorController == null) {
                // The hub is built on the first sensor request and is bound to the context and the
                // core.
                this.sensorController = new SensorHub(this.context, this.sdkCore);
            }
            // Passes the current resumed flag so the hub knows whether the engine is running at
            // registration time.
            this.sensorController.registerSensor(sensorName, parameters, this.resumed);
        } catch (Throwable t) {
        }
    }

    //*********************** Release Resources **************************

    private void resumeSensor() {
        // Resumes sensors only while the engine is marked resumed.
        if (this.resumed && this.sensorController != null) {
            this.sensorController.resume();
        }
    }

    private void pauseSensor() {
        if (this.sensorController != null) {
            this.sensorController.pause();
        }
    }

    /**
     * The flag is stored, and forwarded to the core, only when a core exists. The core also gets a
     * value under a decoded key, chosen between two decoded strings by the flag. Muting
     * auto-pauses every pool stream; unmuting does not resume them.
     */
    public void setMuted(boolean muted) {
        try {
            if (this.sdkCore != null) {
                this.muted = muted;
                this.sdkCore.setMuted(muted);

                this.sdkCore.setValue(StringLookup.decode("", ""), StringLookup.decode(muted ? "" : "", muted ? "" : ""));
            }
            if (muted && this.soundPool != null) {
                this.soundPool.autoPause();
            }
        } catch (Throwable t) {
        }
    }

    /*
     * Clear the bitmap cache
     */
    @Override
    public void clearCache() {
        // The BitmapManager is used here through its BitmapCache type; after release it is null
        // and nothing is cleared.
        BitmapCache cache = this.bitmapManager;
        if (cache == null) {
            return;
        }
        cache.clear();
    }


    public AdSdkCore getSdkCore() {
        return sdkCore;
    }

    public AdSdkCore getCore() {
        return sdkCore;
    }

    /*
     * Clear all resources
     */
    public void release() {
        // The core is destroyed first, then bitmaps, sounds and sensors are freed. Any exception
        // skips the remaining steps silently. contentView is cleared, so a later createView would
        // ask the core for a new view.
        try {
            this.sdkCore.destroy();
            if (this.bitmapManager != null) {
                this.bitmapManager.destroy();
                this.bitmapManager = null;
            }
            // stop and release sounds
            if (this.soundPool != null) {
                this.soundPool.release();
                this.soundPool = null;
            }
            if (this.soundIds != null) {
                this.soundIds.clear();
                this.soundIds = null;
            }

            this.pauseSensor();
            if (this.sensorController != null) {
                this.sensorController.release();
            }
            this.contentView = null;
        } catch (Throwable t) {

        }
    }


    public void pause() {
        try {
            // The flag is cleared before anything else, so the sensor step below sees the paused
            // state.
            this.resumed = false;

            this.sdkCore.pause();

            if (this.soundPool != null) {
                // Pauses all active pool streams; resume does not restart them.
                this.soundPool.autoPause();
            }
            this.pauseSensor();
        } catch (Throwable t) {

        }
    }


    public void resume() {
        try {
            // Must be set before resumeSensor, which checks it.
            this.resumed = true;

            this.sdkCore.resume();
            this.resumeSensor();
        } catch (Throwable t) {

        }
    }
}
