/*
 * Continues an adn load once its dependencies finish loading: on success it starts
 * AdnLoader.loadAdnAsync with loadCallback, and on error, a missing class or an exception it
 * reports null through callback. The work is posted to taskScheduler unless there is none or the
 * adn is in the task's concurrent list, in which case it runs on the calling thread.
 */
package com.elravo.sdk.business.adn;

import app.strings.StringLookup;

import com.elravo.api.ISdkCreateAdnNotify;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.util.TaskScheduler;

final class DependLoadListener implements ISdkCreateAdnNotify.ILoadAdnDependResult {

    final AdnConfig adnConfig;
    final AdTask adTask;
    final AdnLoader.AdnLoadCallback loadCallback;
    final AdnLoader.AdnLoadCallback callback;
    final int adnId;
    final String detail;
    final TaskScheduler taskScheduler;

    DependLoadListener(AdnConfig adnConfig, AdTask adTask, AdnLoader.AdnLoadCallback loadCallback, AdnLoader.AdnLoadCallback callback, int adnId, String detail, TaskScheduler taskScheduler) {
        this.adnConfig = adnConfig;
        this.adTask = adTask;
        this.loadCallback = loadCallback;
        this.callback = callback;
        this.adnId = adnId;
        this.detail = detail;
        this.taskScheduler = taskScheduler;
    }

    @Override
    public void loadDependComplete(final boolean isError, final boolean hasClass) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!isError && hasClass) {
                    try {
                        // Any Throwable from starting the load, Errors included, becomes a null
                        // result and is sent to NHLogger, so the failure still reaches callback.
                        AdnLoader.loadAdnAsync(adnConfig, adTask, loadCallback);
                    } catch (Throwable t) {
                        callback.onResult(null);
                        NHLogger.sendException(t);
                    }
                } else {
                    adTask.recordEvent(66, new String[0]);
                    RunLog.e(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adnId + " " + detail);
                    callback.onResult(null);
                }
            }
        };
        if (taskScheduler != null && !AdnLoader.isAdnInConcurrentList(adTask, adnId)) {
            taskScheduler.post(runnable);
        } else {
            // Event 67 is recorded only when a scheduler existed but was bypassed because the adn
            // is in the concurrent list.
            if (null != taskScheduler) {
                adTask.recordEvent(67, new String[]{adnConfig.getAdnIdString(), adnConfig.getPlacementId()});
            }
            runnable.run();
        }
    }
}
