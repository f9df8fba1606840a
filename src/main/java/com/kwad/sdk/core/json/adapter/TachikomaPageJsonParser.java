/*
 * Moves a TachikomaPageInfo's url, title and adv flag between the model and a JSONObject. The
 * public overrides cast the JsonModel before delegating to private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaPageJsonParser implements JsonParser2 {
    /**
     * Null json is a no-op. Missing strings become "", a JSON null string becomes "" instead of
     * "null", and a missing or non-boolean adv reads as false.
     */
    private static void parseFields(TachikomaPageInfo pageInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        pageInfo.url = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(pageInfo.url)) {
            pageInfo.url = "";
        }
        pageInfo.title = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(pageInfo.title)) {
            pageInfo.title = "";
        }

        pageInfo.adv = json.optBoolean(StringLookup.lookup("", ""));
    }


    /**
     * Writes only non-empty strings and a true adv. A model with all defaults therefore yields an
     * empty new object, or the passed object unchanged.
     */
    private static JSONObject buildJson(TachikomaPageInfo pageInfo, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        if (pageInfo.url != null && !pageInfo.url.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), pageInfo.url);
        }
        if (pageInfo.title != null && !pageInfo.title.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), pageInfo.title);
        }
        if (pageInfo.adv) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), pageInfo.adv);
        }

        return json;
    }

	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		return buildJson((TachikomaPageInfo)model,json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((TachikomaPageInfo)model,json);
	}
}
