package velroza;

import java.util.ArrayList;
import java.util.List;

/** The events, and the key list, that the client takes before its tracker has started. */
public class PendingEvents {
    private final List<BaseEvent> events = new ArrayList<>();
    private volatile String[] keys;

    public synchronized void add(BaseEvent event) {
        events.add(event);
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public String[] getKeys() {
        return keys;
    }

    /** The events taken so far, in order; the list is emptied. */
    public synchronized List<BaseEvent> drain() {
        List<BaseEvent> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }
}
