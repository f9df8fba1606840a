// Stand-in for the message runtime's read-only list: a copy that refuses writes.
package com.heytap.nearx.immutable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

final class UnmodifiableList<T> extends AbstractList<T> implements RandomAccess {
    private final List<T> list;

    UnmodifiableList(List<T> list) {
        this.list = new ArrayList<>(list);
    }

    @Override
    public T get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
