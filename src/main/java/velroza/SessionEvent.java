/*
 * A session record holding start and end times and an optional referrer, which serializes itself
 * to JSON through toTypedJson. The other BaseEvent hooks either return fixed values or only log a
 * message at level 4, without reading or writing any field.
 */
package velroza;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionEvent extends BaseEvent {

    public long startTime;
    public long endTime;
    public String referrer;

    @Override
    public JSONObject toTypedJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringTable.StringLookup.lookup("", ""), createTime);
        object.put(StringTable.StringLookup.lookup("", ""), lastSendTime);
        object.put(StringTable.StringLookup.lookup("", ""), eventId);
        // Times are divided by 1000 using integer division, so 1999 becomes 1.
        object.put(StringTable.StringLookup.lookup("", ""), startTime / 1000);
        object.put(StringTable.StringLookup.lookup("", ""), endTime / 1000);
        object.put(StringTable.StringLookup.lookup("", ""), createTimeText);
        // duration is left out entirely when it is zero or negative.
        if (duration > 0) {
            object.put(StringTable.StringLookup.lookup("", ""), duration);
        }
        // An empty category is written as an explicit JSON null instead of being omitted, unlike
        // the optional fields below.
        object.put(StringTable.StringLookup.lookup("", ""), TextUtils.isEmpty(category) ? JSONObject.NULL : category);
        if (!TextUtils.isEmpty(appKey)) {
            object.put(StringTable.StringLookup.lookup("", ""), appKey);
        }
        if (!TextUtils.isEmpty(extra)) {
            object.put(StringTable.StringLookup.lookup("", ""), extra);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            object.put(StringTable.StringLookup.lookup("", ""), sessionId);
        }
        // A non-empty referrer always sets the flag, but the referrer text itself is added only
        // when it differs from eventId.
        if (!TextUtils.isEmpty(referrer)) {
            object.put(StringTable.StringLookup.lookup("", ""), true);
            if (!TextUtils.equals(referrer, eventId)) {
                object.put(StringTable.StringLookup.lookup("", ""), referrer);
            }
        }
        mergeJsonString(object, "");
        return object;
    }

    @Override
    public void writeCommonFields(@NonNull JSONObject object) {
        getLogger().logLevelTagged(4, logTags, StringTable.StringLookup.lookup("", ""));
    }

    @Override
    public List<String> getColumnNames() {
        // No column list is provided, and fillContentValues below writes nothing either.
        return null;
    }

    @Override
    @NonNull
    public String getEventName() {
        return StringTable.StringLookup.lookup("", "");
    }

    @Override
    public String describe() {
        // Describes the session only by its end time, converted with String.valueOf.
        return String.valueOf(endTime);
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject object) {
        getLogger().logLevelTagged(4, logTags, StringTable.StringLookup.lookup("", ""));
        return this;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues values) {
        getLogger().logLevelTagged(4, logTags, StringTable.StringLookup.lookup("", ""));
    }
}
