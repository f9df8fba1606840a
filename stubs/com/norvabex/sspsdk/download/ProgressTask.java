// Stand-in for the Qy ad SDK's runnable that hands a paused download's progress to the task's listener.
package com.norvabex.sspsdk.download;

final class ProgressTask implements Runnable {
    final DownloadTask task;
    final float progress;

    ProgressTask(DownloadTask task, float progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (task.listener != null && task.info != null) {
            task.listener.onPaused(task.info.getCacheKey(), progress);
        }
    }
}
