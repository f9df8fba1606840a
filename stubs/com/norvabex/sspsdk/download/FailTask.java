// Stand-in for the Qy ad SDK's runnable that hands a download's failure to the task's listener.
package com.norvabex.sspsdk.download;

final class FailTask implements Runnable {
    final DownloadTask task;

    FailTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null && task.info != null) {
            task.listener.onDownloadFailed(task.info.getCacheKey());
        }
    }
}
