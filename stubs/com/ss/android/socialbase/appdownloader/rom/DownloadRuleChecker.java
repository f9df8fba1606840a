// Stand-in for the download library's installed-app lookup: the version of an installed package, or null.
package com.ss.android.socialbase.appdownloader.rom;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ss.android.socialbase.appdownloader.AppInfo2;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public final class DownloadRuleChecker {
    private DownloadRuleChecker() {
    }

    public static AppInfo2 getRule(String packageName) {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return new AppInfo2(info.versionCode, info.versionName);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a rule's device conditions match: the host is no listed ROM. */
    public static boolean isRuleMatched(org.json.JSONObject rule) {
        return false;
    }

    /** Whether the settings' rule under the key matches this device (no listed ROM does). */
    public static boolean checkOpenRule(org.json.JSONObject settings, Context context, String key) {
        return settings != null && isRuleMatched(settings.optJSONObject(key));
    }

    /** Whether the array holds the value. */
    public static boolean containsValue(org.json.JSONArray array, String value) {
        if (array == null) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            if (android.text.TextUtils.equals(array.optString(i), value)) {
                return true;
            }
        }
        return false;
    }
}
