// Stand-in for the ad download library's delegate activity: a transparent activity that the library starts to show
// its prompts (as the select-operation dialog, answering the prompt's callbacks), to install an ad's file, to open
// an ad's app or link from the front, and to show an ad's app details; it finishes when done.
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.addownload.callback.DialogCallback;
import com.ss.android.downloadlib.addownload.chain.ComplianceDialogProvider;
import com.ss.android.downloadlib.addownload.chain.DownloadSizeConfirmPrompt;
import com.ss.android.downloadlib.addownload.chain.DownloadSizePrompt;
import com.ss.android.downloadlib.addownload.chain.FirstDialogProvider;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.dialog.ReserveWifiCallback;
import com.ss.android.downloadlib.addownload.dialog.SelectOperationDialog;
import com.ss.android.downloadlib.addownload.dialog.WifiPauseCallback;
import com.ss.android.downloadlib.util.DownloadResultResolver;
import com.ss.android.downloadlib.util.JumpHelper;
import com.ss.android.socialbase.appdownloader.DownloadRuntime;

import org.json.JSONObject;

public class TTDelegateActivity extends Activity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONFIRM = "confirm";
    private static final String EXTRA_DELETE = "delete";
    private static final String EXTRA_EXTRA = "extra";
    private static final String EXTRA_JSON = "json";

    private static final int TYPE_FIRST_DIALOG = 1;
    private static final int TYPE_COMPLIANCE_DIALOG = 2;
    private static final int TYPE_SIZE_DIALOG = 3;
    private static final int TYPE_SIZE_CONFIRM_DIALOG = 4;
    private static final int TYPE_RESERVE_WIFI = 5;
    private static final int TYPE_PAUSE_WIFI = 6;
    private static final int TYPE_INSTALL = 7;
    private static final int TYPE_DEEP_LINK = 8;
    private static final int TYPE_OPEN_APP = 9;
    private static final int TYPE_MARKET = 10;
    private static final int TYPE_SCHEME_QUERY = 11;
    private static final int TYPE_APP_LINK = 12;
    private static final int TYPE_DEEP_LINK_PLAIN = 13;
    private static final int TYPE_JSON_LINK = 14;
    private static final int TYPE_APP_INFO = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchPendingIntent();
    }

    /** Does what the starting intent asks. */
    protected void dispatchPendingIntent() {
        Intent intent = getIntent();
        long id = intent.getLongExtra(EXTRA_ID, 0);
        String url = intent.getStringExtra(EXTRA_URL);
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String confirm = intent.getStringExtra(EXTRA_CONFIRM);
        String delete = intent.getStringExtra(EXTRA_DELETE);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_FIRST_DIALOG:
                showSelect(message, title, confirm, null, pauseOf(FirstDialogProvider.getActivePrompt()), null);
                return;
            case TYPE_COMPLIANCE_DIALOG:
                showSelect(message, title, confirm, delete, pauseOf(ComplianceDialogProvider.getActivePrompt()),
                        ComplianceDialogProvider.getPendingCallback());
                return;
            case TYPE_SIZE_DIALOG:
                showSelect(message, title, confirm, null, DownloadSizePrompt.getActivePrompt(), null);
                return;
            case TYPE_SIZE_CONFIRM_DIALOG:
                showSelect(message, title, confirm, delete, DownloadSizeConfirmPrompt.getActivePrompt(),
                        DownloadSizeConfirmPrompt.getPendingCallback());
                return;
            case TYPE_RESERVE_WIFI:
                showSelect(message, null, null, null, WifiReserveHelper.getPauseListener(), WifiReserveHelper.getDialogListener());
                return;
            case TYPE_PAUSE_WIFI:
                showSelect(message, null, null, null, WifiReserveHelper.getPauseListener(), null);
                return;
            case TYPE_INSTALL:
                DownloadRuntime.startInstall(this, (int) id);
                break;
            case TYPE_DEEP_LINK:
                DownloadResultResolver.resolve(this, url, DownloadStore.getInstance().getAdModel(id));
                break;
            case TYPE_OPEN_APP:
                DownloadResultResolver.resolve(url, DownloadStore.getInstance().getAdModel(id));
                break;
            case TYPE_MARKET:
                JumpHelper.openOppoMarket(this, url, id);
                break;
            case TYPE_SCHEME_QUERY:
                JumpHelper.openSchemeWithQuery(this, url, id, intent.getStringExtra(EXTRA_EXTRA));
                break;
            case TYPE_APP_LINK:
                JumpHelper.openAppLinkWithParam(this, url, id, intent.getStringExtra(EXTRA_EXTRA));
                break;
            case TYPE_DEEP_LINK_PLAIN:
                JumpHelper.openDeepLinkWithoutParams(this, url, id);
                break;
            case TYPE_JSON_LINK:
                JumpHelper.openWithJsonConfig(this, url, id, intent.getStringExtra(EXTRA_EXTRA), intent.getStringExtra(EXTRA_JSON));
                break;
            case TYPE_APP_INFO:
                new AppInfoDialog(this, id).show();
                return;
            default:
                break;
        }
        finish();
    }

    /** The prompt dialog; it finishes this activity when it closes. */
    private void showSelect(String message, String title, String confirm, String delete, WifiPauseCallback pause,
                            ReserveWifiCallback reserve) {
        if (pause == null) {
            finish();
            return;
        }
        new SelectOperationDialog(this, message, title, confirm, delete, false, pause, reserve).show();
    }

    private static WifiPauseCallback pauseOf(final DialogCallback callback) {
        if (callback == null) {
            return null;
        }
        return new WifiPauseCallback() {
            @Override
            public void onConfirm() {
                callback.onContinue();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
    }

    private static Intent intent(Context context, int type) {
        Intent intent = new Intent(context, TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    private static void start(Intent intent) {
        Context context = DownloadComponents.getContext();
        if (context != null) {
            context.startActivity(intent);
        }
    }

    private static void startDialog(int type, AdDownloadInfo adInfo, String message, String title, String confirm, String delete) {
        Intent intent = intent(DownloadComponents.getContext(), type);
        intent.putExtra(EXTRA_ID, adInfo == null ? 0 : adInfo.getAdId());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONFIRM, confirm);
        intent.putExtra(EXTRA_DELETE, delete);
        start(intent);
    }

    private static void startLink(Context context, int type, String url, long id, String extra, String json) {
        Intent intent = intent(context, type);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_EXTRA, extra);
        intent.putExtra(EXTRA_JSON, json);
        context.startActivity(intent);
    }

    public static void showDialog(AdDownloadInfo adInfo, String message, String title, String confirm) {
        startDialog(TYPE_FIRST_DIALOG, adInfo, message, title, confirm, null);
    }

    public static void showTitledDialog(AdDownloadInfo adInfo, String message, String title, String confirm, String delete) {
        startDialog(TYPE_COMPLIANCE_DIALOG, adInfo, message, title, confirm, delete);
    }

    public static void startSecondDialog(AdDownloadInfo adInfo, String message, String title, String confirm) {
        startDialog(TYPE_SIZE_DIALOG, adInfo, message, title, confirm, null);
    }

    public static void startThirdDialog(AdDownloadInfo adInfo, String message, String title, String confirm, String delete) {
        startDialog(TYPE_SIZE_CONFIRM_DIALOG, adInfo, message, title, confirm, delete);
    }

    public static void startNotify(AdDownloadInfo adInfo, String message) {
        startDialog(TYPE_RESERVE_WIFI, adInfo, message, null, null, null);
    }

    public static void startDownload(AdDownloadInfo adInfo) {
        startDialog(TYPE_PAUSE_WIFI, adInfo, null, null, null, null);
    }

    /** Installs the ad's downloaded file (its engine task). */
    public static void startInstall(AdDownloadInfo adInfo) {
        Intent intent = intent(DownloadComponents.getContext(), TYPE_INSTALL);
        intent.putExtra(EXTRA_ID, (long) adInfo.getPosition());
        start(intent);
    }

    public static void startDeepLink(String packageName, DownloadEvent event) {
        startLink(DownloadComponents.getContext(), TYPE_DEEP_LINK, packageName, event.getAdId(), null, null);
    }

    public static void startOpenApp(String deepLink, DownloadEvent event) {
        startLink(DownloadComponents.getContext(), TYPE_OPEN_APP, deepLink, event.getAdId(), null, null);
    }

    public static void startOpenAppWithContext(Context context, String openUrl, long id) {
        startLink(context, TYPE_MARKET, openUrl, id, null, null);
    }

    public static void startMonitor(String openUrl, long id, String params) {
        startLink(DownloadComponents.getContext(), TYPE_SCHEME_QUERY, openUrl, id, params, null);
    }

    public static void startAdEvent(String openUrl, long id, String params) {
        startLink(DownloadComponents.getContext(), TYPE_APP_LINK, openUrl, id, params, null);
    }

    public static void startPackageResult(String deepLink, long id) {
        startLink(DownloadComponents.getContext(), TYPE_DEEP_LINK_PLAIN, deepLink, id, null, null);
    }

    public static void startEventWithJson(String deepLink, long id, String offers, JSONObject eventJson) {
        startLink(DownloadComponents.getContext(), TYPE_JSON_LINK, deepLink, id, offers, eventJson.toString());
    }

    /** Shows the app details of the ad before its download. */
    public static void startAppInfo(long id) {
        Intent intent = intent(DownloadComponents.getContext(), TYPE_APP_INFO);
        intent.putExtra(EXTRA_ID, id);
        start(intent);
    }
}
