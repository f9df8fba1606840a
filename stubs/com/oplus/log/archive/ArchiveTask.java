// Stand-in for the oplus logger's archive task (called members only).
package com.oplus.log.archive;

public interface ArchiveTask {
    void run(LogCallback callback);
}
