// Stand-in for the vivo ad SDK's "open the installed app" prompt: a small bar on the screen; a tap opens the app.
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class OverlayWindow {
    private final Activity activity;
    private PopupWindow popup;

    public OverlayWindow(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String appLabel) {
        TextView bar = new TextView(activity);
        bar.setText("Open " + appLabel);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF1E64C8);
        bar.setPadding(32, 24, 32, 24);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launch != null) {
                    activity.startActivity(launch);
                }
                dismiss();
            }
        });
        popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
