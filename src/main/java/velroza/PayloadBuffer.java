package velroza;

import java.util.ArrayList;
import java.util.List;

/** The SDK's metrics held until a flush. */
public class PayloadBuffer {
    private final List<Payload> items = new ArrayList<>();

    /** Adds the given metrics; null adds nothing. */
    public synchronized void addAll(List<Payload> payloads) {
        if (payloads != null) {
            items.addAll(payloads);
        }
    }

    public synchronized void clear() {
        items.clear();
    }
}
