/*
 * Exception policy that acts only while the host reports a splash screen showing. It then notifies
 * the server config of the crash and deletes host-listed cache paths under the app data directory.
 * Both the decision and the path list come from an IExceptionHandlerCallback taken lazily from the
 * shell global config.
 */
package com.elravo.sdk.business.exception;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.elravo.api.delegate.IExceptionHandlerCallback;
import com.elravo.logger.excptionpolicy.AbsExceptionHandlePolicy;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.FileUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheClearExceptionPolicy extends AbsExceptionHandlePolicy {

    private static final String TAG = StringLookup.lookup("", "");
    private IExceptionHandlerCallback callback;

    /**
     * Resolved once and kept in the field. If the shell config provides none, a no-op callback
     * returning an empty list and false is stored, and this policy then never handles anything.
     */
    @NonNull
    private IExceptionHandlerCallback getCallback() {
        if (callback == null) {
            callback = AdEngine.getAdContext().getShellGlobalConfig().getExceptionHandlerCallback();
            if (callback == null) {
                callback = new IExceptionHandlerCallback() {
                    @Override
                    public List<String> tobeClearedCaches() {
                        return new ArrayList<String>();
                    }

                    @Override
                    public boolean isSplashShowing() {
                        return false;
                    }
                };
            }
        }
        return callback;
    }

    @Override
    protected boolean handle(Thread thread, Throwable throwable) {
        RunLog.i(TAG, StringLookup.lookup("", ""));
        AdEngine.getAdContext().getServerConfig().onUncaughtException();
        //加载cachePaths
        List<String> tobeClearCaches = getCallback().tobeClearedCaches();
        if (tobeClearCaches != null) {
            //清除filePaths文件
            String apkPath = com.elravo.sdk.business.engine.AdContext.getApplicationContext().getApplicationInfo().dataDir;
            for (String path : tobeClearCaches) {
                // Each path is resolved relative to the data directory; a missing file and a
                // failed delete both go to the error log.
                File file = new File(apkPath, path);
                if (file.exists() && FileUtil2.deleteFile(file)) {
                    RunLog.i(TAG, StringLookup.lookup("", ""), path);
                } else {
                    RunLog.e(TAG, StringLookup.lookup("", ""), path);
                }
            }
        }
        // False is returned whether or not every deletion succeeded.
        return false;
    }

    @Override
    public String policyName() {
        return StringLookup.lookup("", "");
    }

    @Override
    protected boolean shouldHandle(Thread thread, Throwable throwable) {
        return getCallback().isSplashShowing();
    }
}
