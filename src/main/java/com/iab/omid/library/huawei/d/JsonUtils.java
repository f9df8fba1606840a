/*
 * Builds and compares the JSON used for view geometry: rectangles converted from pixels to dp,
 * display size, obstruction lists, appended child arrays and a recursive equality test. Every
 * conversion divides by the static density, which starts from the system display metrics and is
 * replaced, together with the window manager, by setContext. putDisplaySize depends on that window
 * manager on API 17 and above, and below that on children already added by appendJsonObject.
 * Failed JSON writes are logged through Logger2 or printed, never rethrown.
 */
package com.iab.omid.library.huawei.d;

import app.strings.StringLookup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.huawei.walking.a_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Miscellaneous methods for generating and manipulating JSON.
 */
public class JsonUtils {

    /**
     * Starts from the system display metrics; setContext replaces it with the given context's
     * density.
     */
    static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Null until setContext receives a non-null context; while null, getDisplaySize reports 0 by 0
     * on API 17 and above.
     */
    private static WindowManager windowManager = null;

    /**
     * The keys that sameNumericValues compares as doubles.
     */
    private static String[] numericKeys = new String[]{
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", ""),
            StringLookup.lookup("", "")
    };

    /**
     * With density 2.0, 300 px becomes 150.0 dp.
     */
    static float pxToDp(int px) {
        return (float) px / density;
    }

    /**
     * Convert rectangle values from pixels to dp.
     */
    public static JSONObject createRectJson(int x, int y, int width, int height) {
        // Each of the four values goes through pxToDp, so callers pass raw pixels.
        JSONObject json = new JSONObject();

        try {
            json.put(StringLookup.lookup("", ""), JsonUtils.pxToDp(x));
            json.put(StringLookup.lookup("", ""), JsonUtils.pxToDp(y));
            json.put(StringLookup.lookup("", ""), JsonUtils.pxToDp(width));
            json.put(StringLookup.lookup("", ""), JsonUtils.pxToDp(height));
        } catch (JSONException e) {
            Logger2.logError(StringLookup.lookup("", ""), e);
        }

        return json;
    }

    public static void setContext(Context context) {
        // A null context leaves the previous density and window manager in place.
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService(StringLookup.lookup("", ""));
        }
    }

    /**
     * Adds keys with display size information to the geometry info.
     */
    public static void putDisplaySize(JSONObject json) {
        // Size is computed from json before the width and height keys are written into it.
        DisplaySize displaySize = getDisplaySize(json);
        try {
            json.put(StringLookup.lookup("", ""), displaySize.width);
            json.put(StringLookup.lookup("", ""), displaySize.height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the strings and values from {@link a_2.a} to geometry info.
     */
    public static void putViewabilityInfo(JSONObject json, a_2.a info) {
        com.iab.omid.library.huawei.b.c adSessionRectangles = info.a();
        JSONArray obstructions = new JSONArray();
        // Obstruction strings are copied into a new array in iteration order.
        for (String friendlyObstruction : info.b()) {
            obstructions.put(friendlyObstruction);
        }
        try {
            json.put(StringLookup.lookup("", ""), obstructions);
            json.put(StringLookup.lookup("", ""), adSessionRectangles.b());
            json.put(StringLookup.lookup("", ""), adSessionRectangles.c());
            json.put(StringLookup.lookup("", ""), adSessionRectangles.d());
        } catch (JSONException e) {
            Logger2.logError(StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Add string to json.
     */
    public static void putStringValue(JSONObject json, String value) {
        try {
            json.put(StringLookup.lookup("", ""), value);
        } catch (JSONException e) {
            Logger2.logError(StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Add value to json.
     */
    public static void putValue(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // The failing key is placed between two looked-up strings in the logged message.
            Logger2.logError(StringLookup.lookup("", "") + key + StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Appends a json object to the children array of json, creating the array if missing.
     */
    public static void appendJsonObject(JSONObject json, JSONObject jsonObjectToAppend) {
        try {
            // optJSONArray gives null when the key is missing or holds something other than an
            // array; in both cases a fresh array is stored, replacing any non-array value.
            JSONArray rootChildren = json.optJSONArray(StringLookup.lookup("", ""));
            if (rootChildren == null) {
                rootChildren = new JSONArray();
                json.put(StringLookup.lookup("", ""), rootChildren);
            }
            rootChildren.put(jsonObjectToAppend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * testing if arrays have the same number of elements.
     * Two null arrays count as equal, a single null array does not.
     */
    private static boolean sameArrayLength(JSONArray jsonArray1, JSONArray jsonArray2) {
        // Two nulls count as equal and a single null does not, so callers can index either array
        // afterwards only when this returns true.
        if (jsonArray1 == null && jsonArray2 == null) {
            return true;
        }
        if (jsonArray1 == null || jsonArray2 == null) {
            return false;
        }
        return jsonArray1.length() == jsonArray2.length();
    }

    private static DisplaySize getDisplaySize(JSONObject json) {
        float maxWidth = 0;
        float maxHeight = 0;

        // API 17 and above reads the real display size from the window manager; older levels
        // derive it from the extents of the top-level children instead.
        if (Build.VERSION.SDK_INT >= 17) {
            if (windowManager != null) {
                Point realSize = new Point(0, 0);
                windowManager.getDefaultDisplay().getRealSize(realSize);
                maxWidth = pxToDp(realSize.x);
                maxHeight = pxToDp(realSize.y);
            }
        } else {
            JSONArray rootChildren = json.optJSONArray(StringLookup.lookup("", ""));

            if (rootChildren != null) {
                int rootChildrenCount = rootChildren.length();
                // calculate full size by looking only at top level children
                for (int i = 0; i < rootChildrenCount; ++i) {
                    JSONObject child = rootChildren.optJSONObject(i);
                    if (child != null) {
                        double x = child.optDouble(StringLookup.lookup("", ""));
                        double y = child.optDouble(StringLookup.lookup("", ""));
                        double w = child.optDouble(StringLookup.lookup("", ""));
                        double h = child.optDouble(StringLookup.lookup("", ""));

                        // Children at (0, 0, 100, 50) and (20, 40, 100, 30) give width max(100,
                        // 120) = 120 and height max(50, 70) = 70; a child lacking a key yields NaN
                        // from optDouble, which Math.max carries into the result.
                        maxWidth = Math.max(maxWidth, (float) (x + w));
                        maxHeight = Math.max(maxHeight, (float) (y + h));
                    }
                }
            }
        }

        return new DisplaySize(maxWidth, maxHeight);
    }

    /**
     * Add string to json under a second key.
     */
    public static void putSecondaryStringValue(JSONObject json, String value) {
        try {
            json.put(StringLookup.lookup("", ""), value);
        } catch (JSONException e) {
            Logger2.logError(StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Tests if two JSON objects have the same numeric values, string, string array and children.
     * Two null objects count as equal, a single null object does not.
     */
    public static boolean isSameJson(@NonNull JSONObject json1, @Nullable JSONObject json2) {
        // The annotations are not enforced here, so two nulls still return true.
        if (json1 == null && json2 == null) {
            return true;
        }
        if (json1 == null || json2 == null) {
            return false;
        }
        // Short-circuits in this order, so the recursive child comparison runs only when all flat
        // fields match.
        return sameNumericValues(json1, json2)
                && sameStrings(json1, json2)
                && sameStringArrays(json1, json2)
                && sameObjectArrays(json1, json2);
    }

    private static boolean sameNumericValues(JSONObject json1, JSONObject json2) {
        for (String key : numericKeys) {
            // optDouble returns NaN for a missing key, and NaN != NaN is true, so a numeric key
            // absent from both objects makes them compare as different.
            if (json1.optDouble(key) != json2.optDouble(key)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameStrings(JSONObject json1, JSONObject json2) {
        // A missing value defaults to "", so missing and empty strings compare equal.
        return json1.optString(StringLookup.lookup("", ""), "")
                .equals(json2.optString(StringLookup.lookup("", ""), ""));
    }

    private static boolean sameStringArrays(JSONObject json1, JSONObject json2) {
        JSONArray friendlyObstructions1 = json1.optJSONArray(StringLookup.lookup("", ""));
        JSONArray friendlyObstructions2 = json2.optJSONArray(StringLookup.lookup("", ""));
        // Both arrays missing counts as equal; exactly one missing fails in sameArrayLength.
        if (friendlyObstructions1 == null && friendlyObstructions2 == null) {
            return true;
        }
        if (!sameArrayLength(friendlyObstructions1, friendlyObstructions2)) {
            return false;
        }
        for (int i = 0; i < friendlyObstructions1.length(); ++i) {
            // Entries are compared as strings with "" as the default, in order.
            if (!friendlyObstructions1.optString(i, "").equals(friendlyObstructions2.optString(i, ""))) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameObjectArrays(JSONObject json1, JSONObject json2) {
        JSONArray rootChildren1 = json1.optJSONArray(StringLookup.lookup("", ""));
        JSONArray rootChildren2 = json2.optJSONArray(StringLookup.lookup("", ""));
        if (rootChildren1 == null && rootChildren2 == null) {
            return true;
        }
        if (!sameArrayLength(rootChildren1, rootChildren2)) {
            return false;
        }
        for (int i = 0; i < rootChildren1.length(); ++i) {
            // Recurses into each child; optJSONObject gives null for an entry that is not an
            // object, so two such entries at the same index match through the two-null case.
            if (!isSameJson(rootChildren1.optJSONObject(i), rootChildren2.optJSONObject(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Width and height in dp, produced only by getDisplaySize.
     */
    private static class DisplaySize {
        final float width;
        final float height;

        DisplaySize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }
}
