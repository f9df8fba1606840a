/*
 * Holds a fixed list of fifteen strings, filled once in the static initializer, and answers
 * membership checks against it.
 */
package com.kwad.sdk.core.webview.storage;

import app.strings.StringLookup;

import java.util.ArrayList;
import java.util.List;

public final class AllowedList {
    /**
     * Filled only in the static block and never changed afterwards by the shown code.
     */
    private static final List<String> allowedValues;

    static {
        allowedValues = new ArrayList<>();
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
        allowedValues.add(StringLookup.lookup("", ""));
    }

    /**
     * Uses a linear, equals-based scan, so a match must be exact and case-sensitive.
     */
    public static boolean isAllowed(String value) {
        return allowedValues.contains(value);
    }
}
