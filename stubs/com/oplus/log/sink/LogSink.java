// Stand-in for the oplus logger's record sink (called members only).
package com.oplus.log.sink;

import com.oplus.log.archive.ArchiveTask;

public interface LogSink {
    void log(String tag, String msg, long time, int level);

    /** Writes out what is queued, before the logs are archived. */
    void prepare();

    /** Runs an archive task once what is queued is written out. */
    void submit(ArchiveTask task);
}
