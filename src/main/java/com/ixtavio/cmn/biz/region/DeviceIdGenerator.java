/*
 * Builds an encoded device identifier from the app's version code, the backup region from
 * RegionStore, and a numeric suffix taken from the hash of the VAID or, when that is empty, of
 * device info. Each stage catches its own exceptions and logs them, so a failing suffix still
 * yields an id and a failing encode yields an empty string.
 */
package com.ixtavio.cmn.biz.region;

import android.content.Context;

import com.heytap.lib.encode.DeviceInfoEncoder;
import com.ixtavio.cmn.an.util.StringUtils2;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.deviceid.DeviceIdHelper;
import com.ixtavio.cmn.deviceid.DeviceInfoHelper;
import com.ixtavio.cmn.log.Logger2;

import app.strings.StringLookup;

/**
 * 设备ID生成器
 */
public class DeviceIdGenerator {

    public DeviceIdGenerator() {
    }

    /**
     * The fourth encoder argument is always passed empty; if anything here throws, the initial
     * empty deviceId is returned.
     */
    public static String generateId(Context context) {
        String deviceId = "";

        try {
            String versionCode = String.valueOf(PackageUtils.getVersionCode(context, context.getPackageName()));
            String region = RegionStore.getRegion(context);
            String hashSuffix = buildHashSuffix(context);
            String deviceInfo = "";

            deviceId = DeviceInfoEncoder.encodeDeviceInfo(versionCode, region, hashSuffix, deviceInfo);
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }

        return deviceId;
    }

    /**
     * The suffix is the hash's absolute value modulo 100000, for example a hashCode of -1234567
     * gives 1234567 and then 34567; an exception leaves the suffix empty.
     */
    private static String buildHashSuffix(Context context) {
        String suffix = "";
        try {
            String vaid = DeviceIdHelper.getVaid(context);
            // vaid 为空时用设备信息代替
            suffix = "" + Math.abs((StringUtils2.isEmpty(vaid) ? DeviceInfoHelper.getDeviceInfo(context) : vaid).hashCode()) % 100000;
        } catch (Exception e) {
            Logger2.info(StringLookup.lookup("", ""), "", e);
        }
        return suffix;
    }
}
