// Stand-in for the XUI library's entry: hands its widgets the application context.
package com.xuexiang.xui;

import android.content.Context;

public final class XUI {
    private static Context context;

    private XUI() {
    }

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }
}
