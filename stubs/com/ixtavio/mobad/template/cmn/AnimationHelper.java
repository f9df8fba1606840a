// Stand-in for the MobAd template engine's tap hint of a dialog template: a hint at the bottom, hidden until shown,
// that pulses while started; a tap on it goes to the click listener, its visibility changes to the view listener.
package com.ixtavio.mobad.template.cmn;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

public class AnimationHelper {
    private final BaseTemplateView view;
    private final ObjectAnimator pulse;

    public AnimationHelper(Context context) {
        view = new BaseTemplateView(context);
        ImageView hand = new ImageView(context);
        hand.setImageResource(android.R.drawable.ic_menu_view);
        view.addView(hand, new BaseTemplateView.LayoutParams(BaseTemplateView.LayoutParams.WRAP_CONTENT,
                BaseTemplateView.LayoutParams.WRAP_CONTENT));
        view.setVisibility(View.INVISIBLE);
        pulse = ObjectAnimator.ofFloat(hand, View.SCALE_X, 1f, 0.85f, 1f);
        pulse.setDuration(1000);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
    }

    public View getView() {
        return view;
    }

    public void setClickListener(ClickListener listener) {
        ClickListener.bind(view, listener);
    }

    public void setVisibilityListener(ViewEventListener listener) {
        view.setViewEventListener(listener);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void start() {
        if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    public void resume() {
        start();
    }

    public void destroy() {
        pulse.cancel();
    }
}
