// Stand-in for the Qy ad SDK's runnable that hands a finished download (the file and the app's package) to the task's listener.
package com.norvabex.sspsdk.download;

final class ApkDownloadedTask implements Runnable {
    final DownloadTask task;
    final String apkPath;

    ApkDownloadedTask(DownloadTask task, String apkPath) {
        this.task = task;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        if (task.listener != null && task.info != null) {
            task.listener.onComplete(task.info.getCacheKey(), task.info.getToken(), apkPath);
        }
    }
}
