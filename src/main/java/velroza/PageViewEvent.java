package velroza;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page the user viewed in a session: the page's key and name and how long it stayed on screen. A pack
 * lists it under its session; it goes out as an event of its own too when selected or once the device has an id.
 */
public class PageViewEvent extends BaseEvent {
    public String paramKey;
    public String paramValue;
    public long timestampMillis;
    public boolean selected;

    @NonNull
    @Override
    public String getEventName() {
        return StringTable.get("", "");
    }

    @Override
    public JSONObject toTypedJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringTable.get("", ""), createTime);
        json.put(StringTable.get("", ""), eventIndex);
        json.put(StringTable.get("", ""), sessionId);
        json.put(StringTable.get("", ""), paramKey);
        json.put(StringTable.get("", ""), paramValue);
        json.put(StringTable.get("", ""), timestampMillis);
        if (!TextUtils.isEmpty(extra)) {
            json.put(StringTable.get("", ""), extra);
        }
        json.put(StringTable.get("", ""), createTimeText);
        return json;
    }
}
