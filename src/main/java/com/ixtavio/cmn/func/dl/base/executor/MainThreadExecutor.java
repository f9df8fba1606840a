/*
 * Runs tasks on the Android main thread, either at once or by posting them to a main-looper
 * Handler, and logs any Throwable a task throws.
 */
package com.ixtavio.cmn.func.dl.base.executor;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.log.Logger2;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(final Runnable task) {
        // On the main thread the task runs synchronously inside execute; from any other thread it
        // is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                task.run();
            } catch (Throwable th) {
                Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""), th);
            }
        } else {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        task.run();
                    } catch (Throwable th) {
                        Logger2.info(StringLookup.decode("", ""), StringLookup.decode("", ""), th);
                    }
                }
            });
        }
    }
}
