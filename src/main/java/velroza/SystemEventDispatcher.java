package velroza;

/** Hands one of the SDK's own metrics events on. */
public interface SystemEventDispatcher {
    void dispatchEvent(JsonPayload event);
}
