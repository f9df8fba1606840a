/*
 * Static helpers for banner layout. One computes a banner height from screen width. Two add views
 * to a container: they return false for null arguments, for a view that already has a parent, or
 * when addView throws (logging it), and true otherwise.
 */
package com.ixtavio.mobad.loader2;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;

public class ViewLayoutHelper {
    public static int getBannerHeight(Context context) {
        // Computes width × 0.3778 rounded half up, so a width of 720 gives 272.016 + 0.5, which
        // truncates to 272. A null context falls back to 504.
        return context != null ? (int) (ScreenUtils.getScreenWidth(context) * 0.3778f + 0.5f) : 504;
    }


    public static boolean addViewSafely (ViewGroup container, View view) {
        if (container == null || view == null) {
            return false;
        }
        try {
            // The parent check comes before addView, so an attached view yields false instead of
            // an exception, which refreshBanner reports as failure.
            if (view.getParent() == null) {
                container.addView(view);
            } else {
                Logger2.debug(StringLookup.lookup("",
                        ""),
                        String.format(StringLookup.lookup("",
                                ""), view));
                return false;
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("",
                    ""), "", e);
            return false;
        }
        return true;
    }

    /**
     * Behaves like addViewSafely but applies params when inserting.
     */
    public static boolean addViewWithParams (ViewGroup container, View view, ViewGroup.LayoutParams params) {
        if (container == null || view == null) {
            return false;
        }
        try {
            if (view.getParent() == null) {
                container.addView(view, params);
            } else {
                Logger2.debug(StringLookup.lookup("",
                        ""),
                        String.format(StringLookup.lookup("",
                                ""), view));
                return false;
            }
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("",
                    ""), "", e);
            return false;
        }
        return true;
    }
}
