/*
 * Tries a list of show strategies for an ad download and falls back to the listener when none
 * returns true. It finds the download record by second task key or ad id, passing a null context
 * to the facade. The record's mime type must match a looked-up value. A per-position setting then
 * decides whether all four strategies run in order or only the wifi pause one.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadFacade;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.ArrayList;
import java.util.List;

public class ShowChain {

    private static ShowChain instance;
    private List<ShowStrategy> strategies;

    /**
     * Order: recent pause, wifi pause, first dialog, size prompt. The first to return true ends
     * dispatch.
     */
    private ShowChain() {
        strategies = new ArrayList<>();
        strategies.add(new RecentPausePrompt());
        strategies.add(new WifiPausePrompt());
        strategies.add(new FirstDialogProvider());
        strategies.add(new DownloadSizePrompt());
    }

    public static ShowChain getInstance() {
        if (instance == null) {
            synchronized (ShowChain.class) {
                if (instance == null) {
                    instance = new ShowChain();
                }
            }
        }
        return instance;
    }

    /**
     * Each call ends with either one strategy returning true or a single fallback call.
     */
    public void dispatch(AdDownloadInfo adInfo, int scene, DeepLinkListener listener) {
        if (strategies == null || strategies.size() == 0 || adInfo == null) {
            listener.onFallback(adInfo);
            return;
        }
        DownloadInfo downloadInfo;
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            downloadInfo = AdDownloadFacade.getInstance((Context) null)
                    .findDownloadInfo(adInfo.getTaskKey2(), null, true);
        } else {
            downloadInfo = AdDownloadFacade.getInstance((Context) null)
                    .getDownloadInfoByAdId(adInfo.getAdId());
        }
        // Unlike PromptChain there is no lookup by position, so a record found only that way leads
        // straight to fallback.
        if (downloadInfo == null || !StringLookup.lookup("", "").equals(downloadInfo.getMimeType())) {
            listener.onFallback(adInfo);
            return;
        }
        int settingValue = DownloadSetting.obtain(adInfo.getPosition())
                .optInt(StringLookup.lookup("", ""), 0);
        boolean allStrategiesEnabled = settingValue == 1;
        // Unless the setting is 1, only WifiPausePrompt strategies are tried.
        for (ShowStrategy strategy : strategies) {
            if (!allStrategiesEnabled && !(strategy instanceof WifiPausePrompt)) {
                continue;
            }
            // Strategies skipped by the setting are never called, so their state, such as the
            // first-dialog flag, stays unchanged.
            if (strategy.showPrompt(adInfo, scene, listener)) {
                return;
            }
        }
        listener.onFallback(adInfo);
    }
}
