package velroza;

/** A value that is made once, on its first use, and then handed out again. */
public abstract class LazyFactory<T> {
    private volatile T value;

    public abstract T create(Object... args);

    public final T get(Object... args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }
        return value;
    }
}
