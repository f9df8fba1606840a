package velroza;

/** A value that the app may set before the client has started: set or not, and its value. */
public class ValueSlot<T> {
    private volatile boolean set;
    public volatile T value;

    public boolean isSet() {
        return set;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        this.set = true;
    }
}
