/*
 * Builds the app and identity part of a JSON report from the package context and the stored
 * settings. It writes the package name and an optional configured app name, a device id (custom or
 * the Android ID), a uuid, three numeric fields, language, timezone and the label from the
 * package's label resource. `putInfo` returns false only when a step after the name fields throws.
 * Unlike `DisplayInfo` and `SimInfo`, it passes false for the first `BaseHandler` flag.
 */
package velroza;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 apk信息
 */
public class AppInfo2 extends BaseHandler {

    public final AppLogClient hub;
    public final Context context;
    public final SyncManager provider;

    public AppInfo2(AppLogClient hub, Context context, SyncManager provider) {
        super(false, false);
        this.hub = hub;
        this.context = context;
        this.provider = provider;
    }

    @Override
    public String getKey() {
        return StringTable.StringLookup.lookup("", "");
    }

    @Override
    public boolean putInfo(JSONObject json) throws JSONException {
        String pkg = context.getPackageName();
        // With no configured app name only the package name is written; otherwise the name and the
        // package go under separate keys, after a trace log.
        if (TextUtils.isEmpty(provider.settings.getAppName())) {
            json.put(StringTable.StringLookup.lookup("", ""), pkg);
        } else {
            hub.logger.trace(StringTable.StringLookup.lookup("", ""), new Object[0]);
            String label = provider.settings.getAppName();
            json.put(StringTable.StringLookup.lookup("", ""), label);
            json.put(StringTable.StringLookup.lookup("", ""), pkg);
        }
        try {
            // Version code is read once and is the fallback for the three numeric settings below;
            // if reading it throws, the outer catch logs it and returns false.
            int versionCode = DeviceUtils.getVersionCode(context);
            if (TextUtils.isEmpty(provider.settings.getCustomDeviceId())) {
                json.put(StringTable.StringLookup.lookup("", ""), DeviceUtils.getAndroidId(context));
            } else {
                json.put(StringTable.StringLookup.lookup("", ""), provider.settings.getCustomDeviceId());
            }
            if (TextUtils.isEmpty(provider.settings.getUuid())) {
                // An empty uuid is still written, as an empty string, so the key is present
                // whenever this point is reached.
                json.put(StringTable.StringLookup.lookup("", ""), "");
            } else {
                json.put(StringTable.StringLookup.lookup("", ""), provider.settings.getUuid());
            }
            // Zero means unset: with subscriber type 0 and version code 42 the value is 42, with
            // type 3 it is 3; the two checks below follow the same rule.
            if (provider.settings.getSubscriberType() == 0)
                json.put(StringTable.StringLookup.lookup("", ""), versionCode);
            else
                json.put(StringTable.StringLookup.lookup("", ""), provider.settings.getSubscriberType());
            if (provider.settings.getCarrierId() == 0)
                json.put(StringTable.StringLookup.lookup("", ""), versionCode);
            else
                json.put(StringTable.StringLookup.lookup("", ""), provider.settings.getCarrierId());
            if (provider.settings.getPhoneType() == 0)
                json.put(StringTable.StringLookup.lookup("", ""), versionCode);
            else
                json.put(StringTable.StringLookup.lookup("", ""), provider.settings.getPhoneType());

            // Language and timezone are left out entirely when empty, unlike the uuid.
            if (!TextUtils.isEmpty(provider.settings.getLanguage())) {
                json.put(StringTable.StringLookup.lookup("", ""), provider.settings.getLanguage());
            }
            if (!TextUtils.isEmpty(provider.settings.getTimezone())) {
                json.put(StringTable.StringLookup.lookup("", ""), provider.settings.getTimezone());
            }

            PackageInfo packageInfo = DeviceUtils.getPackageInfo(context, pkg, 0);
            // Missing package or application info ends early with true, keeping every field
            // written so far.
            if (packageInfo == null) {
                return true;
            }
            if (packageInfo.applicationInfo == null) {
                return true;
            }
            int labelRes = packageInfo.applicationInfo.labelRes;
            // A labelRes of 0 means no label resource; a failing string lookup is swallowed so the
            // result stays true.
            if (labelRes > 0) {
                try {
                    String appName = context.getString(labelRes);
                    json.put(StringTable.StringLookup.lookup("", ""), appName);
                } catch (Throwable ignored) {
                    // the label is optional
                }
            }
        } catch (Throwable e) {
            // Fields put before the failure stay in json, so a false result can come with a partly
            // filled object.
            hub.logger.error(StringTable.StringLookup.lookup("", ""), e, new Object[0]);
            return false;
        }
        return true;
    }
}
