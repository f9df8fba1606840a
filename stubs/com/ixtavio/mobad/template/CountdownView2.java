// Stand-in for the MobAd template engine's countdown (skip) view. Its users name its calls in several ways; each
// name hands on to the one that implementors write.
package com.ixtavio.mobad.template;

import android.view.View;

public interface CountdownView2 {

    interface CountdownClickListener {
        void onClick(View view, int[] location);
    }

    /** A countdown click listener that is also the view's click and touch listener. */
    abstract class ClickListener extends com.ixtavio.mobad.template.cmn.ClickListener implements CountdownClickListener {
    }

    interface ClickCallback extends CountdownClickListener {
    }

    View getView();

    void setCountdown(int seconds);

    void setClickListener(CountdownClickListener listener);

    default void updateCountdown(int seconds) {
        setCountdown(seconds);
    }

    default void updateSeconds(int seconds) {
        setCountdown(seconds);
    }

    default void setClickCallback(CountdownClickListener listener) {
        setClickListener(listener);
    }
}
