/*
 * Starts BrowserActivity for an ad, packing the URL and ad details into Intent extras. Both launch
 * paths create a fresh BrowserActivityImp, register it with SdkActivityImpManager under a key
 * built from its hash code, and put that key in the intent. The registration happens before the
 * activity is started. The video view does not travel in the intent; it goes through a static weak
 * reference.
 */
package com.elravo.adn.huichuan.utils;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.webview.BrowserActivity;
import com.elravo.adn.huichuan.webview.BrowserActivityImp;
import com.elravo.api.SdkActivityImpManager;
import com.elravo.sdk.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

public class BrowserLauncher {

    /**
     * Returns defaultValue both when the intent is null and when the extra is absent, so the
     * result is null only if defaultValue is null.
     */
    private static String getStringExtraOrDefault(Intent intent, String key, String defaultValue) {
        String result = intent != null ? intent.getStringExtra(key) : null;
        return result != null ? result : defaultValue;
    }

    /**
     * Does nothing unless the context is an Activity, since this intent gets no new-task flag. The
     * URL and the rule id go into two separate extras.
     */
    public static void startBrowser(@NonNull Context context, @NonNull String url, @NonNull String ruleId) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra(StringLookup.decrypt("", ""), url);
            intent.putExtra(StringLookup.decrypt("", ""), ruleId);
            intent.setClass(activity, BrowserActivity.class);
            BrowserActivityImp impl = new BrowserActivityImp();
            String impKey = String.valueOf(impl.hashCode());
            intent.putExtra(StringLookup.decrypt("", ""), impKey);
            SdkActivityImpManager.register(impKey, impl);
            activity.startActivity(intent);
        }
    }

    /**
     * True only when the ad has a feed view and its style equals one of four fixed values. A null
     * ad or a missing feed view gives false.
     */
    private static boolean isVideoStyle(@Nullable AdInfo2 adInfo) {
        if (adInfo == null
                || adInfo.feedAdView == null) {
            return false;
        }
        String style = adInfo.style;
        return StringLookup.decrypt("", "").equals(style)
                || StringLookup.decrypt("", "").equals(style)
                || StringLookup.decrypt("", "").equals(style)
                || StringLookup.decrypt("", "").equals(style);
    }

    public static void openBrowserWithParams(@NonNull Context context,
                                             @Nullable AdInfo2 adInfo,
                                             @Nullable AdSlotConfig adSlotConfig,
                                             int requestCode,
                                             @NonNull String url,
                                             @NonNull String title,
                                             @Nullable String from,
                                             @NonNull Map<String, String> extra) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(StringLookup.decrypt("", ""), url);
        intent.putExtra(StringLookup.decrypt("", ""), title);
        if (adInfo != null && adInfo.adContent != null) {
            // The preferred name is used unless StringUtil reports it empty, in which case the
            // default name is put instead.
            intent.putExtra(StringLookup.decrypt("", ""), StringUtil.isEmpty(adInfo.adContent.preferredName) ? adInfo.adContent.defaultName : adInfo.adContent.preferredName);
            intent.putExtra(StringLookup.decrypt("", ""), adInfo.adContent.contentInfo);
            intent.putExtra(StringLookup.decrypt("", ""), adInfo.adContent.contentTag);
            // The slot id falls back to an empty string when no slot config is given, so this
            // extra is present whenever the ad has content.
            String slotId = adSlotConfig == null ? "" : adSlotConfig.getSlotId();
            intent.putExtra(StringLookup.decrypt("", ""), slotId);
        }
        if (adSlotConfig != null && !TextUtils.isEmpty(adSlotConfig.getExtraData())) {
            intent.putExtra(StringLookup.decrypt("", ""), adSlotConfig.getExtraData());
        }
        BrowserActivityImp impl = new BrowserActivityImp();
        String impKey = String.valueOf(impl.hashCode());
        intent.putExtra(StringLookup.decrypt("", ""), impKey);
        SdkActivityImpManager.register(impKey, impl);
        // A non-Activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Caller extras are written after the fixed extras, so a key that matches one of them
        // overwrites it. The loading flag is the exception, because it is put afterwards.
        for (Map.Entry<String, String> stringStringEntry : extra.entrySet()) {
            intent.putExtra(stringStringEntry.getKey(), stringStringEntry.getValue());
        }

        boolean needLoading = StringLookup.decrypt("", "").equals(from);
        intent.putExtra(StringLookup.decrypt("", ""), needLoading);

        // 透传feedAdView
        if (isVideoStyle(adInfo)) {
            // Only a weak reference is kept, so holding it here does not keep the view alive.
            BrowserActivityImp.mVideoViewRef = new WeakReference<>(adInfo.feedAdView);
        }
        // A negative requestCode means no result is wanted. Otherwise startActivityForResult is
        // used, which needs an Activity, so a non-Activity context with a requestCode of 0 or more
        // starts nothing even though the implementation key is already registered.
        if (requestCode < 0) {

            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }
}
