// Stand-in for the MobAd template engine's timer pendant: a small label over the card counting down from the
// given count, one step each interval (ms); at zero it starts again when asked to repeat, else it stays at zero. A
// tap on it goes to the template listener as an ad click. Not a view itself: getView() is what its callers place.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtavio.mobad.template.AdTemplate2;

public class TimerView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final TextView view;
    protected AdTemplate2.TemplateListener listener;
    private int interval;
    private int count;
    private int left;
    private boolean repeat;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left <= 0 && repeat) {
                left = count;
            }
            showCount();
        }
    };

    public TimerView(Context context) {
        view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x66000000);
        ClickListener.bind(view, new ClickListener() {
            @Override
            public void onClick(View v, int[] area) {
                if (listener != null) listener.onAdClick(v, area);
            }
        });
    }

    public boolean isAvailable() {
        return true;
    }

    public View getView() {
        return view;
    }

    public void setListener(AdTemplate2.TemplateListener listener) {
        this.listener = listener;
    }

    public void start(int interval, int count, boolean repeat, String reportInfo) {
        handler.removeCallbacks(tick);
        this.interval = interval;
        this.count = count;
        this.left = count;
        this.repeat = repeat;
        showCount();
    }

    private void showCount() {
        view.setText(String.valueOf(Math.max(left, 0)));
        if (left > 0) {
            handler.postDelayed(tick, interval);
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
    }
}
