// Stand-in for the template SDK's callback of a template's actions, one per action slot.
package com.ixtavio.mob.template.dynamic.sdk.callback;

import android.view.View;

public interface NodeActionCallback {
    default void onFirstAction(View view, int[] xy) {}
    default void onSecondAction(View view, int[] xy) {}
    default void onThirdAction(View view, int[] xy) {}
    default void onFourthAction(View view, int[] xy) {}
    default void onFifthAction(View view, int[] xy) {}
    default void onSixthAction(View view, int[] xy) {}
    default void onSeventhAction(View view, int[] xy) {}
    default void onEighthAction(View view, int[] xy) {}
    default void onNinthAction(View view, int[] xy) {}
    default void onTenthAction(View view, int[] xy) {}
    default void onEleventhAction(View view, int[] xy) {}
    default void onTwelfthAction(View view, int[] xy) {}
    default void onStateAction(View view, int[] xy, boolean checked) {}
    default void onEvent(String key) {}
}
