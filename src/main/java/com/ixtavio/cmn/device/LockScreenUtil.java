/*
 * Helpers that let an activity appear over the keyguard and ask for the keyguard to be dismissed.
 * dismissKeyguard chooses between a reflective call below API 26 and
 * KeyguardManager.requestDismissKeyguard, which it runs on the main thread, and reports the
 * outcome through DismissCallback. showOverLockScreen, releaseLockScreenFlags and
 * setupLockScreenFlags add or clear window flags, and setWindowLockScreenFlags also toggles
 * setShowWhenLocked on newer releases. No state is kept in the class; everything lives in the
 * window and the callbacks.
 */
package com.ixtavio.cmn.device;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.ixtavio.cmn.an.log.Logger;

import java.lang.reflect.Method;

public final class LockScreenUtil {

    /**
     * Every failure path in this class calls onFailed and every success path calls onSucceeded; a
     * null callback is simply skipped.
     */
    public interface DismissCallback {
        void onFailed();

        void onSucceeded();
    }

    // Used below API 26, where KeyguardManager#requestDismissKeyguard is not available
    public static boolean callReflectiveHook(DismissCallback dismissCallback) {
        // success starts true and is cleared only by a throw from a reflective step, so it
        // reflects whether the invoke completed, not what the invoked method did.
        boolean success = true;
        try {
            // Loads a class by name, builds it with its no-argument constructor and invokes its
            // declared one-String method; a missing class or method or a failing constructor all
            // end in the catch.
            Class<?> cls = Class.forName(StringLookup.lookup("", ""));
            Object newInstance = cls.newInstance();
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + newInstance);
            Method declaredMethod = cls.getDeclaredMethod(StringLookup.lookup("", ""), String.class);
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + declaredMethod);
            declaredMethod.invoke(newInstance, StringLookup.lookup("", ""));
            Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Throwable th) {
            Logger.verbose(StringLookup.lookup("", ""), "", th);
            success = false;
        }
        if (success) {
            if (dismissCallback != null) {
                dismissCallback.onSucceeded();
            }
        } else if (dismissCallback != null) {
            dismissCallback.onFailed();
        }
        return success;
    }

    /**
     * On API 26 and above, true means the request was scheduled, not that the keyguard is gone;
     * the real outcome comes later through the callback. Below API 26 the reflective result is
     * returned at once.
     */
    public static boolean dismissKeyguard(Activity activity, final DismissCallback dismissCallback) {
        if (Build.VERSION.SDK_INT < 26) {
            return callReflectiveHook(dismissCallback);
        }
        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + activity);
        // A null or destroyed activity, or a missing KeyguardManager, fails at once with onFailed
        // and false.
        if (activity == null || activity.isDestroyed()) {
            if (dismissCallback != null) {
                dismissCallback.onFailed();
            }
            return false;
        }
        final KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(StringLookup.lookup("", ""));
        if (keyguardManager == null) {
            if (dismissCallback != null) {
                dismissCallback.onFailed();
            }
            return false;
        }
        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // When already on the main thread the request runs inline before true is returned;
        // otherwise it is posted and runs later.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LockScreenUtil.requestKeyguardDismiss(keyguardManager, activity, dismissCallback);
            }
        });
        return true;
    }

    /**
     * A null context or an unavailable service counts as not locked.
     */
    public static boolean isKeyguardLocked(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringLookup.lookup("", ""));
        if (keyguardManager == null) {
            Logger.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        }
        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + keyguardManager.isKeyguardLocked());
        return keyguardManager.isKeyguardLocked();
    }

    public static void releaseLockScreenFlags(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        setWindowLockScreenFlags(activity, false);
        // Clears the second window flag after the show-when-locked state; showOverLockScreen adds
        // the same pair.
        window.clearFlags(4194304);
    }

    public static void showOverLockScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Flags are added only while the keyguard is locked, so on an unlocked device this changes
        // nothing.
        if (isKeyguardLocked(activity)) {
            setWindowLockScreenFlags(activity, true);
            window.addFlags(4194304);
        }
    }

    /**
     * Compares loopers to run inline on the main thread; from any other thread the work is posted
     * to a new Handler on the main looper.
     */
    private static final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * On API 27 and below only the window flag changes; from API 28 setShowWhenLocked is set as
     * well, and the flag is still applied in both cases.
     */
    public static void setWindowLockScreenFlags(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + show);
        if (show) {
            if (Build.VERSION.SDK_INT > 27) {
                activity.setShowWhenLocked(true);
            }
            activity.getWindow().addFlags(524288);
            return;
        }
        if (Build.VERSION.SDK_INT > 27) {
            activity.setShowWhenLocked(false);
        }
        activity.getWindow().clearFlags(524288);
    }

    /**
     * Repeats the API 26 guard because requestDismissKeyguard exists only from that level; on API
     * 26 to 28 the lock-screen flags are cleared first through releaseLockScreenFlags.
     */
    private static final void requestKeyguardDismiss(final KeyguardManager keyguardManager, final Activity activity, final DismissCallback dismissCallback) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        if (Build.VERSION.SDK_INT <= 28) {
            releaseLockScreenFlags(activity);
        }
        // Cancelled and error both map to onFailed; only success maps to onSucceeded.
        keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissCancelled() {
                super.onDismissCancelled();
                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                DismissCallback callback = dismissCallback;
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onDismissError() {
                super.onDismissError();
                Logger.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                DismissCallback callback = dismissCallback;
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onDismissSucceeded() {
                super.onDismissSucceeded();
                DismissCallback callback = dismissCallback;
                if (callback != null) {
                    callback.onSucceeded();
                }
            }
        });
    }

    /**
     * Adds both window flags directly, but only on API 25 and below and only while locked; on
     * newer releases it returns without change. Exceptions during the check are logged and
     * swallowed.
     */
    public static void setupLockScreenFlags(Context context, Window window) {
        if (context == null || window == null) {
            return;
        }
        try {
            if (isKeyguardLocked(context)) {
                if (Build.VERSION.SDK_INT > 25) {
                    return;
                }
                window.addFlags(524288);
                window.addFlags(4194304);
            }
        } catch (Exception e) {
            Logger.verbose(StringLookup.lookup("", ""), "", e);
        }
    }
}
