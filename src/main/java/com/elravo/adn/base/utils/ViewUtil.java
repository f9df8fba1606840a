/*
 * Builds single-line TextViews, detaches views from their parents, and reads density, screen size
 * and status bar height. The screen-size methods get a WindowManager from a looked-up service name
 * and read getMetrics. The dp variants divide by density and truncate. getDensity reports failure
 * by returning 0.
 */
package com.elravo.adn.base.utils;

import strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewUtil {

    /**
     * 创建通用的文字TextView
     *
     * @param textSize    字体大小
     * @param textColor   字体颜色
     * @param text        文字
     * @param gravityType 文字的排版类型 0 ：左中，1：中中，2 ：右中
     */
    public static TextView createTextView(Context context, int textSize, int textColor,
                                          String text, int gravityType) {
        TextView textView = new TextView(context);
        // A size of 0 or less keeps the default size. setTextSize(float) treats the value as
        // scaled pixels.
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }
        textView.setTextColor(textColor);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Null or empty text leaves the view without text. The single-line and end-ellipsis
        // settings mean long text is cut off with an ellipsis.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        switch (gravityType) {
            case 0:
                // 左中
                textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                textView.setGravity(Gravity.CENTER);
                break;
            case 2:
                textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            // Gravity types other than 0, 1 and 2 keep the TextView's default gravity.
            default:
                break;
        }

        return textView;
    }

    public static void removeFromParent(View view) {
        // Does nothing when the view is null or its parent is not a ViewGroup, such as a view with
        // no parent.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view.getParent();
            vp.removeView(view);
        }
    }

    public static int dip2px(@NonNull Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rule as CommonUtil.dip2px: the result is truncated and never below 1.
        return Math.max((int) (dip * scale), 1);
    }

    public static int getScreenWidthDp(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.get("", ""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        float density = outMetrics.density;
        // Truncation means 2340 px high at density 3.0 gives 780, while 1080 px wide at 2.75 gives
        // 392.
        return (int) (outMetrics.widthPixels / density);
    }

    public static int getScreenHeightPx(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.get("", ""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }

    public static int getScreenWidthPx(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.get("", ""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    public static int getScreenHeightDp(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringLookup.get("", ""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        float density = outMetrics.density;
        return (int) (outMetrics.heightPixels / density);
    }

    public static int getStatusBarHeight(@NonNull Context context) {
        int statusBarHeight = 0;

        // The resource name, type and package all come from looked-up strings. An id of 0 means no
        // such resource, so 0 is returned.
        int resourceId = context.getResources().getIdentifier(StringLookup.get("", ""),
                StringLookup.get("", ""), StringLookup.get("", ""));
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    public static float getDensity(@NonNull Context context) {
        // Stays 0 if the lookup throws, so callers dividing by the result must check for 0.
        float density = 0;
        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(StringLookup.get("", "")))
                    .getDefaultDisplay().getMetrics(outMetrics);
            density = outMetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return density;
    }

    /**
     * 设置控件的可见性
     *
     * @param view       控件
     * @param visibility 可见性取值，类型和{@link View#setVisibility(int)}中参数一致
     */
    public static void setViewVisibility(@Nullable View view, int visibility) {
        // A null view is ignored, so callers can pass optional views without checking.
        if (view == null) {
            return;
        }

        view.setVisibility(visibility);
    }
}
