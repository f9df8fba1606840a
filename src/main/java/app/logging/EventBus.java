/*
 * Runs a background thread with its own Looper and delivers named events to subscribers on it.
 * publish or publishProvided wraps the name and payload in an EventMessage, dispatch posts it to
 * the handler as message 1, and handleMessage passes it to deliver. Until run has created the
 * handler, dispatch delivers on the caller's thread instead.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logging.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventBus extends Thread implements Handler.Callback {
    /**
     * Maps each event name to its subscribers; the concurrent map and copy-on-write lists let
     * subscribe run on any thread while deliver iterates.
     */
    private final Map<String, List<EventSubscriber>> subscribers;
    private Handler handler;

    public static LazyHolder<EventBus> instance = new LazyHolder<EventBus>() {
        @Override
        protected EventBus create(Object... params) {
            return new EventBus();
        }
    };


    public EventBus() {
        subscribers = new ConcurrentHashMap<>();
        // Starts the looper thread at once; handler stays null until run sets it, and dispatch
        // covers that gap by delivering directly.
        start();
    }

    private static class EventMessage {
        String name;
        Object payload;

        EventMessage(String name, Object payload) {
            this.name = name;
            this.payload = payload;
        }

    }

    private void dispatch(EventMessage message) {
        Handler h = handler;
        if (h != null) {
            Message m = h.obtainMessage(1, message);
            h.sendMessage(m);
        } else {
            // looper thread not ready yet: deliver on the calling thread
            deliver(message);
        }
    }

    /**
     * For two event names from Strings.StringLookup, takes extra data out of a JSONObject payload:
     * a collection under one key is copied into tags, and a byte array under another key is
     * cloned.
     */
    private void deliver(EventMessage message) {
        List<EventSubscriber> list = subscribers.get(message.name);
        if (list == null) return;
        Set<String> tags = new HashSet<>();
        try {
            byte[] content = null;
            if (Strings.StringLookup.lookup("", "").equals(message.name)
                    && message.payload instanceof JSONObject
                    && ((JSONObject) message.payload).has(Strings.StringLookup.lookup("", ""))) {
                Object object = ((JSONObject) message.payload).opt(Strings.StringLookup.lookup("", ""));
                if (object instanceof Collection) {
                    tags.addAll((Collection<? extends String>) object);
                }
            } else {
                if (Strings.StringLookup.lookup("", "").equals(message.name)) {
                    if (message.payload instanceof JSONObject) {
                        if (((JSONObject) message.payload).has(Strings.StringLookup.lookup("", ""))) {
                            Object object = ((JSONObject) message.payload).opt(Strings.StringLookup.lookup("", ""));
                            if (object instanceof byte[]) {
                                content = ((byte[]) object).clone();
                            }
                        }
                    }
                }

            }
            // Rebuilds each JSONObject payload from its text for every subscriber, so changes one
            // subscriber makes do not reach the next, and puts the copied tags and bytes back onto
            // each copy; if reparsing fails, the original payload is passed.
            for (EventSubscriber subscriber : list) {
                if (message.payload instanceof JSONObject) {
                    try {
                        JSONObject jo = new JSONObject(message.payload.toString());
                        if (!tags.isEmpty()) {
                            jo.put(Strings.StringLookup.lookup("", ""), tags);
                        }
                        if (content != null) {
                            jo.put(Strings.StringLookup.lookup("", ""), content);
                        }
                        subscriber.onEvent(jo);
                    } catch (JSONException e) {
                        subscriber.onEvent(message.payload);
                    }
                } else {
                    subscriber.onEvent(message.payload);
                }
            }
        } catch (Throwable t) {
            // The try wraps the whole loop, so a Throwable from one subscriber is printed and the
            // later subscribers in the list are not called for this event.
            t.printStackTrace();
        }
    }

    public void subscribe(String name, EventSubscriber subscriber) {
        // computeIfAbsent creates the list atomically; adding the same subscriber twice makes it
        // receive each event twice.
        subscribers.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    public void publish(String name, Object args) {
        // Events with an empty name or no subscribers are dropped before any message is built.
        if (!TextUtils.isEmpty(name) && subscribers.containsKey(name)) {
            dispatch(new EventMessage(name, args));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1, the code dispatch uses, is delivered; returning true tells the Handler
        // the message needs no further handling.
        if (msg.what == 1) {
            deliver((EventMessage) msg.obj);
        }
        return true;
    }

    public void publishProvided(String name, ValueProvider args) {
        if (!TextUtils.isEmpty(name) && subscribers.containsKey(name)) {
            // The provider is called only when the name has subscribers, and a null provider
            // publishes nothing.
            if (args != null) {
                Object data = args.get();
                dispatch(new EventMessage(name, data));
            }
        }
    }

    @Override
    public void run() {
        // With no Runnable given, Thread.run does nothing here; Looper.prepare must come before
        // new Handler(this) so the handler binds to this thread, and Looper.loop then blocks while
        // it processes messages.
        super.run();
        Looper.prepare();
        handler = new Handler(this);
        Looper.loop();
    }

    public interface ValueProvider {
        Object get();
    }

    public interface EventSubscriber {
        void onEvent(Object object);
    }

}
