// Stand-in for the Qy ad SDK's toast helper.
package com.norvabex.sspsdk.core;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text, int duration) {
        if (context != null && text != null && text.length() > 0) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
