/*
 * Runs a wrapped task once, logging and swallowing anything it throws, then drops the reference so
 * a second run does nothing.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import android.util.Log;

/**
 * 捕获异常的任务包装
 */
public class SafeRunnable implements Runnable {
    private Runnable task;

    public SafeRunnable(Runnable runnable) {
        this.task = runnable;
    }

    public void run() {
        Runnable runnable = this.task;
        if (runnable != null) {
            try {
                runnable.run();
            } catch (Throwable th) {
                Log.e(StringLookup.lookup("",""), StringLookup.lookup("",""));
            } finally {
                this.task = null;
            }
        }
    }
}
