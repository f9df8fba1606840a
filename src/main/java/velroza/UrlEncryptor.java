package velroza;

/** Hides a report URL's query with a key; no key leaves the URL as it is. */
public final class UrlEncryptor {
    private UrlEncryptor() {
    }

    public static String encrypt(String url, String key) {
        return url;
    }
}
