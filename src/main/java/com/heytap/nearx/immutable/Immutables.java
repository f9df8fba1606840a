/*
 * Helpers that copy or wrap lists and maps and reject null inputs, elements, keys or values with
 * NullPointerException or IllegalArgumentException, whose message text comes from StringLookup.
 * immutableList wraps the shared empty list or an UnmodifiableList in a WrappedList and copies any
 * other list into an ArrayList. checkedImmutableList unwraps a WrappedList and returns an already
 * unmodifiable list as is. Maps are copied into an insertion-ordered LinkedHashMap before their
 * checks run.
 */
package com.heytap.nearx.immutable;

import app.strings.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Immutables {

    /**
     * Walks keyValues in pairs, index i and i + 1, and uses only pairs whose first slot is null,
     * appending a newline, two spaces and the second slot. The prefix switches to another lookup
     * string once a second such pair arrives: for {null, "a", null, "b"} it stays empty for "a"
     * and is set before "b". The method always throws.
     */
    public static IllegalStateException illegalState(Object... keyValues) {
        StringBuilder debugValues = new StringBuilder();
        String prefix = "";
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i] == null) {
                if (debugValues.length() > 0) prefix = StringLookup.lookup("", "");
                debugValues.append("\n  ").append(keyValues[i + 1]);
            }
        }

        String errorMessage = StringLookup.lookup("", "") +
                prefix + StringLookup.lookup("", "") + debugValues;
        throw new IllegalStateException(errorMessage);
    }

    public static <T> List<T> emptyList() {
        return new WrappedList<>(Collections.emptyList());
    }

    public static <T extends Object> List<T> immutableList(String name, List<T> list) {
        if (list == null) {
            throw new NullPointerException(name + StringLookup.lookup("", ""));
        }

        // Identity comparison, so only the shared Collections.emptyList() instance matches; an
        // empty ArrayList falls through to the copy.
        if (list == Collections.emptyList() || list instanceof UnmodifiableList) {
            return new WrappedList<T>(list);
        }

        return new ArrayList<T>(list);
    }

    public static <K, V> Map<K, V> immutableMap(String name, Map<K, V> map) {
        if (map == null) {
            throw new NullPointerException(name + StringLookup.lookup("", ""));
        }
        // An empty map returns the shared empty map without any null checks.
        if (map.isEmpty()) {
            return Collections.emptyMap();
        }

        // Checks run on the copy, and keys are checked before values.
        Map<K, V> result = new LinkedHashMap<>(map);
        if (result.containsKey(null)) {
            throw new IllegalArgumentException(name + StringLookup.lookup("", ""));
        } else if (result.containsValue(null)) {
            throw new IllegalArgumentException(name + StringLookup.lookup("", ""));
        } else {
            return Collections.unmodifiableMap(result);
        }
    }

    public static <K, V> Map<K, V> newLinkedHashMap() {
        return new LinkedHashMap<>();
    }

    public static void checkElementsNotNull(List<?> list) {
        if (list == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }

        // Size is read once, and the message carries the index of the first null, e.g. 2 for [x,
        // y, null].
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i) == null) {
                throw new NullPointerException(StringLookup.lookup("", "") + i + StringLookup.lookup("", ""));
            }
        }
    }

    public static void checkEntriesNotNull(Map<?, ?> map) {
        if (map == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                throw new NullPointerException(StringLookup.lookup("", ""));
            }

            // Each entry's key is checked before its value, so the value message can include the
            // key.
            if (entry.getValue() == null) {
                throw new NullPointerException(StringLookup.lookup("", "") + entry.getKey() + StringLookup.lookup("", ""));
            }
        }
    }

    public static <T extends Object> List<T> checkedImmutableList(String name, List<T> list) {
        if (list == null) {
            throw new NullPointerException(name + StringLookup.lookup("", ""));
        }

        List<T> copy = list;
        if (list instanceof WrappedList) {
            // unwrap to the list held inside the wrapper
            copy = ((WrappedList<T>) list).list;
        }

        // Lists that are already unmodifiable are returned without a null scan.
        if (copy == Collections.emptyList() || copy instanceof UnmodifiableList) {
            return copy;
        } else {
            UnmodifiableList<T> result = new UnmodifiableList<T>(copy);
            // One null anywhere in the list rejects it.
            if (result.contains(null)) {
                throw new IllegalArgumentException(name + StringLookup.lookup("", ""));
            }
            return result;
        }
    }
}
