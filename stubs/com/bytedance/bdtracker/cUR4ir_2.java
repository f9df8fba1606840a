// Stand-in for the tracker SDK's tracker context: queues the client's events on its worker thread and saves them
// through the client's event processor into its database; sends nothing.
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import velroza.AppLogClient;
import velroza.BaseEvent;
import velroza.DatabaseHelper;
import velroza.EventDispatcher3;
import velroza.EventProcessor;
import velroza.JsonPayload;
import velroza.JsonUtils;
import velroza.Marker;
import velroza.SyncManager;
import velroza.SystemEventListener;

public class cUR4ir_2 implements Handler.Callback {
    private static final int MSG_SAVE = 1;
    private static final int MSG_RUN = 2;

    /** The client. */
    public final AppLogClient giN63zcdf;
    /** The client's settings and preferences. */
    public final SyncManager MyqMR1zK54;
    /** The client's core state (device header). */
    public final JsonUtils iXyml2;
    /** The SDK's own metrics dispatcher. */
    public volatile SystemEventListener iIS7rKpoN;
    /** Gives each saved event its session. */
    public final SessionStamp UZNuJF26vy = new SessionStamp();
    /** The SDK's metrics waiting to go out. */
    private final MetricStore metrics = new MetricStore();
    /** The metrics flush task. */
    public final Runnable hEp1qwONC;
    /** Run on the worker once the client has new ids: saves the events waiting for them. */
    public final Runnable h0QYP = new Runnable() {
        @Override
        public void run() {
            sendPending(null, false);
        }
    };
    public final Handler handler;
    public final Handler workerHandler;
    public final DeepLink deepLink = new DeepLink();
    /** The app's session state. */
    public final Session K4gIpDvq = new Session();
    public final DatabaseHelper database;
    public final EventProcessor processor;
    private final List<BaseEvent> queue = new ArrayList<>();
    private final String sessionId = UUID.randomUUID().toString();
    private volatile boolean running;

    public cUR4ir_2(AppLogClient client, SyncManager syncManager, JsonUtils state) {
        this.giN63zcdf = client;
        this.MyqMR1zK54 = syncManager;
        this.iXyml2 = state;
        HandlerThread thread = new HandlerThread("tracker-" + client.appId);
        thread.start();
        this.workerHandler = new Handler(thread.getLooper(), this);
        this.handler = workerHandler;
        this.database = new DatabaseHelper(this, syncManager.settings.getPrefsName() + ".db", null, 1);
        this.processor = new EventProcessor(this, database);
        this.iIS7rKpoN = new EventDispatcher3(this);
        this.hEp1qwONC = new Runnable() {
            @Override
            public void run() {
                metrics.flush(giN63zcdf.appId, iXyml2.payload());
            }
        };
        this.running = true;
    }

    public Context MyqMR1zK54() {
        return MyqMR1zK54.appContext;
    }

    /** Where the client reports to. */
    public settings.AppInfo iXyml2() {
        return new settings.AppInfo(MyqMR1zK54.settings.getUrlConfig());
    }

    /** The id of the current session. */
    public String HkPUIRTJF() {
        return sessionId;
    }

    public String currentSessionId() {
        return sessionId;
    }

    public Marker getSessionMarker() {
        return iIS7rKpoN;
    }

    public MetricStore Uh9WPKg6() {
        return metrics;
    }

    /** Runs the given task on the worker thread. */
    public void u0jMgr(Object task) {
        workerHandler.obtainMessage(MSG_RUN, task).sendToTarget();
    }

    /** Whether a batch may go out with the given header: the client has its device id. */
    public boolean IRwtm80V(JSONObject header) {
        return header != null && !android.text.TextUtils.isEmpty(giN63zcdf.getDid());
    }

    /** Tells the app's state callbacks the client's ids. */
    public void UxhSlYxRhr() {
        velroza.StateNotifier.onIdsLoaded(giN63zcdf.getDid());
    }

    /** Readies an event for the store: puts the current session on it. */
    public void gyYgwuE(BaseEvent event) {
        UZNuJF26vy.intercept(event);
    }

    public boolean isRunning() {
        return running;
    }

    /** Queues an event and has the worker save it. */
    public void addEvent(BaseEvent event) {
        synchronized (queue) {
            queue.add(event);
        }
        workerHandler.sendEmptyMessage(MSG_SAVE);
    }

    /** Saves the queued events now, on the calling thread. */
    public void sendPending(Object reason, boolean now) {
        List<BaseEvent> events;
        synchronized (queue) {
            events = new ArrayList<>(queue);
            queue.clear();
        }
        if (!events.isEmpty()) {
            processor.saveEvents(events);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MSG_SAVE) {
            sendPending(null, false);
        } else if (message.what == MSG_RUN && message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
        }
        return true;
    }

    /** The app's session: whether it is in the foreground, and the network the tracker waits for. */
    public static class Session {
        public volatile boolean MyqMR1zK54;

        /** The kind of network the tracker needs before it sends: any. */
        public int IRwtm80V() {
            return 0;
        }

        /** Puts the client's current session on the event. */
        public void fill(AppLogClient client, BaseEvent event) {
            event.sessionId = client.getSessionId();
        }

        /** With no session yet: queues a session start ahead of the event, then puts the session on both. */
        public void fillAndQueue(AppLogClient client, BaseEvent event, List<BaseEvent> events) {
            velroza.SessionEvent2 start = new velroza.SessionEvent2();
            fill(client, start);
            events.add(start);
            fill(client, event);
        }
    }

    /** The deep link the app was opened with. */
    public static class DeepLink {
        public volatile String url;
    }

    /** Puts the current session on each event that has none. */
    public class SessionStamp {
        public void intercept(BaseEvent event) {
            if (event.sessionId == null) {
                event.sessionId = sessionId;
            }
        }
    }

    /** The SDK's metrics, held until they are flushed. */
    public static class MetricStore {
        public final velroza.PayloadBuffer buffer = new velroza.PayloadBuffer();
        /** The id the buffered metrics go out under. */
        public volatile String id;

        /** The id under which the metrics went out has a new value from the server. */
        public void MyqMR1zK54(String oldId, String newId) {
            if (id == null || id.equals(oldId)) {
                id = newId;
            }
        }

        /** Hands the buffered metrics on with the header; nothing is sent, so they are dropped. */
        public void flush(String appId, JSONObject header) {
            buffer.clear();
        }
    }
}
