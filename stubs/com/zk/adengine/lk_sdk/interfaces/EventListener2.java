// Stand-in for the lock-screen engine's named element: commands set its text, image or state by name; each
// element overrides the name it knows, the defaults hand a call on to the next name.
package com.zk.adengine.lk_sdk.interfaces;

public interface EventListener2 {
    default String getName() {
        return null;
    }

    default void setText(String text) {
        onTextChanged(text);
    }

    default void onTextChanged(String text) {
    }

    default void setImage(String source) {
    }

    default void setState(String state) {
        onStateChanged(state);
    }

    default void onStateChanged(String state) {
        onStateEvent(state);
    }

    default void onStateEvent(String state) {
        onNamedEvent(state);
    }

    default void onNamedEvent(String event) {
        dispatchEvent(event);
    }

    default void dispatchEvent(String event) {
        dispatch(event);
    }

    default void dispatch(String event) {
        handleEvent(event);
    }

    default void handleEvent(String event) {
        onKeyEvent(event);
    }

    default void onKeyEvent(String event) {
    }

    default void onEvent(String event, float value) {
    }
}
