/*
 * Copies the two integer fields of a PageInfo2 to and from a JSONObject, using keys produced by
 * EventNames.decode. The JsonParser2 methods cast the generic model to PageInfo2 and pass it to
 * private static helpers, so any other model type fails at the cast.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.components.core.page.model.PageInfo2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdPageInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((PageInfo2) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((PageInfo2) jsonModel, jSONObject);
    }

    private static void fromJson(PageInfo2 pageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the key is absent or not numeric, so a missing adStyle reads back as
        // 0.
        pageInfo.adStyle = jSONObject.optInt(EventNames.decode("", ""));
        pageInfo.pageType = jSONObject.optInt(EventNames.decode("", ""));
    }

    private static JSONObject toJson(PageInfo2 pageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A value of 0 is left out of the output. Because fromJson reads an absent key as 0, that
        // value still survives a write-then-read.
        if (pageInfo.adStyle != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), pageInfo.adStyle);
        }
        if (pageInfo.pageType != 0) {
            JsonUtils.putValue(jSONObject, EventNames.decode("", ""), pageInfo.pageType);
        }
        return jSONObject;
    }
}
