// Stand-in for the oplus logger's collected record (called members only).
package com.oplus.log.model;

import java.util.HashMap;

public class LogRecord {
    public final String tag;
    /** text, or a screenshot bitmap */
    public final Object message;
    public final byte level;
    /** the thread the record came from, when it is not the caller's */
    public final String prefix;
    public final HashMap<String, String> extras;
    public final long timestamp = System.currentTimeMillis();

    public LogRecord(String tag, Object message, byte level, String prefix, HashMap<String, String> extras) {
        this.tag = tag;
        this.message = message;
        this.level = level;
        this.prefix = prefix;
        this.extras = extras;
    }
}
