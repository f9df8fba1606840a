/*
 * Defines an event record with extra session, retry, referrer, launch-type, campaign, source and
 * open fields on top of the base event. It moves that data in two ways: toTypedJson turns it into
 * a JSON object, and fillContentValues and readFromCursor store it in and load it from a database
 * row. The row methods first let the superclass handle its own columns, then handle this class's
 * fields in a fixed order. Both JSON-parsing and common-field writing are replaced here by a
 * level-4 log call.
 */
package velroza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import velroza.Listeners;

public class ImmediateEvent extends BaseEvent {
    public String sessionId3;
    public int retryCount;
    public String referrer;
    public int launchType;
    public String campaign;
    public String source;
    public boolean isOpen;
    public boolean isDeferred;

    /**
     * Fields that are empty, false or zero are mostly left out. category is the exception: it is
     * written as JSON null, so its key is always present.
     */
    @Override
    public JSONObject toTypedJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringTable.StringLookup.lookup("", ""), createTime);
        json.put(StringTable.StringLookup.lookup("", ""), lastSendTime);
        json.put(StringTable.StringLookup.lookup("", ""), eventId);
        if (duration > 0) json.put(StringTable.StringLookup.lookup("", ""), duration);
        json.put(StringTable.StringLookup.lookup("", ""), TextUtils.isEmpty(category) ? JSONObject.NULL : category);
        if (!TextUtils.isEmpty(appKey)) json.put(StringTable.StringLookup.lookup("", ""), appKey);
        if (!TextUtils.isEmpty(extra)) json.put(StringTable.StringLookup.lookup("", ""), extra);
        if (isDeferred) json.put(StringTable.StringLookup.lookup("", ""), isDeferred);
        json.put(StringTable.StringLookup.lookup("", ""), createTimeText);
        if (!TextUtils.isEmpty(sessionId)) json.put(StringTable.StringLookup.lookup("", ""), sessionId);
        // The deep-link URL is found by scene. It is added only when a lookup result exists and
        // its URL is non-empty.
        AppLogClient deepLink = com.bytedance.bdtracker.UxhSlYxRhr_2.i6tOXpJ(scene);
        if (deepLink != null) {
            String deepLinkStr = deepLink.getDeepLinkUrl();
            if (!TextUtils.isEmpty(deepLinkStr)) {
                json.put(StringTable.StringLookup.lookup("", ""), deepLinkStr);
            }
        }

        // A non-empty referrer adds two keys: a true flag and the referrer text itself.
        if (!TextUtils.isEmpty(referrer)) {
            json.put(StringTable.StringLookup.lookup("", ""), true);
            json.put(StringTable.StringLookup.lookup("", ""), referrer);
        }
        // Only launchType 1 adds this fixed key and value; any other value adds nothing.
        if (launchType == 1) json.put(StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""));
        // campaign and source fall back to an empty string, so their keys are always written,
        // unlike the optional fields above.
        json.put(StringTable.StringLookup.lookup("", ""), TextUtils.isEmpty(campaign) ? "" : campaign);
        json.put(StringTable.StringLookup.lookup("", ""), TextUtils.isEmpty(source) ? "" : source);
        json.put(StringTable.StringLookup.lookup("", ""), isOpen ? StringTable.StringLookup.lookup("", "") : StringTable.StringLookup.lookup("", ""));

        mergeJsonString(json, "");
        return json;
    }

    @Override
    public void writeCommonFields(@NonNull JSONObject allJson) {
        // Writes nothing into allJson; it only logs at level 4 under this event's tags.
        getLogger().logLevelTagged(4, logTags, StringTable.StringLookup.lookup("", ""));
    }

    @Override
    public List<String> getColumnNames() {
        // The base list is copied into a new list before the fourteen names are appended. The
        // superclass's list is therefore never changed, and the base names come first.
        List<String> columnNames = super.getColumnNames();
        List<String> result = new ArrayList<>(columnNames.size());
        result.addAll(columnNames);
        result.addAll(Arrays.asList(
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", ""),
                StringTable.StringLookup.lookup("", "")
        ));
        return result;
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject allJson) {
        // Logs at level 4 and returns null, so callers never get an event back from this method.
        getLogger().logLevelTagged(4, logTags, StringTable.StringLookup.lookup("", ""));
        return null;
    }

    @Override
    public String describe() {
        return isDeferred ? StringTable.StringLookup.lookup("", "") : StringTable.StringLookup.lookup("", "");
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        // The superclass reads its columns first, and this class's reads start at index 14.
        super.readFromCursor(cursor);
        // columns 14..20 follow the base event's columns
        sessionId3 = cursor.getString(14);
        retryCount = cursor.getInt(15);
        referrer = cursor.getString(16);
        launchType = cursor.getInt(17);
        campaign = cursor.getString(18);
        source = cursor.getString(19);
        // Stored as an integer: only 1 reads as true, and any other value reads as false.
        isOpen = cursor.getInt(20) == 1;
        // 21 is one past the last column read here (20).
        return 21;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues cv) {
        // The base values go in first, followed by this class's seven values.
        super.fillContentValues(cv);
        cv.put(StringTable.StringLookup.lookup("", ""), sessionId3);
        cv.put(StringTable.StringLookup.lookup("", ""), retryCount);
        cv.put(StringTable.StringLookup.lookup("", ""), referrer);
        cv.put(StringTable.StringLookup.lookup("", ""), launchType);
        cv.put(StringTable.StringLookup.lookup("", ""), campaign);
        cv.put(StringTable.StringLookup.lookup("", ""), source);
        // Stored as 1 or 0, which matches the == 1 test in readFromCursor.
        cv.put(StringTable.StringLookup.lookup("", ""), isOpen ? 1 : 0);
    }

    @Override
    @NonNull
    public String getEventName() {
        return StringTable.StringLookup.lookup("", "");
    }
}
