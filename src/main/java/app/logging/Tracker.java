/*
 * Static front end that publishes tracking events to EventBus.instance under the given key with a
 * looked-up prefix prepended. Every send method drops the call while the shared enabled flag is
 * false or ViewInfoHelper.isEmpty reports the key empty. BaseEvent objects are published through a
 * provider that builds their JSON when it is called. Plain text and other objects go to publish as
 * they are.
 */
package app.logging;

import java.util.Locale;

import velroza.ViewInfoHelper;
import velroza.SessionEvent;
import events.SimpleEvent;
import velroza.SessionEvent2;
import velroza.BaseEvent;
import velroza.PageEvent;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringLookup;

public class Tracker {

    /**
     * Defaults to false, so every send is dropped until some code sets it. It is volatile so that
     * a change made on one thread is seen by senders on other threads.
     */
    public static volatile boolean enabled;

    // Lookups whose results are not used.
    static {
        StringLookup.lookup("", "");
        StringLookup.lookup("", "");
        StringLookup.lookup("", "");
        StringLookup.lookup("", "");
        StringLookup.lookup("", "");
    }

    public static String prefix(String key) {
        return StringLookup.lookup("", "") + key;
    }

    public static void sendWithCallback(String key, EventBus.ValueProvider provider) {
        if (isDisabled () || ViewInfoHelper.isEmpty(key)) {
            return ;
        }
        // The provider is handed over without being called; EventBus decides when it runs.
        EventBus.instance.get().publishProvided(prefix(key), provider);
    }

    public static void sendText(String key, String text) {
        if (Tracker.isDisabled () || ViewInfoHelper.isEmpty(key) ) {
            return ;
        }

        EventBus.instance.get().publish(prefix(key), text);
    }

    public static boolean isDisabled() {
        return !Tracker.enabled;
    }

    public static void sendObject(String key, Object eventBean) {
        if (Tracker.isDisabled () || ViewInfoHelper.isEmpty(key))  {

            return ;
        }
        if(eventBean instanceof BaseEvent){
            // The lambda copies toFullJson into a new JSONObject through
            // ViewInfoHelper.copyJsonInto, then adds scene, a type string and uuid in that order.
            EventBus.instance.get().publishProvided(prefix(key), ()->{
                    JSONObject base = ((BaseEvent) eventBean).toFullJson();
                    JSONObject json = new JSONObject();
                    ViewInfoHelper.copyJsonInto(base, json);
                    try {
                        json.put(StringLookup.lookup("", ""), ((BaseEvent) eventBean).scene);
                    } catch (JSONException e) {
                        // If scene cannot be stored, the object is returned without the type or
                        // uuid.
                        return json;
                    }
                    String t;
                    BaseEvent event = ((BaseEvent) eventBean);
                    if (event == null) {
                        t = "";
                    } else if (event instanceof com.bytedance.bdtracker.cqHX9OlNWe_2 || event instanceof SimpleEvent) {
                        t = StringLookup.lookup("", "");
                    } else if (event instanceof PageEvent) {
                        // Locale.ROOT keeps the upper-casing independent of the default locale.
                        t = ((PageEvent) event).pageUrl.toUpperCase(Locale.ROOT);
                    } else if (event instanceof SessionEvent2) {
                        t = StringLookup.lookup("", "");
                    } else if (event instanceof SessionEvent) {
                        t = StringLookup.lookup("", "");
                    } else if (event instanceof com.bytedance.bdtracker.IRwtm80V_2) {
                        t = StringLookup.lookup("", "");
                    } else if (event instanceof com.bytedance.bdtracker.giN63zcdf_2) {
                        t = StringLookup.lookup("", "");
                    } else {
                        t = "";
                    }
                    try {
                        json.put(StringLookup.lookup("", ""), t);
                    } catch (JSONException e){
                        return json;
                    }
                    try{
                        json.put(StringLookup.lookup("", ""), ((BaseEvent) eventBean).uuid);
                    } catch (JSONException e) {
                    }
                    return json;
            });


        } else {
            // Objects that are not a BaseEvent, null included, go to publish unchanged.
            EventBus.instance.get().publish(prefix(key), eventBean);
        }
    }
}
