// Stand-in for XUI's toast helper: each call shows a short toast with the text it is given.
package com.xuexiang.xui.utils;

import android.widget.Toast;

import com.xuexiang.xui.XUI;

public final class Uh9WPKg6_2 {
    private Uh9WPKg6_2() {
    }

    /** Info toast. */
    public static void UxhSlYxRhr(String message) {
        show(message);
    }

    /** Success toast. */
    public static void cUR4ir(String message) {
        show(message);
    }

    /** Error toast. */
    public static void u0jMgr(String message) {
        show(message);
    }

    private static void show(String message) {
        Toast.makeText(XUI.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
