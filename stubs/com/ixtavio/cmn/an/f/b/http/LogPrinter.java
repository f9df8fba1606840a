// Stand-in for the SDK's log printer contract; its two printers name each call differently, so each name passes on to the other.
package com.ixtavio.cmn.an.f.b.http;

import com.ixtavio.cmn.an.logging.base.model.LogEntry;
import com.ixtavio.cmn.log.config.LogConfig;
import com.ixtavio.cmn.log.config.LogTag;
import com.ixtavio.cmn.log.config.UploadCallback;

public interface LogPrinter {
    void init(LogConfig config);

    void setBufferSize(int size);

    default void printRecord(LogEntry entry) {
        print(entry);
    }

    default void print(LogEntry entry) {
        printRecord(entry);
    }

    default void skipUpload(LogTag tag, UploadCallback callback) {
        upload(tag, callback);
    }

    default void upload(LogTag tag, UploadCallback callback) {
        skipUpload(tag, callback);
    }

    default void setMinLevel(int level) {
        setLevel(level);
    }

    default void setLevel(int level) {
        setMinLevel(level);
    }

    default void flush() {
        release();
    }

    default void release() {
        flush();
    }

    default void setDebug(boolean debug) {
        setEnabled(debug);
    }

    default void setEnabled(boolean enabled) {
        setDebug(enabled);
    }
}
