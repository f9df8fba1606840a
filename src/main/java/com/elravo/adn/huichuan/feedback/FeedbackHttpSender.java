/*
 * Sends a GET-style request to a feedback URL through HttpClient2 with one boolean header, and
 * reports the asynchronous outcome to an optional FeedbackCallback as a success flag plus response
 * code.
 */
package com.elravo.adn.huichuan.feedback;

import strings.EventNames;

import android.text.TextUtils;

import com.elravo.adn.huichuan.utils.http.HttpCallback;
import com.elravo.adn.huichuan.utils.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public class FeedbackHttpSender {

    /**
     * 上报
     *
     * @param url            需要上报的url地址
     * @param feedbackCallback 返回结果
     */
    public static void sendFeedback(String url, final FeedbackCallback feedbackCallback) {
        // An empty or null url sends nothing and never calls the callback, so callers must not
        // wait on onResult in that case.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map<String, Object> headerMap = new HashMap<>();
        // The header key comes from EventNames.lookup and its value is always true.
        headerMap.put(EventNames.lookup("", ""), true);

        HttpClient2.send(url, null, headerMap, new HttpCallback() {
            @Override
            public void onSuccess(int responseCode, byte[] bytes, int responseContentLength) {
                if (feedbackCallback != null) {
                    feedbackCallback.onResult(true, responseCode);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                if (feedbackCallback != null) {
                    // onFailure has no response code to pass on, so -1 is reported with the false
                    // flag.
                    feedbackCallback.onResult(false, -1);
                }
            }
        });
    }

}
