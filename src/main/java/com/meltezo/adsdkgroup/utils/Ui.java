/*
 * Reads display metrics and screen size in pixels, either for a given context or for the SDK
 * manager's context, and converts dp to pixels. getDisplayMetrics fills a fresh DisplayMetrics
 * from the default display of a looked-up window service. With a null context it returns the
 * object unfilled, so its pixel sizes are 0.
 */
package com.meltezo.adsdkgroup.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import ads.sdkinit.AdSdkManager;

public class Ui {
    static {
        float density = getDefaultDisplayMetrics().density;
        int densityDpi = getDefaultDisplayMetrics().densityDpi;
        getDefaultScreenHeight();
        getDefaultScreenWidth();
    }

    public static DisplayMetrics getDefaultDisplayMetrics() {
        return getDisplayMetrics(AdSdkManager.getInstance().getContext());
    }
    
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (context != null) {
            ((WindowManager) context.getSystemService(app.strings.StringLookup.lookup("", ""))).getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    public static int getDefaultScreenHeight() {
        return getDisplayMetrics(AdSdkManager.getInstance().getContext()).heightPixels;
    }

    public static int getDefaultScreenWidth() {
        return getDisplayMetrics(AdSdkManager.getInstance().getContext()).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Returns the same view so the call can be chained. A null view passes through unchanged.
     */
    public static <V extends View> V hide(V view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    public static int dpToPx(int dp) {
        // Without a context the dp value comes back unscaled, so 16 stays 16.
        if (AdSdkManager.getInstance().getContext()== null) {
            return dp;
        }
        // The cast truncates the float result, so 15.75 becomes 15.
        return (int) TypedValue.applyDimension(1, (float) dp, AdSdkManager.getInstance().getContext().getResources().getDisplayMetrics());
    }
}
