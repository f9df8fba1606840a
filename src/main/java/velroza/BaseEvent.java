package velroza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/** An event of the event log: its common fields, as JSON, as a row of its table, and back. */
public abstract class BaseEvent implements Cloneable {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public List<String> logTags;
    public long rowId;
    public long createTime;
    public long lastSendTime;
    public int eventType;
    public long duration;
    public long eventIndex;
    public long userId;
    public String eventId;
    public String category;
    public String appKey;
    public String extra;
    public String sessionId;
    public int syncStatus;
    public String scene;
    public JSONObject params;
    public String uuid;
    public String createTimeText;

    public BaseEvent() {
        createTime = System.currentTimeMillis();
        logTags = Collections.singletonList(getEventName());
        uuid = ViewInfoHelper.generateId();
    }

    @NonNull
    public abstract String getEventName();

    public abstract JSONObject toTypedJson() throws JSONException;

    /** The columns of the event's table, name and type in pairs. */
    public List<String> getColumnNames() {
        return Arrays.asList(StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""),
                StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""),
                StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""),
                StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""),
                StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""),
                StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""),
                StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""), StringTable.get("", ""),
                StringTable.get("", ""));
    }

    public void writeCommonFields(@NonNull JSONObject json) throws JSONException {
        json.put(StringTable.get("", ""), createTime);
        json.put(StringTable.get("", ""), scene);
        json.put(StringTable.get("", ""), params);
        json.put(StringTable.get("", ""), uuid);
    }

    public BaseEvent readFromJson(@NonNull JSONObject json) {
        createTime = json.optLong(StringTable.get("", ""), 0);
        rowId = 0;
        lastSendTime = 0;
        eventType = 0;
        duration = 0;
        eventId = null;
        category = null;
        appKey = null;
        extra = null;
        sessionId = null;
        scene = json.optString(StringTable.get("", ""));
        params = json.optJSONObject(StringTable.get("", ""));
        uuid = json.optString(StringTable.get("", ""), ViewInfoHelper.generateId());
        return this;
    }

    public void fillContentValues(@NonNull ContentValues values) {
        values.put(StringTable.get("", ""), createTime);
        values.put(StringTable.get("", ""), lastSendTime);
        values.put(StringTable.get("", ""), eventType);
        values.put(StringTable.get("", ""), duration);
        values.put(StringTable.get("", ""), eventId);
        values.put(StringTable.get("", ""), category == null ? "" : category);
        values.put(StringTable.get("", ""), appKey);
        values.put(StringTable.get("", ""), extra);
        values.put(StringTable.get("", ""), sessionId);
        values.put(StringTable.get("", ""), syncStatus);
        values.put(StringTable.get("", ""), scene);
        values.put(StringTable.get("", ""), params != null ? params.toString() : "");
        values.put(StringTable.get("", ""), uuid);
    }

    /** Reads the common columns; returns the index of the first column of the subclass. */
    public int readFromCursor(@NonNull Cursor cursor) {
        int index = 0;
        rowId = cursor.getLong(index++);
        createTime = cursor.getLong(index++);
        lastSendTime = cursor.getLong(index++);
        eventType = cursor.getInt(index++);
        duration = cursor.getLong(index++);
        eventId = cursor.getString(index++);
        category = cursor.getString(index++);
        appKey = cursor.getString(index++);
        extra = cursor.getString(index++);
        sessionId = cursor.getString(index++);
        syncStatus = cursor.getInt(index++);
        scene = cursor.getString(index++);
        String paramText = cursor.getString(index++);
        uuid = cursor.getString(index++);
        params = new JSONObject();
        if (!TextUtils.isEmpty(paramText)) {
            try {
                params = new JSONObject(paramText);
            } catch (JSONException e) {
                getLogger().logAtLevelTaggedThrowable(4, logTags, StringTable.get("", ""), e);
            }
        }
        return index;
    }

    @NonNull
    public final JSONObject toFullJson() {
        JSONObject json = new JSONObject();
        try {
            createTimeText = dateFormat.format(new Date(createTime));
            json = toTypedJson();
        } catch (JSONException e) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, StringTable.get("", ""), e);
        }
        return json;
    }

    /** Puts the given JSON text, merged with the event's params, into the event's JSON. */
    public void mergeJsonString(JSONObject json, String text) {
        if (json == null) {
            return;
        }
        JSONObject merged = new JSONObject();
        try {
            if (!TextUtils.isEmpty(text)) {
                ViewInfoHelper.copyJsonInto(new JSONObject(text), merged);
            }
            if (params != null && params.length() > 0) {
                ViewInfoHelper.copyJsonInto(params, merged);
            }
            json.put(StringTable.get("", ""), merged);
        } catch (Throwable e) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, StringTable.get("", ""), e);
        }
    }

    /** The logger of the client that recorded the event, else the shared one. */
    public Log2.Logger getLogger() {
        app.logging.Logger2 logger = LoggerRegistry.findByName(scene);
        return logger instanceof Log2.Logger ? (Log2.Logger) logger : Log2.LogManager.getLogger();
    }

    public String describe() {
        return StringBuilders.newBuilder(StringTable.get("", "")).append(eventId).toString();
    }

    @NonNull
    @Override
    public String toString() {
        return StringBuilders.newBuilder(getEventName()).append(", ").append(describe()).toString();
    }

    /** One empty event of each kind that the store keeps, by table name. */
    public static java.util.Map<String, BaseEvent> createFactories() {
        java.util.Map<String, BaseEvent> kinds = new java.util.LinkedHashMap<>();
        BaseEvent[] events = {new PageEvent(), new SessionEvent2(), new LaunchEvent(), new com.bytedance.bdtracker.cqHX9OlNWe_2(),
                new com.bytedance.bdtracker.IRwtm80V_2(), new com.bytedance.bdtracker.giN63zcdf_2()};
        for (BaseEvent event : events) {
            kinds.put(event.getEventName(), event);
        }
        return kinds;
    }

    /** The statement that creates the event's table from its column names and types. */
    public String toDebugString() {
        List<String> columns = getColumnNames();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getEventName())
                .append("(_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i + 1 < columns.size(); i += 2) {
            sql.append(',').append(columns.get(i)).append(' ').append(columns.get(i + 1));
        }
        return sql.append(')').toString();
    }

    /** The event's own parameters as JSON text; none in the base. */
    public String getCreateTimeText() {
        return null;
    }

    /** The event as a row of its table, in the given (cleared) values or new ones. */
    public ContentValues toContentValues(ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        } else {
            values.clear();
        }
        fillContentValues(values);
        return values;
    }

    /** Gives the event its index in the store. */
    public static void addParam(BaseEvent event, long index) {
        event.eventIndex = index;
    }
}
