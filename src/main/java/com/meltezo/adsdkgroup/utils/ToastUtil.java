/*
 * Shows a short custom toast whose text comes from any object, using the SDK manager's context.
 * show passes icon 0 and duration 0 to showWithIcon. showWithIcon inflates a TextView layout, sets
 * the text, places the icon above it and passes the view to showToastView. showToastView centers
 * the toast, hooks its handler through ToastHandler and shows it, printing any exception.
 */
package com.meltezo.adsdkgroup.utils;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ads.sdkinit.AdSdkManager;

import com.meltezo.adsdkgroup.R;

public class ToastUtil {


    public static void show(Object obj) {
        showWithIcon(obj, 0, 0);
    }

    @SuppressLint("InflateParams")
    private static void showWithIcon(Object obj, int iconRes, int duration) {
        // A null object, a negative icon or a missing context shows nothing.
        if (obj != null) {
            if (iconRes >= 0 && AdSdkManager.getInstance().getContext() != null) {
                LayoutInflater inflater = LayoutInflater.from(AdSdkManager.getInstance().getContext());
                TextView textView = (TextView) inflater.inflate(R.layout.sdk___toast, null);
                if (obj instanceof Integer) {
                    // An Integer is treated as a string resource id, so show(5) looks up resource
                    // 5 instead of displaying "5".
                    textView.setText((Integer) obj);
                } else {
                    textView.setText(obj.toString());
                }
                textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
                showToastView(textView, duration);
            }
        }
    }

    private static void showToastView(View view, int duration) {
        try {
            Toast toast = new Toast(AdSdkManager.getInstance().getContext());
            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(17, 0, 0);
            ToastHandler.hookToast(toast);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
