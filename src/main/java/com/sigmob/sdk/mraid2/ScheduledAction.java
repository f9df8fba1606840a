/*
 * Runs a timer described by a JSON object and, on each expiry, asks the bridge to fire the timer
 * named by the tag. The delay in milliseconds, the repeat flag and the tag are read once, in the
 * constructor. start replaces any earlier timer with a new Timer and TimerTask, since a cancelled
 * TimerTask cannot be scheduled again; stop cancels both.
 */
package com.sigmob.sdk.mraid2;

import app.strings.StringLookup;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ScheduledAction {
    public final String tag;
    public int delay;
    public boolean repeat;
    public MraidBridge controller;
    public Timer timer = null;
    public TimerTask timerTask = null;

    public ScheduledAction(MraidBridge controller, JSONObject properties) {
        this.controller = controller;
        // Missing fields fall back to the opt defaults: delay 0, repeat false and an empty tag.
        this.delay = properties.optInt(StringLookup.lookup("", ""));
        this.repeat = properties.optBoolean(StringLookup.lookup("", ""));
        this.tag = properties.optString(StringLookup.lookup("", ""));
    }

    public void start() {
        try {
            this.cancelTimer();
            this.createTimer();
            // With a delay of 0 or less nothing is scheduled, though a new Timer and its thread
            // were still created.
            if (this.delay > 0) {
                // A repeating task waits one delay before its first run and then runs every delay;
                // otherwise it runs once after the delay.
                if (this.repeat) {
                    this.timer.schedule(this.timerTask, (long) this.delay, (long) this.delay);
                } else {
                    this.timer.schedule(this.timerTask, (long) this.delay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void createTimer() {
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                if (ScheduledAction.this.controller != null) {
                    // The task runs on the Timer's own thread, so fireTimer is passed to the
                    // bridge's handler and runs on that handler's thread.
                    ScheduledAction.this.controller.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ScheduledAction.this.controller.fireTimer(ScheduledAction.this.tag);
                        }
                    });
                }

            }
        };
    }

    public void cancelTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        if (this.timer != null) {
            // cancel ends the timer thread once any running task finishes; purge then drops
            // cancelled tasks from the queue.
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

    }

    public void stop() {
        this.cancelTimer();
    }
}
