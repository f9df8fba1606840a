/*
 * Assembles the message objects sent with ad and permission requests from device, account,
 * identifier, screen, location and network state. Most builders read DeviceInfoManager,
 * OpenIdManager or LocationProvider singletons on every call, so their output follows current
 * state; getAppConfig and getDeviceConfig instead build once and keep the result in static fields.
 * buildReportRequest combines several of these parts, including the cached device config and
 * private helpers that map network and carrier strings to enum values with a fallback. The public
 * builders share no state beyond those two caches, so callers may use them in any order.
 */
package com.ixtavio.mobad.service.request;

import app.strings.StringLookup;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixtavio.cmn.an.device.ChannelId;
import com.ixtavio.cmn.an.device.DeviceInfo;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.device.DeviceIdProvider;
import com.ixtavio.cmn.stat.StatManager;
import com.ixtavio.mobad.ad.LocationSource;
import com.ixtavio.mobad.b.message.AdvertInfo;
import com.ixtavio.mobad.b.message.CodeInfo;
import com.ixtavio.mobad.b.message.DeepLinkInfo;
import com.ixtavio.mobad.b.message.ExtraInfo;
import com.ixtavio.mobad.b.message.ExtraInfo2;
import com.ixtavio.mobad.b.message.LimitConfig;
import com.ixtavio.mobad.b.message.LocationInfo;
import com.ixtavio.mobad.b.message.MaterialInfo;
import com.ixtavio.mobad.b.message.MetricInfo;
import com.ixtavio.mobad.b.message.PageInfo2;
import com.ixtavio.mobad.b.message.ScheduleConfig;
import com.ixtavio.mobad.b.message.SwitchConfig;
import com.ixtavio.mobad.service.info.DeviceInfoManager;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;

import java.util.HashMap;
import java.util.Map;

public class RequestFactory {

    /**
     * Filled on the first getAppConfig call and never rebuilt, so later changes in the source
     * values are not reflected; the check is not synchronized.
     */
    private static PageInfo2 appConfig;
    /**
     * Same one-time caching as appConfig, filled by getDeviceConfig.
     */
    private static ExtraInfo2 deviceConfig;

    public final static ScheduleConfig buildUserInfo() {
        // Every value is read from DeviceInfoManager at call time; the account token goes into
        // setName and the account name into setUrl.
        return new ScheduleConfig.Builder().setEnabled(DeviceInfoManager.getInstance().isAccountReady()).setName(DeviceInfoManager.getInstance().getAccountToken()).setUrl(DeviceInfoManager.getInstance().getAccountName())
                .setStartTime(DeviceInfoManager.getInstance().getTimeValue()).build();
    }

    public final static AdvertInfo buildReportRequest(Context ctx) {
        // The device id is sent only when LocationProvider reports location as allowed; otherwise
        // the tag is an empty string.
        String deviceId = LocationProvider.getInstance().isLocationAllowed() ? DeviceIdProvider.getDeviceId(ctx) : "";
        MaterialInfo.Builder materialBuilder = new MaterialInfo.Builder().setDescription(LocationProvider.getInstance().getDeviceId()).setIconUrl("").setMd5(OpenIdManager.getInstance().getOaidSync())
                .setSource(OpenIdManager.getInstance().getVaid()).setCategory(OpenIdManager.getInstance().getAaid()).setSummary(OpenIdManager.getInstance().getProviderMark()).setTag(deviceId);
        OpenIdManager.DeviceIdHolder config = OpenIdManager.getInstance().getConfig();
        if (config != null) {
            // When a holder exists its value is sent with level 1; otherwise the name is empty and
            // the level is left at the builder's default.
            materialBuilder.setName(config.value).setLevel(1);
        } else {
            materialBuilder.setName("");
        }
        MaterialInfo materialInfo = materialBuilder.build();
        MetricInfo metricInfo = new MetricInfo.MetricInfoBuilder().setRatio(ScreenUtils.getDisplayDensity(ctx)).setWidth(ScreenUtils.getScreenHeight(ctx)).setHeight(ScreenUtils.getScreenWidth(ctx)).build();
        // Defaults to 0.0, 0.0 when no location is known, so the request always carries two
        // coordinates.
        double[] locations = {0.00, 0.00};
        LocationSource.Point coordinates = LocationProvider.getInstance().getLocation();
        if (coordinates != null) {
            locations[0] = coordinates.getLatitude();
            locations[1] = coordinates.getLongitude();
        }
        // Coordinates are sent as strings by concatenation, for example 39.9 becomes "39.9" and
        // the default becomes "0.0".
        LocationInfo locationInfo = new LocationInfo.LocationInfoBuilder().setSource(locations[0] + "").setProvider(locations[1] + "").setTimestamp(System.currentTimeMillis()).build();
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo.DeepLinkInfoBuilder().setLocation(locationInfo).setCarrier(parseCarrier(ctx))
                .setNetType(parseNetType(DeviceInfoManager.getInstance().loadChannel())).setRotation(ScreenUtils.getRotationDegrees(ctx)).build();
        // The image info comes from the cached device config, so brand, OS version and model are
        // read only once per process.
        return new AdvertInfo.Builder().setInfo(materialInfo).setImageInfo(getDeviceConfig()).setVideoInfo(metricInfo).setDeepLink(deepLinkInfo).setName(DeviceInfo.getModel()).setDescription(getSystemProperty())
                .setUrl(ChannelId.getChannelId(ctx)).setSource(OpenIdManager.getInstance().getBootMark()).setTag(OpenIdManager.getInstance().getUpdateMark()).setEnabled(Logger2.isDebugEnabled(ctx)).build();
    }

    public final static ExtraInfo buildPermissionRequest(Context ctx, String type, String target, String url) {
        Map<String, Integer> value = new HashMap<>();
        // On API 33 and below the value is fixed at 1 without any query; only newer releases check
        // the app op mode.
        if (Build.VERSION.SDK_INT <= 33) {
            value.put(StringLookup.lookup("", ""), 1);
        } else {
            // state stays 0 if the lookup throws, so a failure is reported the same as a mode that
            // is neither default nor allowed.
            int state = 0;
            try {
                AppOpsManager appopsManager = (AppOpsManager) ctx.getSystemService(StringLookup.lookup("", ""));
                // unsafeCheckOp checks the op without recording an access; it exists from API 29,
                // below this branch's range.
                int mode = appopsManager.unsafeCheckOp(StringLookup.lookup("", ""), android.os.Process.myUid(),
                        ctx.getPackageName());
                Logger2.debug("", StringLookup.lookup("", "") + mode);
                // Mapping: MODE_DEFAULT gives 2, MODE_ALLOWED gives 1, and any other mode, such as
                // MODE_IGNORED or MODE_ERRORED, gives 0.
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    state = 2;
                } else if (mode != AppOpsManager.MODE_ALLOWED) {
                    state = 0;
                } else {
                    state = 1;
                }
            } catch (Throwable e) {
                Logger2.verbose("", StringLookup.lookup("", ""), e);
            }
            value.put(StringLookup.lookup("", ""), state);
        }
        // The target argument is stored as source and url as target in the built message.
        return new ExtraInfo.Builder().setType(type).setSource(target).setTarget(url).setExtras(value).build();
    }

    public final static DeepLinkInfo buildEnvInfo() {
        // Carries only the network type; every other field is left at the builder's defaults.
        return new DeepLinkInfo.DeepLinkInfoBuilder().setNetType(parseNetType(DeviceInfoManager.getInstance().loadChannel())).build();
    }

    /**
     * 格式化网络类型<br>
     */
    private final static DeepLinkInfo.NetType parseNetType(String netType) {
        // Null or empty input, and any string matching none of the three compared values, yields
        // TYPE_1.
        DeepLinkInfo.NetType result = DeepLinkInfo.NetType.TYPE_1;
        if (TextUtils.isEmpty(netType)) {
            return result;
        }
        if (netType.equals(StringLookup.lookup("", ""))) {
            result = DeepLinkInfo.NetType.TYPE_2;
        } else if (netType.equals(StringLookup.lookup("", ""))) {
            result = DeepLinkInfo.NetType.TYPE_3;
        } else if (netType.equals(StringLookup.lookup("", ""))) {
            result = DeepLinkInfo.NetType.TYPE_4;
        }
        return result;
    }

    public final static LimitConfig buildPackageInfo(Context ctx) {
        DeviceInfoManager.NetInfo netInfo = DeviceInfoManager.getInstance().getPrimaryConfig();
        // Requires getPrimaryConfig to return non-null, since its fields are read directly; the
        // ctx argument is not used.
        return new LimitConfig.Builder().setName(netInfo.value).setCount(netInfo.code).build();
    }

    public final static SwitchConfig buildDeviceInfo() {
        return new SwitchConfig.Builder().setEnabled(DeviceInfoManager.getInstance().isDeviceReady()).setTitle(DeviceInfoManager.getInstance().getDeviceInfo()).setContent(DeviceInfoManager.getInstance().getDeviceTag())
                .build();
    }

    public final static CodeInfo buildLocationInfo() {
        DeviceInfoManager.NetInfo netInfo = DeviceInfoManager.getInstance().getSecondaryConfig();
        // Returns null when no secondary config exists, so callers must handle a missing result.
        if (netInfo == null) {
            return null;
        }
        return new CodeInfo.Builder().setLabel(netInfo.value).setCode(netInfo.code).build();
    }

    /**
     * parse network type<br>
     */
    private final static DeepLinkInfo.CarrierType parseCarrier(Context context) {
        // Any carrier string matching none of the five compared values yields TYPE_1; equals is
        // called on the returned string, so it must be non-null.
        DeepLinkInfo.CarrierType result = DeepLinkInfo.CarrierType.TYPE_1;
        String carrier = NetworkUtil.getNetworkDetail(context);
        if (carrier.equals(StringLookup.lookup("", ""))) {
            result = DeepLinkInfo.CarrierType.TYPE_2;
        } else if (carrier.equals(StringLookup.lookup("", ""))) {
            result = DeepLinkInfo.CarrierType.TYPE_3;
        } else if (carrier.equals(StringLookup.lookup("", ""))) {
            result = DeepLinkInfo.CarrierType.TYPE_4;
        } else if (carrier.equals(StringLookup.lookup("", ""))) {
            result = DeepLinkInfo.CarrierType.TYPE_5;
        } else if (carrier.equals(StringLookup.lookup("", ""))) {
            result = DeepLinkInfo.CarrierType.TYPE_6;
        }
        return result;
    }

    public final static String getSystemProperty() {
        String str = "";
        try {
            // System.getProperty returns null for an unset key, so the result can be null, or
            // empty when an exception was caught.
            str = System.getProperty(StringLookup.lookup("", ""));
        } catch (Exception exception) {
            Logger2.verbose("", "", exception);
        }
        return str;
    }

    public final static PageInfo2 getAppConfig() {
        // Later calls return this same object even if the DeviceInfoManager or StatManager values
        // change.
        if (appConfig == null) {
            appConfig = new PageInfo2.Builder().type(DeviceInfoManager.getInstance().getDeviceVersionCode()).title(DeviceInfoManager.getInstance().getDeviceVersionName())
                    .count(DeviceInfoManager.getInstance().getDeviceCode()).rank(StatManager.getInstance().getRank()).build();
        }
        return appConfig;
    }

    private final static ExtraInfo2 getDeviceConfig() {
        // Not synchronized, so concurrent first calls may each build an object and the last
        // assignment wins.
        if (deviceConfig == null) {
            deviceConfig = new ExtraInfo2.ExtraInfoBuilder().setTitle(DeviceInfoManager.getInstance().getBrand()).setUrl(DeviceInfoManager.getInstance().getOsVersion())
                    .setSubtitle(DeviceInfoManager.getInstance().getModel()).build();
        }
        return deviceConfig;
    }
}
