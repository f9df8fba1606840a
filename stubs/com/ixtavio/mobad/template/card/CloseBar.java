// Stand-in for the MobAd template engine's close bar of a video card (also called its info bar and logo view): a
// sound switch (status 1 sound on, 0 off, to the status listener) and a countdown of the seconds left, or a text in
// its place; at zero (or when unlocked) a close button takes its place, whose tap goes to the template listener as a
// close click.
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;

public class CloseBar extends LinearLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView soundView;
    private final TextView countdownView;
    private final ImageView closeView;
    private AdTemplate2.TemplateListener listener;
    private BottomBarView.StatusListener statusListener;
    private int soundStatus = 1;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showCountdown();
        }
    };

    public static CloseBar create(Context context) {
        return new CloseBar(context);
    }

    public CloseBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = ScreenUtils.dpToPx(context, 24);
        soundView = new ImageView(context);
        addView(soundView, new LayoutParams(size, size));
        soundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundStatus = soundStatus == 1 ? 0 : 1;
                showSoundStatus();
                if (statusListener != null) {
                    statusListener.onStatus(soundStatus);
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ScreenUtils.dpToPx(context, 8);
        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        addView(countdownView, lp);
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setVisibility(View.GONE);
        addView(closeView, new LayoutParams(size, size));
        ClickListener.bind(closeView, new ClickListener() {
            @Override
            public void onClick(View view, int[] area) {
                if (listener != null) {
                    listener.onCloseClick(view, area);
                }
            }
        });
        showSoundStatus();
    }

    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    public void setStatusListener(BottomBarView.StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setCountdown(int seconds) {
        handler.removeCallbacks(tick);
        secondsLeft = seconds;
        showCountdown();
    }

    /** Shows the text in the countdown's place. */
    public void bindSubtitle(String text) {
        handler.removeCallbacks(tick);
        countdownView.setText(text);
        countdownView.setVisibility(View.VISIBLE);
    }

    public void bindData(String text) {
        bindSubtitle(text);
    }

    private void showCountdown() {
        if (secondsLeft > 0) {
            countdownView.setText(String.valueOf(secondsLeft));
            countdownView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
            handler.postDelayed(tick, 1000);
        } else {
            countdownView.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
        }
    }

    private void showSoundStatus() {
        soundView.setImageResource(soundStatus == 1 ? android.R.drawable.ic_lock_silent_mode_off
                : android.R.drawable.ic_lock_silent_mode);
    }

    /** The interstitial's sound switch (style 1): the same bar. */
    public static CloseBar create(Context context, int style) {
        return create(context);
    }

    /** Sets the sound switch's state (1 sound on, 0 off). */
    public void setSoundState(int state) {
        soundStatus = state;
        showSoundStatus();
    }

    /** Ends the countdown: the close button shows now. */
    public void unlock() {
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        showCountdown();
    }
}
