// Stand-in for the MobAd SDK's bundled protobuf runtime helpers: hands on to the first commit's nearx Immutables.
package com.heytap.nearx.a.a.a;

import com.heytap.nearx.immutable.Immutables;

import java.util.List;
import java.util.Map;

public final class b {
    private b() {
    }

    /** A new list for a builder's repeated field. */
    public static <T> List<T> a() {
        return Immutables.emptyList();
    }

    /** A new map for a builder's map field. */
    public static <K, V> Map<K, V> b() {
        return Immutables.newLinkedHashMap();
    }

    /** A builder's copy of a message's list. */
    public static <T> List<T> a(String name, List<T> list) {
        return Immutables.immutableList(name, list);
    }

    /** A message's read-only copy of a builder's list. */
    public static <T> List<T> b(String name, List<T> list) {
        return Immutables.checkedImmutableList(name, list);
    }

    /** A message's read-only copy of a builder's map. */
    public static <K, V> Map<K, V> a(String name, Map<K, V> map) {
        return Immutables.immutableMap(name, map);
    }

    public static void a(Map<?, ?> map) {
        Immutables.checkEntriesNotNull(map);
    }

    /** The error for required fields that are missing: pairs of value and field name. */
    public static IllegalStateException a(Object... valuesAndNames) {
        return Immutables.illegalState(valuesAndNames);
    }
}
