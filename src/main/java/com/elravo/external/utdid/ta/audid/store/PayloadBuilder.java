/*
 * Builds the request bodies for the identifier service and reads its replies. Each public builder
 * gets the context from AudidManager and returns an empty string when it is null. Otherwise it
 * fills the BODY format string with a mode constant, the manager's current time string and a JSON
 * payload, then passes the result through StringUtils2.encodeBody. The three modes differ only in
 * payload: session data from JsonBuilder, an id record from buildJson, or an id record plus
 * collected device info from buildJsonWithDevice. decodeResponse accepts only replies whose
 * command field matches MODE_SESSION.
 */
package com.elravo.external.utdid.ta.audid.store;

import app.strings.StringLookup;

import android.content.Context;

import com.elravo.external.utdid.ta.audid.AudidManager;
import com.elravo.external.utdid.ta.audid.collect.DeviceInfoJsonBuilder;
import com.elravo.external.utdid.ta.audid.utils.StringCodec;
import com.elravo.external.utdid.ta.audid.upload.AudidFileStore;
import com.elravo.external.utdid.ta.utdid2.android.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求参数构造器
 */
public class PayloadBuilder {

    /**
     * The three mode constants fill the first slot of BODY; MODE_DEVICE is also reused as a JSON
     * key in buildJson.
     */
    public static final String MODE_DEVICE = StringLookup.lookup("", "");

    public static final String MODE_SESSION = StringLookup.lookup("", "");

    public static final String MODE_PACKAGE = StringLookup.lookup("", "");

    /**
     * Format string taking three arguments in order: the mode, the time string and the payload
     * JSON.
     */
    private static final String BODY = StringLookup.lookup("", "");

    /**
     * Puts the four values under their keys and sorts the map with StringUtils2.sortMap before
     * converting it, which buildJsonWithDevice does not do.
     */
    private static String buildJson(String encryptedDeviceToken, String audid, String appAudid, String pkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(MODE_DEVICE, audid);
        map.put(StringLookup.lookup("", ""), encryptedDeviceToken);
        map.put(StringLookup.lookup("", ""), appAudid);
        map.put(StringLookup.lookup("", ""), pkg);
        Map<String, String> sortedMap = StringUtils2.sortMap(map);
        JSONObject json = new JSONObject(sortedMap);
        return json.toString();
    }

    /**
     * 构造请求参数
     */
    public static String encodeRequest(String appkey, String sid, String token, String url) {
        Context context = AudidManager.getInstance().getContext();
        if (null == context) {
            return "";
        }

        String body = String.format(BODY, MODE_SESSION, AudidManager.getInstance().getCurrentTimeString(),
                JsonBuilder.formatBody(
                        appkey, AudidManager.getInstance().getAudid(),
                        context.getPackageName(),
                        sid, token,
                        url));
        return StringUtils2.encodeBody(body);
    }

    /**
     * 构造设备请求参数
     */
    public static String buildDeviceBody(String encryptedDeviceToken) {
        Context context = AudidManager.getInstance().getContext();
        if (null == context) {
            return "";
        }

        // The audid argument of buildJson here comes from the external file store, while the
        // manager's own audid goes in as the app audid.
        String body = String.format(BODY, MODE_DEVICE, AudidManager.getInstance().getCurrentTimeString(),
                buildJson(encryptedDeviceToken, AudidFileStore.readExternalAudid(), AudidManager.getInstance().getAudid(),
                        context.getPackageName()));
        return StringUtils2.encodeBody(body);
    }

    /**
     * 构造含设备信息的请求参数
     */
    public static String buildPackageBody(String encryptedDeviceToken) {
        Context context = AudidManager.getInstance().getContext();
        if (null == context) {
            return "";
        }

        String body = String.format(BODY, MODE_PACKAGE, AudidManager.getInstance().getCurrentTimeString(),
                buildJsonWithDevice(encryptedDeviceToken, AudidManager.getInstance().getAudid(),
                        context.getPackageName()));
        return StringUtils2.encodeBody(body);
    }


    /**
     * 返回包解码
     */
    public static String decodeResponse(String body) {
        // Both looked-up fields must be present and the command must equal MODE_SESSION; anything
        // else, including malformed JSON or a failed conversion, yields an empty string.
        try {
            JSONObject res = new JSONObject(body);
            if (res.has(StringLookup.lookup("", ""))
                    && res.has(StringLookup.lookup("", ""))) {
                String cmd = res.getString(StringLookup.lookup("", ""));
                if (cmd.equals(MODE_SESSION)) {
                    return StringCodec.convert(res.getString(StringLookup.lookup("", "")));
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 构造含设备信息的请求 JSON
     */
    private static String buildJsonWithDevice(String encryptedDeviceToken, String audid, String pkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringLookup.lookup("", ""), encryptedDeviceToken);
        map.put(StringLookup.lookup("", ""), audid);
        map.put(StringLookup.lookup("", ""), pkg);
        // Device information is collected at call time and stored as a JSON string value, not as a
        // nested object.
        map.put(StringLookup.lookup("", ""), DeviceInfoJsonBuilder.toJson(AudidManager.getInstance().getContext()).toString());
        JSONObject json = new JSONObject(map);
        return json.toString();
    }
}
