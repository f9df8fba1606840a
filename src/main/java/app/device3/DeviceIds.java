/*
 * Gathers device and SIM identifiers: an interface or Wi-Fi MAC address, a phone device ID, SIM
 * ICCIDs, per-slot MEID and IMEI entries and a serial number. It also copies selected values from
 * an android JSON object into request parameters. Five of the readers pass a supplier to
 * PreferenceStore.getOrCompute under a looked-up key; the platform query runs inside that
 * supplier, and the store's return value is what the caller gets. Phone-state reads first pass
 * checkPhoneStatePermission. Most failures are logged under logTags and become null, empty strings
 * or empty arrays instead of propagating.
 */
package app.device3;

import app.adsdk.IdProvider;
import app.logging.AppLogger;
import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.applog.Level;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import velroza.ParamsAssembler;
import velroza.PreferenceStore;
import velroza.ReportClient;
import velroza.StringUtils2;
import velroza.ViewInfoHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIds {
    static {
        // Runs one lookup when the class loads and discards its result, so only a side effect of
        // StringLookup.lookup can matter here.
        StringLookup.lookup("", "");
    }

    /**
     * Parameter keys used by fillDeviceIds and appendIccIds. telephonyMethodName is the key read
     * from the android object for the IMEI value, while imeiKey is the key it is written under in
     * params.
     */
    public static final String imeiKey =  StringLookup.lookup("", "");
    public static final String telephonyMethodName = StringLookup.lookup("", "");
    public static final String simListKey = StringLookup.lookup("", "");
    public static final String serialKey = StringLookup.lookup("", "");

    /**
     * The single tag attached to every trace and throwable log in this class.
     */
    public static final List<String> logTags = Collections.singletonList(
            StringLookup.lookup("", ""));

    public static String getUniqueId(IdProvider provider, Context context) {
        // With no provider this falls back to getMacAddress, so the same caller can receive either
        // a provider device ID or a MAC string.
        return provider != null ? provider.getDeviceId() : getMacAddress(context);
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        // Lookup runs in two stages: the stored or computed interface MAC comes first, and the
        // Wi-Fi connection info is read only when that result is null or empty.
        String macAddress = null;
        /**
         * 获取手机的mac地址
         */
        try {
            macAddress = PreferenceStore.getInstance(context).getOrCompute(StringLookup.lookup("", ""),
                    new PreferenceStore.ValueSupplier() {
                        @Override
                        public String supply() throws SocketException {
            // Below SDK 23 the supplier skips the interface scan and returns an empty string,
            // which sends the method into the Wi-Fi branch.
            if (Build.VERSION.SDK_INT >= 23) {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en != null && en.hasMoreElements()) {
                    NetworkInterface nwi = en.nextElement();
                    String name = nwi.getName();
                    // Only an interface whose name equals a looked-up name is read, and the first
                    // such interface with a non-empty hardware address ends the scan.
                    if (StringLookup.lookup("", "").equals(name)) {
                        AppLogger.getInstance().traceTagged(logTags, StringUtils2.newBuilder(StringLookup.lookup("", "")).append(nwi.getName()).append(
                                StringLookup.lookup("", "")).toString());
                        byte[] hareware_address = PrivacyProxyCall.Proxy.getHardwareAddress(nwi);
                        if (hareware_address != null && hareware_address.length > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (byte b : hareware_address) {
                                // Each byte is formatted with a looked-up pattern and appended in
                                // order.
                                sb.append(String.format(StringLookup.lookup("", ""), b));
                            }
                            if (sb.length() > 0) {
                                // Drops the final character of the joined output; the length guard
                                // keeps deleteCharAt off an empty builder.
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            return sb.toString();
                        }
                    }
                }
                // No matching interface, or no address on it, gives an empty string rather than
                // null.
                return "";
            }
                        return "";
                        }
                    });
        } catch (Throwable e) {
            // A throw from the store or the scan is logged and leaves macAddress null, so the
            // Wi-Fi fallback below still runs.
            AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), e);
        }
        if (TextUtils.isEmpty(macAddress)) {
            //wifi mac begin
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(StringLookup.lookup("", ""));
                if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                    // When connection info exists its MAC is returned as is, even if empty, and it
                    // is never handed to the store.
                    String mac = PrivacyProxyCall.Proxy.getMacAddress(wifiManager.getConnectionInfo());
                    return mac;
                }
            } catch (Throwable ex) {
                AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), ex);
            }
            // Reached when the Wi-Fi manager or its connection info is missing or the read threw;
            // the null or empty first-stage value is returned.
            return macAddress;
        }
        return macAddress;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceIdCompat(final Context context) {

        // A null context returns null before the store is touched.
        if(context == null){
            return null;
        }
        try {
            return PreferenceStore.getInstance(context).getOrCompute(StringLookup.lookup("", ""),
                    new PreferenceStore.ValueSupplier() {
                        @Override
                        public String supply() {
            if (!checkPhoneStatePermission(context)) {
                // Without permission the supplier yields null, but a missing TelephonyManager
                // yields an empty string, so callers may see either for an absent ID.
                return null;
            } else {
                AppLogger.getInstance().traceTagged(logTags, StringLookup.lookup("", ""));

                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
                    if (tm == null) {
                        return "";
                    } else {
                        String deviceId = tm.getDeviceId();
                        return deviceId;
                    }
                } catch (Throwable th) {
                    AppLogger.getInstance().logTaggedThrowable(logTags,
                            StringLookup.lookup("", ""), th);
                    return null;
                }
            }
        }
    });
        } catch (Throwable e) {
            AppLogger.getInstance().logTaggedThrowable(logTags,
                    StringLookup.lookup("", ""), e);
            // A throw from the store itself is logged and reported as null, the same as the
            // denied-permission case.
            return null;
        }

    }


    /**
     * 取的sim卡iccid
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String[] getIccIds(final Context context) {

        if(context == null){
            // A null context gives an empty array, matching the failure result at the end.
            return new String[0];
        }

        try {
            String ids = PreferenceStore.getInstance(context).getOrCompute(StringLookup.lookup("", ""),
                    new PreferenceStore.ValueSupplier() {
                        @Override
                        public String supply() {
                            String[] iccids = null;
                            try {
                                // From SDK 22 each active subscription adds its ICCID in list
                                // order; a null or empty list leaves iccids null, so nothing is
                                // joined and the supplier returns null.
                                if(Build.VERSION.SDK_INT >=22){
                                    if(checkPhoneStatePermission(context)) {
                                        SubscriptionManager manager = SubscriptionManager.from(context);
                                        try {
                                            AppLogger.getInstance().traceTagged(logTags, StringLookup.lookup("", ""));
                                            List<SubscriptionInfo> infos = manager.getActiveSubscriptionInfoList();
                                            if (infos != null && !infos.isEmpty()) {
                                                iccids = new String[infos.size()];

                                                for(int i = 0; i < infos.size(); ++i) {
                                                    String iccid = infos.get(i).getIccId();
                                                    iccids[i] = iccid;
                                                }
                                            }
                                        } catch (Throwable th) {
                                            AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), th);
                                        }
                                    }

                                }else{
                                    // Below SDK 22 a one-element array is always made. Without
                                    // permission its element stays null, and TextUtils.join writes
                                    // a null element as the text "null", so that text becomes the
                                    // stored value.
                                    iccids = new String[1];
                                    if(checkPhoneStatePermission(context)){
                                        AppLogger.getInstance().traceTagged(logTags, StringLookup.lookup("", ""));
                                        TelephonyManager manager = (TelephonyManager)context.getSystemService(StringLookup.lookup("", ""));
                                        try {
                                            String iccid = "";
                                            if(manager != null){
                                                iccid = manager.getSimSerialNumber();
                                            }
                                            iccids[0] = iccid;
                                        } catch (Throwable th) {
                                            AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), th);
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                                AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), th);
                            }
                            String idsStr = null;

                            if(iccids != null){
                                // Joined with a looked-up delimiter, and the same lookup splits
                                // the value below. Two ICCIDs a and b thus go out as a, delimiter,
                                // b and come back as a two-element array.
                                idsStr = TextUtils.join(StringLookup.lookup("", ""), iccids);
                            }
                    return idsStr;
                }
            });

            if (!TextUtils.isEmpty(ids)) {
                // String.split drops trailing empty pieces, so an empty last ICCID is missing from
                // the returned array.
                return ids.split(StringLookup.lookup("", ""));
            }
        } catch (Throwable e) {
            AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), e);
        }

        return new String[0];
    }

    @SuppressLint("MissingPermission")
    @Nullable
    public static JSONArray getSimInfoArray(final Context context) {
        try {
            String simInfo = PreferenceStore.getInstance(context).getOrCompute(StringLookup.lookup("", ""),
                    new PreferenceStore.ValueSupplier() {
                        @Override
                        public String supply() {

                            // Below SDK 26 or without permission the supplier returns null, which
                            // the caller maps to an empty JSONArray rather than null.
                            if (Build.VERSION.SDK_INT < 26) {
                                return null;
                            } else if (!DeviceIds.checkPhoneStatePermission(context)) {
                                return null;
                            } else {
                                AppLogger.getInstance().traceTagged(DeviceIds.logTags, StringLookup.lookup("", ""));
                                SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                                // Slots 0 through count minus 1 are queried, where count is the
                                // number of active subscriptions, not of phone slots. For example,
                                // one active SIM means only slot 0 is read.
                                int count = subscriptionManager.getActiveSubscriptionInfoCount();
                                JSONArray array = new JSONArray();
                                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));

                                for (int i = 0; i < count; ++i) {
                                    // MEID and IMEI sit in separate try blocks so a throw from one
                                    // still lets the other be added. Each successful read appends
                                    // one object, and an empty ID appends an empty object.
                                    String imeiId = "";
                                    try {
                                        imeiId = telephonyManager == null ? "" : telephonyManager.getMeid(i);
                                        array.put(DeviceIds.buildSimJson(imeiId, i, StringLookup.lookup("", "")));
                                    } catch (Throwable ignored) {
                                    }

                                    try {
                                        imeiId = telephonyManager == null ? "" : telephonyManager.getImei(i);
                                        array.put(DeviceIds.buildSimJson(imeiId, i, StringLookup.lookup("", "")));
                                    } catch (Throwable ignored) {
                                    }
                                }

                                return array.toString();
                            }

                        }
                    });

            // A null or empty stored string becomes an empty array; null is returned only when the
            // store call or JSON parsing throws.
            return TextUtils.isEmpty(simInfo) ? new JSONArray() : new JSONArray(simInfo);
        } catch (Throwable ex) {
            AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), ex);
            return null;
        }
    }

    /**
     * Sets three looked-up fields, the ID, the slot index i and the type label, only when the ID
     * is non-empty. Otherwise the empty object is still returned, and callers still add it.
     */
    public static JSONObject buildSimJson(String imeiId, int i, String type) throws JSONException {
        JSONObject obj = new JSONObject();
        if (!TextUtils.isEmpty(imeiId)) {
            obj.put(StringLookup.lookup("", ""), imeiId);
            obj.put(StringLookup.lookup("", ""), i);
            obj.put(StringLookup.lookup("", ""), type);
        }

        return obj;
    }

    /**
     * 取的序列号
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber(final Context context) {

        // A null context returns null; every other path below ends in a non-null string.
        if(context == null){
            return null;
        }
        String serialNumber = null;
        try{
            serialNumber = PreferenceStore.getInstance(context).getOrCompute(StringLookup.lookup("", ""),
                    new PreferenceStore.ValueSupplier() {
                        @Override
                        public String supply() {
            // The serial is read through the proxy only on SDK 26 or later, for an app targeting
            // 26 or later, with phone-state permission. Every other path gives an empty string.
            if (Build.VERSION.SDK_INT >= 26) {
                if (context.getApplicationInfo().targetSdkVersion < 26) {
                    return "";
                }
                if (!checkPhoneStatePermission(context)) {
                    return "";
                } else {
                    AppLogger.getInstance().traceTagged(logTags, StringLookup.lookup("", ""));
                    return PrivacyProxyCall.Proxy.getSerial();
                }
            }
            return "";
                        }
                    });
        } catch (Throwable e) {
            AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), e);
        }if (TextUtils.isEmpty(serialNumber) || TextUtils.equals(serialNumber, StringLookup.lookup("", ""))) {
            serialNumber = Build.SERIAL;
        }
        // The same test is applied again to Build.SERIAL, so an empty or matching serial, or a
        // null Build.SERIAL, leaves an empty string.
        if (TextUtils.isEmpty(serialNumber) || TextUtils.equals(serialNumber, StringLookup.lookup("", ""))) {
            serialNumber = "";
        }

        return serialNumber;
    }

    @Nullable
    public static String getDeviceIdForSlot(Context context, int i) {
        // Calls a TelephonyManager method by reflection with the slot index as its argument. A
        // negative slot, a missing manager, SDK below 21 or any reflection failure leaves the
        // result null.
        if (checkPhoneStatePermission(context)) {
            AppLogger.getInstance().traceTagged(logTags, StringLookup.lookup("", ""));
            Object deviceIdOfMulti = null;
            String methodName = StringLookup.lookup("", "");
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
                if (telephonyManager != null && Build.VERSION.SDK_INT >= 21) {
                    // Parameter types come from getMethodParameterTypes so getMethod can match the
                    // declared overload. invoke then boxes i to Integer, which fits an int
                    // parameter.
                    Method method = telephonyManager.getClass().getMethod(methodName, getMethodParameterTypes(methodName));
                    if (i >= 0) {
                        deviceIdOfMulti = method.invoke(telephonyManager, i);
                    }
                }
            } catch (Throwable th) {
                AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), th);
            }
            return (String) deviceIdOfMulti;
        } else {
            return null;
        }
    }

    /**
     * Scans TelephonyManager's declared methods for the first method with the given name that has
     * at least one parameter. If only zero-parameter matches exist, the last one's empty array is
     * returned. With no match the result is null, which getMethod treats as an empty parameter
     * list.
     */
    public static Class[] getMethodParameterTypes(String str) {
        Class[] clsArr = null;
        try {
            Method[] methods = TelephonyManager.class.getDeclaredMethods();
            int length = methods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Method method = methods[i];
                if (str.equals(method.getName())) {
                    clsArr = method.getParameterTypes();
                    if (clsArr.length >= 1) {
                        AppLogger.getInstance().traceTagged(logTags, StringLookup.lookup("", "") + clsArr.length);
                        break;
                    }
                }
                i++;
            }
        } catch (Exception e) {
            AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), e, str);
        }
        return clsArr;
    }

    public static boolean checkPhoneStatePermission(Context context) {
        // Picks one of two looked-up permission names depending on whether the SDK level is above
        // 28.
        return checkPermissionGranted(context, Build.VERSION.SDK_INT > 28 ?
                StringLookup.lookup("", "") :
                StringLookup.lookup("", "")

        );
    }

    public static boolean checkPermissionGranted(Context context, String str) {

        // A null permission name is refused without a check.
        if (str == null) {
            return false;
        }
        try {
            // Checks against this process's pid and uid; 0 is PackageManager.PERMISSION_GRANTED. A
            // null context throws here, which is caught, so the method reports false.
            if (context.checkPermission(str, Process.myPid(), Process.myUid()) == 0) {
                return true;
            }
        } catch (Throwable th) {
            AppLogger.getInstance().logTaggedThrowable(logTags,
                    StringLookup.lookup("", ""), th);
        }
        return false;
    }

    /**
     * Always yields exactly two entries, for slots 0 and 1. A null ID gives an empty object from
     * buildSimJson, and only a JSON failure escapes as JSONException.
     */
    public static JSONArray getImeiJsonArray(Context context) throws JSONException {
        JSONArray simArrau = new JSONArray();
        String deviceId0 = getDeviceIdForSlot(context, 0);
        simArrau.put(buildSimJson(deviceId0,
                0, StringLookup.lookup("", "")));
        String deviceId1 = getDeviceIdForSlot(context, 1);
        simArrau.put(buildSimJson(deviceId1, 1, StringLookup.lookup("", "")));
        return simArrau;
    }

    /**
     * IMEI and MEID are copied only when level is L0 and isL0 is set. The serial is copied
     * whenever level is L0, and the SIM list at any level. Each value is copied only when
     * non-empty, and the MEID must also pass ViewInfoHelper.isNonZeroNumber.
     */
    public static void fillDeviceIds(ParamsAssembler paramsAssembler, JSONObject android, Map<String, String> params, boolean isL0, Level level) {

        if(level == Level.L0){
            if (isL0) {
                String imei = paramsAssembler.optTypedValue(android, telephonyMethodName, null, String.class);
                String meid = paramsAssembler.optTypedValue(android, StringLookup.lookup("", ""), null, String.class);
                if (!TextUtils.isEmpty(imei)) {
                    params.put(imeiKey, imei);
                }
                if (ViewInfoHelper.isNonZeroNumber(meid)) {
                    params.put(StringLookup.lookup("", ""), meid);
                }

            }
            String serialNumber = paramsAssembler.optTypedValue(android, serialKey, null, String.class);
            if (!TextUtils.isEmpty(serialNumber)) {
                params.put(serialKey, serialNumber);
            }
        }
        String iccIds = paramsAssembler.optTypedValue(android, simListKey, null, String.class);
        if (!TextUtils.isEmpty(iccIds)) {
            params.put(simListKey, iccIds);
        }


    }
    /**
     * Empty input, or text that isn't a JSON array, gives false; otherwise hasValidEntry decides.
     */
    public static boolean isValidImeiJson(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            try {
                return hasValidEntry(new JSONArray(str));
            } catch (JSONException e) {
                AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), e);
                return false;
            }
        }
    }

    /**
     * True as soon as an element is an object with a non-empty value under a looked-up field. A
     * null or empty array, non-object elements or entries lacking the field give false. For
     * example, an empty object followed by one holding the field returns true at the second
     * element.
     */
    public static boolean hasValidEntry(@Nullable JSONArray imeiArray) {
        boolean whetherSLegal = false;
        if (imeiArray != null) {
            int length = imeiArray.length();
            if (length > 0 ) {
                for (int i = 0; i < length; i++) {
                    JSONObject obj = imeiArray.optJSONObject(i);
                    if (obj != null && !TextUtils.isEmpty(obj.optString(StringLookup.lookup("", "")))) {
                        return true;
                    }

                }
            }
        }
        return whetherSLegal;
    }

    /**
     * Appends the SIM list value as one query parameter, then builds a second parameter from the
     * looked-up array when it is non-empty.
     */
    public static void appendIccIds(ParamsAssembler paramsAssembler, StringBuilder stringBuilder, JSONObject android) {
        String simIds = paramsAssembler.optTypedValue(android, simListKey, null, String.class);
        ReportClient.appendQueryParam(stringBuilder, simListKey, simIds);

        JSONArray simInfo = paramsAssembler.optTypedValue(android, StringLookup.lookup("", ""), null, JSONArray.class);
        if(simInfo!=null && simInfo.length() > 0){
            try {
                // Starting from element 0 and prefixing the separator only from element 1 onward
                // gives, for elements a, b, c, the value a, separator, b, separator, c. A missing
                // field adds an empty string, so positions stay aligned.
                StringBuilder iccIds = new StringBuilder(((JSONObject) simInfo.get(0)).optString(StringLookup.lookup("", "")));
                for (int i = 1; i < simInfo.length(); i++) {
                    String iccid = ((JSONObject) simInfo.get(i)).optString(StringLookup.lookup("", ""));
                    iccIds.append(StringLookup.lookup("", "")).append(iccid);
                }
                ReportClient.appendQueryParam(stringBuilder,  StringLookup.lookup("", ""),  iccIds.toString());
            } catch (JSONException e) {
                AppLogger.getInstance().logTaggedThrowable(logTags, StringLookup.lookup("", ""), e);
            }

        }

    }
}
