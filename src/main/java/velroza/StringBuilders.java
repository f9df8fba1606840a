package velroza;

/**
 * Starts the string builders of the log messages, as {@link StringUtils2} does.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String start) {
        return StringUtils2.newBuilder(start);
    }

    public static StringBuilder of(String start) {
        return StringUtils2.newBuilder(start);
    }
}
