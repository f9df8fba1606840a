/*
 * Keyed cache contract; the implementations leave putUnlocked and peek unlocked, for use between
 * lock and unlock.
 */
package app.cache;

public interface Cache2<K, T> {
    void        putUnlocked(K key, T t);
    T           get(K key);
    T           peek(K key);
    void        lock();
    void        put(K key, T t);
    void        remove(K key);
    void        unlock();
    void        trimMemory(int level);
}
