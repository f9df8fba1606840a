/*
 * Fetches long values for seven named keys through a reflectively found static method that fills
 * an array in place, and returns them as a key-to-value map. The key names come from StringLookup
 * when the class loads.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class PriorityConfig {

    /**
     * Array order matches the value array's indices, so the first two keys receive the seeds 30
     * and -30.
     */
    public final static String[] configKeysPrimary;

    public final static String[] configKeysSecondary;

    static {
        configKeysPrimary = new String[]{StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")};
        configKeysSecondary = new String[]{StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "")};
    }

    public static Map<String, Long> loadPriorities() {
        Map<String, Long> priorities = new HashMap<>();
        try {
            Method method = Class.forName(StringLookup.lookup("", "")).getMethod(StringLookup.lookup("", ""), String.class, String[].class, long[].class);
            if (method != null) {
                long[] valueArray = new long[configKeysPrimary.length];
                // Whatever the invoked method leaves in each slot goes into the map, so an
                // untouched slot keeps its seed of 30, -30 or 0.
                valueArray[0] = 30L;
                valueArray[1] = -30L;
                // invoke gets a null receiver, so the resolved method has to be static.
                method.invoke(null, new String(StringLookup.lookup("", "")), configKeysPrimary, valueArray);
                for (int i = 0; i < configKeysPrimary.length; ++i) {
                    priorities.put(configKeysPrimary[i], valueArray[i]);
                }
            }
            return priorities;
        } catch (ClassNotFoundException |
                SecurityException |
                IllegalArgumentException |
                IllegalAccessException |
                InvocationTargetException |
                NoSuchMethodException exception) {
            // Only the listed reflection exceptions map to null; other runtime exceptions reach
            // the caller.
            return null;
        }
    }
}
