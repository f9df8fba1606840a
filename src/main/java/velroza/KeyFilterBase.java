package velroza;

import java.util.HashMap;
import java.util.HashSet;

/** A filter of event keys: the listed keys and, per event, the sets of keys to test. */
public abstract class KeyFilterBase {
    public final HashSet<String> whitelist;
    public final HashMap<String, HashSet<String>> blacklists;

    public KeyFilterBase(HashSet<String> whitelist, HashMap<String, HashSet<String>> blacklists) {
        this.whitelist = whitelist;
        this.blacklists = blacklists;
    }

    public abstract boolean isListed(String key);

    public abstract boolean containsIn(HashSet<String> list, String key);
}
