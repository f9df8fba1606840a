// Stand-in for the SDK's logger contract that Logger2 calls and LogFacade implements.
package com.ixtavio.cmn.logging;

import com.ixtavio.cmn.log.config.LogConfig;
import com.ixtavio.cmn.log.config.LogTag;
import com.ixtavio.cmn.log.config.UploadCallback;

public interface LogDelegate {
    void init(LogConfig config);

    void upload(LogTag tag, UploadCallback callback);

    void close();

    // LogFacade keeps no level-1 (verbose) records
    default void verbose(String tag, Object msg) {
    }

    default void verbose(String tag, Object msg, Throwable tr) {
    }

    default void verbose(String tag, Object... args) {
    }

    void debug(String tag, Object msg);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable tr);

    void debug(String tag, Object... args);

    void info(String tag, String msg);

    void info(String tag, Object msg, Throwable tr);

    void info(String tag, String msg, Throwable tr);

    void info(String tag, Object... args);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable tr);

    void warn(String tag, Object... args);

    void error(String tag, Object msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
