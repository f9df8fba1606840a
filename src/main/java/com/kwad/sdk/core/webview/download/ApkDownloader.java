/*
 * Starts a download of a plugin package from its URL into its download path and turns the outcome
 * into calls on a caller-supplied DownloadCallback. startDownload stamps the start time and
 * reports status 1 through PackageReporter before the download starts. The anonymous listener then
 * routes the end state: in c, a vd() of -3 goes to onDownloadSkipped and any other value goes to
 * onDownloadFailed plus a reportResult call, while a thrown error in a also reports and fails.
 */
package com.kwad.sdk.core.webview.download;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.kwad.framework.filedownloader.a_2;
import com.kwad.framework.filedownloader.m;
import com.kwad.framework.filedownloader.r;
import com.kwad.sdk.context.ContextProvider;
import com.kwad.sdk.core.log.Logger2;
import com.kwad.sdk.core.webview.offline.storage.PackageReporter;
import com.kwad.sdk.offline.model.PluginPackageInfo;

public final class ApkDownloader {

    /**
     * Receives the package's end state; exactly one of skipped or failed is sent per listener
     * callback, and completed is sent up front.
     */
    public interface DownloadCallback {
        void onDownloadCompleted(PluginPackageInfo pkgInfo);

        void onDownloadSkipped(PluginPackageInfo pkgInfo);

        void onDownloadFailed(PluginPackageInfo pkgInfo);
    }

    /**
     * The callback must be non-null, and packageInfo must carry packageUrl and downloadPath
     * because both are read before any download work.
     */
    public static void startDownload(final PluginPackageInfo packageInfo, @NonNull final DownloadCallback callback) {
        Logger2.d(StringLookup.lookup("", ""), new StringBuilder(StringLookup.lookup("", "")).append(packageInfo.packageUrl).toString());
        callback.onDownloadCompleted(packageInfo);
        packageInfo.setDownloadStartTime(System.currentTimeMillis());
        PackageReporter.reportStatus(packageInfo, 1);
        r.aA(ContextProvider.getContext());
        r.wc();
        r.bg(packageInfo.packageUrl).e(packageInfo).be(packageInfo.downloadPath).bc(true).a(new m() {
            @Override
            public final void c(a_2 task) {
                super.c(task);
                // -3 is the only vd() value that counts as skipped; every other value is handled
                // as a failure.
                if (task.vd() == -3) {
                    callback.onDownloadSkipped(packageInfo);
                } else {
                    callback.onDownloadFailed(packageInfo);
                    // The failure detail is a fixed prefix followed by the numeric vd() value, so
                    // a value of 5 yields the prefix then "5".
                    PackageReporter.reportResult(packageInfo, 0, 1, new StringBuilder(StringLookup.lookup("", "")).append(task.vd()).toString());
                }
            }

            @Override
            public final void a(a_2 task, Throwable error) {
                super.a(task, error);
                PackageReporter.reportResult(packageInfo, 0, 1, error.getMessage());
                // The failed callback receives the task's tag cast to PluginPackageInfo rather
                // than the captured packageInfo.
                callback.onDownloadFailed((PluginPackageInfo) task.getTag());
            }
        }).start();
    }
}
