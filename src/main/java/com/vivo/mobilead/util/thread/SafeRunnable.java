package com.vivo.mobilead.util.thread;

import app.strings.StringLookup;

/**
 * Runnable that swallows any Throwable thrown by {@link #safelyRun()}.
 */
public abstract class SafeRunnable implements Runnable{
    public static final String TAG = StringLookup.get("", "");

    @Override
    public void run() {
        try {
            safelyRun();
        }catch (Throwable throwable){
        }
    }

    public abstract void safelyRun();
}
