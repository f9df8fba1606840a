// Stand-in for the event log SDK's page reader: a page's root view and its title.
package com.bytedance.bdtracker;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class hEp1qwONC_2 {
    private hEp1qwONC_2() {
    }

    /** The root view of an activity or fragment, or null. */
    public static View UxhSlYxRhr(Object page) {
        if (page instanceof Fragment) {
            return ((Fragment) page).getView();
        }
        if (page instanceof Activity) {
            return ((Activity) page).getWindow().getDecorView();
        }
        return null;
    }

    /** The title of an activity, or of a fragment's activity, or null. */
    public static String cUR4ir(Object page) {
        Activity activity = page instanceof Activity ? (Activity) page
                : page instanceof Fragment ? ((Fragment) page).getActivity() : null;
        if (activity == null || activity.getTitle() == null) {
            return null;
        }
        return activity.getTitle().toString();
    }
}
