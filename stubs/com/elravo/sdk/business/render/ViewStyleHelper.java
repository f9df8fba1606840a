// Stand-in for the Noah SDK's template styling: binds each view of a template that carries an element number
// (600-699) as its tag, and marks the call-to-action when it is highlighted.
package com.elravo.sdk.business.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.api.bean.TemplateStyleBean;
import com.elravo.sdk.business.render.delegate.AdLoadListener;

public final class ViewStyleHelper {
    private ViewStyleHelper() {
    }

    public static void applyStyle(TemplateStyleBean style, View root, AdLoadListener delegate) {
        if (root == null || delegate == null) {
            return;
        }
        Object tag = root.getTag();
        if (tag instanceof Integer && (Integer) tag >= 600 && (Integer) tag < 700) {
            delegate.bindView((Integer) tag, root, null);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyle(style, group.getChildAt(i), delegate);
            }
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void highlight(String slotKey, int templateId, TemplateStyleBean style, View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void clearHighlight(TemplateStyleBean style, View view) {
        view.setBackground(null);
    }
}
