/*
 * Filters incoming events by message code, stores the survivors and uploads them grouped by
 * session on a dedicated handler thread. Callers post messages whose obj is an EventMessage. Code
 * 100 compares each event with the last event stored per data key, code 102 checks its keys
 * against every key seen before, and codes 103 to 105 pass through. dispatch turns each surviving
 * event into a stored event and schedules message 106, which builds one request per session, posts
 * it to the profile URL and reports the collected uuids through reportKeys. lastEvents, seenKeys
 * and lastId are read and written inside handleMessage, which runs on the handler's thread one
 * message at a time.
 */
package velroza;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.StringCodec;
import app.logging.Tracker;

public class EventDispatcher2 implements Handler.Callback {

    public final com.bytedance.bdtracker.cUR4ir_2 tracker;
    public final Handler handler;

    /**
     * Latest EventMessage seen under code 100 for each data key; every key of an incoming event
     * maps to the whole event, so one event can fill several entries.
     */
    public final Map<String, EventMessage> lastEvents = new HashMap<>();
    /**
     * Every data key that has passed through code 102; nothing in this class removes entries, so a
     * key counts as seen for the life of the object.
     */
    public final Set<String> seenKeys = new HashSet<>();
    /**
     * Session id seen by the previous 100 or 102 message, rewritten on each of them, so repeats
     * are only dropped within one session.
     */
    public String lastId = "";


    /**
     * Returns at once for a null or empty set; otherwise hands Tracker.sendWithCallback a callable
     * that builds a JSON object from the app id, the keys as an array and a value chosen by
     * success.
     */
    public final void reportKeys(final Set<String> keys, final boolean success) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        // Read outside the callable so the app id current at call time is captured, whenever the
        // callable later runs.
        final String appId = tracker.giN63zcdf.appId;
        
        Tracker.sendWithCallback(
                StringCodec.decode("", ""),
                new Log2.Tasks.Callable2() {
                    @Override
                    public Object call() {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            for (String key : keys) {
                                jsonArray.put(key);
                            }

                            jsonObject.put(StringCodec.decode("", ""), appId);
                            jsonObject.put(StringCodec.decode("", ""), jsonArray);
                            jsonObject.put(StringCodec.decode("", ""), success ? StringCodec.decode("", "") : StringCodec.decode("", ""));

                        } catch (JSONException e) {
                            // hand back whatever was filled in so far
                        }
                        // On JSONException the partly filled object is still returned rather than
                        // null.
                        return jsonObject;
                    }
                }
        );
    }


    /**
     * Starts a HandlerThread named from a prefix plus the app id and binds the handler to its
     * looper with this object as callback; the thread is started here and nothing in this class
     * quits it.
     */
    public EventDispatcher2(com.bytedance.bdtracker.cUR4ir_2 ctx) {
        this.tracker = ctx;
        HandlerThread eventThread = new HandlerThread(StringUtils2.create(StringCodec.decode("", "")).append(ctx.giN63zcdf.appId).toString());
        eventThread.start();
        // The thread was started on the line above, so getLooper waits for its looper instead of
        // returning null.
        this.handler = new Handler(eventThread.getLooper(), this);
    }

    /**
     * Plain holder posted as msg.obj; timestamp is compared with System.currentTimeMillis, so it
     * is read as milliseconds, and data must be non-null because handleMessage and dispatch call
     * keys() and toString() on it.
     */
    public static class EventMessage {
        public long timestamp;
        public String eventName;
        public JSONObject data;

        @Override
        public String toString() {
            return StringUtils2.create(StringCodec.decode("", "")).append(timestamp)
                    .append(StringCodec.decode("", "")).append(eventName)
                    .append('\'').append(StringCodec.decode("", ""))
                    .append(data).append('}').toString();
        }
    }


    /**
     * Every branch, including unknown codes, returns true, so the Handler never falls back to its
     * own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        EventMessage obj;
        switch (msg.what) {
            case 100: {
                obj = (EventMessage) msg.obj;
                tracker.giN63zcdf.logger.logAtDebugLevel(9, StringCodec.decode("", ""), new Object[]{obj});
                boolean sameId = lastId != null && lastId.equals(tracker.giN63zcdf.getSessionId());
                lastId = tracker.giN63zcdf.getSessionId();
                boolean hasNew = false;
                // shouldDrop turns false when a key is new or its last event has different data;
                // hasNew turns true when a key is new or its last event is at least 60000 ms old.
                boolean shouldDrop = true;

                Iterator<String> keys = obj.data.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    if (lastEvents.containsKey(k) && lastEvents.get(k) != null) {
                        EventMessage lastEvent = lastEvents.get(k);
                        if (lastEvent != null) {
                            if (System.currentTimeMillis() - lastEvent.timestamp >= 60000L) {
                                hasNew = true;
                            }
                            try {
                                // Compares the whole data objects, not just the value under k; if
                                // the comparison throws, shouldDrop keeps its value.
                                if (!ViewInfoHelper.jsonObjectsEqual(obj.data, lastEvent.data, null)) {
                                    shouldDrop = false;
                                }
                            } catch (Throwable e) {
                                tracker.giN63zcdf.logger.logAtLevelThrowable(9, StringCodec.decode("", ""), e, new Object[0]);
                            }
                        }
                    } else {
                        hasNew = true;
                        shouldDrop = false;
                    }
                    // Stored after the comparison so the next event with this key is compared
                    // against this one.
                    lastEvents.put(k, obj);
                }

                // Example: same session, every key known, last event 30 s old and data equal, so
                // the event is dropped; at 61 s hasNew is true and it is dispatched. An event with
                // no keys is dropped whenever the session is unchanged.
                boolean isDuplicate =
                        sameId && hasNew == false && shouldDrop;
                if (isDuplicate) {
                    return true;
                }
                tracker.giN63zcdf.logger.logAtDebugLevel(9, StringCodec.decode("", ""), new Object[0]);
                dispatch(obj);
                return true;
            }
            case 102: {
                obj = (EventMessage) msg.obj;
                tracker.giN63zcdf.logger.logAtDebugLevel(9, StringCodec.decode("", ""), new Object[]{obj});
                boolean sameId = lastId != null && lastId.equals(tracker.giN63zcdf.getSessionId());
                lastId = tracker.giN63zcdf.getSessionId();
                Iterator<String> keys = obj.data.keys();
                boolean shouldDrop = true;
                while (keys.hasNext()) {
                    String k = keys.next();
                    // Stays true only if every key was already seen: seenKeys {a} and data keys a,
                    // b give false, the event is dispatched and seenKeys becomes {a, b}.
                    shouldDrop &= seenKeys.contains(k);
                    seenKeys.add(k);
                }
                if (!(sameId && shouldDrop)) {
                    tracker.giN63zcdf.logger.logAtDebugLevel(9, StringCodec.decode("", ""), new Object[0]);
                    dispatch(obj);
                    return true;
                }
                return true;
            }
            // Codes 103, 104 and 105 are dispatched without any duplicate check.
            case 103: {
                obj = (EventMessage) msg.obj;
                tracker.giN63zcdf.logger.logAtDebugLevel(9, StringCodec.decode("", ""), new Object[]{obj});
                dispatch(obj);
                return true;
            }
            case 104: {
                obj = (EventMessage) msg.obj;
                tracker.giN63zcdf.logger.logAtDebugLevel(9, StringCodec.decode("", ""), new Object[]{obj});
                dispatch(obj);
                return true;
            }
            case 105: {
                obj = (EventMessage) msg.obj;
                tracker.giN63zcdf.logger.logAtDebugLevel(9, StringCodec.decode("", ""), new Object[]{obj});
                dispatch(obj);
                return true;
            }
            case 106: {
                if (tracker == null) {
                    return true;
                }
                tracker.giN63zcdf.logger.logAtDebugLevel(9, StringCodec.decode("", ""), new Object[]{tracker.iXyml2.getEnabled()});
                // Nothing is grouped or sent while getEnabled returns 0; the stored events stay
                // with processor.
                if (tracker.iXyml2.getEnabled() != 0) {
                    // Keys are session ids; each entry's list becomes one request body.
                    Map<String, List<com.bytedance.bdtracker.IRwtm80V_2>> map = tracker.processor.groupEvents(tracker.giN63zcdf.appId);
                    if (map.isEmpty()) {
                        return true;
                    }
                    JSONArray jsonArray;
                    // collected keys are shared by all sessions of this flush
                    Set<String> reportedKeys = new HashSet<>();
                    for (Map.Entry<String, List<com.bytedance.bdtracker.IRwtm80V_2>> entry : map.entrySet()) {
                        JSONObject jsonObject = null;
                        String session = entry.getKey();
                        JSONObject root = null;
                        try {
                            jsonArray = new JSONArray();
                            jsonObject = new JSONObject();
                            ViewInfoHelper.mergeJson(jsonObject, tracker.iXyml2.getHeader());
                            // An empty session is written as JSONObject.NULL.
                            jsonObject.put(StringCodec.decode("", ""), ViewInfoHelper.isEmpty(session) ? JSONObject.NULL : session);
                            jsonObject.remove(StringCodec.decode("", ""));
                            root = new JSONObject();
                            Iterator<com.bytedance.bdtracker.IRwtm80V_2> it = entry.getValue().iterator();
                            while (it.hasNext()) {
                                BaseEvent event = it.next();
                                jsonArray.put(event.toFullJson());
                                if (ViewInfoHelper.isNotEmpty(event.extra)) {
                                    // Only the first non-empty extra within a session is copied
                                    // into the header.
                                    if (jsonObject.has(StringCodec.decode("", "")) == false) {
                                        jsonObject.put(StringCodec.decode("", ""), event.extra);
                                    }
                                }
                                reportedKeys.add(event.uuid);
                            }
                            // When IRwtm80V rejects the header, the session is logged and skipped
                            // without markSending, so its events stay stored.
                            if (!tracker.IRwtm80V(jsonObject)) {
                                tracker.giN63zcdf.logger.logAtLevel(9, StringCodec.decode("", ""));
                            } else {
                                root.put(StringCodec.decode("", ""), jsonArray);
                                root.put(StringCodec.decode("", ""), StringCodec.decode("", ""));
                                root.put(StringCodec.decode("", ""), jsonObject);
                                root.put(StringCodec.decode("", ""), ReportClient.lastSyncRecord);
                                root.put(StringCodec.decode("", ""), System.currentTimeMillis() / 1000);
                                // Marked before the network call and unmarked on any result other
                                // than 200, so failed events can be picked up by a later flush.
                                tracker.processor.markSending(entry.getValue());
                                String[] urls = new String[]{tracker.iXyml2().getProfileUrl()};
                                int result = tracker.giN63zcdf.lifecycleHandler.tryHosts(urls, root, tracker.MyqMR1zK54);
                                if (result != 200) {
                                    tracker.processor.markUnsent(entry.getValue());
                                    reportKeys(reportedKeys, false);
                                } else {
                                    reportKeys(reportedKeys, true);
                                }
                            }
                        } catch (Throwable e) {
                            // Any failure while building or sending a session is logged, the keys
                            // collected so far are reported as failed, and the loop moves on to
                            // the next session.
                            tracker.giN63zcdf.logger.logAtLevelThrowable(9, StringCodec.decode("", ""), e, new Object[0]);
                            reportKeys(reportedKeys, false);
                        }
                    }
                }
                return true;
            }
            default: {
                return true;
            }
        }
    }

    /**
     * Wraps the event in a new stored event named from a prefix plus eventName, with data as its
     * string payload; when HkPUIRTJF is empty fillAndQueue is used and may add to the list,
     * otherwise only fill.
     */
    public final void dispatch(EventMessage event) {
        if (tracker == null) {
            return;
        }
        com.bytedance.bdtracker.IRwtm80V_2 sessionEvent = new com.bytedance.bdtracker.IRwtm80V_2(StringUtils2.create(StringCodec.decode("", "")).append(event.eventName).toString(), event.data.toString());
        ArrayList<BaseEvent> events = new ArrayList<>();
        if (TextUtils.isEmpty(tracker.HkPUIRTJF())) {
            tracker.K4gIpDvq.fillAndQueue(tracker.giN63zcdf, sessionEvent, events);
        } else {
            tracker.K4gIpDvq.fill(tracker.giN63zcdf, sessionEvent);
        }
        tracker.gyYgwuE(sessionEvent);
        events.add(sessionEvent);
        tracker.processor.saveEvents(events);
        // Each dispatch posts its own message 106 after 500 ms, so events saved within that window
        // are sent by the first flush that runs.
        handler.sendMessageDelayed(handler.obtainMessage(106), 500L);
    }
}
