// Stand-in for the lock-screen engine's visual element, as groups, animations and the gesture layer drive it.
package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.LockScreenEngine;

public interface ViewElement extends EventListener2 {
    default LockScreenEngine getEngineUtil() {
        return null;
    }

    default void setPosition(float x, float y) {
    }

    default void setShift(float dx, float dy) {
    }

    default void setPointerPosition(float x, float y) {
    }

    default void setScaleFactor(float scaleX, float scaleY) {
    }

    default void applyNamedProperty(String name) {
    }

    default void playAnimations() {
    }

    default void startAnimations() {
    }

    default void stopAnimations() {
    }

    default void toggleVisibility(String mode) {
    }

    default void setActive(float value) {
    }

    default void setVisibility(float value) {
    }

    default void setExtraAlpha(float alpha) {
    }

    default void setExtraRotation(float rotation) {
    }

    default void setExtraRotationX(float rotation) {
    }

    default void setExtraRotationY(float rotation) {
    }

    default void onTouch(float x, float y) {
        setPointerPosition(x, y);
    }

    default void onShow() {
        startAnimations();
    }

    default void onHide() {
        stopAnimations();
    }

    default void onDismiss() {
        onHide();
    }

    default void onPause() {
    }

    default void onResume() {
    }
}
