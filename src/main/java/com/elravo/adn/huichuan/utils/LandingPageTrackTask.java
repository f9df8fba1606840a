/*
 * Runnable that sends one HTTP request to the resolved landing URL and hands the response to a
 * LandingPageTrackCallback, which reads originalUrl and adInfo back from this task.
 */
package com.elravo.adn.huichuan.utils;

import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.utils.http.HttpClient2;

final class LandingPageTrackTask implements Runnable {

    final String resolvedUrl;
    final String originalUrl;
    final AdInfo2 adInfo;

    LandingPageTrackTask(String resolved, String original, AdInfo2 ad) {
        resolvedUrl = resolved;
        originalUrl = original;
        adInfo = ad;
    }

    @Override
    public void run() {
        HttpClient2.request(resolvedUrl, new LandingPageTrackCallback(this));
    }
}
