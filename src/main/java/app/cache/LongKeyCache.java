/*
 * Caches values under long keys as weak references, so the collector may reclaim a value and later
 * lookups then return null. put, get and remove hold the internal lock themselves; peek and
 * putUnlocked do not and rely on the caller holding lock(). trimMemory passes the level on to the
 * map.
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

import app.collection.LongSparseMap;

public class LongKeyCache<T> implements Cache2<Long, T>
{
    private final LongSparseMap<Reference<T>> map   = new LongSparseMap<>();
    /**
     * Reentrant, so a thread that called lock() can still call put or get without deadlocking on
     * itself.
     */
    private final ReentrantLock             mutex   = new ReentrantLock();

    @Override
    public void remove(Long key) {
        mutex.lock();
        try{
            map.remove(key);
        }
        finally {
            mutex.unlock();
        }
    }

    @Override
    public T peek(Long key) {
        return peekValue(key);
    }

    public void putLocked(long key, T t){
        mutex.lock();
        try{
            map.put(key, new WeakReference<>(t));
        }
        finally {
            mutex.unlock();
        }
    }

    public T peekValue(long key){
        Reference<T> t = map.get(key);
        return t != null ? t.get() : null;
    }

    @Override
    public void putUnlocked(Long key, T t) {
        // The Long key is unboxed to long here, so a null key throws NullPointerException.
        this.putValue(key, t);
    }

    @Override
    public void trimMemory(int level) {
        map.trim(level);
    }

    public T getLocked(long key){
        mutex.lock();
        try{
            Reference<T> t = map.get(key);
            // null both when the key is absent and when its value was already collected.
            return t != null ? t.get() : null;
        }
        finally {
            mutex.unlock();
        }
    }

    @Override
    public void put(Long key, T t) {
        this.putLocked(key, t);
    }

    public void putValue(long key, T t){
        map.put(key, new WeakReference<>(t));
    }

    @Override
    public void lock() {
        mutex.lock();
    }

    @Override
    public T get(Long key) {
        return this.getLocked(key);
    }

    @Override
    public void unlock() {
        mutex.unlock();
    }
}
