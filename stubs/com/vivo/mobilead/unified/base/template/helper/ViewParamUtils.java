// Stand-in for the vivo ad SDK's template helper: the action settings a node carries.
package com.vivo.mobilead.unified.base.template.helper;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public final class ViewParamUtils {
    private ViewParamUtils() {
    }

    public static String getParam(ViewBase view) {
        return view == null || view.getActionParam() == null ? "" : view.getActionParam();
    }
}
