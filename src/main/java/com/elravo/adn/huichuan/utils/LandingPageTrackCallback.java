/*
 * Receives the HTTP result of a LandingPageTrackTask. A failure is reported together with the
 * original landing URL. On success, the body is parsed into the task's AdInfo2, then a stats event
 * is recorded whose name embeds the resulting canShow and isCached values.
 */
package com.elravo.adn.huichuan.utils;

import ZN6hfv.UxhSlYxRhr_2;

import com.elravo.logger.NHLogger;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.adn.huichuan.utils.http.HttpCallback;

class LandingPageTrackCallback implements HttpCallback {

    final LandingPageTrackTask task;

    LandingPageTrackCallback(LandingPageTrackTask parent) {
        task = parent;
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        NHLogger.sendException(UxhSlYxRhr_2.UxhSlYxRhr("", "")
                               + task.originalUrl);
    }

    @Override
    public void onSuccess(int responseCode, byte[] body, int length) {
        // Must run before the event name is built, since parsing may change canShow.
        AdSizeUtils.parseLandingPageResponse(body, task.adInfo);
        AdContext adContext = AdEngine.getAdContext();
        String pr = UxhSlYxRhr_2.UxhSlYxRhr("", "")
                       + task.adInfo.canShow
                       + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                       + task.adInfo.isCached;
        LandingPageTrackTask Task = task;
        String string = Task.originalUrl;
        WaStatsHelper.statEvent(adContext
                , pr
                , string == null ? "" : string, Task.adInfo.adId);
    }
}
