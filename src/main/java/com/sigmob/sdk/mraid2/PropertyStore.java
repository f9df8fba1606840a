/*
 * Stores string properties by key in one of two backends chosen by the type argument: type 1 uses
 * PrefsHelper and any other type uses a static map. putValue and removeValue compare against the
 * stored value. If that value changes and this instance has a listener for the key and type, the
 * listener is called synchronously, before the store changes, with a JSON object holding the key,
 * the new value and the old value. notifyListeners sends such an event for every stored key that
 * has a listener and then empties that backend. Missing values read as the empty string.
 */
package com.sigmob.sdk.mraid2;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key/value store with change listeners. Type 1 values are kept in preferences,
 * other types in a shared in-memory map.
 */
public class PropertyStore {
    /**
     * Static, so values written through one instance are seen and cleared by all others, while the
     * listener maps below belong to each instance.
     */
    public static Map<String, String> sharedValues = new HashMap();
    public Context context;
    /**
     * Holds one listener per key and backend; calling setListener again for a key replaces the
     * earlier one.
     */
    public Map<String, PropertyStore.PropertyListener> persistentListeners = new HashMap<String, PropertyStore.PropertyListener>();
    public Map<String, PropertyStore.PropertyListener> memoryListeners = new HashMap<String, PropertyStore.PropertyListener>();

    public PropertyStore(Context context) {
        this.context = context;
    }

    public void setListener(int type, String key, PropertyStore.PropertyListener listener) {
        if (type == 1) {
            this.persistentListeners.put(key, listener);
        } else {
            this.memoryListeners.put(key, listener);
        }

    }

    /**
     * Counts every entry in the chosen backend, including keys that have no listener.
     */
    public int getCount(int type) {
        Map values;
        if (type == 1) {
            values = PrefsHelper.getAll(this.context);
        } else {
            values = sharedValues;
        }

        return values.size();
    }

    /**
     * Each event carries the stored value as the old value and an empty new value, as a removal
     * does. Afterwards the whole backend is cleared, including keys that no listener saw.
     */
    public void notifyListeners(int type) {
        if (type == 1) {
            Map<String, ?> prefValues = PrefsHelper.getAll(this.context);
            PropertyStore.PropertyListener pl;
            JSONObject eventData;
            if (prefValues != null && prefValues.size() > 0) {
                Iterator prefIterator = prefValues.entrySet().iterator();

                while (prefIterator.hasNext()) {
                    Map.Entry<String, ?> entry = (Map.Entry) prefIterator.next();
                    pl = (PropertyStore.PropertyListener) this.persistentListeners.get(entry.getKey());
                    if (pl != null) {
                        eventData = new JSONObject();

                        try {
                            eventData.put(StringLookup.lookup("", ""), entry.getKey());
                            eventData.put(StringLookup.lookup("", ""), "");
                            eventData.put(StringLookup.lookup("", ""), entry.getValue());
                        } catch (JSONException e) {
                            // A failed put is only logged; the listener is still called with
                            // whatever fields were set.
                            e.printStackTrace();
                        }

                        pl.onChange(eventData);
                    }
                }
            }

            // Preferences are cleared even when getAll returned nothing.
            PrefsHelper.clearAll(this.context);
        } else if (sharedValues != null && sharedValues.size() > 0) {
            Iterator memoryIterator = sharedValues.entrySet().iterator();

            while (memoryIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) memoryIterator.next();
                PropertyStore.PropertyListener pl = (PropertyStore.PropertyListener) this.memoryListeners.get(entry.getKey());
                if (pl != null) {
                    JSONObject eventData = new JSONObject();

                    try {
                        eventData.put(StringLookup.lookup("", ""), entry.getKey());
                        eventData.put(StringLookup.lookup("", ""), "");
                        eventData.put(StringLookup.lookup("", ""), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pl.onChange(eventData);
                }
            }

            sharedValues.clear();
        }

    }

    /**
     * Notifies only when a non-empty value was stored, so removing a missing or empty key is
     * silent. The entry is removed either way, after the listener has run.
     */
    public void removeValue(int type, String key) {
        if (type == 1) {
            String oldValue = (String) PrefsHelper.getValue(this.context, key, "");
            PropertyStore.PropertyListener pl;
            JSONObject eventData;
            if (!TextUtils.isEmpty(oldValue)) {
                pl = (PropertyStore.PropertyListener) this.persistentListeners.get(key);
                if (pl != null) {
                    eventData = new JSONObject();

                    try {
                        eventData.put(StringLookup.lookup("", ""), key);
                        eventData.put(StringLookup.lookup("", ""), "");
                        eventData.put(StringLookup.lookup("", ""), oldValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pl.onChange(eventData);
                }
            }

            PrefsHelper.remove(this.context, key);
        } else {
            String oldValue = sharedValues.get(key);
            if (!TextUtils.isEmpty(oldValue)) {
                PropertyStore.PropertyListener pl = (PropertyStore.PropertyListener) this.memoryListeners.get(key);
                if (pl != null) {
                    JSONObject eventData = new JSONObject();

                    try {
                        eventData.put(StringLookup.lookup("", ""), key);
                        eventData.put(StringLookup.lookup("", ""), "");
                        eventData.put(StringLookup.lookup("", ""), oldValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pl.onChange(eventData);
                }
            }

            sharedValues.remove(key);
        }

    }

    /**
     * For the memory map a missing key gives the empty string, never null; for type 1 the default
     * passed to PrefsHelper is also the empty string.
     */
    public String getValue(int type, String key) {
        if (type == 1) {
            return (String) PrefsHelper.getValue(this.context, key, "");
        } else {
            String value = "";
            if (null != sharedValues.get(key)) {
                value = sharedValues.get(key);
            }

            return value;
        }
    }

    /**
     * Fires only when the value differs from the stored one, and a missing key counts as empty.
     * Writing "" to a new key is silent, while writing "a" over "b" sends new "a" and old "b". The
     * listener runs before the write, so a getValue inside it still returns the old value.
     */
    public void putValue(int type, String key, String value) {
        String oldValue;
        if (type == 1) {
            oldValue = (String) PrefsHelper.getValue(this.context, key, "");
            if (!oldValue.equals(value)) {
                PropertyStore.PropertyListener pl = (PropertyStore.PropertyListener) this.persistentListeners.get(key);
                if (pl != null) {
                    JSONObject eventData = new JSONObject();

                    try {
                        eventData.put(StringLookup.lookup("", ""), key);
                        eventData.put(StringLookup.lookup("", ""), value);
                        eventData.put(StringLookup.lookup("", ""), oldValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pl.onChange(eventData);
                }
            }

            PrefsHelper.putValue(this.context, key, value);
        } else {
            oldValue = "";
            if (null != sharedValues.get(key)) {
                oldValue = sharedValues.get(key);
            }

            if (!oldValue.equals(value)) {
                PropertyStore.PropertyListener pl = (PropertyStore.PropertyListener) this.memoryListeners.get(key);
                if (pl != null) {
                    JSONObject eventData = new JSONObject();

                    try {
                        eventData.put(StringLookup.lookup("", ""), key);
                        eventData.put(StringLookup.lookup("", ""), value);
                        eventData.put(StringLookup.lookup("", ""), oldValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pl.onChange(eventData);
                }
            }

            // A null value is kept in the map but reads back as the empty string through getValue.
            // Because "".equals(null) is false, storing null also triggers the listener.
            sharedValues.put(key, value);
        }

    }

    /**
     * Receives change events from the store, on whichever thread made the change.
     */
    public interface PropertyListener {
        void onChange(JSONObject data);
    }
}
