// Stand-in for the message runtime's copy-on-write list: reads go to the list it wraps, the first write copies it.
package com.heytap.nearx.immutable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

final class WrappedList<T> extends AbstractList<T> implements RandomAccess {
    List<T> list;

    WrappedList(List<T> list) {
        this.list = list;
    }

    private List<T> writable() {
        if (!(list instanceof ArrayList)) {
            list = new ArrayList<>(list);
        }
        return list;
    }

    @Override
    public T get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public T set(int index, T element) {
        return writable().set(index, element);
    }

    @Override
    public void add(int index, T element) {
        writable().add(index, element);
    }

    @Override
    public T remove(int index) {
        return writable().remove(index);
    }
}
