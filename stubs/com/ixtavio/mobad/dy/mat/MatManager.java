// Stand-in for the dynamic-template engine (a renderer, not rebuilt): init succeeds and opens the report channel.
package com.ixtavio.mobad.dy.mat;

import android.content.Context;

public class MatManager {
    private static volatile MatExInitParam initParam;

    public static void init(Context context, String appId, String appKey, MatExInitParam param) {
        initParam = param;
        if (param != null && param.getReportChannel() != null) {
            param.getReportChannel().init(context, appId, appKey, null);
        }
    }
}
