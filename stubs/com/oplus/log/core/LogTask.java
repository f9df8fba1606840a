// Stand-in for the oplus logger core's queue item (called members only).
package com.oplus.log.core;

public class LogTask {
    public enum Type {
        WRITE
    }

    /** Told of each record the core has written. */
    public interface Listener {
        void onWritten(LogRecord record);
    }

    public Type type;
    public LogRecord record;
}
