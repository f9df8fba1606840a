/*
 * Serializes an ActionDetail: a name string, an enabled flag and a list of HookInfo entries, each
 * under its own looked-up key. Reading fills the list by calling HookInfo.parseJson on each array
 * element; writing emits the name only when non-empty, the flag only when true, and the list
 * always.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.feature.hook.model.ActionDetail;
import com.kwad.sdk.feature.hook.model.HookInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NamedListJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readNamedList((ActionDetail)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeNamedList((ActionDetail)jsonmodel, jsonobject);
    }
    
    private static void readNamedList(ActionDetail actionDetail, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        actionDetail.name = jsonobject.optString(StringLookup.lookup("", ""));
        // optString yields the text "null" for a JSON null
        if (JSONObject.NULL.toString().equals(actionDetail.name)) {
            actionDetail.name = "";
        }
        // optBoolean gives false for an absent or unreadable value, which matches the writer
        // dropping the key when enabled is false.
        actionDetail.enabled = jsonobject.optBoolean(StringLookup.lookup("", ""));
        // hooks is replaced by a new list on every read, so it ends empty, never null, when the
        // array is missing.
        actionDetail.hooks = new ArrayList();
        JSONArray jsonarray = jsonobject.optJSONArray(StringLookup.lookup("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                HookInfo hookInfo = new HookInfo();
                hookInfo.parseJson(jsonarray.optJSONObject(i));
                actionDetail.hooks.add(hookInfo);
            }
        }
    }
    
    private static JSONObject writeNamedList(ActionDetail actionDetail, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        if (actionDetail.name != null && !actionDetail.name.equals("")) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), actionDetail.name);
        }
        if (actionDetail.enabled) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), actionDetail.enabled);
        }
        // Unlike the name and flag, the hook list is handed to putValue with no null or empty
        // check.
        JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), actionDetail.hooks);
        return jsonobject;
    }
}
