// Stand-in for the MobAd template engine's listener of a splash template's gesture (tap, slide, shake); set as a
// view's click and touch listener, a tap comes as onClick with its touch area.
// Its callers and implementors name the callback in several ways; each name hands on to the next, and the kind
// of gesture travels as the first argument (0 tap, 1 slide, 2 shake).
package com.ixtavio.mobad.template.countdown;

import android.view.View;

import com.ixtavio.mobad.template.cmn.ClickListener;

public abstract class ActionListener extends ClickListener {
    @Override
    public void onClick(View view, int[] location) {
        onAreaClick(view, location);
    }

    public void onAreaClick(View view, int[] location) {
        onViewClick(view, location);
    }

    public void onViewClick(View view, int[] location) {
        onAreaClick(location);
    }

    public void onSecondaryViewClick(View view, int[] location) {
        onViewClick(view, location);
    }

    public void onAreaClick(int[] location) {
        onAction(0, location);
    }

    public void onButtonClick(View view, int[] location) {
        onAreaClick(view, location);
    }

    public void notifyClick(View view, int[] location) {
        onClick(view, location);
    }

    public void notifySlide(View view, int[] location) {
        onAction(1, location);
    }

    public void onShake(int[] data) {
        onGesture(data);
    }

    public void onGesture(int[] data) {
        onAction(2, data);
    }

    public void onAction(int type, int[] data) {
        onActionClick(type, data);
    }

    public void onActionClick(int type, int[] data) {
        onInteraction(type, data);
    }

    public void onInteraction(int type, int[] data) {
    }
}
