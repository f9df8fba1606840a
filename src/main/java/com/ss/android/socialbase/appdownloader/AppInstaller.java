/*
 * Decides whether and how a downloaded APK is installed or opened, and supplies the size,
 * file-name, notification-channel and version helpers around that decision. An install request
 * enters through installDownload, which may defer to a registered Installer callback. It then goes
 * through installWithSettings to installByDownloadId, which checks the file and runs
 * installApkFile on an IO thread. installApkFile parses the APK, checks for a package-name
 * mismatch and compares versions with the installed app. It then either launches the installed
 * app, hands the file to a system service, or builds and starts an install intent, reporting the
 * result code through sendInstallEvent. Parsed PackageInfo and version data are cached on the
 * DownloadInfo so that later checks such as isApkMatchingPackage can run without reparsing, or
 * even after the file is gone.
 */
package com.ss.android.socialbase.appdownloader;

import app.strings.StringLookup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ss.android.socialbase.appdownloader.event.AppInstallListener;
import com.ss.android.socialbase.appdownloader.event.DialogBuilderFactory;
import com.ss.android.socialbase.appdownloader.event.DownloadActionHandler;
import com.ss.android.socialbase.appdownloader.event.InstallCallback;
import com.ss.android.socialbase.appdownloader.event.UriProvider;
import com.ss.android.socialbase.appdownloader.event.Installer;
import com.ss.android.socialbase.appdownloader.rom.RomUtils;
import com.ss.android.socialbase.appdownloader.rom.apk.ApkParser;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInstaller {

    /**
     * Shared by installDownload and its InstallCallback so that a result written inside the
     * callback can be returned; being static, it is shared by every concurrent call.
     */
    private static int installResult;
    /**
     * Cancels the download notification when a per-download setting asks for it, and finishes any
     * activity that JobLauncher was holding. It then routes the install either through
     * JobLauncher.tryInstall (setting equal to 1, default 0) or straight to installByDownloadId,
     * and returns that route's result code.
     */
    private static int installWithSettings(Context context, int downloadId, boolean autoLaunch) {
        if (DownloadSetting.obtain(downloadId).optInt(StringLookup.lookup("",""))==1){
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        // takePendingActivity is called before either install route, so a stale pending activity
        // is closed even when the install itself later fails.
        finishActivitySafely(JobLauncher.getInstance().takePendingActivity());
        if (DownloadSetting.obtain(downloadId).optInt(StringLookup.lookup("",""), 0) == 1) {
            return JobLauncher.getInstance().tryInstall(context, downloadId, autoLaunch);
        }
        return installByDownloadId(context, downloadId, autoLaunch);
    }
    /**
     * Divides the byte count by the chosen unit size, but only when that size exceeds 1, so plain
     * bytes are printed unscaled. The DecimalFormat pattern is picked by the shortFormat flag and
     * by whether the unit matches either of two lookup strings; a space always separates number
     * and unit.
     */
    private static String formatSizeWithUnit(long l, long j, String unit, boolean shortFormat) {
        double formatted = (double) l;
        if (j > 1) {
            formatted /= (double) j;
        }
        if (!shortFormat && !StringLookup.lookup("","").equals(unit) && !StringLookup.lookup("","").equals(unit)) {
            return new DecimalFormat(StringLookup.lookup("","")).format(formatted) + " " + unit;
        }
        return new DecimalFormat(StringLookup.lookup("","")).format(formatted) + " " + unit;
    }
    /**
     * Picks the largest binary unit the value reaches and formats it without a space. For example,
     * 1536 skips T, G and M, matches K (1024) and becomes 1536 / 1024 = 1.5 formatted with the K
     * pattern. Values below 1, including 0 and negatives, return a fixed lookup string followed by
     * the byte unit.
     */
    public static String formatSizeShort(long l) {
        String b, k, m, g, t;
        long j, k_size, m_size, g_size, t_size;
        t = StringLookup.lookup("","");
        g = StringLookup.lookup("","");
        m = StringLookup.lookup("","");
        k = StringLookup.lookup("","");
        b = StringLookup.lookup("","");
        // Sizes are powers of 1024: 2^40, 2^30, 2^20, 2^10 and 1, kept in the same order as the
        // unit strings so index i pairs a unit with its size.
        t_size = 1099511627776L;
        g_size = 1073741824;
        m_size = 1048576;
        k_size = 1024;
        j = 1;
        String[] byteUnits = new String[]{t, g, m, k, b};
        long[] byteSizes = new long[]{t_size, g_size, m_size, k_size, j};
        String formattedResult = null;
        if (l < j) {
            return StringLookup.lookup("","") + byteUnits[4];
        }
        int i = 0;
        // The arrays run from largest to smallest, so the first size not exceeding l is the
        // largest usable unit. Since l is at least 1 here, the last entry (1) always matches and
        // the result is never null.
        while (i < byteUnits.length) {
            if (l >= byteSizes[i]) {
                formattedResult = formatSizeUnit(l, byteSizes[i], byteUnits[i]);
                break;
            }
            i++;
        }
        return formattedResult;
    }
    /**
     * True only when the APK named by savePath and name parses and its version is not newer than
     * the installed package. Missing context, info, path or name gives false without touching the
     * file system.
     */
    public static boolean isInstallable(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null || TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName())) {
            return false;
        }
        return checkVersionNotNewer(context, downloadInfo, getApkPackageInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName()));
    }
    /**
     * Formats with shortFormat set to true; see formatSizeFlag.
     */
    public static String formatSize(long l) {
        return formatSizeFlag(l, true);
    }
    /**
     * Exact, case-sensitive comparison against a single lookup string; null and empty both give
     * false.
     */
    public static boolean isApkMimeType(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.equals(StringLookup.lookup("",""));
    }
    /**
     * Same unit selection as formatSizeShort, but the final step goes through formatSizeWithUnit,
     * so z selects the pattern there and a space is placed before the unit. For example, 3 * 2^30
     * bytes matches the G entry and prints 3 scaled by that unit's pattern.
     */
    public static String formatSizeFlag(long l, boolean z) {
        String b, k, m, g, t;
        long j, k_size, m_size, g_size, t_size;
        t = StringLookup.lookup("","");
        g = StringLookup.lookup("","");
        m = StringLookup.lookup("","");
        k = StringLookup.lookup("","");
        b = StringLookup.lookup("","");
        t_size = 1099511627776L;
        g_size = 1073741824;
        m_size = 1048576;
        k_size = 1024;
        j = 1;
        String[] units = new String[]{t, g, m, k, b};
        long[] sizes = new long[]{t_size, g_size, m_size, k_size, j};
        String result = null;
        if (l < j) {
            return StringLookup.lookup("","") + units[4];
        }
        int i = 0;
        while (i < units.length) {
            if (l >= sizes[i]) {
                result = formatSizeWithUnit(l, sizes[i], units[i], z);
                break;
            }
            i++;
        }
        return result;
    }
    /**
     * Builds a new two-element list on every call, so callers may modify it freely.
     */
    public static List<String> getSupportedMimeTypes() {
        List<String> arrayList = new ArrayList<>(2);
        arrayList.add(StringLookup.lookup("",""));
        arrayList.add(StringLookup.lookup("",""));
        return arrayList;
    }
    /**
     * Returns 2 synchronously, after sending an install event, when the record is missing, its
     * MIME type differs from the lookup string, or the file is absent. Otherwise it returns 1 as
     * soon as the IO task is queued. The real outcome from installApkFile is reported only through
     * sendInstallEvent and the open-installer listener, never through this return value.
     */
    public static int installByDownloadId(final Context context, final int downloadId, final boolean enqueue) {
        final DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // When info is null, sendInstallEvent returns without sending, so no event is emitted for
        // an unknown id.
        if (info == null || !StringLookup.lookup("","").equals(info.getMimeType()) || TextUtils.isEmpty(info.getSavePath()) || TextUtils.isEmpty(info.getName())) {
            sendInstallEvent(info, enqueue, 2);
            return 2;
        }
        File file = new File(info.getSavePath(), info.getName());
        if (!file.exists()) {
            sendInstallEvent(info, enqueue, 2);
            return 2;
        }
        final File installFile = file;
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                DownloadRuntime.getInstance().onInstallStart();
                // Runs off the caller's thread because installApkFile may spawn a process, parse
                // the APK and query PackageManager.
                int result = AppInstaller.installApkFile(context, downloadId, enqueue, info, installFile);
                // The open-installer listener fires only on result 1, i.e. when an install or
                // launch intent or the service route was started.
                if (result == 1 && DownloadRuntime.getInstance().getOpenInstallerListener() != null) {
                    DownloadRuntime.getInstance().getOpenInstallerListener().onOpenInstaller(info, null);
                }
                AppInstaller.sendInstallEvent(info, enqueue, result);
            }
        });
        return 1;
    }
    /**
     * Returns null for empty input and for any string that fails to parse as JSON, so callers get
     * null instead of an exception.
     */
    private static JSONObject parseJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return new JSONObject(jsonString);
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    /**
     * Used by formatSizeShort: it scales like formatSizeWithUnit but appends the unit with no
     * space. The pattern depends only on whether the unit equals one lookup string.
     */
    private static String formatSizeUnit(long l, long j, String unit) {
        double formatted = (double) l;
        if (j > 1) {
            formatted /= (double) j;
        }
        if (StringLookup.lookup("","").equals(unit)) {
            return new DecimalFormat(StringLookup.lookup("","")).format(formatted) + unit;
        }
        return new DecimalFormat(StringLookup.lookup("","")).format(formatted) + unit;
    }
    /**
     * Builds a JSON payload of three fields: 1 or 2 depending on z, the result code, and the
     * package name parsed from the file. It sends that payload under a fixed event name. A put
     * failure is only printed, so a partially filled object can still be sent.
     */
    private static void sendInstallEvent(DownloadInfo downloadInfo, boolean z, int errorCode) {
        if (downloadInfo == null) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(StringLookup.lookup("",""), z ? 1 : 2);
            jsonObj.put(StringLookup.lookup("",""), errorCode);
            jsonObj.put(StringLookup.lookup("",""), downloadInfo.getFilePackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentManager.getEventListener().onEvent(downloadInfo.getId(), StringLookup.lookup("",""), jsonObj);
    }
    /**
     * With no Installer registered, this goes straight to installWithSettings. Otherwise the
     * Installer decides whether and when proceed() runs. If it defers or never calls proceed, this
     * returns the preset 1, not the real outcome.
     */
    public static int installDownload(final Context context, final int downloadId, final boolean autoLaunch) {
        Installer installer = DownloadRuntime.getInstance().getInstaller();
        if (installer == null) {
            return installWithSettings(context, downloadId, autoLaunch);
        }
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // Reset to 1 before each call so a value left by an earlier call is not returned.
        AppInstaller.installResult = 1;
        // The installer may run the callback synchronously, which updates the result before it is returned
        installer.install(downloadInfo, new InstallCallback() {
            @Override
            public void proceed() {
                AppInstaller.installResult = installWithSettings(context, downloadId, autoLaunch);
            }
        });
        return AppInstaller.installResult;
    }

    /**
     * Non-forced variant: a strictly equal version counts as not newer unless a per-download
     * setting makes the comparison strict.
     */
    public static boolean checkVersionNotNewer(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        return isNotNewerThanInstalled(context, downloadInfo, packageInfo, false);
    }


    /**
     * Result codes are 1 when something was started, 2 when blocked or intercepted, and 0 when no
     * intent could be built or started. isSecondInstall is passed on to the interceptors and
     * suppresses the system-service route.
     */
    public static int installApkFile(Context context, int downloadId, boolean isSecondInstall, DownloadInfo downloadInfo, File installFile){
        // Files under the app's data directory get a command run on them first, built from a
        // lookup string plus the absolute path. The call waits for the process to end and always
        // destroys it; failures are only printed.
        boolean isInstalledApkFile = installFile.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath());
        if (isInstalledApkFile) {
            Process process = null;
            try {
                String str = StringLookup.lookup("","") + installFile.getAbsolutePath();
                process = Runtime.getRuntime().exec(str);
                process.waitFor();
            } catch(Throwable th){
                th.printStackTrace();
            } finally{
                if(process!=null){
                    process.destroy();
                }
            }
        }            
        PackageInfo installFilePackageInfo = null;
        Throwable installFilePackageInfoParseException = null;
        try {
            // Parse errors are captured rather than thrown so the monitor below can report them as
            // error 2001 with the cause attached.
            installFilePackageInfo = getPackageInfoFromFile(downloadInfo, installFile);
            if (installFilePackageInfo != null) {
                // Recording the real package name here lets sendInstallEvent include it in the
                // event payload.
                downloadInfo.setFilePackageName(installFilePackageInfo.packageName);
            }
        } catch (Throwable parseError) {
            installFilePackageInfoParseException = parseError;
        }
        // The monitor gets 2001 and the cause when parsing gave nothing, or event 11 with no
        // exception when it succeeded.
        if (DownloadRuntime.getInstance().getInstallEventMonitor() != null) {
            if (installFilePackageInfo == null) {
                BaseException baseException = new BaseException(2001, installFilePackageInfoParseException);
                DownloadRuntime.getInstance().getInstallEventMonitor().onInstallEvent(downloadInfo, baseException, baseException.getErrorCode());
            } else {
                DownloadRuntime.getInstance().getInstallEventMonitor().onInstallEvent(downloadInfo, null, 11);
            }
        }
        if (handlePackageNameMismatch(context, downloadInfo, installFilePackageInfo)) {
            return 2;
        }
        // When the setting is on, the parsed package name and version code are cached in temp
        // data. isApkMatchingPackage uses them later if the APK file has been deleted.
        if (installFilePackageInfo != null && DownloadSetting.obtain(downloadInfo.getId()).optBugFix(StringLookup.lookup("",""))) {
            downloadInfo.getTempCacheData().put(StringLookup.lookup("",""), installFilePackageInfo.packageName);
            downloadInfo.getTempCacheData().put(StringLookup.lookup("",""), installFilePackageInfo.versionCode);
        }
        int[] blockStates = new int[1];
        Intent installIntent;
        // A not-newer APK means the app is already installed at that version or higher, so the
        // installed app is launched instead. checkVersionNotNewer returns false for a null
        // PackageInfo, so packageName is safe to read here.
        if (checkVersionNotNewer(context, downloadInfo, installFilePackageInfo)) {
            installIntent = context.getPackageManager().getLaunchIntentForPackage(installFilePackageInfo.packageName);
        } else {
            // The service route is tried only on a first attempt. On success a marker is stored in
            // temp data and 1 is returned without building an intent.
            if (!isSecondInstall && tryInstallByService(context, downloadId, installFile)) {
                downloadInfo.getTempCacheData().put(StringLookup.lookup("",""), Boolean.TRUE);
                return 1;
            }
            installIntent = createInstallIntent(context, downloadInfo, installFile, isSecondInstall, blockStates);
        }
        if (installIntent != null) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, required because the context may not be
            // an Activity.
            installIntent.addFlags(268435456);
            // The extra is added only for downloads with a positive link mode and the matching
            // setting enabled (default 0).
            if (downloadInfo.getLinkMode() > 0 && DownloadSetting.obtain(downloadInfo.getId()).optInt(StringLookup.lookup("",""), 0) == 1) {
                installIntent.putExtra(StringLookup.lookup("",""), true);
            }
            // NodeTreeWrapper gets the first chance to handle the intent; if it declines, the
            // intent is started through startInstallIntent, whose 1 or 0 becomes the result.
            return (blockStates[0] == 0 && NodeTreeWrapper.handleInstallIntent(context, downloadInfo, installIntent, isSecondInstall)) ? 1 : startInstallIntent(context, installIntent);
        }
        // A null intent means either an interceptor blocked it (flag 1, result 2) or no URI or
        // launch intent was available (result 0).
        return blockStates[0] == 1 ? 2 : 0;
    }
    /**
     * Returns the version code cached on the record when positive. Otherwise it parses the APK and
     * stores the code back for later calls. Any parse failure, or a missing file, gives 0.
     */
    public static int getApkVersionCode(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null || TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName())) {
            return 0;
        }
        int appVersionCode = downloadInfo.getAppVersionCode();
        if (appVersionCode > 0) {
            return appVersionCode;
        }
        try {
            PackageInfo apkPackageInfo = getApkPackageInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
            if (apkPackageInfo != null) {
                appVersionCode = apkPackageInfo.versionCode;
                downloadInfo.setAppVersionCode(appVersionCode);
                return appVersionCode;
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static String getDefaultDownloadPath() {
        return DownloadUtils.getDownloadPath();
    }

    /**
     * True if the first key is true or the second key is explicitly false. With both keys missing
     * the defaults give false, and invalid JSON also gives false.
     */
    public static boolean parseInstallFlag(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            JSONObject init = new JSONObject(str);
            return init.optBoolean(StringLookup.lookup("",""), false) || !init.optBoolean(StringLookup.lookup("",""), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the channel once per process and caches it in a static field. The channel is silent
     * (no sound) and shows no badge, with importance 3, NotificationManager.IMPORTANCE_DEFAULT.
     * The fixed channel id is returned even when creation threw, so callers always get the same
     * id.
     */
    @TargetApi(26)
    public static String getNotificationChannelId(@NonNull Context context) {
        try {
            if (notificationChannel == null) {
                // The field is assigned before the channel is registered, so if registration
                // throws it is not retried on later calls.
                notificationChannel = new NotificationChannel(StringLookup.lookup("",""), StringLookup.lookup("",""), 3);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                ((NotificationManager) context.getSystemService(StringLookup.lookup("",""))).createNotificationChannel(notificationChannel);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return StringLookup.lookup("","");
    }

    /**
     * Lazily set by getNotificationChannelId; non-null means creation has already been attempted.
     */
    private static NotificationChannel notificationChannel;

    /**
     * A registered interceptor may take over the intent and count as success. Any exception from
     * it is swallowed and the normal startActivity path runs. Returns 1 if the activity started, 0
     * if startActivity threw.
     */
    public static int startInstallIntent(Context context, Intent intent) {
        try {
            if (DownloadRuntime.getInstance().getInstallInterceptor() != null && DownloadRuntime.getInstance().getInstallInterceptor().installApp(intent)) {
                return 1;
            }
        } catch (Throwable ignored) {
        }
        try {
            context.startActivity(intent);
            return 1;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Acts only when the parsed package differs from the one the download expected; a null
     * expected name also counts as a mismatch. Both the action handler and the per-download
     * listener are told with event 8. Returns true, which stops installApkFile with result 2, if
     * either the handler or the dialog factory (when it is an AppInstallListener) asks to
     * intercept.
     */
    public static boolean handlePackageNameMismatch(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        PackageInfo packageInfo2 = packageInfo;
        if (packageInfo2 != null && !packageInfo2.packageName.equals(downloadInfo.getPackageName())) {
            DownloadActionHandler handler = DownloadRuntime.getInstance().getDownloadActionHandler();
            if (handler != null) {
                handler.handleNotificationEvent(downloadInfo.getId(), 8, downloadInfo.getPackageName(), packageInfo2.packageName, "");
                // Returning here skips the listener notification entirely when the handler
                // intercepts.
                if (handler.shouldIntercept()) {
                    return true;
                }
            }
            IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
            if (downloadNotificationEventListener != null) {
                downloadNotificationEventListener.onNotificationEvent(8, downloadInfo, packageInfo2.packageName, "");
                DialogBuilderFactory factory = DownloadRuntime.getInstance().getDialogBuilderFactory();
                if ((factory instanceof AppInstallListener) && ((AppInstallListener) factory).shouldIntercept()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Disabled by default because a setting value of 1, its default, returns false. It also needs
     * one of two ROM variants and an existing target service. The file path and two integer
     * options go in a Bundle.
     */
    public static boolean tryInstallByService(Context context, int downloadId, File installFile) {
        if (DownloadSetting.obtain(downloadId).optInt(StringLookup.lookup("",""), 1) == 1) {
            return false;
        }
        if (!RomUtils.isRomVariantA() && !RomUtils.isRomVariantB()) {
            return false;
        }
        if (!SystemUtils.checkServiceExists(context, StringLookup.lookup("",""), StringLookup.lookup("",""))) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(StringLookup.lookup("",""), StringLookup.lookup("","")));
        Bundle bundle = new Bundle();
        bundle.putInt(StringLookup.lookup("",""), 0);
        bundle.putInt(StringLookup.lookup("",""), 256);
        bundle.putString(StringLookup.lookup("",""), installFile.getPath());
        bundle.putString(StringLookup.lookup("",""), StringLookup.lookup("",""));
        intent.putExtras(bundle);
        try {
            // Success means only that startService did not throw; the install itself is not
            // confirmed.
            context.startService(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The flag set used for every PackageManager lookup and APK parse in this class: 16384 when
     * the runtime asks for extra flags, otherwise 0.
     */
    public static int getInstallFlags() {
        if (DownloadRuntime.getInstance().needExtraPackageFlags()) {
            return 16384;
        }
        return 0;
    }

    /**
     * Uses the per-download provider when one exists, and only otherwise the runtime-wide
     * UriProvider. A provider that throws or returns null leaves uri null for the fallback below.
     * A per-download provider's failure does not fall through to the runtime provider.
     */
    public static Uri getInstallUri(int downloadId, IDownloadFileUriProvider fileUriProvider, Context context, String authority, File file) {
        Uri uri = null;

        if (fileUriProvider != null) {
            try {
                uri = fileUriProvider.getUriForFile(authority, file.getAbsolutePath());
            } catch (Throwable ignored) {
            }
        } else {
            UriProvider uriProvider = DownloadRuntime.getInstance().getUriProvider();
            if (uriProvider != null) {
                try {
                    uri = uriProvider.getUriForFile(downloadId, authority, file.getAbsolutePath());
                } catch (Throwable ignored) {
                }
            }
        }

        // Fall back to FileProvider on N and above, or a plain file URI otherwise
        if (uri == null) {
            try {
                // Before API 24 a file URI is used. An empty authority also forces this path,
                // since FileProvider needs an authority.
                if (Build.VERSION.SDK_INT < 24 || TextUtils.isEmpty(authority)) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = FileProvider.getUriForFile(context, authority, file);
                }
            } catch (Throwable th4) {
                th4.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Returns null either when no URI could be made or when an interceptor claims the
     * notification. The out-array tells these apart: iArr[0] is 1 only for interception.
     */
    private static Intent createInstallIntent(Context context, DownloadInfo downloadInfo, @NonNull File file, boolean z, int[] iArr) {
        IDownloadFileUriProvider downloadFileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
        String authority = DownloadRuntime.getInstance().getFileProviderAuthority();
        Uri installUri = getInstallUri(downloadInfo.getId(), downloadFileUriProvider, context, authority, file);
        if (installUri == null) {
            return null;
        }
        Intent intent = new Intent(StringLookup.lookup("","") );
        if (Build.VERSION.SDK_INT >= 24) {
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the installer can read a content
            // URI from FileProvider.
            intent.addFlags(1);
        }
        intent.setDataAndType(installUri, StringLookup.lookup("","") );

        boolean z2;
        DownloadActionHandler handler = DownloadRuntime.getInstance().getDownloadActionHandler();
        if (handler != null) {
            z2 = handler.interceptAfterNotificationSuccess(downloadInfo.getId(), z);
        } else {
            z2 = false;
        }
        IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (downloadNotificationEventListener != null) {
            // A per-download listener's answer replaces the handler's answer rather than combining
            // with it.
            z2 = downloadNotificationEventListener.interceptAfterNotificationSuccess(z);
        }
        iArr[0] = z2 ? 1 : 0;
        return iArr[0] != 0 ? null : intent;
    }

    /**
     * A name equal to the expected package name counts as installed with no device check.
     * Otherwise, only when the record has a file name, the APK is compared against the installed
     * package.
     */
    public static boolean isPackageInstalled(DownloadInfo downloadInfo, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (!TextUtils.isEmpty(downloadInfo.getPackageName()) && packageName.equals(downloadInfo.getPackageName())) {
            return true;
        }
        if (!TextUtils.isEmpty(downloadInfo.getName())) {
            return isApkMatchingPackage(DownloadComponentManager.getAppContext(), downloadInfo, packageName);
        }
        return false;
    }
    /**
     * With the file present, it is true only when the APK parses, its package matches, and the
     * installed version code equals the APK's. Without the file, and only when the bug-fix setting
     * is on, the package name and version cached by installApkFile are compared instead.
     */
    public static boolean isApkMatchingPackage(Context context, DownloadInfo downloadInfo, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            PackageInfo packageInfo;
            if (file.exists()) {
                String str = StringLookup.lookup("","") ;
                Log.e(str, StringLookup.lookup("","")  + downloadInfo.getName() + StringLookup.lookup("","") + file.length() + StringLookup.lookup("","")  + downloadInfo.getUrl());
                packageInfo = getPackageInfoFromFile(downloadInfo, file);
                if (packageInfo == null) {
                    return false;
                }
                if (!packageInfo.packageName.equals(packageName)) {
                    return false;
                }
                int installedApkVersionCode = packageInfo.versionCode;
                PackageInfo apkPkgInfo = null;
                try {
                    // NameNotFoundException means the package is not installed, which leaves
                    // apkPkgInfo null and yields false.
                    apkPkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), packageName, getInstallFlags());
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                return apkPkgInfo != null && installedApkVersionCode == apkPkgInfo.versionCode;
            } else if(!DownloadSetting.obtain(downloadInfo.getId()).optBugFix(StringLookup.lookup("",""))){
                return false;
            } else {
                Object installedApkPkgNameObj = downloadInfo.getTempCacheData().get(StringLookup.lookup("","") );
                String installedApkPkgName = DownloadUtils.getString(installedApkPkgNameObj, null);
                Object installedApkVersionCodeObj = downloadInfo.getTempCacheData().get(StringLookup.lookup("","") );
                // A missing cached version defaults to 0, so a match needs the installed version
                // to be 0 too.
                int installedApkVersionCode = DownloadUtils.getInt(installedApkVersionCodeObj, 0);
                if (installedApkPkgName != null && !TextUtils.isEmpty(installedApkPkgName)) {
                    if (!installedApkPkgName.equals(packageName)) {
                        return false;
                    }
                    PackageInfo apkPkgInfo = null;
                    try {
                        apkPkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), packageName, getInstallFlags());
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    return apkPkgInfo != null && installedApkVersionCode == apkPkgInfo.versionCode;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Also stores the APK's version code on the record as a side effect. Returns false when the
     * APK info is null or the package is not installed. Example: APK 5 and installed 5 gives true
     * with the lenient <= test. It gives false when forceInstall is set or the per-download
     * setting equals 1, because those use strict <.
     */
    public static boolean isNotNewerThanInstalled(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo, boolean forceInstall) {
        if (packageInfo == null) {
            return false;
        }
        String apkPackageName = packageInfo.packageName;
        int apkVersionCode = packageInfo.versionCode;
        if (downloadInfo != null) {
            downloadInfo.setAppVersionCode(apkVersionCode);
        }
        PackageInfo installedPkgInfo = null;
        try {
            installedPkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), apkPackageName, getInstallFlags());
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (installedPkgInfo == null) {
            return false;
        }
        int installedApkVersionCode = installedPkgInfo.versionCode;
        if (forceInstall) {
            return apkVersionCode < installedApkVersionCode;
        } else if (downloadInfo != null && DownloadSetting.obtain(downloadInfo.getId()).optInt(StringLookup.lookup("",""), 0) == 1) {
            return apkVersionCode < installedApkVersionCode;
        } else {
            return apkVersionCode <= installedApkVersionCode;
        }
    }
    /**
     * Same check as isUpToDateChecked with checkPackageName set, so an unknown version falls back
     * to parsing the APK.
     */
    public static boolean isUpToDate(Context context, DownloadInfo downloadInfo) {
        return isUpToDateChecked(context, downloadInfo, true);
    }
    /**
     * Compares the version recorded on the record with the installed package named by the record.
     * A version of 0 or less with checkPackageName set reparses the file via isInstallable. With
     * checkPackageName false, 0 is compared as is, so any installed version gives true.
     */
    public static boolean isUpToDateChecked(Context context, DownloadInfo downloadInfo, boolean checkPackageName) {
        if (downloadInfo == null) {
            return false;
        }
        String packageName = downloadInfo.getPackageName();
        int apkVersionCode = downloadInfo.getAppVersionCode();
        if (apkVersionCode <= 0 && checkPackageName) {
            return isInstallable(context, downloadInfo);
        }
        PackageInfo installedPkgInfo = null;
        try {
            installedPkgInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), packageName, getInstallFlags());
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (installedPkgInfo == null) {
            return false;
        }
        int installedApkVersionCode = installedPkgInfo.versionCode;
        // Setting value 1 makes the comparison strict, so equal versions count as not up to date.
        if (DownloadSetting.obtain(downloadInfo.getId()).optInt(StringLookup.lookup("",""), 0) == 1) {
            return apkVersionCode < installedApkVersionCode;
        } else {
            return apkVersionCode <= installedApkVersionCode;
        }
    }
    /**
     * Returns null for an empty directory or name, or a missing file, before logging and parsing;
     * the parse itself goes through the cache in getPackageInfoFromFile.
     */
    public static PackageInfo getApkPackageInfo(Context context, DownloadInfo downloadInfo, String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        File file = new File(str, str2);
        if (!file.exists()) {
            return null;
        }
        String str3 = StringLookup.lookup("","") ;
        Log.e(str3, StringLookup.lookup("","") + file.getPath() + StringLookup.lookup("","")  + file.length());
        return getPackageInfoFromFile(downloadInfo,file);
    }
    /**
     * With includeDefaultName, a non-empty default wins and the URL's last segment is used only
     * when the default is empty. Without it, the segment wins and the default is kept only when
     * the segment is unusable. A segment containing the lookup token is rejected in both modes,
     * and a fixed lookup name is used when nothing else is usable. An APK MIME type appends the
     * extension unless it is already present.
     */
    public static String getFileNameFromUrl(String url, String defaultFileName, String mimeType, boolean includeDefaultName) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String fileName = defaultFileName;

        if (includeDefaultName) {
            if (TextUtils.isEmpty(defaultFileName)) {
                if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(StringLookup.lookup("",""))) {
                    fileName = uri.getLastPathSegment();
                } else {
                    fileName = StringLookup.lookup("","");
                }
            }
        } else {
            String pathFileName = "";
            String lastPathSegment = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(lastPathSegment) && !uri.getLastPathSegment().contains(StringLookup.lookup("",""))) {
                pathFileName = uri.getLastPathSegment();
            }
            if (!TextUtils.isEmpty(pathFileName)) {
                fileName = pathFileName;
            } else if (TextUtils.isEmpty(defaultFileName)) {
                fileName = StringLookup.lookup("","");
            }
        }

        // The suffix check is case-sensitive, so a name ending in a differently-cased extension
        // gets a second one.
        return isApkMimeType(mimeType) && !fileName.endsWith(StringLookup.lookup("","")) ? fileName + StringLookup.lookup("","") : fileName;

    }

    /**
     * Reads a template from a JSON object in the settings and drops its first character when it
     * starts with the lookup prefix. A template lacking the placeholder token has str appended;
     * otherwise str is formatted into it, and a format error leaves the template unchanged.
     * Results over 255 characters keep only their last 255; for example a 300-character result
     * becomes substring(45). Missing settings or object give an empty string.
     */
    public static String getFileNameSuffix(String str, DownloadSetting downloadSetting) {
        if (downloadSetting == null) {
            return "";
        }
        JSONObject optJSONObject = downloadSetting.optJSONObject(StringLookup.lookup("",""));
        if (optJSONObject == null) {
            return "";
        }
        String optString = optJSONObject.optString(StringLookup.lookup("","")) ;
        if (!TextUtils.isEmpty(optString) && optString.startsWith(StringLookup.lookup("","") )) {
            optString = optString.substring(1);
        }
        if (!TextUtils.isEmpty(optString)) {
            if (!optString.contains(StringLookup.lookup("","") )) {
                optString = optString + str;
            } else {
                try {
                    optString = String.format(optString, str);
                } catch (Throwable ignored) {
                }
            }
            if (optString.length() > 255) {
                return optString.substring(optString.length() - 255);
            }
        }
        return optString;
    }

    /**
     * Reads one boolean key that defaults to false; empty or unparseable input also gives false.
     */
    public static boolean parseSilentFlag(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            return new JSONObject(str).optBoolean(StringLookup.lookup("","") , false);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Maps download status to a coarse state: 0 to 0, -2 to 2, 1 to 4, any downloading status or
     * 11 to 1, any finished status to 3, and everything else to 0. The explicit checks run first,
     * so they win over the DownloadStatus helpers.
     */
    public static int mapStatusToInstallState(int status) {
        if (status == 0) {
            return 0;
        }
        if (status == -2) {
            return 2;
        }
        if (status == 1) {
            return 4;
        }
        if (DownloadStatus.isDownloading(status) || status == 11) {
            return 1;
        }
        return DownloadStatus.isDownloadOver(status) ? 3 : 0;
    }   
    /**
     * Always false on API 20 or lower, or with a null context. Otherwise it resolves a color
     * resource, reads the first of two styled attributes, and returns true only when the two
     * colors are equal. Every path recycles the TypedArray, and any exception yields false.
     */
    public static boolean isDarkThemeActive(Context context) {
        if (Build.VERSION.SDK_INT <= 20 || context == null) {
            return false;
        }
        TypedArray typedArray = null;
        try {
            int themeBgColor = SettingReader.readMaxConcurrent();
            int bgColor = context.getResources().getColor(themeBgColor);
            int[] toolbarBackground_displayOptions = {SettingReader.readTimeoutA(), SettingReader.readTimeoutB()};
            int themeColor = SettingReader.readWifiFlag();
            typedArray = context.obtainStyledAttributes(themeColor, toolbarBackground_displayOptions);
            if (bgColor != typedArray.getColor(0, 0)) {
                if (typedArray != null) {
                    try {
                        typedArray.recycle();
                        return false;
                    } catch (Throwable ignored) {
                        return false;
                    }
                }
                return false;
            }
            if (typedArray != null) {
                try {
                    typedArray.recycle();
                } catch (Throwable ignored) {
                }
            }
            return true;
        } catch (Throwable th) {
            if (typedArray != null) {
                try {
                    typedArray.recycle();
                    return false;
                } catch (Throwable ignored) {
                    return false;
                }
            }
            return false;
        }
    }


    /**
     * Rebuilds a download task from an existing record, copying its request, retry, notification
     * and install options and marking it as recreated. isSync forces Wi-Fi-only even if the record
     * allows any network. An unparseable settings string becomes a null setting.
     */
    public static void enqueueDownloadTask(DownloadInfo downloadInfo, boolean notifyEnabled, boolean isSync) {
        DownloadTaskBuilder builder;

        builder = new DownloadTaskBuilder(
                DownloadComponentManager.getAppContext(),
                downloadInfo.getUrl()
        )
                .title(downloadInfo.getTitle())
                .name(downloadInfo.getName())
                .savePath(downloadInfo.getSavePath())
                .showNotification(downloadInfo.isShowNotification())
                .autoInstallWithoutNotification(downloadInfo.isAutoInstallWithoutNotification())
                .onlyWifi((downloadInfo.isOnlyWifi()) || isSync)
                .extra(downloadInfo.getExtra())
                .mimeType(downloadInfo.getMimeType())
                .extraHeaders(downloadInfo.getExtraHeaders())
                .recreatedFromInfo(true)
                .retryCount(downloadInfo.getRetryCount())
                .backUpUrlRetryCount(downloadInfo.getBackUpUrlRetryCount())
                .backUpUrls(downloadInfo.getBackUpUrls())
                .minProgressTimeMsInterval(downloadInfo.getMinProgressTimeMsInterval())
                .maxProgressCount(downloadInfo.getMaxProgressCount())
                .notifyEnabled(notifyEnabled)
                .needHttpsToHttpRetry(downloadInfo.isNeedHttpsToHttpRetry())
                .packageName(downloadInfo.getPackageName())
                .md5(downloadInfo.getMd5())
                .expectFileLength(downloadInfo.getExpectFileLength())
                .needDefaultHttpServiceBackUp(downloadInfo.isNeedDefaultHttpServiceBackUp())
                .needReuseFirstConnection(downloadInfo.isNeedReuseFirstConnection())
                .needIndependentProcess(downloadInfo.isNeedIndependentProcess())
                .enqueueType(downloadInfo.getEnqueueType())
                .force(downloadInfo.isForce())
                .headConnectionAvailable(downloadInfo.isHeadConnectionAvailable())
                .needRetryDelay(downloadInfo.isNeedRetryDelay())
                .retryDelayTimeArray(downloadInfo.getRetryDelayTimeArray())
                .downloadSetting(parseJson(downloadInfo.getDownloadSettingString()))
                .iconUrl(downloadInfo.getIconUrl())
                .executorGroup(downloadInfo.getExecutorGroup())
                .autoInstall(downloadInfo.isAutoInstall());

        DownloadRuntime.getInstance().addDownloadTask(builder);
    }

    /**
     * Finishes only a non-null activity that is not already finishing, and swallows any exception
     * so callers continue.
     */
    public static void finishActivitySafely(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a record, the parsed PackageInfo is cached on it and reused on later calls. A parse
     * that returns null is stored as null, so the next call parses again. Without a record, every
     * call parses the file.
     */
    public static PackageInfo getPackageInfoFromFile(DownloadInfo downloadInfo, File apkFile) {
        PackageInfo apkPkgInfo;
        if (downloadInfo == null) {
            return ApkParser.parsePackageInfo(DownloadComponentManager.getAppContext(), apkFile, getInstallFlags());
        }
        apkPkgInfo = downloadInfo.getPackageInfo();
        if (apkPkgInfo == null) {
            apkPkgInfo = ApkParser.parsePackageInfo(DownloadComponentManager.getAppContext(), apkFile, getInstallFlags());
            downloadInfo.setPackageInfo(apkPkgInfo);
        }
        return apkPkgInfo;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation; for example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
