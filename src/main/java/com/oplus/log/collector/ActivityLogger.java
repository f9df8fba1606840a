/*
 * Turns activity start and stop callbacks into LogRecords on a shared LogWriter. Both callbacks
 * write a per-activity record and pass through handleVisibility, which counts started activities
 * so that one record marks the app entering the foreground and another marks it leaving. The first
 * foreground entry also creates a ScreenshotHandler and asks it to log the network state. Message
 * 123 on that handler writes a screenshot record instead.
 */
package com.oplus.log.collector;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.oplus.log.capture.LogRecord;
import com.oplus.log.device.SystemUtils2;
import com.oplus.log.format.LogWriter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ActivityLogger implements ActivityVisibilityListener {
    /**
     * Static so the nested ScreenshotHandler can reach it; every new ActivityLogger replaces it
     * for all instances.
     */
    static com.oplus.log.format.LogWriter logSink;
    private int startCount = 0;
    /**
     * Set by onActivityStopped and cleared by the next onActivityStarted, so the stop and start of
     * a configuration change are not logged as leaving and re-entering.
     */
    private boolean configChanging = false;
    private Handler handler;

    public ActivityLogger(LogWriter logSink) {
        ActivityLogger.logSink = logSink;
    }

    /**
     * Example with activities A and B: A starts (count 0 to 1, foreground record and network
     * message), B starts (1 to 2, nothing), A stops (2 to 1, nothing), B stops (1 to 0, background
     * record). A stop during a configuration change writes the background record whatever the
     * count, and the next start skips the foreground record and the network message even when the
     * count goes from 0 to 1.
     */
    private void handleVisibility(boolean isVisable, boolean isConfigChange, Context originalActivityContext) {
        if (logSink == null) {
            return;
        }

        if (isVisable) {
            if (startCount++ == 0) {
                if (!isConfigChange) {
                    LogRecord logModel = new LogRecord(StringLookup.lookup("", ""), StringLookup
                                                       .lookup("", ""), (byte) 0x04, null, null);
                    logSink.write(logModel);
                    // The handler is created only once, so it stays tied to the first activity
                    // that brought the app forward; once that activity is collected, its messages
                    // are dropped.
                    if (handler == null) {
                        handler = new ScreenshotHandler((Activity)originalActivityContext);
                    }

                    // 124: log the current network state
                    handler.sendEmptyMessage(124);
                }
            }
        } else {
            if (--startCount == 0 || isConfigChange) {
                LogRecord logModel = new LogRecord(StringLookup.lookup("", ""),
                           StringLookup.lookup("", ""),
                           (byte) 0x04,
                           null,
                           null);
                logSink.write(logModel);
            }
        }
    }

    @Override
    public final void onActivityStarted(Context activityContext) {
        if (logSink == null) {
            return;
        }
        Activity activity = (Activity) activityContext;
        String activityClass = activity.getClass().getSimpleName();
        handleVisibility(true, configChanging, activityContext);
        configChanging = false;

        LogRecord logModel = new LogRecord(StringLookup.lookup("", ""), activityClass + StringLookup.lookup("", ""), (byte) 0x04, null, null);
        logSink.write(logModel);
    }

    @Override
    public final void onActivityStopped(Context activityContext) {
        if (logSink == null) {
            return;
        }
        Activity activity = (Activity) activityContext;
        String activityClass = activity.getClass().getSimpleName();

        LogRecord logModel = new LogRecord(StringLookup.lookup("", ""), activityClass + StringLookup.lookup("", ""),
                (byte) 0x04, null, null);
        logSink.write(logModel);
        configChanging = activity.getChangingConfigurations() != 0;
        handleVisibility(false, configChanging, null);
    }

    /**
     * Holds only a weak reference, so a pending message does not keep the activity alive. It
     * writes through the outer class's static sink.
     */
    static final class ScreenshotHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public ScreenshotHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 123) {
                Bitmap screenshot = SystemUtils2.captureScreen(activity);
                if (screenshot != null) {
                    HashMap<String, String> extraInfo = new HashMap<String, String>();
                    String activityClass = (String) msg.obj;
                    extraInfo.put(StringLookup.lookup("", ""), activityClass);
                    LogRecord logModel = new LogRecord(StringLookup.lookup("", ""), screenshot, (byte) 0x04, null, extraInfo);
                    logSink.write(logModel);
                }
            } else if (msg.what == 124) {
                String networkDesc = SystemUtils2.getNetworkDescription();

                LogRecord logModel = new LogRecord(StringLookup.lookup("", ""), networkDesc, (byte) 0x04, null, null);
                logSink.write(logModel);
            }
        }
    }
}
