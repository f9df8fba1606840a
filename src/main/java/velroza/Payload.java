package velroza;

/** One of the SDK's metrics, as buffered before a flush. */
public interface Payload extends JsonPayload {
}
