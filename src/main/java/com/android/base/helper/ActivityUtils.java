package com.android.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.android.base.application.BaseApp;

/** View and screen helpers shared by the screens, pop-ups and ad containers. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return isAlive(activity);
    }

    public static Activity getActivity(View view) {
        Context c = view == null ? null : view.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    public static <T extends View> T findViewById(View parent, int id) {
        return findView(parent, id);
    }

    /** Inflates the layout into root and returns the inflated view. */
    public static View inflate(@LayoutRes int layout, ViewGroup root) {
        View view = LayoutInflater.from(root.getContext()).inflate(layout, root, false);
        root.addView(view);
        return view;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static float density() {
        Context c = BaseApp.instance();
        return (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return Math.round(dp * density());
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return Math.round(px / density());
    }

    public static int px2dp(int px) {
        return px2dp((float) px);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void showCloseButton(View v) {
        show(v);
    }

    public static void hide(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public static void hideView(View v) {
        hide(v);
    }

    public static void enable(View v) {
        if (v != null) {
            v.setEnabled(true);
            v.setAlpha(1f);
        }
    }

    public static void disable(View v) {
        if (v != null) {
            v.setEnabled(false);
            v.setAlpha(0.5f);
        }
    }

    /** Readies a button for use: shown and enabled. */
    public static void setup(View v) {
        show(v);
        enable(v);
    }

    /** Empties an ad container and shows it for the next ad. */
    public static void resetContainer(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
        }
    }
}
