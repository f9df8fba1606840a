/*
 * Implements the bridge that lets an ad web page open links, deep links and instant apps, download
 * and install packages, add or remove list entries, query services and check sensors. Most page
 * requests are wrapped in a Callable and passed to runWithPermission or runWithPermissionFallback,
 * which may ask the AdHandler for permission first and then run the work through runOrReport.
 * runOrReport turns the work's boolean outcome into a result code (1 on success, 2 on false or
 * exception, 3 on denial). reportResult posts that code to a thread, which loads a result URL
 * built from the page-supplied resultUrl. The session field is volatile and release sets it to
 * null, after which the actions that check it stop; init must run before actions that read the ad
 * data, material data, web data or action manager.
 */
package com.ixtavio.mobad.activity.webview.bridge;

import app.strings.StringLookup;

import android.hardware.SensorManager;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.storage.InternalStorage;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.activity.webview.WebActionHandler;
import com.ixtavio.mobad.activity.webview.WebDataHepler;
import com.ixtavio.mobad.activity.webview.WebViewController;
import com.ixtavio.mobad.activity.webview.js.WebViewBridge;
import com.ixtavio.mobad.f.install.ApkInstaller;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.cmn.service.query.ServiceResult;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.report.AdLoadListener;
import com.ixtavio.mobad.util.thread.ThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridgeImpl implements WebViewBridge {
    /**
     * Set by init from the web data helper; materialData is the first entry of its material list.
     */
    private AdItemData adItemData;
    private AdLoadListener reportListener;
    private MaterialData materialData;
    private WebViewController.CloseListener closeListener;
    private WebActionHandler webCallback;
    private WebDataHepler webData;
    /**
     * Volatile because release may clear it while posted runnables and permission callbacks read
     * it on other threads.
     */
    private volatile AdSession mobAdContext;
    private AdHandler permissionHelper;
    private AdActionManager actionManager;

    /**
     * Only the session and permission handler are set here; the web callback, data helper and
     * action manager stay null until init.
     */
    public WebViewBridgeImpl(AdSession session, AdHandler permissionHelper) {
        this.mobAdContext = session;
        this.permissionHelper = permissionHelper;
    }

    /**
     * Sends a result code back to the page by loading a URL derived from url; an empty url only
     * logs the code. The session is checked again inside the runnable because release may run
     * between posting and execution.
     */
    private void reportResult(final String url, final int state) {
        if (this.mobAdContext == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + state);
        } else {
            ThreadUtil.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (mobAdContext == null) {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    } else {
                        navigateTo(buildResultUrl(url, state));
                    }
                }
            });
        }
    }

    /**
     * Registers pkgName with the PackageInstallMonitor instance for this session, passing the
     * global install callback from AdUtils when one is set and using the shorter overload
     * otherwise.
     */
    private void reportInstall(String pkgName, AdItemData adData) {
        PackageInstallMonitor.InstallInfo callback = AdUtils.getInstallCallback();
        if (mobAdContext == null) {
            return;
        }
        AdSession ctx = this.mobAdContext.getSession();
        if (callback == null) {
            PackageInstallMonitor.getInstance(ctx.getContext()).startInstall(pkgName, ctx, adData);
        } else {
            PackageInstallMonitor.getInstance(ctx.getContext()).startInstall(pkgName, ctx, callback, adData);
        }
    }

    /**
     * Runs the work directly when there is no handler, it is unavailable, or it reports that no
     * permission is needed; otherwise the work runs only after onAllowed, and onDenied reports
     * code 3. Nothing is returned because the outcome reaches the page only through url.
     */
    private void runWithPermission(final Callable<Boolean> callback, final String url) {
        AdHandler helper = this.permissionHelper;
        if (helper == null || !helper.isAvailable() || !helper.needsPermission()) {
            runOrReport(url, callback);
            return;
        }
        helper.requestPermission(this.mobAdContext.getContext(), new AdHandler.Callback() {
            @Override // com.ixtavio.mobad.cmn.func.adhandler.AdHandler.Callback
            public void onAllowed() {
                WebViewBridgeImpl.this.runOrReport(url, callback);
            }

            @Override // com.ixtavio.mobad.cmn.func.adhandler.AdHandler.Callback
            public void onDenied() {
                WebViewBridgeImpl.this.reportResult(url, 3);
            }
        });
    }

    /**
     * Unlike runWithPermission it skips the needsPermission check and calls tryPermission whenever
     * a handler is available. The returned boolean is the work's real outcome only on the direct
     * path.
     */
    private boolean runWithPermissionFallback(final Callable<Boolean> callback, final String url) {
        AdHandler helper = this.permissionHelper;
        if (helper == null || !helper.isAvailable()) {
            return runOrReport(url, callback);
        }
        helper.tryPermission(this.mobAdContext.getContext(), new AdHandler.Callback() {
            @Override
            public void onAllowed() {
                WebViewBridgeImpl.this.runOrReport(url, callback);
            }

            @Override
            public void onDenied() {
                WebViewBridgeImpl.this.reportResult(url, 3);
            }
        });
        // On the permission path the result is true at once, before the work has run or been
        // denied.
        return true;
    }

    /**
     * A null callback, a false result or an exception all report code 2 and return false; only a
     * true result reports 1. Example: a download that returns false yields reportResult(url, 2).
     */
    private boolean runOrReport(String url, Callable<Boolean> callback) {
        try {
            if (callback != null && callback.call().booleanValue()) {
                reportResult(url, 1);
                return true;
            }
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), "", e);
        }
        reportResult(url, 2);
        return false;
    }

    /**
     * Types 1 to 4 go through runWithPermission in dispatchAction; every other type, including 5
     * and 6, uses the fallback path.
     */
    private boolean isActionType(int actType) {
        return actType == 1 || actType == 2 || actType == 3 || actType == 4;
    }

    /**
     * Maps an action type to its handler: 1 and 3 register the install and report the event, 2
     * pauses and 4 resumes url through the web callback, 5 installs a file from internal storage,
     * 6 installs the named package. Unknown types return false, which runOrReport reports as code
     * 2.
     */
    private boolean handleAction(int actType, String url, String pkgName, String apkParse, String tokenId, String apiUrl) {
        switch (actType) {
            case 1:
            case 3:
                reportInstall(pkgName, adItemData);
                webCallback.reportEvent(url, pkgName, apkParse, tokenId);
                return true;
            case 2:
                webCallback.pause(url);
                return true;
            case 4:
                webCallback.resume(url);
                return true;
            case 5:
                return launchApp(url);
            case 6:
                return handleInstall(pkgName);
            default:
                return false;
        }
    }

    /**
     * Returns false without logging when url is empty or init has not supplied an action manager.
     * On a successful reportEvent it notifies the report listener and registers the install; a
     * null session or a false reportEvent falls through to the failure log.
     */
    private boolean openLink(String url, String jumpType, String pkgName, String deeplinkUrl, String dplApi) {
        if (StringUtils2.isEmpty(url) || this.actionManager == null) {
            return false;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url
                + StringLookup.lookup("", "") + jumpType
                + StringLookup.lookup("", "") + (pkgName == null ? StringLookup.lookup("", "") : pkgName)
                + StringLookup.lookup("", "") + (deeplinkUrl == null ? StringLookup.lookup("", "") : deeplinkUrl)
                + StringLookup.lookup("", "") + (dplApi == null ? StringLookup.lookup("", "") : dplApi));
        // Missing material or ad data are passed as empty strings rather than null.
        if (this.mobAdContext != null && this.actionManager.reportEvent(
                this.mobAdContext.getContext(), url, jumpType, pkgName,
                this.materialData != null ? this.materialData.getMaterialId() : "",
                deeplinkUrl, dplApi,
                this.adItemData != null ? this.adItemData.getTrackInfo() : "")) {
            notifyAdEvent(url);
            reportInstall(url, adItemData);
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url + StringLookup.lookup("", ""));
            return true;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + url + StringLookup.lookup("", ""));
        return false;
    }

    /**
     * Wraps the code in a one-field JSON object; on a JSON error it returns an empty string, so
     * the result URL is still built, only without a payload.
     */
    private String buildJsonCode(int code) {
        String jsonStr = "";
        try {
            JSONObject json = new JSONObject();
            json.put(StringLookup.lookup("", ""), code);
            jsonStr = json.toString();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return jsonStr;
    }

    /**
     * Returns null for an empty url, which navigateTo then ignores; otherwise concatenates fixed
     * text around url and the JSON payload.
     */
    private String buildResultUrl(String url, int code) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return StringLookup.lookup("", "") + url + StringLookup.lookup("", "") + buildJsonCode(code)
                + StringLookup.lookup("", "");
    }

    /**
     * Loads url through the web callback only when both are present; exceptions from the callback
     * are caught here, so they do not reach the posted runnable that called it.
     */
    final void navigateTo(String url) {
        try {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + (url == null ? StringLookup.lookup("", "") : url));
            if (!StringUtils2.isEmpty(url) && webCallback != null) {
                webCallback.navigate(url);
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Sends a single-entry map holding url to the report listener; catching Throwable keeps a
     * listener failure from turning a completed action into a failure.
     */
    private void notifyAdEvent(String url) {
        try {
            if (reportListener != null) {
                Map<String, Object> params = new HashMap<>();
                params.put(StringLookup.lookup("", ""), url);
                reportListener.onReport(params);
            }
        } catch (Throwable t) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    @Override
    public int getVersionCode() {
        return AdUtils.getVersionCode();
    }

    public void setCloseListener(WebViewController.CloseListener cb) {
        closeListener = cb;
    }

    /**
     * Requires a non-null helper whose ad item has at least one material entry, since the first
     * one is read without checks.
     */
    public void init(WebActionHandler actionCallback, WebDataHepler webDataHelper, AdActionManager actionManager) {
        this.webCallback = actionCallback;
        this.webData = webDataHelper;
        adItemData = webDataHelper.getAdItemData();
        materialData = (MaterialData) adItemData.getMaterialDataList().get(0);
        this.actionManager = actionManager;
    }

    public void setReportListener(AdLoadListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void openUrl(final String url, final String fallbackUrl) {
        try {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + (url == null ? StringLookup.lookup("", "") : url));
            if (mobAdContext == null || StringUtils2.isEmpty(url) || actionManager == null) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        navigateTo(fallbackUrl);
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                });
            } else {
                AdActionManager.FuncCallback cb = new AdActionManager.FuncCallback() {
                    @Override
                    public void onSuccess() {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                navigateTo(fallbackUrl);
                                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            }
                        });
                    }
                };
                // webData and materialData are read without null checks here, so init must have
                // run.
                actionManager.openInstantApp(mobAdContext.getContext(), webData.getAdItemData().getPosId(),
                        webData.getAdItemData().getSlotId(), url, cb, materialData.getMaterialId());
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void openAction(String url, boolean web, String resultUrl) {
        try {
            openActionWithPermission(url, web, null, null, resultUrl);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public void openActionWithPermission(final String url, boolean web, final String deeplinkUrl, final String dplApi, final String resultUrl) {
        Callable<Boolean> c = new Callable<Boolean>() {
            public Boolean handle() {
                try {
                    if (webData != null) {
                        return openLink(url, webData.getPageData(), materialData.getPackageName(), deeplinkUrl, dplApi);
                    }
                } catch (Exception e) {
                    Logger2.debug(StringLookup.lookup("", ""), "", e);
                }
                return false;
            }

            @Override
            public Boolean call() throws Exception {
                return handle();
            }
        };
        runWithPermission(c, resultUrl);
    }

    @Override
    public boolean isSensorAvailable(String reqTypes) {
        boolean passed = false;
        int fault = -1;
        if (!TextUtils.isEmpty(reqTypes)) {
            try {
                String[] sensorList = reqTypes.split(StringLookup.lookup("", ""));
                if (sensorList != null && sensorList.length > 0) {
                    SensorManager mgr = (SensorManager) mobAdContext.getContext()
                            .getSystemService(StringLookup.lookup("", ""));
                    int len = sensorList.length;
                    int i = 0;
                    // Passes only when every listed sensor type has a default sensor
                    while (true) {
                        // Reaching the end without a break means every listed type was found.
                        if (i >= len) {
                            passed = true;
                            break;
                        }
                        String s = sensorList[i];
                        try {
                            int type = Integer.parseInt(s);
                            if (mgr.getDefaultSensor(type) == null) {
                                fault = type;
                                break;
                            }
                            i++;
                        } catch (Throwable t) {
                            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t);
                            break;
                        }
                    }
                }
            } catch (Throwable t2) {
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t2);
            }
        }
        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + reqTypes
                + StringLookup.lookup("", "") + fault + StringLookup.lookup("", "") + passed);
        return passed;
    }

    @Override
    public boolean openApp(final String url, final String postbackApi, final String resultUrl) {
        return runWithPermissionFallback(new Callable() {
            @Override
            public Object call() throws Exception {
                return actionManager.openDeepLink(mobAdContext.getContext(), adItemData.getDeepLinkInfo(), url, postbackApi);
            }
        }, resultUrl);
    }

    @Override
    public String getLibraryName() {
        return AdUtils.getLibraryName();
    }

    @Override
    public String queryService(String key, String url) {
        if (this.webCallback == null) {
            return "";
        }
        String json = "";
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            ServiceResult result = webCallback.query(key, url);
            if (result != null && result.code == 102) {
                webCallback.reportEvent(key, url, "", "");
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringLookup.lookup("", ""), result != null ? result.code : 0);
                jsonObject.put(StringLookup.lookup("", ""), result != null ? result.data : 0);
                json = jsonObject.toString();
            } catch (JSONException e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + json);
        return json;
    }

    @Override
    public void addToList(final String id, final String eventKey, String resultUrl) {
        runWithPermission(new Callable<Boolean>() {
            public Boolean handle() throws Exception {
                if (StringUtils2.isEmpty(id) || actionManager == null
                        || mobAdContext == null || !actionManager.addToList(mobAdContext.getContext(), id)) {
                    return false;
                }
                notifyAdEvent(eventKey);
                reportInstall(eventKey, adItemData);
                Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + eventKey + StringLookup.lookup("", ""));
                return true;
            }

            @Override
            public Boolean call() throws Exception {
                return handle();
            }
        }, resultUrl);
    }

    @Override
    public void removeFromList(final String id, final String eventKey, final String resultUrl) {
        runWithPermission(new Callable<Boolean>() {
            public Boolean handle() throws Exception {
                if (StringUtils2.isEmpty(id) || actionManager == null
                        || mobAdContext == null || !actionManager.removeFromList(mobAdContext.getContext(), id)) {
                    return false;
                }
                notifyAdEvent(eventKey);
                reportInstall(eventKey, adItemData);
                Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + eventKey + StringLookup.lookup("", ""));
                return true;
            }

            @Override
            public Boolean call() throws Exception {
                return handle();
            }
        }, resultUrl);
    }

    @Override
    public String getPageData() {
        if (webData == null) {
            return "";
        }
        return webData.getPageData();
    }

    @Override
    public boolean downloadApp(final String downloadApi, String resultUrl) {
        return runWithPermissionFallback(new Callable<Boolean>() {
            public Boolean handle() throws Exception {
                if (TextUtils.isEmpty(downloadApi) || actionManager == null) {
                    return false;
                } else if (mobAdContext == null) {
                    return false;
                } else {
                    boolean success = actionManager.download(mobAdContext.getContext(), downloadApi);
                    return success;
                }
            }

            @Override
            public Boolean call() throws Exception {
                return handle();
            }
        }, resultUrl);
    }

    /**
     * Accepts only relative names with no ".." segment, splitting on both slash kinds. Example:
     * "a/../b" and "/x" are rejected, "dir/app.apk" passes.
     */
    private static boolean staysInStorage(String name) {
        if (new File(name).isAbsolute()) {
            return false;
        }
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves filePath inside internal storage and installs that file; false when the session is
     * released, the path is empty or rejected, or the lookup or install throws.
     */
    public boolean launchApp(String filePath) {
        if (mobAdContext != null && !StringUtils2.isEmpty(filePath) && staysInStorage(filePath)) {
            try {
                String path = InternalStorage.getFilePath(mobAdContext.getContext(), filePath);
                return ApkInstaller.install(mobAdContext.getContext(), path);
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
        return false;
    }

    @Override
    public void close() {
        try {
            if (webCallback != null) {
                webCallback.closeWindow();
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Installs target and, on success, invokes the global install callback only when the ad item
     * allows install reporting. webData is read without a null check, so init must have run.
     */
    public boolean handleInstall(String target) {
        if (StringUtils2.isEmpty(target) || mobAdContext == null || actionManager == null) {
            return false;
        }
        boolean succeed = actionManager.installPackage(mobAdContext.getContext(), target);
        if (succeed && webData.getAdItemData().isInstallReportEnabled() && AdUtils.getInstallCallback() != null) {
            AdUtils.getInstallCallback().onPackageInstalled(webData.getAdItemData(), target);
        }
        return succeed;
    }

    @Override
    public boolean installApp(final String id, String resultUrl) {
        return runWithPermissionFallback(new Callable<Boolean>() {
            public Boolean handle() throws Exception {
                return handleInstall(id);
            }

            @Override
            public Boolean call() throws Exception {
                return handle();
            }
        }, resultUrl);
    }

    @Override
    public void dispatchAction(final String actUrl, final String pkgName,
                               final String apkParse, final String tokenId,
                               final int actType, final String resultUrl) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pkgName
                + StringLookup.lookup("", "") + actType + StringLookup.lookup("", "") + actUrl);
        if (webCallback == null) {
            reportResult(resultUrl, 2);
        } else if (TextUtils.isEmpty(actUrl) || TextUtils.isEmpty(pkgName)) {
            reportResult(resultUrl, 2);
        } else {
            Callable<Boolean> call = new Callable<Boolean>() {
                public Boolean handle() throws Exception {
                    return handleAction(actType, actUrl, pkgName, apkParse, tokenId, resultUrl);
                }

                @Override
                public Boolean call() throws Exception {
                    return handle();
                }
            };
            if (isActionType(actType)) {
                runWithPermission(call, resultUrl);
            } else {
                runWithPermissionFallback(call, resultUrl);
            }
        }
    }

    /**
     * Only the session is cleared; posted result runnables and later actions that check it then
     * stop, while the other fields are kept.
     */
    public void release() {
        mobAdContext = null;
    }
}
