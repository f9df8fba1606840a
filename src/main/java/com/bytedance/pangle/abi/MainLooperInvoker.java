/*
 * Resolves one object through a reflective static call on a class loaded by name and caches it in
 * a static field, doing the first resolution under the class monitor. When the direct call gives
 * null off the main thread, the same call is retried on the main looper while the caller waits on
 * a local lock. Errors go to ZeusLogger, and the cached value, possibly null, is returned.
 */
package com.bytedance.pangle.abi;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

public class MainLooperInvoker {
    /**
     * Once this is non-null, getSharedObject returns it at once without locking.
     */
    private static Object sharedObject;
    private static Class targetClass;

    /**
     * Resolves the object through a static method call. If that yields nothing off the main
     * thread, the call is repeated on the main thread and the caller waits up to 5 seconds.
     */
    public static final Object getSharedObject() {
        if (sharedObject == null) {
            try {
                synchronized (MainLooperInvoker.class) {
                    // Checked again under the lock, since another thread may have stored it while
                    // this one waited for the monitor.
                    if (sharedObject == null) {
                        if (targetClass == null) {
                            targetClass = Class.forName(StringLookup.lookup("", ""));
                        }
                        sharedObject = MethodUtils.invokeStaticMethod(targetClass, StringLookup.lookup("", ""));
                    }
                    // Not tried on the main thread: waiting there would block the very looper that
                    // has to run the posted call.
                    if (sharedObject == null && Looper.myLooper() != Looper.getMainLooper()) {
                        final Object lock = new Object();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    sharedObject = MethodUtils.invokeStaticMethod(targetClass, StringLookup.lookup("", ""));
                                } catch (Exception e) {
                                    ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                                } finally {
                                    // Notified in finally so the waiting caller wakes even when
                                    // the reflective call throws.
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }
                            }
                        });
                        if (sharedObject == null) {
                            synchronized (lock) {
                                try {
                                    // The class monitor is still held here, so other callers of
                                    // getSharedObject queue for up to these 5000 ms.
                                    lock.wait(5000);
                                } catch (InterruptedException e) {
                                    ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        return sharedObject;
    }

}
