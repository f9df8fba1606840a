// Stand-in for the Qy ad SDK's runnable that hands a download's stop to the task's listener.
package com.norvabex.sspsdk.download;

final class StopTask implements Runnable {
    final DownloadTask task;

    StopTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null && task.info != null) {
            task.listener.onCancel();
        }
    }
}
