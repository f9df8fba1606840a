// Stand-in for the lock-screen engine's touch target: the gesture layer calls the first name of each chain (contains,
// isDisabled, onTouchDown, updatePosition, onRelease, onCancel); each element overrides the names it knows, the
// defaults hand a call on to the next name (a move ends in onPress, the name the unlock element moves under).
package com.zk.adengine.lk_sdk.interfaces;

public interface DragListener {
    default boolean contains(float x, float y) {
        return acceptsTouch(x, y);
    }

    default boolean acceptsTouch(float x, float y) {
        return isHit(x, y);
    }

    default boolean isHit(float x, float y) {
        return containsPoint(x, y);
    }

    default boolean containsPoint(float x, float y) {
        return false;
    }

    default boolean isDisabled() {
        return isHidden();
    }

    default boolean isHidden() {
        return false;
    }

    default boolean isBlocking() {
        return false;
    }

    default boolean canDrag() {
        return false;
    }

    default boolean isUnlocked() {
        return false;
    }

    default void onTouchDown(float x, float y) {
        onPress(x, y);
    }

    default void onPress(float x, float y) {
        onDragStart();
    }

    default void onDragStart() {
    }

    default void updatePosition(float x, float y) {
        onTouchMove(x, y);
    }

    default void onTouchMove(float x, float y) {
        onDrag(x, y);
    }

    default void onDrag(float x, float y) {
        onMove(x, y);
    }

    default void onMove(float x, float y) {
        onPress(x, y);
    }

    default void onHold(float x, float y) {
    }

    default void onRelease(float x, float y) {
        onTouchUp(x, y);
    }

    default void onTouchUp(float x, float y) {
        onDragEnd(x, y);
    }

    default void onDragEnd(float x, float y) {
        onRelease();
    }

    default void onRelease() {
    }

    default void onCancel(float x, float y) {
        onTouchCancel(x, y);
    }

    default void onTouchCancel(float x, float y) {
        onCancel();
    }

    default void onCancel() {
    }

    default void onSingleClick() {
    }

    default void onDoubleClick() {
    }

    default void onStart() {
    }

    default void reset() {
    }
}
