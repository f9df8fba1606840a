// Stand-in for the lock-screen engine's slide-back animation: on the main thread, a frame every 16 ms, it reports
// the distance still to go (velocity in px/s, slowed by the acceleration, at least 10% of the start speed)
// until none is left.
package com.zk.adengine.lk_sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SlideAnimation {
    public interface TouchListener {
        void onAnimationUpdate(float distance);

        void onAnimationEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start(final float velocity, final float acceleration, final float distance,
                      final TouchListener listener, float[] springParams) {
        final long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                float t = (SystemClock.uptimeMillis() - start) / 1000f;
                float speedT = Math.max(velocity * 0.1f, velocity - acceleration * t);
                float travelled = (velocity + speedT) / 2f * t;
                float left = Math.max(0f, distance - travelled);
                listener.onAnimationUpdate(left);
                if (left > 0f) {
                    handler.postDelayed(this, 16);
                } else {
                    listener.onAnimationEnd();
                }
            }
        });
    }
}
