/*
 * Maps PageInfo's single integer page type to and from a JSONObject for the JsonParser2 interface.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PageInfoJsonParser implements JsonParser2 {
    private static void parseFields(PageInfo pageInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        pageInfo.pageType = json.optInt(StringLookup.lookup("", ""));
    }
		
		
    /**
     * Returns the given object with the page type added, or a new one when json is null. A zero
     * type is left out and reads back as 0 from optInt.
     */
    private  static JSONObject buildJson(PageInfo pageInfo, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        if (pageInfo.pageType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), pageInfo.pageType);
        }

        return json;
    }

	/**
	 * Throws ClassCastException if the model is not a PageInfo.
	 */
	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		return buildJson((PageInfo)model,json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((PageInfo)model,json);
	}
}
