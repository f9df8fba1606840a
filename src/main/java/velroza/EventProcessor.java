/*
 * Decides for each event whether a policy provider lets it through, writes accepted batches into
 * SQLite tables named after each event, and then passes the stored events to the profile and event
 * buffers on the context. saveEvents drives the flow. It calls shouldSend, which builds policies
 * through createPolicy, inserts rows in one transaction, and reports batch counts to the system
 * listener. Afterwards, outside that transaction, it calls dispatchV3Events and the buffer
 * updates. groupEvents reads stored IRwtm80V_2 rows back grouped by session, and markSending and
 * markUnsent switch their syncStatus between 1 and 0 so that a row is not picked twice while it is
 * in flight.
 */
package velroza;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.applog.event.EventBasicData;
import com.bytedance.applog.event.EventPolicy;
import com.bytedance.bdtracker.IRwtm80V_2;
import com.bytedance.bdtracker.cUR4ir_2;
import com.bytedance.bdtracker.cqHX9OlNWe_2;
import com.bytedance.bdtracker.giN63zcdf_2;

import app.logging.Tracker;
import analytics.event.BitMaskUtils;
import analytics.event.EventPolicyProvider;
import strings.StringLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventProcessor {

    /**
     * Shared context whose members supply the logger, settings, listener, id source, interceptor
     * and buffers that every method here reaches through it.
     */
    public final cUR4ir_2 context;
    /**
     * Supplies the readable and writable SQLite databases that hold one table per event name.
     */
    public final DatabaseHelper database;

    public EventProcessor(cUR4ir_2 context, DatabaseHelper database) {
        this.context = context;
        this.database = database;
    }

    /**
     * Builds the params object for the policy check. It starts from the event's create-time text
     * parsed as JSON, or from an empty object when that text is empty or fails to parse, and logs
     * the failure at level 5. It then copies baseParams in, asks the provider for a policy, and
     * stores the merged object on the event.
     */
    public final EventPolicy createPolicy(EventPolicyProvider policyProvider, int eventType, String param, BaseEvent event, JSONObject baseParams) {
        event.toFullJson();
        String createTimeText = event.getCreateTimeText();
        JSONObject params = new JSONObject();
        if (!TextUtils.isEmpty(createTimeText)) {
            try {
                params = new JSONObject(createTimeText);
            } catch (Throwable th) {
                this.context.giN63zcdf.logger.logLevel(5, StringLookup.lookup("", ""), createTimeText);
            }
        }
        // Callers pass event.params here, so the event's existing params are copied into the
        // freshly parsed object; a null value leaves only the parsed fields.
        if (baseParams != null) {
            ViewInfoHelper.copyJsonInto(baseParams, params);
        }
        EventPolicy eventPolicy = policyProvider.getEventPolicy(eventType, param, params, new EventBasicData(event));
        // Replaces event.params with the merged object even when the provider denies the event.
        event.params = params;
        return eventPolicy;
    }

    /**
     * Returns false only when the chosen policy is DENY. A null event, a null provider, or a type
     * whose flag check fails leaves the policy null, and the event is then sent.
     */
    public final boolean shouldSend(EventPolicyProvider policyProvider, BaseEvent event, boolean isDebugMode) {
        EventPolicy eventPolicy = null;
        if (event != null) {
            if (policyProvider != null) {
                // The else-if chain tests ViewInfo with flag 8, cqHX9OlNWe_2 with 1,
                // ImmediateEvent with 4 and IRwtm80V_2 with 2; only the first matching type is
                // checked.
                int eventType = policyProvider.getEventType();
                if (event instanceof ViewInfo) {
                    if (BitMaskUtils.hasFlag(eventType, 8)) {
                        eventPolicy = createPolicy(policyProvider, 8, StringLookup.lookup("", ""), event, event.params);
                    }
                } else if (event instanceof cqHX9OlNWe_2) {
                    if (BitMaskUtils.hasFlag(eventType, 1)) {
                        eventPolicy = createPolicy(policyProvider, 1, ViewInfoHelper.toStringOrEmpty(((cqHX9OlNWe_2) event).cb9qbNu), event, event.params);
                    }
                } else if (event instanceof ImmediateEvent) {
                    if (BitMaskUtils.hasFlag(eventType, 4)) {
                        eventPolicy = createPolicy(policyProvider, 4, StringLookup.lookup("", ""), event, event.params);
                    }
                } else if ((event instanceof IRwtm80V_2) && BitMaskUtils.hasFlag(eventType, 2)) {
                    eventPolicy = createPolicy(policyProvider, 2, ViewInfoHelper.toStringOrEmpty(((IRwtm80V_2) event).Cxb4tLv), event, event.params);
                }
            }
            // Runs after the provider check and overrides it: a SessionEvent2 is accepted only in
            // debug mode, whatever the provider returned.
            if (event instanceof SessionEvent2) {
                eventPolicy = isDebugMode ? EventPolicy.ACCEPT : EventPolicy.DENY;
            }
            if (eventPolicy == EventPolicy.DENY) {
                return false;
            }
        }
        return true;
    }

    /**
     * For each event whose name matches the looked-up name, casts it to cqHX9OlNWe_2 and passes
     * its cb9qbNu string, with y9jMm8xH parsed as JSON or null when absent, to the profile
     * buffer's onEventV3.
     */
    public void dispatchV3Events(List<BaseEvent> list) {
        // One try surrounds the whole loop, so a JSON parse error or a failed cast logs once and
        // skips every remaining event in the list.
        try {
            for (BaseEvent event : list) {
                if (StringLookup.lookup("", "").equals(event.getEventName())) {
                    cqHX9OlNWe_2 eventGroup = (cqHX9OlNWe_2) event;
                    Analytics analytics = this.context.giN63zcdf.getProfileBuffer();
                    String str = eventGroup.cb9qbNu;
                    String str2 = eventGroup.y9jMm8xH;
                    analytics.onEventV3(str, str2 != null ? new JSONObject(str2) : null);
                }
            }
        } catch (Throwable e) {
            this.context.giN63zcdf.logger.logAtDebugLevel(5, StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Does nothing for a null or empty list; otherwise handles the batch in one write transaction
     * and then runs follow-up work per event kind.
     */
    public void saveEvents(List<BaseEvent> list) {
        boolean z;
        List<BaseEvent> list2 = list;
        if (list2 != null) {
            if (!list.isEmpty()) {
                SyncManager syncManager = this.context.MyqMR1zK54;
                if (syncManager == null || syncManager.settings == null || syncManager.settings.isBlocked()) {
                    z = false;
                } else {
                    z = true;
                }
                if (!z) {
                    // Collect events by kind for work done after the transaction ends; the
                    // capacity of 4 is only a size hint.
                    List<SessionEvent2> arrayList = new ArrayList(4);
                    List<ImmediateEvent> arrayList2 = new ArrayList(4);
                    List<BaseEvent> arrayList3 = new ArrayList(4);
                    EventPolicyProvider eventPolicyProvider = this.context.giN63zcdf.networkClient;
                    SQLiteDatabase sQLiteDatabase = null;
                    ContentValues contentValues = null;
                    try {
                        sQLiteDatabase = this.database.getWritableDatabase();
                        sQLiteDatabase.beginTransaction();
                        // Each accepted event gets a scene, which defaults to the app id, then a
                        // param from nextId and a pass through the interceptor, and finally a row
                        // in the table named after it.
                        for (BaseEvent baseEvent : list2) {
                            if (!shouldSend(eventPolicyProvider, baseEvent, this.context.MyqMR1zK54.settings.isDebugMode())) {
                                cUR4ir_2 trackerContext = this.context;
                                EventReporter.sendEvent(trackerContext.iIS7rKpoN, 2L, trackerContext.HkPUIRTJF(), 1005);
                                // A denied event ends the batch without committing the transaction.
                                return;
                            }
                            if (TextUtils.isEmpty(baseEvent.scene)) {
                                baseEvent.scene = this.context.giN63zcdf.appId;
                            }
                            BaseEvent.addParam(baseEvent, this.context.iXyml2.nextId());
                            this.context.UZNuJF26vy.intercept(baseEvent);
                            String eventName = baseEvent.getEventName();
                            // The same ContentValues object is handed back on each pass.
                            contentValues = baseEvent.toContentValues(contentValues);
                            // SQLiteDatabase.insert returns the new row id, or -1 when the insert
                            // fails, and that value is kept in rowId for later updates by rowid.
                            baseEvent.rowId = sQLiteDatabase.insert(eventName, null, contentValues);
                            // The sorting is exclusive: a name match takes precedence over the
                            // SessionEvent2 and ImmediateEvent checks, and any other event goes
                            // into no list.
                            if (StringLookup.lookup("", "").equals(baseEvent.getEventName())) {
                                arrayList3.add(baseEvent);
                            } else if (baseEvent instanceof SessionEvent2) {
                                arrayList.add((SessionEvent2) baseEvent);
                            } else if (baseEvent instanceof ImmediateEvent) {
                                arrayList2.add((ImmediateEvent) baseEvent);
                            }
                            Tracker.sendObject(StringLookup.lookup("", ""), baseEvent);
                        }
                        // Reached only after every event in the list was inserted; the finally
                        // block then ends the transaction.
                        sQLiteDatabase.setTransactionSuccessful();
                        SystemEventListener systemEventListener = this.context.iIS7rKpoN;
                        String sessionId = this.context.HkPUIRTJF();
                        // size counts the whole input list and is reported as one BatchInfo. A
                        // SessionBatchInfo with counts of 1 follows, carrying the session id, or
                        // an empty string when that id is null.
                        int size = list.size();
                        if (systemEventListener != null) {
                            BatchInfo batchInfo = new BatchInfo(size);
                            ((SystemEventDispatcher) systemEventListener).dispatchEvent(batchInfo);
                        }
                        if (systemEventListener != null) {
                            SessionBatchInfo batchInfo2 = new SessionBatchInfo(1L, sessionId == null ? "" : sessionId, 1L);
                            ((SystemEventDispatcher) systemEventListener).dispatchEvent(batchInfo2);
                        }
                    } catch (Throwable th) {
                        this.context.giN63zcdf.logger.logAtDebugLevel(5, StringLookup.lookup("", ""), th);
                        // Errors go to the listener unless the batch's first event is a
                        // giN63zcdf_2, whose failures are only logged.
                        if (list.size() > 0) {
                            if (!(list.get(0) instanceof giN63zcdf_2)) {
                                EventReporter.reportError(this.context.iIS7rKpoN, th);
                            }
                        }
                    } finally {
                        ViewInfoHelper.endTransactionSafely(sQLiteDatabase);
                    }
                    // These follow-ups run after the transaction ends, even when it failed, and
                    // use whichever events were sorted before the failure. A denied event returns
                    // earlier and skips them.
                    dispatchV3Events((List) arrayList3);
                    try {
                        for (ImmediateEvent launchEvent : arrayList2) {
                            // A retryCount of -1 marks the launch event's params as rejected in
                            // the profile buffer; any other value marks them as accepted.
                            if (launchEvent.retryCount == -1) {
                                this.context.giN63zcdf.getProfileBuffer().markRejected(launchEvent.params);
                            } else {
                                this.context.giN63zcdf.getProfileBuffer().markAccepted(launchEvent.params);
                            }
                        }
                    } catch (Throwable th2) {
                        this.context.giN63zcdf.logger.logAtDebugLevel(5, StringLookup.lookup("", ""), th2);
                    }
                    try {
                        // First each row id is paired with its event id in the event buffer, then
                        // a second pass marks each session event's params as sent; an exception in
                        // the first pass skips the second.
                        for (SessionEvent2 sessionEvent2 : arrayList) {
                            this.context.giN63zcdf.getEventBuffer().updateEventId(sessionEvent2.rowId, sessionEvent2.eventId);
                        }
                        for (SessionEvent2 sessionEvent22 : arrayList) {
                            this.context.giN63zcdf.getProfileBuffer().markImmediateSent(sessionEvent22.params);
                        }
                    } catch (Throwable th3) {
                        this.context.giN63zcdf.logger.logAtDebugLevel(5, StringLookup.lookup("", ""), th3);
                    }
                }
            }
        }
    }

    /** The app's stored profile events that are not being sent, by session. */
    public Map<String, List<IRwtm80V_2>> groupEvents(String appId) {
        // Scans every row of the IRwtm80V_2 table, whose name comes from getEventName. It keeps
        // rows with syncStatus 0, a scene equal to appId and a Cxb4tLv that starts with the
        // looked-up prefix, then maps each sessionId to its rows in cursor order.
        Map<String, List<IRwtm80V_2>> groups = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = this.database.getReadableDatabase().query(new IRwtm80V_2().getEventName(), null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                IRwtm80V_2 event = new IRwtm80V_2();
                event.readFromCursor(cursor);
                if (event.syncStatus != 0 || !TextUtils.equals(event.scene, appId) || event.Cxb4tLv == null
                        || !event.Cxb4tLv.startsWith(StringLookup.lookup("", ""))) {
                    continue;
                }
                List<IRwtm80V_2> group = groups.get(event.sessionId);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(event.sessionId, group);
                }
                group.add(event);
            }
        } catch (Throwable th) {
            // On a query or read failure, the groups collected so far are still returned; the map
            // is never null.
            this.context.giN63zcdf.logger.logAtDebugLevel(5, StringLookup.lookup("", ""), th);
        } finally {
            ViewInfoHelper.closeCursor(cursor);
        }
        return groups;
    }

    /** Marks the stored events as being sent, so that they are not picked again. */
    public void markSending(List<? extends BaseEvent> events) {
        setSyncStatus(events, 1);
    }

    /** Marks the stored events as not sent, so that they are picked again. */
    public void markUnsent(List<? extends BaseEvent> events) {
        setSyncStatus(events, 0);
    }

    /**
     * Sets syncStatus on each event in memory, then writes the event's full ContentValues back by
     * rowid, all inside one transaction that is marked successful only after the last update.
     */
    private void setSyncStatus(List<? extends BaseEvent> events, int status) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.database.getWritableDatabase();
            sQLiteDatabase.beginTransaction();
            ContentValues contentValues = null;
            for (BaseEvent event : events) {
                event.syncStatus = status;
                contentValues = event.toContentValues(contentValues);
                // Rows are matched on SQLite's rowid, so an event whose insert returned -1 matches
                // no row and updates nothing.
                sQLiteDatabase.update(event.getEventName(), contentValues, "rowid = ?", new String[]{String.valueOf(event.rowId)});
            }
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Throwable th) {
            this.context.giN63zcdf.logger.logAtDebugLevel(5, StringLookup.lookup("", ""), th);
        } finally {
            ViewInfoHelper.endTransactionSafely(sQLiteDatabase);
        }
    }
}
