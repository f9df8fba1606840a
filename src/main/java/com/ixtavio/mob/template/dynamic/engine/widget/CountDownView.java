/*
 * Shows a number that drops by one each second, starting from the countDown attribute (default
 * 80), by having showCountDown reschedule itself through a main-looper Handler until the value
 * passes zero.
 */
package com.ixtavio.mob.template.dynamic.engine.widget;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.msp.mobad.api.R;

import java.util.Locale;

public class CountDownView extends TextView {

    private int countDown = 80;
    private final int tickMessage = 100;
    /**
     * Runs on the main looper so the tick can call setText; only tickMessage is handled here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == tickMessage) {
                showCountDown();
            } else {
                super.handleMessage(msg);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.opos_dt_CountDownView);
        countDown = typedArray.getInt(R.styleable.opos_dt_CountDownView_opos_dt_countDown, countDown);
        typedArray.recycle();
        // Starts the countdown as soon as the view is built; no later call is needed.
        showCountDown();
    }

    private void showCountDown() {
        // The format string from UxhSlYxRhr_2 receives countDown as its only argument.
        setText(String.format(Locale.getDefault(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), countDown));
        // Example: starting at 2, the text shows 2, 1, then 0, after which countDown is -1 and no
        // further tick is queued.
        countDown -= 1;
        if (countDown < 0) {
            handler.removeMessages(tickMessage);
        } else {
            handler.sendEmptyMessageDelayed(tickMessage, 1000);
        }
    }


    /**
     * Only changes the value the next queued tick displays; it schedules nothing itself.
     */
    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }
}
