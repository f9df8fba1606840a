package com.ixtavio.cmn.module.ui.toast;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.module.ui.message.ToastSink;

import java.lang.reflect.Field;

public class ToastWindow {
    private Context context;
    private Toast toast;
    private ToastSink sink;

    public ToastWindow(Context context, ToastSink sink) {
        this.context = context.getApplicationContext();
        this.sink = sink;
        toast = new Toast(this.context);
    }

    // Reads a declared field reflectively; returns null when it cannot be read.
    private Object readField(Object obj, String fieldName) {
        Object objField = null;
        try {
            if (obj != null && !StringUtils2.isEmpty(fieldName)) {
                Field field = obj.getClass().getDeclaredField(fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    objField = field.get(obj);
                }
            }
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }

        return objField;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams lp = null;
        try {
            Object tn = readField(toast, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            if (tn != null) {
                Object lpObject = readField(tn, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (lpObject != null && lpObject instanceof WindowManager.LayoutParams) {
                    lp = (WindowManager.LayoutParams) lpObject;
                }
            }
        } catch (Exception e) {
            Logger2.verbose(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "", e);
        }

        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (lp != null ? lp : UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        return lp;
    }

    public void setDuration(int duration) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + duration);
        toast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + gravity
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + xOffset
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + yOffset);
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setView(View view) {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + (view != null ? view : UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        if (view != null) {
            toast.setView(view);
        }
    }

    public void show() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        toast.show();
    }

    public void cancel() {
        Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        toast.cancel();
    }
}
