/*
 * Runs a fixed sequence of prompts for an ad download, stops at the first that returns true, and
 * otherwise calls the listener's fallback. It finds the download record by second task key or ad
 * id, and finally by position through the downloader. It goes on only when the record's mime type
 * equals a looked-up value. A recent-pause check runs first, then three strategies in the order
 * they are added.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.addownload.dialog.ReserveWifiCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class PromptChain {

    /**
     * Created lazily on first use; the strategy list is fixed when it is built.
     */
    private static PromptChain instance;
    private List<PromptStrategy> strategies;

    /**
     * Order matters, because the first strategy whose showPrompt returns true ends dispatch.
     */
    private PromptChain() {
        strategies = new ArrayList<>();
        strategies.add(new ReserveWifiPrompt());
        strategies.add(new DownloadSizeConfirmPrompt());
        strategies.add(new ComplianceDialogProvider());
    }

    public static PromptChain getInstance() {
        if (instance == null) {
            synchronized (ShowChain.class) {
                if (instance == null) {
                    instance = new PromptChain();
                }
            }
        }
        return instance;
    }

    /**
     * Each call has one outcome: either a check returns true and dispatch stops, or the fallback
     * runs once.
     */
    public void dispatch(AdDownloadInfo adInfo, int scene,
                         DeepLinkListener listener, ReserveWifiCallback reserveCallback) {
        // A null ad still reaches the listener, with null as its argument.
        if (strategies == null || strategies.size() == 0 || adInfo == null) {
            listener.onFallback(adInfo);
            return;
        }
        DownloadInfo downloadInfo;
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            downloadInfo = AdDownloadFacade.getInstance(DownloadComponents.getInstance())
                    .findDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = AdDownloadFacade.getInstance(DownloadComponents.getInstance())
                    .getDownloadInfoByAdId(adInfo.getAdId());
        }
        // Unlike ShowChain, a third lookup by position through the downloader is tried here.
        if (downloadInfo == null) {
            downloadInfo = Downloader.getInstance(DownloadComponents.getInstance())
                    .getDownloadInfo(adInfo.getPosition());
        }
        if (downloadInfo == null || !StringLookup.lookup("", "").equals(downloadInfo.getMimeType())) {
            listener.onFallback(adInfo);
            return;
        }
        // A new instance is made on each call. When it returns true, dispatch ends with neither
        // the strategies nor the fallback running.
        if (new RecentPausePrompt().showPrompt(adInfo, scene, listener)) {
            return;
        }
        for (PromptStrategy strategy : strategies) {
            if (strategy.showPrompt(adInfo, scene, listener, reserveCallback)) {
                return;
            }
        }
        listener.onFallback(adInfo);
    }
}
