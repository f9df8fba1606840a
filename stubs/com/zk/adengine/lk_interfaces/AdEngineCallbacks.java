// Stand-in for the host that the lock-screen engine calls (AdEngine): bitmaps, sounds, vibration, intents and the
// ad events. The engine's other names for a call hand on to the host's.
package com.zk.adengine.lk_interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface AdEngineCallbacks {
    AdBitmap createBitmap(int width, int height, Bitmap.Config config);

    AdBitmap loadBitmap(String url, float scale, int lifecycle);

    void onNotify();

    void requestRecycle();

    void vibrate2(long ms);

    void startIntent(Intent intent);

    void onTouch(MotionEvent ev, int x, int y);

    void onTouchMove(MotionEvent ev, int x, int y);

    void onTouchUp(MotionEvent ev, int x, int y);

    void onIdle();

    void onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

    void onViewAction(View view, Map info);

    void loadSound(String url);

    void playSound(String url, float volume, boolean loop, boolean highPriority);

    void onActionEvent(String view, int eventId, int type, int action, Map params);

    void onDispatch(String container, String[] timers, String extras, String[] triggers, String userTimers,
                    String userExtras, String[] userTrackings, String[] actions);

    void onSimpleEvent(String view, int eventId, int type, Map info);

    void onStartEvent(String view, int eventId, int type, int action, Map info);

    void onEndEvent(String view, int eventId, int type, int action, Map info);

    void onMessage(String window, int type, String message);

    void startSensor(String name, String[] parameters);

    void clearCache();

    default void vibrate(long ms) {
        vibrate2(ms);
    }

    default void onTouchDown(MotionEvent ev, int x, int y) {
        onTouch(ev, x, y);
    }

    default void play(String url, float volume, boolean loop, boolean highPriority) {
        playSound(url, volume, loop, highPriority);
    }

    default void prepare(String url) {
        loadSound(url);
    }

    default void startActivity(Intent intent) {
        startIntent(intent);
    }

    default void onLoadStarted() {
    }

    default void onLoadFinished() {
    }

    default void onLongPress() {
    }

    default void dismiss() {
    }

    default void performAction(String action, int index, String value) {
        onMessage(action, index, value);
    }

    default void registerArrayVariable(String name, String[] keys) {
        startSensor(name, keys);
    }

    default void registerVariable(String container, String[] timers, String extras, String[] triggers,
                                  String userTimers, String userExtras, String[] userTrackings, String[] actions) {
        onDispatch(container, timers, extras, triggers, userTimers, userExtras, userTrackings, actions);
    }

    default void onVideoStart(String key, int index, int duration, Map extras) {
        onSimpleEvent(key, index, duration, extras);
    }

    default void onVideoProgress(String key, int index, int position, int duration, Map extras) {
        onActionEvent(key, index, position, duration, extras);
    }

    default void onVideoPause(String key, int index, int position, int duration, Map extras) {
        onStartEvent(key, index, position, duration, extras);
    }

    default void onVideoEnd(String key, int index, int position, int duration, Map extras) {
        onEndEvent(key, index, position, duration, extras);
    }
}
