// Stand-in for the Noah SDK's huichuan download confirm view (vendor SDK not served): the app's details, a cancel and
// a download button.
package com.elravo.adn.huichuan.view.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.api.DownloadApkInfo;

public class HCDownloadDialogView extends LinearLayout {

    public interface DownloadDialogListener {
        void onShow();

        void onCancel();

        void onDismiss();

        void onSecondaryAction();

        void onConfirm();
    }

    private final TextView details;
    private DownloadDialogListener listener;

    public HCDownloadDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        setBackground(bg);
        details = new TextView(context);
        details.setTextColor(Color.parseColor("#222222"));
        addView(details);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setTextColor(Color.parseColor("#444444"));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Button confirm = new Button(context);
        confirm.setText("Download");
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#1E88E5"));
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        addView(buttons);
    }

    public void bindData(DownloadApkInfo info, boolean mobileNetwork) {
        StringBuilder sb = new StringBuilder();
        if (info != null) {
            append(sb, info.appName);
            append(sb, info.versionName);
            append(sb, info.authorName);
        }
        details.setText(sb.toString());
    }

    public void setOnHcDownLoadDialogListener(DownloadDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private static void append(StringBuilder sb, String line) {
        if (line != null && line.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
