// Stand-in for the Kuaishou ad SDK's runnable that keeps a task's failure from ending the thread.
package com.kwad.sdk.utils;

public abstract class SafeRunnable implements Runnable {
    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
