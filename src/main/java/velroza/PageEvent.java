/*
 * Adds a page title and page URL to the base event and carries them through every storage form the
 * base class uses: plain JSON, database cursor rows, ContentValues, and a typed JSON form. Each
 * override calls the base class first, then handles the two page fields. toTypedJson differs from
 * the others: it builds its JSON from scratch and reads pageTitle as a JSON object whose keys are
 * merged into the result.
 */
package velroza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

public class PageEvent extends BaseEvent {

    public String pageUrl = null;
    public String pageTitle = null;

    @Override
    public void writeCommonFields(@NonNull JSONObject json) throws JSONException {
        super.writeCommonFields(json);
        json.put(StringLookup.lookup("", ""), pageTitle);
        json.put(StringLookup.lookup("", ""), pageUrl);
    }

    @NonNull
    @Override
    public String getEventName() {
        return StringLookup.lookup("", "");
    }

    @Override
    public List<String> getColumnNames() {
        // The base list is copied into a new list so the four extra names are appended after the
        // base columns without modifying the list the base class returned.
        List<String> columnNames = super.getColumnNames();

        ArrayList<String> names = new ArrayList<>(columnNames.size());
        names.addAll(columnNames);

        names.addAll(Arrays.asList(new String[]{
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
        }));
        return names;
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        super.readFromJson(json);
        // The null fallback means a missing key leaves the field null rather than an empty string.
        pageTitle = json.optString(StringLookup.lookup("", ""), null);
        pageUrl = json.optString(StringLookup.lookup("", ""), null);
        return this;
    }

    @Override
    public String describe() {
        return StringBuilders.newBuilder(StringLookup.lookup("", "")).append(pageTitle).append(StringLookup.lookup("", "")).append(pageUrl).toString();
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        super.readFromCursor(cursor);
        // The page fields are read from fixed columns 14 and 15, after the base class has read its
        // own columns; 16 is returned as the index one past the last column read here.
        pageTitle = cursor.getString(14);
        pageUrl = cursor.getString(15);
        return 16;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues values) {
        super.fillContentValues(values);
        values.put(StringLookup.lookup("", ""), pageTitle);
        values.put(StringLookup.lookup("", ""), pageUrl);
    }

    @Override
    public JSONObject toTypedJson() throws JSONException {
        // Only selected base fields are written here. userId is skipped unless positive, appKey
        // and extra are skipped when empty, and an empty category is stored as JSONObject.NULL so
        // that key is always present.
        JSONObject json = new JSONObject();
        json.put(StringLookup.lookup("", ""), createTime);
        json.put(StringLookup.lookup("", ""), eventIndex);
        json.put(StringLookup.lookup("", ""), sessionId);
        if (userId > 0)
            json.put(StringLookup.lookup("", ""), userId);
        json.put(StringLookup.lookup("", ""), TextUtils.isEmpty(category) ? JSONObject.NULL : category);
        if (!TextUtils.isEmpty(appKey))
            json.put(StringLookup.lookup("", ""), appKey);
        if (!TextUtils.isEmpty(extra))
            json.put(StringLookup.lookup("", ""), extra);
        // Here pageTitle is read as a serialized JSON object, not as display text; its keys are
        // written last, so they win over the fields set above.
        if (ViewInfoHelper.isNotEmpty(pageTitle)) {
            // Merge the stored JSON into the event; duplicate keys are logged and overwritten.
            try {
                JSONObject extraJson = new JSONObject(pageTitle);
                Iterator<String> it = extraJson.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object v = extraJson.get(key);
                    if (json.opt(key) != null) {
                        getLogger().logAtWarnLevelTagged(4, logTags, StringLookup.lookup("", ""));
                    }
                    json.put(key, v);
                }
            } catch (Exception e) {
                // If pageTitle is not valid JSON, the error is logged and the object is still
                // returned with the fields already written.
                getLogger().logAtWarnLevelTagged(4, logTags, StringLookup.lookup("", ""), e);
            }
        }
        return json;
    }
}
