// Stand-in for the lock-screen engine's event listener that the ad views hand in; each view overrides the names it
// knows, the defaults hand a call on to the next name.
package com.zk.adengine.lk_interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface AdEventListener {
    default void onLoaded() {
        onLoadSuccess();
    }

    default void onLoadSuccess() {
    }

    default void onInit() {
    }

    default void onError(String message) {
        onLoadFailed(message);
    }

    default void onLoadFailed(String message) {
    }

    default void onNotify() {
    }

    default void onInfo(String message) {
    }

    default void onMessage(String view, int type, String message) {
        onAction(view, type, message);
    }

    default void onAction(String action, int type, String params) {
    }

    default void onViewAction(View view, Map data) {
        onViewEvent(view, data);
    }

    default void onViewEvent(View view, Map data) {
    }

    default void onTouch(MotionEvent event, int x, int y) {
        onTouchDown(event, x, y);
    }

    default void onTouchDown(MotionEvent event, int x, int y) {
    }

    default void onTouchMove(MotionEvent event, int x, int y) {
    }

    default void onTouchUp(MotionEvent event, int x, int y) {
    }

    default void onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
    }

    default void onSimpleEvent(String view, int eventId, int type, Map info) {
        onVideoStart(view, eventId, type, info);
    }

    default void onActionEvent(String view, int eventId, int type, int action, Map info) {
        onVideoProgress(view, eventId, type, action, info);
    }

    default void onStartEvent(String view, int eventId, int type, int action, Map info) {
        onVideoPause(view, eventId, type, action, info);
    }

    default void onEndEvent(String view, int eventId, int type, int action, Map info) {
        onVideoPlayEnd(view, eventId, type, action, info);
    }

    default void onVideoStart(String name, int playTime, int totalTime, Map params) {
    }

    default void onVideoProgress(String name, int playTime, int totalTime, int time, Map params) {
    }

    default void onVideoPlayEnd(String name, int playTime, int totalTime, int time, Map params) {
    }

    default void onVideoPause(String name, int playTime, int totalTime, int time, Map params) {
    }
}
