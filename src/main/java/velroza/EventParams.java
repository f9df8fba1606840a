/*
 * Immutable holder for seven event parameters that renders them either as a string map or as a
 * JSON object, each entry keyed by a string from StringTable. Both renderings pass the fields
 * through ParamUtil in the same order, and toString reuses the JSON form.
 */
package velroza;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class EventParams {
    /**
     * Every field is a boxed type, so any of them may be null; the constructor stores the values
     * without checks.
     */
    public final String name;
    public final String value;
    public final Boolean enabled;
    public final Long startTime;
    public final Long endTime;
    public final Integer count;
    public final Long sequence;

    public EventParams(String name, String value, Boolean enabled, Long startTime, Long endTime, Integer count, Long sequence) {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.sequence = sequence;
    }

    @NonNull
    public Map<String, String> toMap() {
        // name and value go in as they are, but the other five pass through String.valueOf, so a
        // null count, for example, is handed over as the text "null" rather than as null.
        Map<String, String> map = new HashMap<String, String>();
        ParamUtil.errorMessage(map, StringTable.StringLookup.lookup("", ""), this.name);
        ParamUtil.errorMessage(map, StringTable.StringLookup.lookup("", ""), this.value);
        ParamUtil.errorMessage(map, StringTable.StringLookup.lookup("", ""), String.valueOf(this.enabled));
        ParamUtil.errorMessage(map, StringTable.StringLookup.lookup("", ""), String.valueOf(this.startTime));
        ParamUtil.errorMessage(map, StringTable.StringLookup.lookup("", ""), String.valueOf(this.endTime));
        ParamUtil.errorMessage(map, StringTable.StringLookup.lookup("", ""), String.valueOf(this.count));
        ParamUtil.errorMessage(map, StringTable.StringLookup.lookup("", ""), String.valueOf(this.sequence));
        return map;
    }

    @NonNull
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // Unlike toMap, the boxed values are passed without conversion, so how null or numeric
        // fields appear in the JSON depends on ParamUtil.trace.
        ParamUtil.trace(jsonObject, StringTable.StringLookup.lookup("", ""), this.name);
        ParamUtil.trace(jsonObject, StringTable.StringLookup.lookup("", ""), this.value);
        ParamUtil.trace(jsonObject, StringTable.StringLookup.lookup("", ""), this.enabled);
        ParamUtil.trace(jsonObject, StringTable.StringLookup.lookup("", ""), this.startTime);
        ParamUtil.trace(jsonObject, StringTable.StringLookup.lookup("", ""), this.endTime);
        ParamUtil.trace(jsonObject, StringTable.StringLookup.lookup("", ""), this.count);
        ParamUtil.trace(jsonObject, StringTable.StringLookup.lookup("", ""), this.sequence);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Builds a fresh JSONObject on every call.
        return toJson().toString();
    }
}
