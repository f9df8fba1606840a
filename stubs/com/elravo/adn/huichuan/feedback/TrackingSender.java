// Stand-in for the huichuan ADN's tracking sender (vendor SDK not served): requests a tracking url through the
// ADN's http client.
package com.elravo.adn.huichuan.feedback;

import android.content.Context;

import com.elravo.adn.huichuan.utils.http.HttpCallback;
import com.elravo.adn.huichuan.utils.http.HttpClient2;
import com.elravo.adn.huichuan.utils.log.AdLogger;

public class TrackingSender {
    private final String url;

    public TrackingSender(Context context, String url) {
        this.url = url;
    }

    public void send(final AdContext event) {
        HttpClient2.request(url, new HttpCallback() {
            @Override
            public void onSuccess(int code, byte[] body, int length) {
                AdLogger.debug("TrackingSender", "sent " + event.getEventType() + ": " + code);
            }

            @Override
            public void onFailure(Throwable error, String message) {
                AdLogger.debug("TrackingSender", "failed " + event.getEventType() + ": " + message);
            }
        });
    }
}
