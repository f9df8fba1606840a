package velroza;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** An event of a session's start, sent in a pack with the session's other events. */
public class SessionEvent2 extends BaseEvent {
    @NonNull
    @Override
    public String getEventName() {
        return StringTable.get("", "");
    }

    @Override
    public JSONObject toTypedJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringTable.get("", ""), createTime);
        json.put(StringTable.get("", ""), sessionId);
        json.put(StringTable.get("", ""), createTimeText);
        mergeJsonString(json, null);
        return json;
    }
}
