// Stand-in for the template SDK's view listener: the bridge's numbered action slots, in order, under the names
// the host implements (long press, tap, click, hover, swipe, scroll, load, show, touch, press, bounds, release),
// the state action as onViewState and an event key as onMessage.
package com.ixtavio.mob.template.dynamic.sdk.listener;

import android.view.View;

import com.ixtavio.mob.template.dynamic.sdk.callback.NodeActionCallback;

public interface DynamicViewListener extends NodeActionCallback {
    @Override
    default void onFirstAction(View view, int[] xy) {
        onViewLongPress(view, xy);
    }

    @Override
    default void onSecondAction(View view, int[] xy) {
        onViewTap(view, xy);
    }

    @Override
    default void onThirdAction(View view, int[] xy) {
        onViewClick(view, xy);
    }

    @Override
    default void onFourthAction(View view, int[] xy) {
        onViewHover(view, xy);
    }

    @Override
    default void onFifthAction(View view, int[] xy) {
        onViewSwipe(view, xy);
    }

    @Override
    default void onSixthAction(View view, int[] xy) {
        onViewScroll(view, xy);
    }

    @Override
    default void onSeventhAction(View view, int[] xy) {
        onViewLoad(view, xy);
    }

    @Override
    default void onEighthAction(View view, int[] xy) {
        onViewShow(view, xy);
    }

    @Override
    default void onNinthAction(View view, int[] xy) {
        onViewTouch(view, xy);
    }

    @Override
    default void onTenthAction(View view, int[] xy) {
        onViewPress(view, xy);
    }

    @Override
    default void onEleventhAction(View view, int[] xy) {
        onViewBounds(view, xy);
    }

    @Override
    default void onTwelfthAction(View view, int[] xy) {
        onViewRelease(view, xy);
    }

    default void onViewLongPress(View view, int[] xy) {
    }

    default void onViewTap(View view, int[] xy) {
    }

    default void onViewClick(View view, int[] xy) {
    }

    default void onViewHover(View view, int[] xy) {
    }

    default void onViewSwipe(View view, int[] xy) {
    }

    default void onViewScroll(View view, int[] xy) {
    }

    default void onViewLoad(View view, int[] xy) {
    }

    default void onViewShow(View view, int[] xy) {
    }

    default void onViewTouch(View view, int[] xy) {
    }

    default void onViewPress(View view, int[] xy) {
    }

    default void onViewBounds(View view, int[] xy) {
    }

    default void onViewRelease(View view, int[] xy) {
    }

    @Override
    default void onStateAction(View view, int[] xy, boolean checked) {
        onViewState(view, xy, checked);
    }

    default void onViewState(View view, int[] xy, boolean state) {
    }

    @Override
    default void onEvent(String key) {
        onMessage(key);
    }

    default void onMessage(String message) {
    }
}
