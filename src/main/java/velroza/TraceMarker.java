package velroza;

/** The session's metrics dispatcher, as the client reaches it. */
public interface TraceMarker extends SystemEventDispatcher {
}
