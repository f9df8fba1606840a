/*
 * Finds the on-screen top of a marker TextView inside an activity's content view. getTopOffset
 * searches the content tree depth-first for the first TextView whose content description equals
 * the text from EventNames.lookup, then returns that view's screen Y coordinate. It returns -1
 * when the activity is null or finishing, the content view is not a ViewGroup, or no marker is
 * found.
 */
package com.kwad.components.ad.reward.position;

import strings.EventNames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ContentTopUtil {

    public static int getTopOffset(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return -1;
        }
        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            TextView markerTextView = findMarkerTextView((ViewGroup) contentView);
            if (markerTextView != null) {
                return getScreenY(markerTextView);
            }
        }
        return -1;
    }

    /**
     * 获取view在屏幕中的位置
     */
    @SuppressLint("InternalInsetResource")
    private static int getScreenY(TextView view) {
        if (view == null) {
            return -1;
        }
        // getLocationOnScreen fills x at index 0 and y at index 1, and only y is returned.
        int[] positions = new int[2];
        view.getLocationOnScreen(positions);
        return positions[1];
    }

    private static TextView findMarkerTextView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        TextView textView = null;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                // A nested result overwrites textView, and the check below stops the scan as soon
                // as a subtree or a direct child has matched, so the first match in child order
                // wins.
                textView = findMarkerTextView(((ViewGroup) child));
            } else if (child instanceof TextView) {
                boolean markerView = isMarkerView((TextView) child);
                if (markerView) {
                    textView = ((TextView) child);
                    break;
                }
            }
            if (textView != null) {
                break;
            }
        }
        return textView;
    }

    private static boolean isMarkerView(TextView textView) {
        if (textView != null) {
            CharSequence contentDescription = textView.getContentDescription();
            return EventNames.lookup("", "").equals(contentDescription);
        }
        return false;
    }
}
