/*
 * Holds process-wide logging settings in atomics. The first init call fixes the enabled flag and
 * the first non-null tag is kept, so later values are ignored.
 */
package com.ixtavio.cmn.config;

import strings.EventNames;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class Settings2 {
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static volatile boolean enabled = false;
    private static AtomicReference<String> logTag = new AtomicReference<>(null);
    private static AtomicBoolean stopped = new AtomicBoolean(false);

    public static void init(boolean isEnabled, String tag) {
        // compareAndSet lets only the first init, from any thread, set enabled. For example,
        // init(true, a) followed by init(false, b) leaves enabled true and the tag a.
        if (initialized.compareAndSet(false, true)) {
            enabled = isEnabled;
        }
        logTag.compareAndSet(null, tag);
    }

    public static boolean isEnabled() {
        // A read before any explicit init locks enabled to false, so a later init(true, ...) has
        // no effect.
        init(false, EventNames.lookup("", ""));
        return enabled;
    }

    public static String getLogTag() {
        String tag = logTag.get();
        if (TextUtils.isEmpty(tag)) {
            tag = EventNames.lookup("", "");
        }
        return tag;
    }

    public static void stop() {
        stopped.compareAndSet(false, true);
    }
}
