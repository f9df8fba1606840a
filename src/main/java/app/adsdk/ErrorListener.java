package app.adsdk;

/** Told of an error that the event log client logs. */
public interface ErrorListener {
    void onError(String tag, Throwable error);
}
