/*
 * Wraps one of four ProgressTimer variants and turns its callbacks into events for a web-facing ad
 * container. The constructor picks the variant from the type string and stores the running timer
 * in controller. Each callback copies values out of the timer's detail map into a fresh HashMap
 * and passes it, with adId and two decoded event names, to listener.dispatch. setVolume, seekTo
 * and pause forward to controller when one exists. release stops event delivery and releases the
 * timer.
 */
package com.sigmob.sdk.mraid2;

import app.strings.StringLookup;

import android.view.View;

import com.sigmob.sdk.SigmobContext;
import com.sigmob.sdk.base.common.ProgressTimer;
import com.sigmob.sdk.mraid.MraidContainer;

import java.util.HashMap;
import java.util.Map;

public class  MediaProgressTracker extends MraidContainer {
    public static final String TYPE_TIMER = StringLookup.decode("", "");
    public static final String TYPE_VIDEO = StringLookup.decode("", "");
    public static final String TYPE_AUDIO = StringLookup.decode("", "");
    public static final String TYPE_BACKGROUND = StringLookup.decode("", "");

    /**
     * Every dispatch checks this for null, so once release has cleared it, later timer callbacks
     * build their map and then drop it.
     */
    public EventDispatcher listener;
    /**
     * Set only by the start method the constructor ran; if the type matched none of the four
     * strings it stays null and setVolume, seekTo and pause do nothing.
     */
    public ProgressTimer.TimerControl controller;

    /**
     * The type is compared against four decoded strings in order and only the first match starts a
     * timer; type must be non-null because equals is called on it.
     */
    public MediaProgressTracker(String id, String type) {
        super(id);
        if (type.equals(StringLookup.decode("", ""))) {
            startTracking();
        } else if (type.equals(StringLookup.decode("", ""))) {
            startVideoTracking();
        } else if (type.equals(StringLookup.decode("", ""))) {
            startAudioTracking();
        } else if (type.equals(StringLookup.decode("", ""))) {
            startBackgroundTracking();
        }
    }

    public void setListener(EventDispatcher listener) {
        this.listener = listener;
    }

    @Override
    public View createView() {
        // This component has no view of its own
        return null;
    }

    /**
     * The volume value is passed through unchanged; its range is whatever the timer accepts.
     */
    public void setVolume(int volume) {
        if (controller != null) {
            controller.setVolume(volume);
        }
    }

    /**
     * Forwards the position unchanged, in milliseconds, to the timer.
     */
    public void seekTo(int milliseconds) {
        if (controller != null) {
            controller.seekTo(milliseconds);
        }
    }

    public void pause() {
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void release() {
        // The listener is cleared before the timer is released, so any callback the timer fires
        // while shutting down finds no listener and sends nothing.
        listener = null;
        if (controller != null) {
            controller.release();
        }
    }

    /**
     * Builds an interval timer in BACKGROUND mode. Unlike the other three modes, no start call is
     * made here, and progress callbacks are ignored.
     */
    public final void startBackgroundTracking() {
        ProgressTimer.TimerCallback callback = new ProgressTimer.TimerCallback() {
            @Override
            public void onUpdate(Map<String, Number> detail) {
                if (detail != null) {
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    // A key missing from detail yields null, which is stored as a null value under
                    // its output key.
                    Number firstValue = detail.get(StringLookup.decode("", ""));
                    Number secondValue = detail.get(StringLookup.decode("", ""));
                    Number thirdValue = detail.get(StringLookup.decode("", ""));
                    Number fourthValue = detail.get(StringLookup.decode("", ""));
                    // These values stay as Number objects, while the other modes convert theirs to
                    // strings.
                    data.put(StringLookup.decode("", ""), firstValue);
                    data.put(StringLookup.decode("", ""), secondValue);
                    data.put(StringLookup.decode("", ""), thirdValue);
                    data.put(StringLookup.decode("", ""), fourthValue);

                    if(listener != null) {
                        listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                    }
                }
            }

            @Override
            public void onProgress(float progress) { }

            @Override
            public void onComplete() {
                // The completion event carries an empty map, so only the two event names tell the
                // receiver what happened.
                HashMap<String, Object> data = new HashMap<String, Object>();
                if(listener != null) {
                    listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                }
            }
        };

        controller = new ProgressTimer.IntervalTimer(
                SigmobContext.getContext(),
                callback, ProgressTimer.TimerMode.BACKGROUND);
    }

    /**
     * Builds an AUDIO-mode interval timer that reports updates, whole-percent progress and
     * completion, then starts it and keeps it as controller.
     */
    public final void startAudioTracking() {
        ProgressTimer.TimerCallback callback = new ProgressTimer.TimerCallback() {
            @Override
            public void onUpdate(Map<String, Number> detail) {
                if (detail != null) {
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    Number firstValue = detail.get(StringLookup.decode("", ""));
                    Number secondValue = detail.get(StringLookup.decode("", ""));
                    Number thirdValue = detail.get(StringLookup.decode("", ""));
                    // String.valueOf on a missing Number gives the text "null", so the receiver
                    // always gets three string entries even when detail lacks a key.
                    data.put(StringLookup.decode("", ""), String.valueOf(firstValue));
                    data.put(StringLookup.decode("", ""), String.valueOf(secondValue));
                    data.put(StringLookup.decode("", ""), String.valueOf(thirdValue));
                    if(listener != null) {
                        listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                    }
                }
            }

            @Override
            public void onProgress(float progress) {
                if (listener != null) {
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    // The fraction is scaled and truncated toward zero: 0.257 becomes 25.7 and
                    // then 25, while 1.0 becomes 100.
                    int percent = (int)(progress * 100);
                    data.put(StringLookup.decode("", ""), percent);
                    listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                }
            }

            @Override
            public void onComplete() {
                HashMap<String, Object> data = new HashMap<String, Object>();
                if(listener != null) {
                    listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                }
            }
        };

        ProgressTimer.IntervalTimer timer = new ProgressTimer.IntervalTimer(
                SigmobContext.getContext(),
                callback, ProgressTimer.TimerMode.AUDIO);
        // The argument 1 is passed to start as is.
        timer.start(1);
        controller = timer;
    }


    /**
     * Same events and payloads as the audio mode; only the TimerMode given to the timer differs.
     */
    public final void startVideoTracking() {
        ProgressTimer.TimerCallback callback = new ProgressTimer.TimerCallback() {
            @Override
            public void onUpdate(Map<String, Number> detail) {
                if (detail != null) {
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    Number firstValue = detail.get(StringLookup.decode("", ""));
                    Number secondValue = detail.get(StringLookup.decode("", ""));
                    Number thirdValue = detail.get(StringLookup.decode("", ""));
                    data.put(StringLookup.decode("", ""), String.valueOf(firstValue));
                    data.put(StringLookup.decode("", ""), String.valueOf(secondValue));
                    data.put(StringLookup.decode("", ""), String.valueOf(thirdValue));
                    if(listener != null) {
                        listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                    }
                }
            }

            @Override
            public void onProgress(float progress) {
                if (listener != null) {
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    int percent = (int)(progress * 100);
                    data.put(StringLookup.decode("", ""), percent);
                    listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                }
            }

            @Override
            public void onComplete() {
                HashMap<String, Object> data = new HashMap<String, Object>();
                if(listener != null) {
                    listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                }
            }
        };

        ProgressTimer.IntervalTimer timer = new ProgressTimer.IntervalTimer(
                SigmobContext.getContext(),
                callback, ProgressTimer.TimerMode.VIDEO);
        timer.start(1);
        controller = timer;
    }

    /**
     * Uses an ElapsedTimer, which takes no mode, and ignores progress, so only update and
     * completion events reach the listener.
     */
    public final void startTracking() {
        ProgressTimer.TimerCallback callback = new ProgressTimer.TimerCallback() {
            @Override
            public void onUpdate(Map<String, Number> detail) {
                if (detail != null) {
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    Number firstValue = detail.get(StringLookup.decode("", ""));
                    Number secondValue = detail.get(StringLookup.decode("", ""));
                    Number thirdValue = detail.get(StringLookup.decode("", ""));
                    data.put(StringLookup.decode("", ""), String.valueOf(firstValue));
                    data.put(StringLookup.decode("", ""), String.valueOf(secondValue));
                    data.put(StringLookup.decode("", ""), String.valueOf(thirdValue));
                    if(listener != null) {
                        listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                    }
                }
            }

            @Override
            public void onProgress(float progress) { }

            @Override
            public void onComplete() {
                HashMap<String, Object> data = new HashMap<String, Object>();
                if(listener != null) {
                    listener.dispatch(adId, StringLookup.decode("", ""), StringLookup.decode("", ""), data);
                }
            }
        };

        ProgressTimer.ElapsedTimer timer = new ProgressTimer.ElapsedTimer(
                SigmobContext.getContext(),
                callback);
        timer.start(1);
        controller = timer;
    }
}
