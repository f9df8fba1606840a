/*
 * Packs several kinds of stored tracking events into one upload record. toTypedJson builds a JSON
 * object from headerJson, the last sync record and arrays of page, session, crash, misc and
 * page-grouped log events, and collects the uuid of each packed event into eventIds.
 * fillContentValues turns that JSON into bytes through toBlob and stores them with createTime,
 * syncStatus, scene and the joined ids; readFromCursor reads the same row back by column position,
 * and eventIdSet splits the ids again. attachExtras and attachHeaders copy the first non-empty
 * value from the event lists into headerJson. Several paths branch on the AppLogClient looked up
 * for scene and on whether its getDid is empty.
 */
package velroza;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.event.FlagUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventPack extends BaseEvent {

    /**
     * Uuids of the events that the last toTypedJson packed, joined into one string; readFromCursor
     * also loads it from column 6, and eventIdSet parses it back into a set.
     */
    public String eventIds;
    /**
     * Read from column 3 and shown by toString only when positive; fillContentValues does not
     * write it back.
     */
    public int errorCount;
    public byte[] payload;

    public JSONObject headerJson;
    /**
     * Any of these event lists may be null, and every method here checks for null before it reads
     * one.
     */
    public List<com.bytedance.bdtracker.cqHX9OlNWe_2> crashEvents;
    public List<PageViewEvent> sessionEvents;
    public List<PageEvent> eventLogs;
    public List<SessionEvent> sessionLogs;
    public List<com.bytedance.bdtracker.giN63zcdf_2> miscEvents;
    public List<SessionEvent2> pageEvents;

    @Override
    @NonNull
    public String getEventName() {
        return ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    @Override
    public List<String> getColumnNames() {
        return Arrays.asList(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    @Override
    public JSONObject toTypedJson() throws JSONException {
        // May be null, and then the init-state step below is skipped for every session.
        final AppLogClient appLog = com.bytedance.bdtracker.UxhSlYxRhr_2.i6tOXpJ(scene);
        final JSONObject json = new JSONObject();

        json.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        json.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), headerJson);
        json.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), ReportClient.lastSyncRecord);

        // A local set that hides the eventIds field; it gathers the uuids of packed events, merges
        // duplicates and keeps no order, and it is joined into the field at the end.
        Set<String> eventIds = new HashSet<>();

        // pageEvents
        if (pageEvents != null && !pageEvents.isEmpty()) {
            final JSONArray jsonArray = new JSONArray();
            for (SessionEvent2 event : pageEvents) {
                final JSONObject subJson = event.toFullJson();
                jsonArray.put(subJson);
                final String eventId = event.uuid;
                eventIds.add(eventId);
            }
            json.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), jsonArray);
        }

        // sessionLogs
        if (sessionLogs != null && !sessionLogs.isEmpty()) {
            final JSONArray jsonArray = new JSONArray();
            for (SessionEvent session : sessionLogs) {
                final JSONObject subJson = session.toFullJson();
                if (appLog != null) {
                    // a pending init state is written once, then cleared
                    final int initState = appLog.initState;
                    if (initState > 0) {
                        subJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), initState);
                        // The reset happens on the shared client, so only the first session in the
                        // loop gets the value, and it is cleared even when that session is later
                        // skipped for having no matching events.
                        appLog.initState = 0;
                    }
                }
                // only sessions that have matching events are packed
                if (sessionEvents == null) continue;
                final List<PageViewEvent> eventsOfSession = new ArrayList<>();
                long latestCreateTime = 0;
                String abVersion = null;
                String abClient = null;

                for (PageViewEvent event : sessionEvents) {
                    // Pairs a session with the sessionEvents whose eventId matches its own under
                    // ViewInfoHelper.isEqualOrBothEmpty; one event can match several sessions.
                    if (!ViewInfoHelper.isEqualOrBothEmpty(event.eventId, session.eventId)) continue;
                    eventsOfSession.add(event);
                }
                // A session with no matches is left out of the array and out of the id set.
                if (eventsOfSession.size() == 0) continue;
                final int eventSize = eventsOfSession.size();
                final JSONArray eventsJsonArray = new JSONArray();
                for (int i = 0; i < eventSize; i++) {
                    final PageViewEvent event = eventsOfSession.get(i);
                    final JSONArray record = new JSONArray();
                    record.put(0, event.paramValue);
                    // Rounds milliseconds up to whole seconds: 1500 becomes 2, 2000 stays 2, 2001
                    // becomes 3.
                    record.put(1, (event.timestampMillis + 999) / 1000);
                    eventsJsonArray.put(record);
                    // The strict comparison keeps the first event among equal createTime values,
                    // and an event whose createTime is 0 or less never sets the two fields. With
                    // createTimes 5, 9, 9, the fields come from the second event.
                    if (event.createTime > latestCreateTime) {
                        latestCreateTime = event.createTime;
                        abClient = ViewInfoHelper.toStringOrEmpty(event.paramKey);
                        subJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), abClient);
                        abVersion = ViewInfoHelper.toStringOrEmpty(event.paramValue);
                        subJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), abVersion);
                    }
                }
                subJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), eventsJsonArray);
                jsonArray.put(subJson);
                final String eventId = session.uuid;
                eventIds.add(eventId);
            }
            json.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), jsonArray);
        }

        // sessionEvents, crashEvents and miscEvents
        final JSONArray eventsArray = collectEvents(eventIds);
        // collectEvents adds its uuids to the same set. When it returns an empty array, the key is
        // not written at all.
        if (eventsArray.length() > 0) {
            json.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), eventsArray);
        }

        // eventLogs, grouped by page url
        if (eventLogs != null && !eventLogs.isEmpty()) {
            // Events are grouped by pageUrl, and each url becomes its own top-level key whose
            // value is that page's array. HashMap gives no order to the groups.
            final Map<String, JSONArray> map = new HashMap<>();
            for (PageEvent event : eventLogs) {
                JSONArray array = map.get(event.pageUrl);
                if (array == null) {
                    array = new JSONArray();
                    map.put(event.pageUrl, array);
                }
                array.put(event.toFullJson());
                final String eventId = event.uuid;
                eventIds.add(eventId);
            }
            for (Map.Entry<String, JSONArray> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }

        // Only here is the eventIds field rebuilt from the packed events, so it matches the JSON
        // produced by the most recent call.
        this.eventIds = TextUtils.join(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), eventIds);

        getLogger().logAtDebugLevelTagged(4, logTags, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Object[]{createTime});
        return json;
    }

    @Override
    public void writeCommonFields(@NonNull JSONObject json) {
        // Writes no fields; the method only logs.
        getLogger().logLevelTagged(4, logTags, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Object[0]);
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        getLogger().logLevelTagged(4, logTags, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Object[0]);
        return null;
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        // Reads columns 0 to 6 in a fixed order and returns 7, the number of columns it used. The
        // column order must stay in step with the query that produced the cursor.
        rowId = cursor.getLong(0);
        createTime = cursor.getLong(1);
        payload = cursor.getBlob(2);
        errorCount = cursor.getInt(3);
        syncStatus = cursor.getInt(4);
        scene = cursor.getString(5);
        eventIds = cursor.getString(6);
        eventId = "";
        return 7;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues values) {
        values.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), createTime);
        // toBlob can return null when serialization fails, and the column then receives null.
        final byte[] blob = toBlob();
        values.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), blob);
        values.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), syncStatus);
        values.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), scene);
        // The eventIds value is read after toBlob has run.
        values.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), eventIds);
    }

    /**
     * Serializes the full JSON of this pack to bytes using the named charset. Any Throwable,
     * including a failed JSONException or an unknown charset, is logged and gives null.
     */
    public final byte[] toBlob() {
        try {
            final JSONObject json = toFullJson();
            return json.toString().getBytes(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } catch (Throwable t) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), t, new Object[0]);
        }
        return null;
    }

    /**
     * Returns sessionEvents, crashEvents and miscEvents as one array and adds each packed uuid to
     * the set it is given when that set is not null. Crash and misc events are always added; which
     * sessionEvents go in depends on the client.
     */
    public final JSONArray collectEvents(Set<String> eventIds) {
        final AppLogClient appLog = com.bytedance.bdtracker.UxhSlYxRhr_2.i6tOXpJ(scene);
        final JSONArray jsonArray = new JSONArray();
        // With no client or an empty did, only events marked selected are packed.
        if (appLog == null || TextUtils.isEmpty(appLog.getDid())) {
            // only the selected events
            if (sessionEvents != null) {
                for (PageViewEvent event : sessionEvents) {
                    if (!event.selected) continue;
                    jsonArray.put(event.toFullJson());
                    if (eventIds != null) eventIds.add(event.uuid);
                }
            }
        } else {
            boolean usePairs = false;
            // all events, unless the settings lack flag 2
            if (appLog.getSettings() != null && !FlagUtils.hasFlag(appLog.getSettings().flags(), 2)) {
                usePairs = true;
            }
            if (this.sessionEvents != null && !usePairs) {
                final int limit = sessionEvents.size();
                for (int i = 0; i < limit; i++) {
                    final PageViewEvent event = sessionEvents.get(i);
                    jsonArray.put(event.toFullJson());
                    if (eventIds != null) eventIds.add(event.uuid);
                }
            }
        }
        // crash events
        if (this.crashEvents != null && !this.crashEvents.isEmpty()) {
            // Packed whatever the client state is.
            for (com.bytedance.bdtracker.cqHX9OlNWe_2 event : this.crashEvents) {
                jsonArray.put(event.toFullJson());
                if (eventIds != null) eventIds.add(event.uuid);
            }
        }
        // misc events
        if (miscEvents != null && !miscEvents.isEmpty()) {
            for (com.bytedance.bdtracker.giN63zcdf_2 event : miscEvents) {
                jsonArray.put(event.toFullJson());
                if (eventIds != null) eventIds.add(event.uuid);
            }
        }
        return jsonArray;
    }

    /**
     * Clears the key first, so a stale value never survives. It then sets the first non-empty
     * extra, looking through pageEvents, sessionEvents, eventLogs and crashEvents in that order.
     * sessionLogs and miscEvents are never checked. An exception is logged, and the key stays
     * removed.
     */
    public void attachExtras() {
        if (headerJson == null) return;
        headerJson.remove(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        try {
            // pick pageEvents' extra
            if (this.pageEvents != null) {
                for (SessionEvent2 event : this.pageEvents) {
                    if (ViewInfoHelper.isNotEmpty(event.extra)) {
                        headerJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event.extra);
                        return;
                    }
                }
            }
            // pick sessionEvents' extra
            if (this.sessionEvents != null) {
                for (PageViewEvent event : sessionEvents) {
                    if (ViewInfoHelper.isNotEmpty(event.extra)) {
                        headerJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event.extra);
                        return;
                    }
                }
            }
            // pick eventLogs' extra
            if (this.eventLogs != null) {
                for (PageEvent event : this.eventLogs) {
                    if (ViewInfoHelper.isNotEmpty(event.extra)) {
                        headerJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event.extra);
                        return;
                    }
                }
            }
            // pick crash events' extra
            if (this.crashEvents != null) {
                for (com.bytedance.bdtracker.cqHX9OlNWe_2 event : this.crashEvents) {
                    if (ViewInfoHelper.isNotEmpty(event.extra)) {
                        headerJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event.extra);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), t, new Object[0]);
        }
    }

    /**
     * Follows the same removal, priority order and error handling as attachExtras, but copies
     * appKey.
     */
    public void attachHeaders() {
        if (headerJson == null) return;
        headerJson.remove(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        try {
            // pick pageEvents' app key
            if (this.pageEvents != null) {
                for (SessionEvent2 event : this.pageEvents) {
                    if (ViewInfoHelper.isNotEmpty(event.appKey)) {
                        headerJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event.appKey);
                        return;
                    }
                }
            }
            // pick sessionEvents' app key
            if (this.sessionEvents != null) {
                for (PageViewEvent event : sessionEvents) {
                    if (ViewInfoHelper.isNotEmpty(event.appKey)) {
                        headerJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event.appKey);
                        return;
                    }
                }
            }
            // pick eventLogs' app key
            if (this.eventLogs != null) {
                for (PageEvent event : this.eventLogs) {
                    if (ViewInfoHelper.isNotEmpty(event.appKey)) {
                        headerJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event.appKey);
                        return;
                    }
                }
            }
            // pick crash events' app key
            if (this.crashEvents != null) {
                for (com.bytedance.bdtracker.cqHX9OlNWe_2 event : this.crashEvents) {
                    if (ViewInfoHelper.isNotEmpty(event.appKey)) {
                        headerJson.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), event.appKey);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            getLogger().logAtLevelTaggedThrowable(4, logTags, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), t, new Object[0]);
        }
    }

    /**
     * Counts how many more events fit under a cap of 200. With 50 pageEvents, 30 sessionLogs and,
     * when a did exists, 40 sessionEvents, it returns 80. The result goes negative if the lists
     * hold more than 200.
     */
    public int remainingSlots() {
        int remaining = 200;
        if (this.pageEvents != null) remaining -= this.pageEvents.size();
        if (this.sessionLogs != null) remaining -= this.sessionLogs.size();
        final AppLogClient config = com.bytedance.bdtracker.UxhSlYxRhr_2.i6tOXpJ(scene);
        // sessionEvents count against the cap only when the client has a did; this matches the
        // collectEvents branch that can pack all of them.
        if (config != null && !TextUtils.isEmpty(config.getDid())) {
            if (this.sessionEvents != null) remaining -= this.sessionEvents.size();
        }
        return remaining;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        int eventSize = 0;
        // Crash and log events are added into one count. Each labelled count is appended only when
        // it is non-zero.
        if (this.crashEvents != null) eventSize += this.crashEvents.size();
        if (this.eventLogs != null) eventSize += this.eventLogs.size();
        if (eventSize > 0) {
            builder.append(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(eventSize);
        }
        if (this.sessionEvents != null && !this.sessionEvents.isEmpty()) {
            builder.append(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(this.sessionEvents.size());
        }
        if (this.pageEvents != null && !this.pageEvents.isEmpty()) {
            builder.append(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(this.pageEvents.size());
        }
        if (this.sessionLogs != null && !this.sessionLogs.isEmpty()) {
            builder.append(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(this.sessionLogs.size());
        }
        if (this.miscEvents != null && !this.miscEvents.isEmpty()) {
            builder.append(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(this.miscEvents.size());
        }
        if (this.errorCount > 0) {
            builder.append(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")).append(this.errorCount);
        }
        return builder.toString();
    }

    @Override
    public String describe() {
        // Identifies the pack only by its database rowId.
        return String.valueOf(rowId);
    }

    public Set<String> eventIdSet() {
        final Set<String> set = new HashSet<>();
        // A null or empty id string gives an empty set, not a set that holds one empty entry.
        if (TextUtils.isEmpty(eventIds)) return set;
        // String.split treats its argument as a regular expression and drops trailing empty
        // pieces. Repeated ids merge into one entry in the set.
        final String[] split = eventIds.split(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        final List<String> asList = Arrays.asList(split);
        set.addAll(asList);
        return set;
    }
}
