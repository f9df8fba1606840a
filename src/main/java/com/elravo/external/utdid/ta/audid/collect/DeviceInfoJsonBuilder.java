/*
 * Assembles the device payload as a JSONObject by merging a version entry with the maps from three
 * collectors; in debug mode it also formats the map, logs the JSON and logs how many milliseconds
 * the build took.
 */
package com.elravo.external.utdid.ta.audid.collect;

import app.strings.StringLookup;

import android.content.Context;

import com.elravo.external.utdid.ta.audid.utils.Logger;
import com.elravo.external.utdid.ta.utdid2.android.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfoJsonBuilder {
    private static final String KEY_VERSION = StringLookup.decode("", "");
    private static final String VERSION = StringLookup.decode("", "");

    private static Map<String, String> buildCommonParams(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_VERSION, VERSION);
        // Order matters: putAll overwrites matching keys, so DeviceInfoCollector, merged last,
        // wins any key clash, and any collector that uses the version key replaces the version
        // entry.
        map.putAll(DeviceInfoCollector3.collectDeviceInfo(context));
        map.putAll(HardwareInfoCollector.collectHardwareInfo(context));
        map.putAll(DeviceInfoCollector.collectDeviceInfo(context));
        return map;
    }

    public static JSONObject toJson(Context context) {
        JSONObject jSONObject;
        if (Logger.isDebug()) {
            long currentTimeMillis = System.currentTimeMillis();
            jSONObject = new JSONObject(MapUtils.formatMap(buildCommonParams(context)));
            Logger.i(jSONObject.toString());
            Logger.i(StringLookup.decode("", "") + (System.currentTimeMillis() - currentTimeMillis));
        } else {
            jSONObject = new JSONObject(buildCommonParams(context));
        }
        return jSONObject;
    }
}
