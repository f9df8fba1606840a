package velroza;

/** A layer of the event log's key-value store: strings and string lists under keys. */
public abstract class PreferenceLayer {
    public abstract String getString5(String key);

    public abstract String[] getStringArray(String key);

    public abstract void putString(String key, String value);

    public abstract void putStringArray(String key, String[] values);

    /** Removes the key; this layer holds nothing of its own. */
    public void remove2(String key) {
    }
}
