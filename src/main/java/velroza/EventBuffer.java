package velroza;

import java.util.HashMap;
import java.util.Map;

/** The ids that the server gave the client's immediate events, by row. */
public class EventBuffer {
    private final Map<Long, String> eventIds = new HashMap<>();

    public synchronized void updateEventId(long rowId, String eventId) {
        eventIds.put(rowId, eventId);
    }

    public synchronized String getEventId(long rowId) {
        return eventIds.get(rowId);
    }
}
