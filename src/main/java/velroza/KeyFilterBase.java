package velroza;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/** A filter of event keys: the listed keys and, per event, the sets of keys to test. */
public abstract class KeyFilterBase {
    public final HashSet<String> whitelist;
    public final HashMap<String, HashSet<String>> blacklists;

    public KeyFilterBase(HashSet<String> whitelist, HashMap<String, HashSet<String>> blacklists) {
        this.whitelist = whitelist;
        this.blacklists = blacklists;
    }

    /**
     * A filter over the lists of a server configuration: its listed keys, and per event the keys to test. The lists
     * are kept in the named preferences.
     */
    public static KeyFilterBase create(Context context, String prefsName, JSONObject config) {
        HashSet<String> whitelist = new HashSet<>();
        HashMap<String, HashSet<String>> blacklists = new HashMap<>();
        JSONArray listed = config.optJSONArray(StringTable.get("", ""));
        for (int i = 0; listed != null && i < listed.length(); i++) {
            whitelist.add(listed.optString(i));
        }
        JSONObject perEvent = config.optJSONObject(StringTable.get("", ""));
        if (perEvent != null) {
            for (Iterator<String> it = perEvent.keys(); it.hasNext(); ) {
                String event = it.next();
                HashSet<String> keys = new HashSet<>();
                JSONArray array = perEvent.optJSONArray(event);
                for (int i = 0; array != null && i < array.length(); i++) {
                    keys.add(array.optString(i));
                }
                blacklists.put(event, keys);
            }
        }
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putString(StringTable.get("", ""), listed == null ? null : listed.toString())
                .putString(StringTable.get("", ""), perEvent == null ? null : perEvent.toString())
                .apply();
        return new WhitelistFilter(whitelist, blacklists);
    }

    public abstract boolean isListed(String key);

    public abstract boolean containsIn(HashSet<String> list, String key);
}
