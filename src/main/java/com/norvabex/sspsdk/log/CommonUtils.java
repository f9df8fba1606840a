/*
 * Static helpers for ids, date strings, URL encoding, hex digests, XOR plus Base64 encoding, query
 * strings, JSON conversion and view geometry for click reports. Most helpers catch their own
 * failures, log them through Logger2.error and return an empty string or null instead of throwing.
 * Several of them build on each other: generateUniqueId hashes through md5Hex, buildQueryString
 * encodes values through urlEncode, both XOR helpers share xorBytes, and buildAdReportParams uses
 * getViewBounds. The pixel-to-dp conversions use AppContext.getContext, so AppContext.init must
 * have run before them.
 */
package com.norvabex.sspsdk.log;

import ZN6hfv.UxhSlYxRhr_2;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.roll.ClickInfo;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.constant.ParamKey;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class CommonUtils {
    /**
     * Shared by all threads; the atomic increment gives each caller its own value.
     */
    private static AtomicInteger counter = new AtomicInteger(0);

    public static String generateUniqueId(@NonNull String packageName) {
        // Mixes a random UUID, the current time, the Android id and the package name, then hashes
        // them, so the result is a lowercase hex string, or empty if hashing fails.
        String text =
                UUID.randomUUID().toString() + System.currentTimeMillis() + DeviceInfo.getInstance().getAndroidId() + packageName;
        return md5Hex(text);
    }

    public static String formatDateWithPattern(@NonNull String pattern) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe; the
        // time zone is fixed to a looked-up id rather than the device default.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        Date date = new Date();
        return formatter.format(date);
    }

    public static String currentDateString() {
        // Unlike formatDateWithPattern, this uses the device default time zone; an invalid pattern
        // is logged and gives "".
        String pattern = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
        } catch (Exception e) {
            String errorDetail = UxhSlYxRhr_2.UxhSlYxRhr("", "");
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorDetail, e);
            return "";
        }
    }

    public static String urlDecode(String url) {
        // Null or empty input gives "" without decoding; a malformed escape makes URLDecoder
        // throw, which is logged and also gives "".
        if (WebViewUtils.isEmpty(url)) {
            return "";
        }

        try {
            return URLDecoder.decode(url, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } catch (Exception e) {
            String errorDetail = UxhSlYxRhr_2.UxhSlYxRhr("", "");
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorDetail, e);
            return "";
        }
    }

    public static String urlEncode(String url) {
        // Null or empty input gives "" at once; an unsupported charset is logged and falls through
        // to the same "".
        if (WebViewUtils.isEmpty(url)) {
            return "";
        }
        try {
            return URLEncoder.encode(url, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } catch (Exception e) {
            String errorDetail = UxhSlYxRhr_2.UxhSlYxRhr("", "");
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorDetail, e);
        }
        return "";
    }

    public static int nextSequenceId() {
        // 计数取模 524287 后左移 12 位
        return counter.addAndGet(1) % 524287 << 12;
    }

    public static String md5Hex(String text) {
        // Null or empty text gives "". If getting the digest or the charset throws, bytes stays
        // empty and the result is also "".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        byte[] bytes = new byte[0];
        try {
            MessageDigest digest = MessageDigest.getInstance(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            bytes = digest.digest(text.getBytes(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        } catch (Exception e) {
            String errorDetail = UxhSlYxRhr_2.UxhSlYxRhr("", "");
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), errorDetail, e);
        }

        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] results = new char[bytes.length * 2];
        // The & 0xF0 and & 0x0F masks act on the int-promoted byte, so negative bytes need no sign
        // handling. For example, byte 0xA7 gives (0xA0 >>> 4) = 10 → 'a' and 7 → '7', so "a7",
        // high nibble first.
        for (int i = 0, j = 0; i < bytes.length; i++) {
            results[j++] = hexChars[(bytes[i] & 0xF0) >>> 4];
            results[j++] = hexChars[bytes[i] & 0x0F];
        }
        return new String(results);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static String xorEncodeBase64(@NonNull String input, @NonNull String key, int max) {
        try {
            // getBytes gives a fresh array that xorBytes changes in place. A max of 0 or an empty
            // key makes xorBytes divide by zero; the ArithmeticException is caught, logged, and
            // gives "".
            return Base64.encodeToString(xorBytes(input.getBytes(), key.getBytes(), max), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
            return "";
        }
    }

    public static String appendDefaultParam(@NonNull String url, boolean clientLogon) {
        // The url is returned as it is when clientLogon is true, when it lacks the first marker,
        // or when it already has the second; only otherwise is the default parameter added.
        if (clientLogon || !url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                || url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            return url;
        }
        return appendParam(url, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    public static String appendParam(String url, @NonNull String param) {
        // A null url gives the bare param. Otherwise the joining text depends on whether the url
        // already contains the looked-up marker.
        if (url == null) {
            return param;
        }
        if (url.contains(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            return url + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param;
        } else {
            return url + UxhSlYxRhr_2.UxhSlYxRhr("", "") + param;
        }
    }

    public static JSONArray toJsonArray(List<String> list) {
        try {
            // An empty list gives null, not an empty array. A null list throws
            // NullPointerException inside the try, which is logged and also gives null.
            if (list.isEmpty()) {
                return null;
            }
            JSONArray array = new JSONArray();
            for (String obj : list) {
                array.put(obj);
            }
            return array;
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
            return null;
        }
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        // A null or empty pattern falls back to a default one. format(Object) takes the Long as
        // epoch milliseconds, in the fixed time zone.
        if (WebViewUtils.isEmpty(pattern)) {
            pattern = UxhSlYxRhr_2.UxhSlYxRhr("", "");
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone(UxhSlYxRhr_2.UxhSlYxRhr("", "")));
        return formatter.format(timestamp);
    }

    public static String joinStrings(List<String> list, String delimiter) {
        // A null list throws, since nothing catches it. The delimiter goes only between items:
        // ["a","b","c"] with "," gives "a,b,c".
        if (list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            sb.append(list.get(i));
            if (i != length - 1) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    @NonNull
    public static Map<String, Object> jsonToMap(JSONObject extInfo) {
        // A null object gives an empty map. opt returns JSONObject.NULL for explicit JSON nulls;
        // it is not Java null, so those keys are kept.
        Map<String, Object> params = new HashMap<>();
        if (extInfo != null) {
            Iterator<String> iterator = extInfo.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                Object value = extInfo.opt(key);
                if (value != null) {
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    public static void writeJsonField(@NonNull JSONStringer writer, @NonNull String key, Object value) {
        // A null value leaves out the key as well. A JSONException, such as writing a key outside
        // an object, is printed and not rethrown.
        if (value == null) {
            return;
        }
        try {
            writer.key(key).value(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static int[] toIntArray(JSONArray arr) {
        // Null or empty arrays give null rather than an empty int array; elements that are not
        // numbers become 0 through optInt.
        if (arr == null) {
            return null;
        }
        int length = arr.length();
        if (length <= 0) {
            return null;
        }
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            array[i] = arr.optInt(i);
        }
        return array;
    }

    @NonNull
    public static <T> String buildQueryString(@NonNull Map<String, T> params, boolean encode) {
        // Only the looked-up separator pair differs between the encoded and plain forms; both
        // delegate to the four-argument overload.
        if (encode) {
            return buildQueryString(params, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""), true);
        }
        return buildQueryString(params, UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), false);
    }

    /**
     * 把 Map 参数按照 iterator 顺序拼接成 QueryString.
     *
     * @param params parameters.
     * @param separator param separator.
     * @param equals key-value separator.
     * @param encode true if needed url encode param value, otherwise false.
     * @return QueryString 字符串。
     */
    @NonNull
    public static <T> String buildQueryString(@NonNull Map<String, T> params, @NonNull String separator, @NonNull String equals, boolean encode) {
        // Values that are null or whose string form is empty are skipped, and the separator is
        // written only between pairs that are kept. Keys are never encoded. Pair order follows the
        // map's own iteration order.
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, T> entry : params.entrySet()) {
            T value = entry.getValue();
            if (value == null) continue;
            String valueStr = String.valueOf(value);
            if (WebViewUtils.isEmpty(valueStr)) continue;
            if (encode) valueStr = urlEncode(valueStr);

            if (builder.length() > 0) builder.append(separator);
            builder.append(entry.getKey()).append(equals).append(valueStr);
        }
        return builder.toString();
    }

    /**
     * xor the byte array in place with the last bytes of the key.
     *
     * @param array byte array to xor.
     * @param hashKey hash key bytes.
     * @param hashKeyOffset count of key bytes used, taken from the end of the key.
     * @return the same byte array.
     */
    @NonNull
    private static byte[] xorBytes(@NonNull byte[] array, @NonNull byte[] hashKey, int hashKeyOffset) {
        byte pd;
        // With key "abcdef" and offset 4, moveLen is 2, so only bytes 2..5 ('c','d','e','f') are
        // used: i=0 uses 'c', i=3 uses 'f', and i=4 wraps back to 'c'.
        hashKeyOffset = Math.min(hashKeyOffset, hashKey.length);
        int moveLen = hashKey.length - hashKeyOffset;
        for (int i = 0; i < array.length; ++i) {
            pd = hashKey[i % hashKeyOffset + moveLen];
            array[i] ^= pd;
        }
        return array;
    }

    public static String xorDecodeBase64(@NonNull String content, @NonNull String key, int offset) {
        try {
            // Applying XOR again with the same key bytes and offset undoes xorEncodeBase64; both
            // sides use the platform default charset. Invalid Base64 throws
            // IllegalArgumentException, which gives "".
            byte[] bytes = Base64.decode(content, Base64.NO_WRAP);
            byte[] xorDecode = xorBytes(bytes, key.getBytes(), offset);
            return new String(xorDecode);
        } catch (Exception e) {
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""), e);
            return "";
        }
    }


    /**
     * 获取指定View的边界信息. 即左、上、右、下像素值, View 为空时返回空字符串
     *
     * @param view 指定的View.
     * @return 指定的View的边界信息.
     */
    public static String getViewBounds(@NonNull View view) {
        if (view == null) {
            return "";
        }

        int[] location = new int[2];
        // The position is on the whole screen, not in the parent. A view at (100,200) sized 300x50
        // gives left 100, top 200, right 400, bottom 250, joined with looked-up separators.
        view.getLocationOnScreen(location);

        final int left = location[0];
        final int top = location[1];
        final int right = left + view.getWidth();
        final int bottom = top + view.getHeight();

        Rect rect = new Rect(left, top, right, bottom);

        return rect.left
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + rect.top
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + rect.right
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + rect.bottom;
    }

    public static Map<ParamKey, Object> buildAdReportParams(@NonNull final ClickInfo info, @NonNull View view) {
        // Click area, type and source are always put. View size and bounds are added only for a
        // non-null view, and touch points only when both down X and up X are non-negative; the
        // sizes and points are converted to dp with the AppContext context.
        Map<ParamKey, Object> params = new HashMap<>(0x4);
        params.put(ParamKey.CLICK_AREA, (info.getClickArea()));

        if (view != null) {
            params.put(ParamKey.VIEW_BOUNDS, getViewBounds(view));
            params.put(ParamKey.VIEW_WIDTH, (ViewUtils.pxToDp(AppContext.getContext(), view.getWidth())));
            params.put(ParamKey.VIEW_HEIGHT, (ViewUtils.pxToDp(AppContext.getContext(), view.getHeight())));
        }

        if (info.getDownX() >= 0 && info.getUpX() >= 0) {
            params.put(ParamKey.DOWN_X, (ViewUtils.pxToDp(AppContext.getContext(), info.getDownX())));
            params.put(ParamKey.DOWN_Y, (ViewUtils.pxToDp(AppContext.getContext(), info.getDownY())));
            params.put(ParamKey.UP_X, (ViewUtils.pxToDp(AppContext.getContext(), info.getUpX())));
            params.put(ParamKey.UP_Y, (ViewUtils.pxToDp(AppContext.getContext(), info.getUpY())));
        }

        params.put(ParamKey.CLICK_TYPE, (info.getClickType()));
        params.put(ParamKey.CLICK_SOURCE, (info.getClickSource()));

        info.toString();

        return params;
    }

    public static int resolveAdTypeCode(AdFormat adFormat) {
        // Gives 10 when the format's name equals the looked-up name, and 2 for every other format;
        // a null adFormat throws.
        String name = adFormat.getName();
        if (name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            return 0x0a;
        }
        return 0x02;
    }

    public static String formatCount(int count) {
        // Below 10000 the count is written as plain digits. Below 100000000 it is divided by
        // 10000, for example 123456 → 12.3456, and larger counts by 100000000; each result goes
        // through a looked-up format pattern with fixed Chinese locale rules.
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000000) {
            return String.format(Locale.CHINA, UxhSlYxRhr_2.UxhSlYxRhr("", ""), ((count / 10000.0)));
        } else {
            return String.format(Locale.CHINA, UxhSlYxRhr_2.UxhSlYxRhr("", ""), ((count / 100000000.0)));
        }
    }

    public static int orFlags(int flags, int other) {
        return flags | other;
    }

    public static String formatParams(int first, int second, String value) {
        // The value is URL-encoded, so a null or empty value adds an empty tail after the two
        // numbers.
        return UxhSlYxRhr_2.UxhSlYxRhr("", "") + first
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + second
                + UxhSlYxRhr_2.UxhSlYxRhr("", "") + CommonUtils.urlEncode(value);
    }

    public static int packWithShift(int result, int shift) {
        // shift is moved to bit 8 and above: result 5 with shift 3 gives 5 | 768 = 773; a result
        // of 256 or more would mix its bits with those of shift.
        return result | (shift << 8);
    }

    /** The clicked area of a view: its bounds on screen. */
    public static String getClickArea(@NonNull View view) {
        return getViewBounds(view);
    }

    public static Map<ParamKey, Object> buildClickParams(@NonNull ClickInfo info, @NonNull View view) {
        return buildAdReportParams(info, view);
    }

    /** 1 while the view shows on screen, else 0. */
    public static int getViewState(@NonNull View view) {
        return view.isShown() ? 1 : 0;
    }
}
