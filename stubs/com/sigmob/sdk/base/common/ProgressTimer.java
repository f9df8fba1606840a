// Stand-in for the Sigmob SDK's media timers: each ticks at the given interval on the main thread and reports the
// time it has run and the volume it was set to; pause stops the ticks, release ends the timer. No media is played.
package com.sigmob.sdk.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ProgressTimer {
    public enum TimerMode { BACKGROUND, AUDIO, VIDEO }

    public interface TimerCallback {
        void onUpdate(Map<String, Number> detail);

        void onProgress(float progress);

        void onComplete();
    }

    public interface TimerControl {
        void setVolume(int volume);

        void seekTo(int milliseconds);

        void pause();

        void release();
    }

    public static class ElapsedTimer implements TimerControl {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private TimerCallback callback;
        private long intervalMs;
        private long elapsedMs;
        private int volume;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                elapsedMs += intervalMs;
                if (callback != null) {
                    Map<String, Number> detail = new HashMap<>();
                    detail.put("time", elapsedMs);
                    detail.put("volume", volume);
                    callback.onUpdate(detail);
                    handler.postDelayed(this, intervalMs);
                }
            }
        };

        public ElapsedTimer(Context context, TimerCallback callback) {
            this.callback = callback;
        }

        public void start(int intervalSeconds) {
            intervalMs = Math.max(1, intervalSeconds) * 1000L;
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, intervalMs);
        }

        @Override
        public void setVolume(int volume) { this.volume = volume; }

        @Override
        public void seekTo(int milliseconds) { this.elapsedMs = milliseconds; }

        @Override
        public void pause() { handler.removeCallbacks(tick); }

        @Override
        public void release() {
            handler.removeCallbacks(tick);
            callback = null;
        }
    }

    public static class IntervalTimer extends ElapsedTimer {
        public final TimerMode mode;

        public IntervalTimer(Context context, TimerCallback callback, TimerMode mode) {
            super(context, callback);
            this.mode = mode;
        }
    }
}
