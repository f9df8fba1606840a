package app.worker.callback;

/** A bridge that the app hands the event log client; the client only tells whether it has one. */
public interface WorkerCallback {
}
