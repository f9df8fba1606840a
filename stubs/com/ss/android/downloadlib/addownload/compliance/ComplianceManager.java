// Stand-in for the ad download library's compliance step: an ad with app details (from DownloadInfoManager) shows
// them (AppInfoDialog through the delegate activity) before its download, which goes on when the user asks for it.
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.DownloadEventRecorder;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadTaskController;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;

import java.lang.ref.WeakReference;

public final class ComplianceManager {
    private static final ComplianceManager INSTANCE = new ComplianceManager();
    private WeakReference<Activity> activityRef;

    private ComplianceManager() {
    }

    public static ComplianceManager getInstance() {
        return INSTANCE;
    }

    /** Whether the ad must show its app details before it downloads: when it has them. */
    public boolean isWebUrlNotAllowed(DownloadModel model) {
        return model != null && DownloadInfoManager.getInstance().getAppInfo(model.getId()) != null;
    }

    /** Shows the ad's app details; answers whether the download waits for them. */
    public boolean handleDownloadRequest(DownloadBundle bundle) {
        if (bundle == null || bundle.model == null || !isWebUrlNotAllowed(bundle.model)) {
            return false;
        }
        TTDelegateActivity.startAppInfo(bundle.model.getId());
        return true;
    }

    public void setActivity(Activity activity) {
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity popActivity() {
        Activity activity = activityRef == null ? null : activityRef.get();
        activityRef = null;
        return activity;
    }

    /** Goes on with the ad's download after its details. */
    public void resumeDownload(long id) {
        DownloadModel model = DownloadStore.getInstance().getDownloadModel(id);
        DownloadTaskController controller = model == null ? null : DownloadEventRecorder.getInstance().findController(model.getDownloadUrl());
        if (controller != null) {
            controller.startDownload(true, true);
        }
    }
}
