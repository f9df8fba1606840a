// Stand-in for the MobAd SDK's callback of an ad view: its touches, clicks and gestures (with where they fell), its
// exposure and visibility, the play position and end of its video, and the errors it reports.
package com.ixtavio.mobad.action;

import android.view.View;

public interface AdViewCallback {
    void onClick(int clickKind, int[] coord);

    void onPriceReady(long duration, long price);

    void onExposure(View view, int percent, boolean finished);

    void onTouchDone(View view, int[] coord, boolean finished);

    void onLongPress(int[] coord);

    void reportError(int errorCode);

    void reportErrorMessage(int errorCode, String errorMsg);

    void onSwipe(int[] coord);

    void onPlayStart(long position, long duration);

    void onPlayEnd(long position, long duration);

    void onVisibilityChange(int state);

    void onProgressUpdate(long position, long duration);

    void onFinishTouch(View view, int[] coord);

    void pause();

    void onTouchStart(View view, int[] coord);

    void onTouchMove(View view, int[] coord);

    void onTouchCancel(View view, int[] coord);

    void onTouchEnd(View view, int[] coord);

    void onLongClick(View view, int[] coord);

    void onDoubleClick(View view, int[] coord);

    void onCloseClick(View view, int[] coord);
}
