/*
 * Shows a bottom-sheet style dialog for an ad download prompt and wires up its buttons. The helper
 * inflates a layout and hosts it in a cancelable dialog stretched to full width at the bottom of
 * the window. It attaches five click handlers: one only closes the dialog, and one closes it and
 * tells the listener the user confirmed. The other three open the privacy, permission and function
 * description links from the ad, falling back to a fixed link when the ad has none. Links are
 * opened through openUrl, which hands the address to the system as an Intent.
 */
package com.elravo.adn.huichuan.view.ui.download;

import app.strings.StringLookup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.sdk.util.HttpResponse;
import com.elravo.sdk.util.ResourceUtil;
import com.elravo.sdk.util.StringUtil;

public class DownloadDialogHelper {
    private static final String DEFAULT_PRIVACY_URL = StringLookup.lookup("", "");
    private static final String DEFAULT_PERMISSION_URL = StringLookup.lookup("", "");
    private static final String DEFAULT_FUNCTION_DESC_URL = StringLookup.lookup("", "");

    public static void showDownloadDialog(@NonNull final Context context, @Nullable final AdInfo2 adInfo, @NonNull final DownloadDialogListener materialHelper) {
        // The view is inflated without a parent, so the root's layout params are not applied; the
        // size comes from the window layout set below.
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(StringLookup.lookup("", "")), null);

        final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(StringLookup.lookup("", "")));
        // Both a tap outside the sheet and the back key close the dialog without notifying the
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", ""))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is dismissed before the listener runs, so it is already closing whatever
        // onConfirmDownload then does.
        contentView.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", ""))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                materialHelper.onConfirmDownload();
            }
        });
        // Privacy link: a null adInfo, a null adContent or an empty privacy field all lead to the
        // same fallback, after the miss is reported through HttpResponse.fail. The next two
        // handlers repeat this pattern for the permission and function description fields.
        contentView.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", ""))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = null;
                if (adInfo != null && adInfo.adContent != null) {
                    url = adInfo.adContent.privacy;
                }

                if (StringUtil.isEmpty(url)) {
                    HttpResponse.fail(StringLookup.lookup("", ""));
                    url = StringLookup.lookup("", "");
                }

                openUrl(context, url);
            }
        });
        contentView.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", ""))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = null;
                if (adInfo != null && adInfo.adContent != null) {
                    url = adInfo.adContent.permission;
                }

                if (StringUtil.isEmpty(url)) {
                    HttpResponse.fail(StringLookup.lookup("", ""));
                    url = StringLookup.lookup("", "");
                }

                openUrl(context, url);
            }
        });
        contentView.findViewById(ResourceUtil.getViewId(StringLookup.lookup("", ""))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = null;
                if (adInfo != null && adInfo.adContent != null) {
                    url = adInfo.adContent.functionDesc;
                }

                if (StringUtil.isEmpty(url)) {
                    HttpResponse.fail(StringLookup.lookup("", ""));
                    url = StringLookup.lookup("", "");
                }

                openUrl(context, url);
            }
        });

        dialog.show();
    }

    /**
     * Does nothing for a null or empty URL; otherwise it parses the URL and starts an activity for
     * an Intent built from a looked-up action and that URI.
     */
    private static void openUrl(@NonNull Context context, @Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringLookup.lookup("", ""), uri);
        context.startActivity(intent);
    }
}
