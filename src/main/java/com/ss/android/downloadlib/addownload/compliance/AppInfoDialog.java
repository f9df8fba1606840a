/*
 * Dialog that shows one app's name, version, developer and icon, with links to the detail and
 * privacy screens and buttons to give up or continue the download. The constructor fetches the
 * AdAppInfo once through DownloadInfoManager.get, and onCreate dismisses at once when none exists.
 * Every dismiss also hands the host activity to AppInstaller.finishActivitySafely, so the dialog
 * and its activity close together. The detail and privacy links register the host with
 * ComplianceManager.setActivity before starting AppDetailInfoActivity or AppPrivacyPolicyActivity,
 * whose download button pops it again. Each user action reports to ComplianceEvents.updateRefer
 * with the downloadId.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.cache.AdAppInfo;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.appdownloader.AppInstaller;

public class AppInfoDialog extends Dialog {

    /**
     * Host activity; it launches the child screens and is passed to finishActivitySafely on every
     * dismiss.
     */
    private Activity activity;
    private final long itemId;
    private final AdAppInfo appInfo;
    private ClipImageView iconView;
    private TextView appNameView;
    private TextView versionView;
    private TextView developerView;
    private TextView detailView;
    private TextView privacyView;
    private TextView giveUpView;
    private LinearLayout downloadView;
    private long downloadId;

    public AppInfoDialog(@NonNull Activity activity, long itemId) {
        super(activity);
        this.activity = activity;
        this.itemId = itemId;
        // Read once at construction; later changes to the cache are not reflected in this dialog.
        appInfo = DownloadInfoManager.getInstance().get(itemId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dialog.cancel goes through dismiss, so back presses and outside taps reach this finish
        // step as well.
        AppInstaller.finishActivitySafely(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (appInfo == null) {
            // Returns before setContentView, so initViews never runs and no view lookups happen on
            // a null record.
            dismiss();
            return;
        }
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // downloadId must be set before initViews, the event below and the cancel listener, since
        // all of them read it.
        downloadId = appInfo.downloadId;
        initViews();
        // Sent once for each onCreate that finds a record.
        ComplianceEvents.sendEvent(StringLookup.lookup("",
                ""), downloadId);
        // Fires on back press or outside touch, which the two setters above enable; the give-up
        // button calls dismiss rather than cancel, so it does not trigger this listener and
        // reports on its own.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //用户取消弹窗行为
                ComplianceEvents.updateRefer(StringLookup.lookup("", ""), downloadId);
            }
        });
    }

    private void initViews() {
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        versionView = (TextView) findViewById(R.id.tv_app_version);
        developerView = (TextView) findViewById(R.id.tv_app_developer);
        detailView = (TextView) findViewById(R.id.tv_app_detail);
        privacyView = (TextView) findViewById(R.id.tv_app_privacy);
        giveUpView = (TextView) findViewById(R.id.tv_give_up);
        iconView = (ClipImageView) findViewById(R.id.iv_app_icon);
        downloadView = (LinearLayout) findViewById(R.id.ll_download);

        appNameView.setText(AppUtils.concatStrings(new String[]{appInfo.appName, StringLookup.lookup("", "")}));
        versionView.setText(StringLookup.lookup("", "")
                + AppUtils.concatStrings(new String[]{appInfo.versionName, StringLookup.lookup("", "")}));
        developerView.setText( StringLookup.lookup("", "") +
                AppUtils.concatStrings(new String[]{appInfo.developerName,  StringLookup.lookup("", "")}));

        // The 8 dp corner radius is converted to pixels with the DownloadComponents context, so it
        // scales with screen density.
        iconView.setRoundRadius(AppUtils.dpToPx(DownloadComponents.getContext(), 8.0F));
        iconView.setBackgroundColor(Color.parseColor(StringLookup.lookup("", "")));

        // The icon arrives through a callback keyed by itemId; a null bitmap keeps the plain
        // background color and reports status 8 for this download.
        BitmapCache.getInstance().requestBitmap(itemId, new BitmapCache.Callback2() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    ComplianceEvents.sendStatusById(8, downloadId);
                }
            }
        });

        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before start so the child screen can later pop and finish this host
                // activity.
                ComplianceManager.getInstance().setActivity(activity);
                AppDetailInfoActivity.start(activity, itemId);
                ComplianceEvents.updateRefer(StringLookup.lookup("", ""), downloadId);
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceManager.getInstance().setActivity(activity);
                AppPrivacyPolicyActivity.start(activity,itemId);
                ComplianceEvents.updateRefer(StringLookup.lookup("", ""),downloadId);
            }
        });

        giveUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss has already finished the host activity here, but the listener keeps
                // running, so the event is still reported.
                ComplianceEvents.updateRefer(StringLookup.lookup("", ""),downloadId);
            }
        });

        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceEvents.updateRefer(StringLookup.lookup("", ""),downloadId);
                // Resumes the download first; the following dismiss then closes the dialog and
                // finishes the host.
                ComplianceManager.getInstance().resumeDownload(downloadId);
                dismiss();
            }
        });
    }
}
