package velroza;

/** The metrics dispatcher under all the names its users give it. */
public interface Listener extends SystemEventListener, TraceMarker {
}
