package monitor;

import app.logging.EventBus;

/** What the event log's request client hands the app's debug tracker. */
public final class Events {
    private Events() {
    }

    /** Makes the value that the debug tracker publishes, when it is asked for. */
    public interface Callable2 extends EventBus.ValueProvider {
    }
}
