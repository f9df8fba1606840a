// Stand-in for the oplus logger's core bridge interface that LogAdapter implements (called members only).
package com.oplus.log;

import com.oplus.log.core.CoreConfig;
import com.oplus.log.core.LogTask;

public interface LogBridge {
    void flush();

    void start(CoreConfig config);

    void addListener(LogTask.Listener listener);

    void writeLog(String tag, String content, byte level, int mode);
}
