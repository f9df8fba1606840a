// Stand-in for the MobAd template engine's splash gesture view (shake, slide, tilt). Its implementors and callers
// name each call in several ways; each name hands on to the next (round to the first where every implementor
// writes one of them).
package com.ixtavio.mobad.template.countdown;

import android.view.View;

import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

import java.util.Map;

public interface ActionController {
    View getView();

    default View getLayout() {
        return getView();
    }

    // the listener of the view's events
    default void bindStyle(ViewEventListener listener) {
        bindEvents(listener);
    }

    default void bindEvents(ViewEventListener listener) {
        setOverlay(listener);
    }

    default void setOverlay(ViewEventListener listener) {
        setActionListener(listener);
    }

    default void setActionListener(ViewEventListener listener) {
        setEventListener(listener);
    }

    default void setEventListener(ViewEventListener listener) {
        bindStyle(listener);
    }

    // the listener of the gesture
    default void setClickListener(ActionListener listener) {
        setCallback(listener);
    }

    default void setCallback(ActionListener listener) {
        setListener(listener);
    }

    default void setListener(ActionListener listener) {
        setClickHandler(listener);
    }

    default void setClickHandler(ActionListener listener) {
        setActionListener(listener);
    }

    default void setActionListener(ActionListener listener) {
        setClickListener(listener);
    }

    // the hint text, its timing and the server's extra settings
    default void updateInfo(String text, int first, int second, Map<String, String> extras) {
        updateContent(text, first, second, extras);
    }

    default void updateContent(String text, int first, int second, Map<String, String> extras) {
        setText(text, first, second, extras);
    }

    default void setText(String text, int first, int second, Map<String, String> extras) {
        bindData(text, first, second, extras);
    }

    default void bindData(String text, int first, int second, Map<String, String> extras) {
        setAction(text, first, second, extras);
    }

    default void setAction(String text, int first, int second, Map<String, String> extras) {
        bind(text, first, second, extras);
    }

    default void bind(String text, int first, int second, Map<String, String> extras) {
        updateInfo(text, first, second, extras);
    }

    /** The action's title (else its data) as the hint text, with no timing given. */
    default void bind(String actionData, String actionTitle, String actionDesc, Map<String, String> extras) {
        bind(actionTitle != null ? actionTitle : actionData, 0, 0, extras);
    }

    // start, pause, resume, end (the start and shown calls end where an implementor writes none of them)
    default void start() {
        startAnimation();
    }

    default void startAnimation() {
        startButtonAnimation();
    }

    default void startButtonAnimation() {
    }

    default void startArrowAnimation() {
    }

    default void onPause() {
        stop();
    }

    default void stop() {
        pauseAnimations();
    }

    default void pauseAnimations() {
        pause();
    }

    default void pause() {
        onPause();
    }

    default void onResume() {
        resume();
    }

    default void resume() {
        resumeAnimations();
    }

    default void resumeAnimations() {
        onResume();
    }

    default void onDestroy() {
        release();
    }

    default void release() {
        endAnimations();
    }

    default void endAnimations() {
        destroy();
    }

    default void destroy() {
        onDestroy();
    }

    // shown and hidden
    default void onShown() {
        onShow();
    }

    default void onShow() {
        onAttached();
    }

    default void onAttached() {
    }

    default void onViewHidden() {
        onClose();
    }

    default void onClose() {
    }

    // a tap the host hands on
    default void handleClick() {
        notifyClick();
    }

    default void notifyClick() {
    }
}
