// Stand-in for the Qy ad SDK's runnable that hands a download's start (its size and the bytes already on disk) to the task's listener.
package com.norvabex.sspsdk.download;

final class StartTask implements Runnable {
    final DownloadTask task;
    final long total;
    final long done;

    StartTask(DownloadTask task, long total, long done) {
        this.task = task;
        this.total = total;
        this.done = done;
    }

    @Override
    public void run() {
        if (task.listener != null && task.info != null) {
            task.listener.onStart(task.info.getCacheKey(), total, done);
        }
    }
}
