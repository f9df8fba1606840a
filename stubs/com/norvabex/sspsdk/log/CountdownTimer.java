// Stand-in for the Qy ad SDK's visibility watch: checks a view at a fixed interval and reports when it stops or
// starts showing at least the given share of its area.
package com.norvabex.sspsdk.log;

import android.graphics.Rect;
import android.view.View;

public class CountdownTimer {
    public interface Callback {
        void onPause();

        void onResume();
    }

    private final View view;
    private final float visibleRatio;
    private final long interval;
    private Callback callback;
    private Boolean visible;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            boolean now = isVisible();
            if (callback != null && (visible == null || visible != now)) {
                visible = now;
                if (now) {
                    callback.onResume();
                } else {
                    callback.onPause();
                }
            }
            view.postDelayed(this, interval);
        }
    };

    public CountdownTimer(View view, float visibleRatio, long interval) {
        this.view = view;
        this.visibleRatio = visibleRatio;
        this.interval = interval;
    }

    public void start(Callback callback) {
        cancel();
        this.callback = callback;
        view.post(check);
    }

    public void cancel() {
        view.removeCallbacks(check);
        callback = null;
        visible = null;
    }

    private boolean isVisible() {
        Rect rect = new Rect();
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0 || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return (long) rect.width() * rect.height() >= area * visibleRatio;
    }
}
