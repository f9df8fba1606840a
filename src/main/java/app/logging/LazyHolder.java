/*
 * Creates a value on the first get, using double-checked locking on a volatile field; params reach
 * only the call that creates the value, and a null result makes the next get create again.
 */
package app.logging;

public abstract class LazyHolder<T> {
    private volatile T value;

    public final T get(Object... params) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    this.value = create(params);
                }
            }
        }
        return this.value;
    }

    protected abstract T create(Object... params);

}
