// Stand-in for the ad download library's event recorder: its worker and main-thread handlers, the controls of a
// download by its key; it records nothing.
package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ss.android.download.api.download.DownloadController;

public final class DownloadEventRecorder {
    private static volatile DownloadEventRecorder instance;
    private final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadEventRecorder() {
        HandlerThread thread = new HandlerThread("download-events");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static DownloadEventRecorder getInstance() {
        if (instance == null) {
            synchronized (DownloadEventRecorder.class) {
                if (instance == null) {
                    instance = new DownloadEventRecorder();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public DownloadController findController(String key) {
        return null;
    }
}
