/*
 * Same weakly held, lock-guarded cache as LongKeyCache but over a HashMap, so any key with equals
 * and hashCode works; trimMemory does nothing here.
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class WeakCache<K, T> implements Cache2<K, T>
{
    /**
     * HashMap is not synchronized, so every access has to run under mutex, either inside a method
     * or between lock() and unlock().
     */
    private final HashMap<K, Reference<T>> map = new HashMap<>();
    private final ReentrantLock            mutex = new ReentrantLock();

    @Override
    public void putUnlocked(K key, T t) {
        // Replaces any earlier entry for the key; the caller must hold lock().
        map.put(key, new WeakReference<>(t));
    }

    @Override
    public T get(K key) {
        mutex.lock();
        try {
            Reference<T> t = map.get(key);
            return t != null ? t.get() : null;
        }
        finally {
            mutex.unlock();
        }
    }

    @Override
    public T peek(K key) {
        // Unlocked read; null for an absent key or a collected value.
        Reference<T> t = map.get(key);
        return t != null ? t.get() : null;
    }

    @Override
    public void lock() {
        mutex.lock();
    }

    @Override
    public void put(K key, T t) {
        mutex.lock();
        try {
            map.put(key, new WeakReference<>(t));
        }
        finally {
            mutex.unlock();
        }
    }

    @Override
    public void remove(K key) {
        mutex.lock();
        try {
            map.remove(key);
        }
        finally {
            mutex.unlock();
        }
    }

    @Override
    public void unlock() {
        mutex.unlock();
    }

    @Override
    public void trimMemory(int level) {
    }
}
