// Stand-in for the Noah SDK's repackaged fastjson array: the served fastjson's array does the work.
package com.elravo.external.fastjson;

import java.util.Iterator;
import java.util.Map;

public class JSONArray extends JSON implements java.util.Collection<Object> {
    private final com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();

    @Override
    public boolean add(Object value) {
        return list.add(value instanceof JSON ? JSON.parse(value.toString()) : value);
    }

    @Override
    public int size() {
        return list.size();
    }

    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(int index) {
        Object value = list.get(index);
        if (value instanceof Map) {
            return new JSONObject(new com.alibaba.fastjson.JSONObject((Map<String, Object>) value));
        }
        return value == null ? null : new JSONObject(com.alibaba.fastjson.JSON.parseObject(value.toString()));
    }

    @Override
    public String toJSONString() {
        return list.toJSONString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    @Override public boolean isEmpty() { return list.isEmpty(); }
    @Override public boolean contains(Object o) { return list.contains(o); }
    @Override public Iterator<Object> iterator() { return list.iterator(); }
    @Override public Object[] toArray() { return list.toArray(); }
    @Override public <T> T[] toArray(T[] a) { return list.toArray(a); }
    @Override public boolean remove(Object o) { return list.remove(o); }
    @Override public boolean containsAll(java.util.Collection<?> c) { return list.containsAll(c); }
    @Override public boolean addAll(java.util.Collection<?> c) {
        for (Object o : c) {
            add(o);
        }
        return !c.isEmpty();
    }
    @Override public boolean removeAll(java.util.Collection<?> c) { return list.removeAll(c); }
    @Override public boolean retainAll(java.util.Collection<?> c) { return list.retainAll(c); }
    @Override public void clear() { list.clear(); }
}
