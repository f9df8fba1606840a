package app.collection;

import androidx.collection.LongSparseArray;

import java.lang.ref.Reference;

/** A long-keyed map; trimming drops the entries whose weakly held value is already gone. */
public class LongSparseMap<V> extends LongSparseArray<V> {
    public void trim(int level) {
        for (int i = size() - 1; i >= 0; i--) {
            V value = valueAt(i);
            if (value instanceof Reference && ((Reference<?>) value).get() == null) {
                removeAt(i);
            }
        }
    }
}
