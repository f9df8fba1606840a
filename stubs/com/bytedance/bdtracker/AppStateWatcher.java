// Stand-in for the tracker SDK's app state watcher: registers once per process; tracks no state of its own.
package com.bytedance.bdtracker;

import android.app.Application;

public final class AppStateWatcher {
    private static volatile Application watched;

    private AppStateWatcher() {
    }

    public static synchronized void watch(Application application) {
        if (watched == null) {
            watched = application;
        }
    }
}
