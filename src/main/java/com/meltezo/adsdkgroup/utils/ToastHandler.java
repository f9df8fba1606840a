/*
 * Wraps a Toast's internal Handler so that exceptions raised while it processes messages are
 * printed instead of propagating. hookToast uses reflection to read a field of Toast, and then a
 * Handler field declared on that field's type. It caches both Field objects statically and
 * replaces the Handler with a ToastHandler that forwards handleMessage to the original. The hook
 * applies only on SDK levels 19, 24 and 25.
 */
package com.meltezo.adsdkgroup.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHandler extends Handler {

    private static final String innerFieldName = app.strings.StringLookup.lookup("", "");
    private static final String handlerFieldName = app.strings.StringLookup.lookup("", "");
    /**
     * Set only after both fields resolve, so a failed lookup is retried on the next hook attempt.
     */
    private static boolean reflectionReady;
    private Handler wrappedHandler;
    private static Field innerField;
    private static Field handlerField;

    public ToastHandler(Handler handler) {
        wrappedHandler = handler;
    }

    public static void hookToast(Toast toast) {
        if (!isHookSupported())
            return;
        try {
            if (!reflectionReady) {
                innerField = Toast.class.getDeclaredField(innerFieldName);
                innerField.setAccessible(true);
                handlerField = innerField.getType().getDeclaredField(handlerFieldName);
                handlerField.setAccessible(true);
                reflectionReady = true;
            }
            Object inner = innerField.get(toast);
            Handler wrappedHandler = (Handler) handlerField.get(inner);
            // Hooking the same toast twice wraps the existing ToastHandler a second time.
            handlerField.set(inner, new ToastHandler(wrappedHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isHookSupported() {
        int sdkInt = Build.VERSION.SDK_INT;
        return sdkInt == 25 || sdkInt == 24 || sdkInt == 19;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // The base dispatch runs posted callbacks, or else calls handleMessage below. Any
            // exception on either path is printed and dropped.
            super.dispatchMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (wrappedHandler != null) {
            try {
                wrappedHandler.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
