/*
 * Converts an AdMatrixInfo.AggregationCardInfo to and from a JSONObject through the a and b
 * methods, with keys fetched through StringLookup. The interval field alone has a read fallback
 * taken from a looked-up string, and it is always written.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class bb implements d_2 {
    private static void a(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        aggregationCardInfo.changeTime = jsonObject.optInt(StringLookup.lookup("", ""));
        aggregationCardInfo.maxTimesPerDay = jsonObject.optInt(StringLookup.lookup("", ""));
        // The fallback comes from parsing a looked-up string as a Long, so a non-numeric string
        // would throw NumberFormatException even when the key is present.
        aggregationCardInfo.intervalTime = jsonObject.optLong(StringLookup.lookup("", ""), new Long(StringLookup.lookup("", "")).longValue());
    }

    private static JSONObject b(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int changeTime = aggregationCardInfo.changeTime;
        if (changeTime != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), changeTime);
        }
        int maxTimesPerDay = aggregationCardInfo.maxTimesPerDay;
        if (maxTimesPerDay != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), maxTimesPerDay);
        }
        // Written without a zero check because a skipped zero would read back as the looked-up
        // fallback rather than 0.
        com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), aggregationCardInfo.intervalTime);
        return jsonObject;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((AdMatrixInfo.AggregationCardInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        AdMatrixInfo.AggregationCardInfo aggregationCardInfo = (AdMatrixInfo.AggregationCardInfo) jsonModel;
        return b(aggregationCardInfo, jsonObject);
    }
}
