/*
 * Opens a resource page for an app package through LauncherHelper, after checking that the
 * launcher reports support. launchResource rejects a null context or an empty package name or
 * search id, asks isLauncherSupported, and only then calls openResourcePage with auto-download on.
 * openResourcePage fills a single map. OapsWrapper sets the scheme, host, path and optional string
 * fields, the extra entries are copied in, and ResourceWrapper adds the package, module and
 * tracing fields to the same map before it goes to LauncherHelper.launchActivity.
 */
package com.ixtavio.cmn.f.resource;

import strings.EventNames;

import android.content.Context;
import android.text.TextUtils;

import com.cdo.oaps.ad.OapsWrapper;
import com.cdo.oaps.ad.compatible.base.launcher.LauncherHelper;
import com.cdo.oaps.ad.wrapper.ResourceWrapper;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ResourceLauncher {

    private static void openResourcePage(Context context, String pkgName, boolean autoDown, String enterId, String channelId, String traceId, String appFrom, String enterStat, String searchId, String appOpenType, Map<String, Object> extendMap) {

        // Both wrappers write into this one map, so everything they set ends up in what
        // launchActivity receives.
        Map<String, Object> wrapperMap = new HashMap<>();
        OapsWrapper wrapper = OapsWrapper.wrapper(wrapperMap);
        wrapper.setScheme(EventNames.lookup("", ""))
                .setHost(EventNames.lookup("", ""))
                .setPath(EventNames.lookup("", ""));

        if (!TextUtils.isEmpty(appFrom)) {
            wrapper.set(EventNames.lookup("", ""), appFrom);
        }

        if (!TextUtils.isEmpty(enterStat)) {
            wrapper.set(EventNames.lookup("", ""), enterStat);
        }
        if (!TextUtils.isEmpty(appOpenType)) {
            wrapper.set(EventNames.lookup("", ""), appOpenType);
        }

        // Null entries and entries with a null or empty key are skipped. Values, null included,
        // are passed through as they are.
        if (extendMap != null) {
            if (extendMap.size() > 0) {
                String firstLog = EventNames.lookup("", "") + extendMap;
                Logger2.debug(EventNames.lookup("", ""), firstLog);
                Iterator<Map.Entry<String, Object>> it = extendMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entryNest = it.next();
                    if (entryNest != null) {
                        if (!TextUtils.isEmpty(entryNest.getKey())) {
                            wrapper.set(entryNest.getKey(), entryNest.getValue());
                        }
                    }
                }
            }
        }

        ResourceWrapper resourceWrapper = ResourceWrapper.wrapper(wrapperMap);
        resourceWrapper.setAutoDown(autoDown);
        resourceWrapper.setGoBack(EventNames.lookup("", ""));
        resourceWrapper.setPkgName(pkgName);
        // searchId goes to the enter id and enterId to the enter module, so these two parameters
        // are not mapped by name.
        resourceWrapper.setEnterId(searchId);
        resourceWrapper.setEnterModule(enterId);
        if (!TextUtils.isEmpty(traceId)) {
            resourceWrapper.setTraceId(traceId);
        }
        if (!TextUtils.isEmpty(channelId)) {
            resourceWrapper.setChannelPkg(channelId);
        }
        Logger2.verbose(EventNames.lookup("", ""), new Object[]{EventNames.lookup("", "") + wrapperMap});
        LauncherHelper.launchActivity(context, wrapperMap);
    }

    private static boolean isLauncherSupported(Context context) {
        return LauncherHelper.support(context, EventNames.lookup("", ""), EventNames.lookup("", ""));
    }

    /**
     * Returns true only when the launcher is supported and openResourcePage ran without throwing.
     * A failed check, lack of support or any exception gives false.
     */
    public static boolean launchResource(Context context, String pkgName, String enterId, String channelId, String traceId, String appFrom, String enterStatus, String searchId, String appOpenType, Map<String, Object> extendMap) {
        if (context == null || StringUtils2.isEmpty(pkgName) || StringUtils2.isEmpty(searchId)) {
            Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return false;
        }

        try {
            boolean launcherSupported = isLauncherSupported(context);
            if (launcherSupported) {
                // Auto-download is always on along this path.
                openResourcePage(context, pkgName, true, enterId, channelId, traceId, appFrom, enterStatus, searchId, appOpenType, extendMap);
                return true;
            }
            Logger2.verbose(EventNames.lookup("", ""), EventNames.lookup("", ""));
        } catch (Exception e) {
            Logger2.info(EventNames.lookup("", ""), "", e);
        }

        return false;
    }
}
