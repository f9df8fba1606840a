/*
 * Holds a value built on first get by the subclass's create; later calls return it, with creation
 * arguments ignored then.
 */
package velroza;

public abstract class LazyValue<T> {
    /**
     * Volatile, so a value written inside the lock is seen by readers that skip the lock.
     */
    public volatile T value;

    public abstract T create(Object... objArr);

    // Creates the value once, with double-checked locking.
    public final T get(Object... objArr) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = create(objArr);
                }
            }
        }
        return this.value;
    }
}
