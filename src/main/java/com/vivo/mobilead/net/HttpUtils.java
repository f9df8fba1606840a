/*
 * Static helpers for building and signing ad request URLs and for handling their responses.
 * parseQueryString turns a URL's query into a map. signUrl, signAndMerge and putSignature pass
 * that map, with the URL, to UrlSigner.signRequest. The resulting info is appended to the URL
 * through appendEncodedParam and urlEncode, returned on its own, or stored in the caller's map.
 * fillTemplate swaps placeholder tokens in a URL for device, coordinate and ad-config values. The
 * other helpers convert streams, header maps and parameter maps, and several of them log and
 * swallow exceptions, returning their input or an empty value.
 */
package com.vivo.mobilead.net;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig2;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseHttpRequest {

    /**
     * 将Map<String,List</String>>类型的headers转换为普通的Map<String,String>类型
     * @param listMap Map<String,List<String>>类型
     * @return Map<String,String>类型
     */
    public static Map<String, String> firstValues(Map<String, List<String>> listMap) {
        // A new map is returned even for null or empty input, so the result is never null.
        Map<String, String> tempMap = new HashMap<String, String>();
        if (listMap == null || listMap.size() == 0) {
            return tempMap;
        }
        for (Map.Entry<String, List<String>> entry : listMap.entrySet()) {
            if (entry.getKey() != null) {
                // Only the first value of each header is kept, so later values of a repeated
                // header are lost, and entries with a null key are skipped.
                tempMap.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return tempMap;
    }

    /**
     * 返回一个Base64编码后的字符串
     * @param data 原字符串
     * @return Base64编码后的字符串
     */
    public static String base64Encode(String data) {
        try {
            // NO_WRAP leaves out line breaks, so the encoded result is one unbroken line; the
            // bytes come from the platform default charset.
            byte[] buf = Base64.encode(data.getBytes(), Base64.NO_WRAP);
            return new String(buf, StringLookup.lookup("", ""));
        } catch (Exception e) {
            Logger2.logError(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        // On any failure, such as an unsupported looked-up charset, the error is logged and the
        // input is returned unencoded.
        return data;
    }

    /**
     * 把字符串URL-encode
     * @param str 待encode的字符串
     * @return encode后的字符串
     */
    public static String urlEncode(String str) {
        try {
            // URLEncoder uses the charset named by the looked-up string, turns spaces into '+' and
            // escapes reserved characters as %XX.
            return URLEncoder.encode(str, StringLookup.lookup("", ""));
        } catch (Exception e) {
            Logger2.logError(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        // If encoding fails, the original string comes back unchanged after logging, and a null
        // input comes back as null.
        return str;
    }

    /**
     * 返回带info加香urlEncode后的url
     * @param data 原url
     * @return 带info加密的url
     */
    public static String signUrl(String data) {
        // The query is parsed with URL-decoding on, so the signer sees decoded values while the
        // URL itself stays as passed.
        HashMap<String,String> params = HttpUtils.parseQueryString(data, true);
        String info = "";
        try {
            // A signing failure returns the URL untouched, so callers get an unsigned URL instead
            // of an exception.
            info = UrlSigner.signRequest(StringLookup.lookup("", ""), data, params);
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
        try {
            String TAG = StringLookup.lookup("", "");
            Logger2.log(TAG, StringLookup.lookup("", "")+info);
            // The info is URL-encoded by appendEncodedParam and added under a looked-up parameter
            // name; if this step throws, the URL is returned as it was.
            data = appendEncodedParam(data, StringLookup.lookup("", ""), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 从请求返回的headers中取特定字段的值
     * @param responseHeaders 请求返回的headers
     * @param field 未找到时返回的默认值
     * @return 特定字段的值
     */
    public static String getCookieValue(Map<String, String> responseHeaders, String field) {
        // Reads one looked-up header from a flat header map, such as the one firstValues builds,
        // and splits it into segments on a looked-up separator.
        String headerValue = responseHeaders.get(StringLookup.lookup("", ""));
        if (headerValue != null) {
            String[] fields = headerValue.split(StringLookup.lookup("", ""));
            // Segment 0 is never examined. A later segment counts only if splitting it on another
            // looked-up separator gives exactly two parts, and its first part equals a looked-up
            // name.
            for (int index = 1; index < fields.length; index++) {
                String f = fields[index].trim();
                String[] nameValue = f.split(StringLookup.lookup("", ""));
                if (nameValue.length == 2) {
                    if (nameValue[0].equals(StringLookup.lookup("", ""))) {
                        return nameValue[1];
                    }
                }
            }
        }
        // When the header is absent or no segment matches, the second argument is returned as the
        // fallback.
        return field;
    }

    /**
     * 读取一个输入流中的数据在返回
     * @param stream 输入流数据
     * @return 字节数据
     * @throws IOException IO流异常
     */
    public static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until read returns -1. The input stream is not closed here, so the
        // caller still owns it.
        byte[] bytes = new byte[8192];
        try {
            int count;
            while ((count = stream.read(bytes, 0, bytes.length)) != -1) {
                byteArray.write(bytes, 0, count);
            }
        } finally {
            byteArray.flush();
        }
        if (byteArray.toByteArray() != null) {
            return byteArray.toByteArray();
        }
        return new byte[0];
    }

    // 设置sslcontext
    public static void setupSslFactory(HttpsURLConnection conn) {
        try {
            SSLContext sc = SSLContext.getInstance(StringLookup.lookup("", ""));
            // Null key managers, trust managers and random source make SSLContext use the platform
            // defaults, so certificate checks follow the default trust store.
            sc.init(null, null, null);
            conn.setSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception exception) {}
    }

    static String identity(String s) {
        return s;
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 1 KB chunks. The output stream is flushed and closed in finally even if
        // reading fails, while the input stream stays open for the caller.
        byte[] bytes = new byte[1024];
        try {
            int count;
            while ((count = is.read(bytes, 0, bytes.length)) != -1) {
                os.write(bytes, 0, count);
            }
        } finally {
            if (os != null) {
                try {
                    // A flush failure is ignored so that the close below still runs.
                    os.flush();
                } catch (Exception e) {
                }
                IoUtils.close(os);
            }
        }
    }

    /**
     * 合并url与params中的参数后计算签名info
     * @param url     要处理的url
     * @param urlEncode url中的参数是否urldecode
     * @param params   要处理的params
     * @param encode  params是否urldecode
     * @return 签名info
     */
    public static String signAndMerge(String url, boolean urlEncode, String params, boolean encode) {
        // The URL's query and the separate params string are parsed independently, each with its
        // own decode flag.
        HashMap<String,String> allParams = HttpUtils.parseQueryString(url, urlEncode);
        HashMap<String,String> needSignParams = HttpUtils.parseQueryString(params, encode);
        String info = "";
        try {
            if (allParams != null && needSignParams != null) {
                // On duplicate keys the params string wins, because putAll overwrites entries
                // taken from the URL.
                allParams.putAll(needSignParams);
            }
            info = UrlSigner.signRequest(StringLookup.lookup("", ""), url, allParams);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the empty info is returned, not the URL as signUrl returns.
            return info;
        }
        try {
            String TAG = StringLookup.lookup("", "");
            Logger2.log(TAG, StringLookup.lookup("", "") + info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the signature is returned; the caller must attach it itself.
        return info;
    }

    /**
     * 对params添加info字段  然后放入到params中
     * @param url 原始url
     * @param params 要处理的参数
     */
    public static void putSignature(String url, Map<String, String> params) {
        String info = "";
        try {
            // The signature covers the URL and the map as passed, before this call adds its own
            // info entry.
            info = UrlSigner.signRequest(StringLookup.lookup("", ""), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            // On signing failure the caller's map is left unchanged.
            return;
        }
        try {
            String TAG = StringLookup.lookup("", "");
            Logger2.log(TAG, StringLookup.lookup("", "") + info);
            // Mutates the caller's map, replacing any existing entry under the same looked-up key.
            params.put(StringLookup.lookup("", ""), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把签名后的数据拼接成url
     * @param url 原url
     * @param paramName 参数名称
     * @param value 参数值
     * @return info入参后的url
     */
    public static String appendEncodedParam(String url, String paramName, String value) {
        // The branch depends on whether the URL already contains a looked-up marker. Each branch
        // appends its own looked-up prefix, the parameter name, a looked-up joiner and the value;
        // only the value is URL-encoded, and paramName goes in as is.
        if (url.contains(StringLookup.lookup("", ""))) {
            url += StringLookup.lookup("", "");
            url += paramName;
            url += StringLookup.lookup("", "");
            url += urlEncode(value);
        } else {
            url += StringLookup.lookup("", "");
            url += paramName;
            url += StringLookup.lookup("",  "");
            url += urlEncode(value);
        }
        return url;
    }

    /**
     * 把url中所有数据放入一个Map<String,String>中
     * @param data 原始url
     * @param urlEncode 是否urldecode
     * @return url上所有请求数据放入一个map中的数据
     */
    public static HashMap parseQueryString(String data, boolean urlEncode) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Null or empty input yields an empty map; the method never returns null.
        if (TextUtils.isEmpty(data)) {
            return params;
        }
        String queryString = data;
        // split treats the looked-up marker as a regular expression. Only the piece after it is
        // kept as the query; if nothing follows the marker, split drops the empty trailing piece,
        // urls[1] throws, and the query becomes empty.
        if (queryString.contains(StringLookup.lookup("", ""))) {
            try {
                String[] urls = queryString.split(StringLookup.lookup("", ""));
                queryString = urls[1];
            } catch (Exception e) {
                e.printStackTrace();
                queryString = "";
            }
        }
        // A query that lacks the looked-up pair separator is not parsed at all; an error is logged
        // and the map stays empty.
        if (!TextUtils.isEmpty(queryString) && queryString.contains(StringLookup.lookup("", ""))) {
            for (String keyParam : queryString.split(StringLookup.lookup("", ""))) {
                // Each pair is split on another looked-up separator and only the first two pieces
                // are used. If a key repeats, its later value overwrites the earlier one.
                String[] strArr = keyParam.split(StringLookup.lookup("", ""));
                if (strArr.length > 1) {
                    if (TextUtils.isEmpty(strArr[1])) {
                        strArr[1] = "";
                    }
                    String temp = strArr[1];
                    if (urlEncode) {
                        try {
                            // If decoding fails, the error is logged and the raw value is kept.
                            temp = URLDecoder.decode(temp, StringLookup.lookup("", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    params.put(strArr[0], temp);
                } else if (strArr.length == 1) {
                    // A key with no value part, including one whose value piece was dropped as an
                    // empty trailing string, is stored with an empty string.
                    params.put(strArr[0], "");
                }
            }
        } else {
            Logger2.logError(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
        return params;
    }

    /**
     * 替换url中的宏数据
     * @return url替换过以后的宏数据
     */
    public static String fillTemplate(String url, long now, int netType,
                                      float width, float height, float viewWidth, float viewHeight,
                                      float downX, float downY,
                                      float upX, float upY, AdConfig2 adConfig, int adType, String imei, String iMeiMd5
            , String andId, String ua, String appversion, String sdkver, String ext) {
        // Each placeholder is a looked-up token. Every check-and-replace pair below replaces all
        // occurrences of its token, and tokens absent from the URL are left alone.
        String fillResult = url;
        // Device identifier tokens are filled only when adType is 2; for any other type they stay
        // in the URL unreplaced.
        if (adType == 2) {
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                // The os type value is adType itself, so it is always "2" in this branch.
                String osType = String.valueOf(adType);
                osType = HttpUtils.urlEncode(osType);
                fillResult = fillResult.replace(StringLookup.lookup("", ""), osType);
            }
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                // Identifier values are URL-encoded before insertion. They must be non-null:
                // urlEncode hands a null back after logging, and String.replace throws on a null
                // replacement.
                imei = HttpUtils.urlEncode(imei);
                fillResult = fillResult.replace(StringLookup.lookup("", ""), imei);
            }
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                iMeiMd5 = HttpUtils.urlEncode(iMeiMd5);
                fillResult = fillResult.replace(StringLookup.lookup("", ""), iMeiMd5);
            }
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                andId = HttpUtils.urlEncode(andId);
                fillResult = fillResult.replace(StringLookup.lookup("", ""), andId);
            }
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                ua = HttpUtils.urlEncode(ua);
                fillResult = fillResult.replace(StringLookup.lookup("", ""), ua);
            }
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            // App and SDK versions go in without URL-encoding, unlike the identifiers above, and
            // must be non-null for replace.
            fillResult = fillResult.replace(StringLookup.lookup("", ""), appversion);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            fillResult = fillResult.replace(StringLookup.lookup("", ""), sdkver);
        }


        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String t = String.valueOf(now);
            // The timestamp and network type are URL-encoded, which leaves plain decimal digits
            // and a minus sign unchanged.
            t = HttpUtils.urlEncode(t);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), t);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String n = String.valueOf(netType);
            n = HttpUtils.urlEncode(n);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), n);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            // Sizes and coordinates go in through String.valueOf without encoding, so a view width
            // of 320f is written as "320.0".
            String w = String.valueOf(viewWidth);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), w);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String h = String.valueOf(viewHeight);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), h);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String w = String.valueOf(width);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), w);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String h = String.valueOf(height);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), h);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String dx = String.valueOf(downX);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), dx);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String dy = String.valueOf(downY);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), dy);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String ux = String.valueOf(upX);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), ux);
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            String uy = String.valueOf(upY);
            fillResult = fillResult.replace(StringLookup.lookup("", ""), uy);
        }

        // With a config, five tokens are filled from its enabled flag, duration, current duration,
        // start and position. Without one, a single looked-up token is set to "false".
        if (adConfig != null) {
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                String duration = Boolean.toString(adConfig.isEnabled());
                fillResult = fillResult.replace(StringLookup.lookup("", ""), duration);
            }
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                String duration = String.valueOf(adConfig.getDuration());
                fillResult = fillResult.replace(StringLookup.lookup("", ""), duration);
            }
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                String cd = String.valueOf(adConfig.getCurrentDuration());
                fillResult = fillResult.replace(StringLookup.lookup("", ""), cd);
            }
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                String start = String.valueOf(adConfig.getStart());
                fillResult = fillResult.replace(StringLookup.lookup("", ""), start);
            }
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                String pos = String.valueOf(adConfig.getPosition());
                fillResult = fillResult.replace(StringLookup.lookup("", ""), pos);
            }
        } else {
            if (fillResult.contains(StringLookup.lookup("", ""))) {
                String duration = Boolean.toString(false);
                fillResult = fillResult.replace(StringLookup.lookup("", ""), duration);
            }
        }
        if (fillResult.contains(StringLookup.lookup("", ""))) {
            // The ext token is replaced only for a non-empty ext; otherwise the token stays in the
            // returned URL.
            if (!TextUtils.isEmpty(ext)) {
                fillResult = fillResult.replace(StringLookup.lookup("", ""), ext);
            }
        }
        return fillResult;
    }

    public static String mapToJson(HashMap<String, String> params) {
        JSONObject json = new JSONObject();
        String result = "";
        // A null or empty map gives an empty string rather than an empty JSON object.
        if (params == null || params.size() == 0) {
            return result;
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String k = entry.getKey();
                String v = entry.getValue();
                // Entries with an empty or null key or value are left out of the JSON.
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                    try {
                        json.put(k, v);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // If any put fails, an empty string is returned and the entries already
                        // added are discarded.
                        return result;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Keys are added in HashMap iteration order, so the order of keys in the output is not
        // fixed.
        result = json.toString();
        return result;
    }

}
