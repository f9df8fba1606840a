/*
 * Holds named groups of three string values and finds which preset group contains a given value. A
 * static block fills one shared preset list once, when the class loads. findByValue then scans
 * that list in insertion order and returns the first group whose values contain the argument.
 */
package com.elravo.sdk.stats;

import app.strings.StringLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 取值分组，每组带一个名称
 */
public class ChannelGroup {

    /**
     * Shared registry filled only by the static block below; building a ChannelGroup elsewhere
     * does not add it here.
     */
    private static final List<ChannelGroup> presets = new ArrayList<>();

    private final List<String> values = new ArrayList<>();

    private final String name;

    static {
        presets.add(new ChannelGroup(StringLookup.decode("", ""),
                StringLookup.decode("", ""),
                StringLookup.decode("", ""),
                StringLookup.decode("", "")));

        presets.add(new ChannelGroup(StringLookup.decode("", ""),
                StringLookup.decode("", ""),
                StringLookup.decode("", ""),
                StringLookup.decode("", "")));

        presets.add(new ChannelGroup(StringLookup.decode("", ""),
                StringLookup.decode("", ""),
                StringLookup.decode("", ""),
                StringLookup.decode("", "")));
    }

    /**
     * Values keep argument order and are stored as given, so nulls or repeats in one group are
     * kept.
     */
    public ChannelGroup(String name, String value1, String value2, String value3) {
        this.name = name;
        values.add(value1);
        values.add(value2);
        values.add(value3);
    }

    public static ChannelGroup findByValue(String value) {

        for (ChannelGroup presetItem : presets) {
            // Order matters: if a value sits in two presets, the one added earlier wins.
            if (presetItem != null && presetItem.containsValue(value)) {
                return presetItem;
            }
        }
        // No preset matched, so callers must handle a null result.
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * List.contains compares with equals, so a null argument matches only a null stored value.
     */
    public boolean containsValue(String value) {
        return values.contains(value);
    }
}
