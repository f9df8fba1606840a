/*
 * Reads and writes the items list of a CommercialEvent as a JSON array under one looked-up key. On
 * read, the list is always replaced by a new ArrayList and the array entries are copied into it in
 * order. On write, the list is handed to JsonUtils.putValue whatever it holds.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.commercial.event.model.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StringListParser
implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        StringListParser.readFrom((CommercialEvent)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return StringListParser.writeTo((CommercialEvent)jsonModel, json);
    }

    private static void readFrom(CommercialEvent commercialEvent, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is reset before the array is looked at, so a missing or non-array value leaves
        // an empty list, not null or the previous contents.
        commercialEvent.items = new ArrayList<String>();
        JSONArray array = json.optJSONArray(EventNames.lookup("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                // Each entry is cast to String, so a non-string entry such as a number makes the
                // cast throw ClassCastException.
                commercialEvent.items.add((String)array.opt(i));
            }
        }
    }

    private static JSONObject writeTo(CommercialEvent commercialEvent, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // There is no empty or null check here, unlike the scalar parsers; the list goes to
        // putValue as it stands.
        JsonUtils.putValue(result, EventNames.lookup("", ""), commercialEvent.items);
        return result;
    }
}
