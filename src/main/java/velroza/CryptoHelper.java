package velroza;

/** The key of the client's URL encryption; the app sets none. */
public final class CryptoHelper {
    public static volatile String key;

    private CryptoHelper() {
    }

    /** The headers of a settings request; the app has no signing key, so they go unsigned. */
    public static java.util.HashMap<String, String> signHeaders(java.util.HashMap<String, String> headers, AppLogClient client) {
        return headers;
    }
}
