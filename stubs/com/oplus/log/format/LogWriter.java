// Stand-in for the oplus logger's record writer that LogFormatter implements (called members only).
package com.oplus.log.format;

import com.oplus.log.model.LogRecord;

public interface LogWriter {
    void write(LogRecord logRecord);

    void print(LogRecord logRecord);

    /** A record that must not wait (a crash): written at once. */
    default void writeNow(LogRecord logRecord) {
        print(logRecord);
    }
}
