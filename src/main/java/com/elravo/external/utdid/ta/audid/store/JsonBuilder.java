/*
 * The first three arguments make up the first object and the last three the second. Both use the
 * same three keys from UxhSlYxRhr_2.UxhSlYxRhr, and each map passes through
 * StringUtils2.sanitizeMap before being turned into JSON.
 */
package com.elravo.external.utdid.ta.audid.store;

import ZN6hfv.UxhSlYxRhr_2;

import com.elravo.external.utdid.ta.utdid2.android.utils.StringUtils2;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Formats two three-field JSON objects into the body template.
 */
public class JsonBuilder {
    private static final String BODY = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    public static String formatBody(
        String noName,
        String siscid,
        String sictms,
        String prplatform,
        String prptid,
        String prpdate
    ) {
        // The first object fills the template's first format argument and the second object fills
        // its second.
        return String.format(BODY, toJsonMap(noName, siscid, sictms), toJsonMap(prplatform, prptid, prpdate));
    }

    private static String toJsonMap(String arg1, String arg2, String arg3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), arg1);
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), arg2);
        map.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), arg3);
        return new JSONObject(StringUtils2.sanitizeMap(map)).toString();
    }
}
