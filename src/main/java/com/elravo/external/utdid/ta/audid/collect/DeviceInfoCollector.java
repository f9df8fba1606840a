/*
 * Gathers one snapshot of identifiers and device state into a flat map of strings: the audid and
 * extra id from the AudidManager singleton, the device id, network type, Bluetooth address and
 * screen info from DeviceUtils, the alias and user id from UserInfo, plus the process id and
 * current time. The location, storage and contacts entries record only whether each permission is
 * granted, by choosing between two fixed constants.
 */
package com.elravo.external.utdid.ta.audid.collect;

import app.strings.StringLookup;

import android.content.Context;

import com.elravo.external.utdid.ta.audid.AudidManager;
import com.elravo.external.utdid.ta.audid.permission.PermissionChecker;
import com.elravo.external.utdid.ta.audid.utils.DeviceUtils;
import com.elravo.external.utdid.ta.audid.utils.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoCollector {
    /**
     * Map keys, resolved once when the class loads; the collection method writes one entry per
     * key.
     */
    private static final String KEY_UTDID = StringLookup.decode("", "");
    private static final String KEY_DEVICE_ID = StringLookup.decode("", "");
    private static final String KEY_NETWORK_TYPE = StringLookup.decode("", "");
    private static final String KEY_LOCATION_INFO = StringLookup.decode("", "");
    private static final String KEY_STORAGE_INFO = StringLookup.decode("", "");
    private static final String KEY_CONTACTS_INFO = StringLookup.decode("", "");
    private static final String KEY_PROCESS_ID = StringLookup.decode("", "");
    private static final String KEY_BLUETOOTH_ADDRESS = StringLookup.decode("", "");
    private static final String KEY_SCREEN_INFO = StringLookup.decode("", "");
    private static final String KEY_TIMESTAMP = StringLookup.decode("", "");
    private static final String KEY_TRACK_ID = StringLookup.decode("", "");
    private static final String KEY_ALIAS_ID = StringLookup.decode("", "");
    private static final String KEY_USER_ID = StringLookup.decode("", "");
    private static final String KEY_APP_VERSION = StringLookup.decode("", "");

    /**
     * Builds a new HashMap on every call, so callers may merge it freely; a null returned by any
     * source is stored as a null value, since HashMap accepts null values.
     */
    static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_UTDID, AudidManager.getInstance().getAudid());
        map.put(KEY_DEVICE_ID, DeviceUtils.getDeviceId(context));
        // Concatenating with an empty string turns the numeric network type, and below the pid and
        // millisecond timestamp, into decimal strings.
        map.put(KEY_NETWORK_TYPE, "" + DeviceUtils.getNetworkType(context));
        map.put(KEY_LOCATION_INFO, PermissionChecker.hasLocationPermission(context) ? StringLookup.decode("", "")
            : StringLookup.decode("", ""));
        map.put(KEY_STORAGE_INFO, PermissionChecker.hasStoragePermission(context) ? StringLookup.decode("", "")
            : StringLookup.decode("", ""));
        map.put(KEY_CONTACTS_INFO, PermissionChecker.hasContactsPermission(context) ? StringLookup.decode("", "")
            : StringLookup.decode("", ""));
        map.put(KEY_PROCESS_ID, "" + android.os.Process.myPid());
        map.put(KEY_BLUETOOTH_ADDRESS, DeviceUtils.getBluetoothAddress(context));
        map.put(KEY_SCREEN_INFO, DeviceUtils.getScreenInfo(context));
        map.put(KEY_TIMESTAMP, "" + System.currentTimeMillis());
        map.put(KEY_TRACK_ID, AudidManager.getInstance().getExtraId());
        map.put(KEY_ALIAS_ID, UserInfo.getAliasId());
        map.put(KEY_USER_ID, UserInfo.getUserId());
        // The app version is a fixed constant here, not read from the installed package.
        map.put(KEY_APP_VERSION, StringLookup.decode("", ""));
        return map;
    }
}
