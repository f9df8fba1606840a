// Stand-in for XUI's dialog helper: makes a loading dialog.
package com.xuexiang.xui.utils;

import android.content.Context;

import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public final class gyYgwuE_2 {
    private gyYgwuE_2() {
    }

    public static MiniLoadingDialog i6tOXpJ(Context context) {
        return new MiniLoadingDialog(context);
    }
}
