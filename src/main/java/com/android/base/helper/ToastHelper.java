package com.android.base.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.base.application.BaseApp;

/** Shows short messages from any thread on the main thread. */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showProgress(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastText(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToastText(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        if (text == null || text.length() == 0 || BaseApp.instance() == null) {
            return;
        }
        Runnable r = () -> Toast.makeText(BaseApp.instance(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
