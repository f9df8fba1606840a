/*
 * Schedules download retries through the platform JobScheduler and runs them. The download id
 * doubles as the job id, so scheduling cancels the earlier job for that id and replaces it. When a
 * job starts, onStartJob hands its id to RetryScheduler.doSchedulerRetry. For downloads paused to
 * wait for Wi-Fi, the reserve-Wi-Fi listener hears a status change before scheduling and another
 * after a successful schedule.
 */
package com.ss.android.socialbase.appdownloader;

import app.strings.StringLookup;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

@TargetApi(21)
public class RetryJobSchedulerService extends JobService {

    /**
     * 安排任务重试
     *
     * @param downloadInfo 任务信息
     */
    static void scheduleRetry(DownloadInfo downloadInfo, long retryDelay, boolean needWifi,
                              int failedType) {
        // A missing download or a non-positive delay schedules nothing.
        if (downloadInfo == null || retryDelay <= 0) {
            return;
        }
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return;
        }
        if (downloadInfo.isPauseReserveOnWifi()) {
            IReserveWifiStatusListener listener =
                    Downloader.getInstance(DownloadComponentManager.getAppContext()).getReserveWifiStatusListener();
            if (listener != null) {
                listener.onStatusChanged(downloadInfo, 2, 3);
            }
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(StringLookup.decode("", ""));
            if (jobScheduler == null) {
                return;
            }
            try {
                // Failure to cancel is logged and scheduling continues.
                jobScheduler.cancel(downloadInfo.getId());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            long deadline;
            // For failedType 0, or Wi-Fi needed with a type other than 2, the delay becomes 1000
            // ms with no deadline; otherwise a 5000 ms delay gets a deadline of 65000 ms.
            if (failedType == 0 || (needWifi && failedType != 2)) {
                retryDelay = 1000;
                deadline = 0;
            } else {
                deadline = retryDelay + 60000L;
            }
            JobInfo.Builder builder = (new JobInfo.Builder(downloadInfo.getId(),
                    new ComponentName(context.getPackageName(), RetryJobSchedulerService.class.getName())))
                    .setMinimumLatency(retryDelay)
                    .setRequiredNetworkType(needWifi ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false);
            // With no deadline the job waits until its network constraint is met.
            if (deadline > 0) {
                builder = builder.setOverrideDeadline(deadline);
            }
            int result = jobScheduler.schedule(builder.build());
            if (result > 0 && downloadInfo.isPauseReserveOnWifi()) {
                IReserveWifiStatusListener listener =
                        Downloader.getInstance(DownloadComponentManager.getAppContext()).getReserveWifiStatusListener();
                if (listener != null) {
                    listener.onStatusChanged(downloadInfo, 3, 3);
                }
            }
            // JobScheduler returns a value of 0 or less when scheduling fails; this is only
            // logged.
            if (result <= 0) {
                Logger.w(StringLookup.decode("", ""), StringLookup.decode("", "") + result);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the shared context so getAppContext works when the process is started just to run a
        // job.
        DownloadComponentManager.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int parentStartId = super.onStartCommand(intent, flags, startId);
        // When automatic restart is disabled, the service is not recreated after being killed.
        if (DownloadComponentManager.notAutoRebootService()) {
            return START_NOT_STICKY;
        }
        return parentStartId;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (null != params) {
            int id = params.getJobId();
            Logger.i(StringLookup.decode("", ""), StringLookup.decode("", "") + id);
            RetryScheduler.getInstance().doSchedulerRetry(id);
        }
        // False reports the job finished at once, so the system keeps no wakelock or reschedule
        // for it.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False tells the system not to reschedule a job stopped early.
        return false;
    }

    static void cancelJob(int id) {
        // Without a context there is nothing to cancel and the call returns quietly.
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return;
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(StringLookup.decode("", ""));
            if (jobScheduler == null) {
                return;
            }
            jobScheduler.cancel(id);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
