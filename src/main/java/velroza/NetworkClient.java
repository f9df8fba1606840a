package velroza;

/** The client's network types. */
public final class NetworkClient {
    private NetworkClient() {
    }

    /** Sends one request of the client. */
    public interface RequestSender extends network.RequestSender {
    }
}
