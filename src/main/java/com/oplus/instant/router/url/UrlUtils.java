package com.oplus.instant.router.url;

import app.strings.StringLookup;

import android.net.Uri;
import android.text.TextUtils;

import com.oplus.instant.router.dispatch.RouterLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Build url from parameter map.
 */
public class UrlUtils {

    private static String encodeValue(Object value) {
        String result;
        if (value != null) {
            try {
                result = URLEncoder.encode(value.toString(), StringLookup.lookup("", ""));
            } catch (UnsupportedEncodingException ex) {
                RouterLogger.logException(StringLookup.lookup("", ""), ex);
                result = value.toString();
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Build url by using parameter map.
     * The map must hold the scheme, host and path entries that {@link #parseUrl(String)} produces;
     * every other entry is appended as a query parameter with an encoded value.
     * @param paramsMap map of url parameters. It MUST contain scheme, host and path.
     * @return result url, or an empty string if one of the required entries is missing
     */
    public static String buildUrl(Map<String, Object> paramsMap) {
        Map<String, Object> mapCopy = new HashMap();
        mapCopy.putAll(paramsMap);

        boolean isValidParamsMap = mapCopy.containsKey(StringLookup.lookup("", ""))
                && mapCopy.containsKey(StringLookup.lookup("", ""))
                && mapCopy.containsKey(StringLookup.lookup("", ""));
        if (!isValidParamsMap) {
            return "";
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(mapCopy.remove(StringLookup.lookup("", "")));
        urlBuilder.append(StringLookup.lookup("", ""));
        urlBuilder.append(mapCopy.remove(StringLookup.lookup("", "")));
        urlBuilder.append(mapCopy.remove(StringLookup.lookup("", "")));
        if (mapCopy.size() > 0) {
            urlBuilder.append(StringLookup.lookup("", ""));
            for (String key : mapCopy.keySet()) {
                if (urlBuilder.charAt(urlBuilder.length()-1) != '?') {
                    urlBuilder.append(StringLookup.lookup("", ""));
                }
                urlBuilder.append(key);
                urlBuilder.append(StringLookup.lookup("", ""));
                urlBuilder.append(encodeValue(mapCopy.get(key)));
            }
        }

        return urlBuilder.toString();
    }

    /**
     * Parse url string to a map of key/value pairs, which is the inverse operation of {@link #buildUrl(Map)}.
     * @param url internal url string
     * @return map of key/value pairs
     */
    public static Map<String, Object> parseUrl(String url) {
        Map<String, Object> resultMap = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && !TextUtils.isEmpty(uri.getScheme())
                    && !TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getPath())) {
                String scheme = uri.getScheme();
                resultMap.put(StringLookup.lookup("", ""), scheme);
                String host = uri.getHost();
                resultMap.put(StringLookup.lookup("", ""), host);
                String path = uri.getPath();
                resultMap.put(StringLookup.lookup("", ""), path);
                Set<String> parameterNames = uri.getQueryParameterNames();
                if (parameterNames != null && !parameterNames.isEmpty()) {
                    for (String parameterName : parameterNames) {
                        if (!TextUtils.isEmpty(parameterName)) {
                            resultMap.put(parameterName, uri.getQueryParameter(parameterName));
                        }
                    }
                }
            }
        }
        return resultMap;
    }

}
