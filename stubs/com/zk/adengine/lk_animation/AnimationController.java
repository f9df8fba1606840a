// Stand-in for the lock-screen engine's animation clock: ticks every animation on the main thread once a frame.
package com.zk.adengine.lk_animation;

import android.os.Handler;
import android.os.SystemClock;

import com.zk.adengine.lk_sdk.LockScreenEngine;

import java.util.concurrent.CopyOnWriteArrayList;

public class AnimationController {
    private final LockScreenEngine engine;
    private final CopyOnWriteArrayList<Animation2> animations = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private boolean running;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            for (Animation2 animation : animations) {
                animation.tick(now);
            }
            if (running) {
                handler.postDelayed(this, Math.max(1L, engine.frameDelayMs));
            }
        }
    };

    public AnimationController(LockScreenEngine engine) {
        this.engine = engine;
        this.handler = new Handler(engine.mainLooper != null ? engine.mainLooper : android.os.Looper.getMainLooper());
    }

    public void addAnimation(Animation2 animation) {
        if (animation != null && !animations.contains(animation)) {
            animations.add(animation);
        }
    }

    public void resume() {
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public void release() {
        pause();
        animations.clear();
    }
}
