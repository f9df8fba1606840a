/*
 * Computes an HMAC signature for a log-upload request and returns it as hex. buildSignedRequest
 * gathers the caller's fields, app and device details into a map, and buildQueryString joins them
 * in sorted key order. The resulting bytes may be followed by the encoded contents of a file under
 * phoneWorld before hmacHex signs the whole buffer. The request and the signature are both
 * reported to the supplied Logger.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {

    private static final String EMPTY = "";

    public static String buildSignedRequest(String sf, String t, long currentTime, int version, String pkg, String ven, String md,
                                            String filePath, String ln, String processName, String stack, String phoneWorld, String k, Logger sink) {
        // Insertion order does not matter because buildQueryString sorts the keys; a repeated key
        // would keep only the last value put.
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.lookup("", ""), sf);
        map.put(StringLookup.lookup("", ""), t);
        map.put(StringLookup.lookup("", ""), String.valueOf(currentTime));
        map.put(StringLookup.lookup("", ""), AppInfo2.getVersionName(AppInfo2.getAppContext()));
        map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        map.put(StringLookup.lookup("", ""), String.valueOf(version));
        map.put(StringLookup.lookup("", ""), pkg);
        map.put(StringLookup.lookup("", ""), DeviceRomDetector.getBrand());
        map.put(StringLookup.lookup("", ""), Build.MODEL);
        map.put(StringLookup.lookup("", ""), DeviceRomDetector.getRomType());
        map.put(StringLookup.lookup("", ""), DeviceRomDetector.getRomVersion());
        map.put(StringLookup.lookup("", ""), Build.VERSION.RELEASE);
        String manufacturer = ven.replace(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        map.put(StringLookup.lookup("", ""), manufacturer);
        String model = md.replace(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        map.put(StringLookup.lookup("", ""), model);
        map.put(StringLookup.lookup("", ""), filePath);
        map.put(StringLookup.lookup("", ""), ln);
        // Empty process name and stack are left out entirely, so no key for them appears in the
        // signed string.
        if (!TextUtils.isEmpty(processName))
            map.put(StringLookup.lookup("", ""), processName);
        if (!TextUtils.isEmpty(stack))
            map.put(StringLookup.lookup("", ""), stack);

        // The file read below is phoneWorld followed by the platform separator and processName.
        String filename = phoneWorld + File.separator + processName;
        String orgRequest = buildQueryString(map);
        sink.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + orgRequest + StringLookup.lookup("", "") + filename);

        // Spaces are replaced only in the signed text; orgRequest logged above still has them.
        // getBytes() uses the platform default charset.
        String postStr = orgRequest.replaceAll(" ", StringLookup.lookup("", ""));
        byte[] postData = postStr.getBytes();

        // append enc file bytes
        byte[] byteFile = ByteCodec.readFile(filename);
        byte[] encFileByte = ByteCodec.encode(byteFile);
        // If encoding yields null the signature covers only the query bytes; otherwise the encoded
        // file follows them.
        if (encFileByte == null) {
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            // For example, 40 query bytes plus 12 encoded bytes give a 52-byte buffer, with the
            // file data starting at offset 40.
            byte[] buf = new byte[postData.length + encFileByte.length];
            System.arraycopy(postData, 0, buf, 0, postData.length);
            System.arraycopy(encFileByte, 0, buf, postData.length, encFileByte.length);
            postData = buf;
        }

        String signature = hmacHex(postData, k);
        sink.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + postStr + StringLookup.lookup("", "") + filename + StringLookup.lookup("", "") + signature);
        return signature;
    }

    /**
     * Builds key, separator, value, delimiter for each key in sorted order, so equal field sets
     * give the same string; a null value is appended as "null".
     */
    private static String buildQueryString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = map.keySet();
        List<String> list = new ArrayList<String>(keys);
        Collections.sort(list);
        for (String k : list) {
            sb.append(k);
            sb.append(StringLookup.lookup("", ""));
            sb.append(map.get(k));
            sb.append(StringLookup.lookup("", ""));
        }
        String str = sb.toString();
        // Drops the last character, which follows the final pair.
        return str.substring(0, sb.length() - 1);

    }

    /**
     * Masks each byte to 0..255 and writes it in lowercase base 16; values under 0x10 get a
     * padding string first, e.g. byte -1 becomes "ff".
     */
    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            if ((0xFF & bytes[i]) < 0x10) {
                ret.append(StringLookup.lookup("", ""));
            }
            ret.append(Long.toString(0xFF & bytes[i], 0x10));
        }
        return ret.toString();
    }

    /**
     * The MAC algorithm and key charset both come from StringLookup; any failure while creating,
     * keying or running the MAC is rethrown as a RuntimeException.
     */
    private static String hmacHex(byte[] content, String pwd) {
        try {
            Mac mac = Mac.getInstance(StringLookup.lookup("", ""));
            SecretKeySpec secret = new SecretKeySpec(pwd.getBytes(StringLookup.lookup("", "")), mac.getAlgorithm());
            mac.init(secret);
            byte[] raw = mac.doFinal(content);
            return toHex(raw);
        } catch (Exception e) {
            throw new RuntimeException(StringLookup.lookup("", ""), e);
        }
    }
}
