/*
 * Builds a single-ad query as a form request and runs it as a Callable, so an executor can run it.
 * Results go both to the optional callback and to the return value of call(). The post parameters,
 * including the timestamp, are fixed in the constructor and not when call() runs.
 */
package com.vivo.mobilead.net;

import strings.StringLookup;

import com.vivo.mobilead.model.AdInfo2;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.parser.SingleAdParser;
import com.vivo.mobilead.util.ScreenUtils;
import com.vivo.mobilead.util.SystemTimeUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class AdRequestTask implements Callable<AdInfo2> {
    private RequestCallback callback;
    private FormRequest request;

    public AdRequestTask(String positionId, RequestCallback callback) {
        this.callback = callback;
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put(StringLookup.lookup("", ""), positionId);
        String ts = String.valueOf(SystemTimeUtil.currentTime());
        postParams.put(StringLookup.lookup("", ""), ts);
        // The SingleAdParser turns the response into the AdInfo2 that call() casts to.
        this.request = new FormRequest(2, ClickConfig.AD_QUERY_URL, postParams, null, new SingleAdParser());
    }

    @Override // java.util.concurrent.Callable
    public AdInfo2 call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(this.request, true, "", ScreenUtils.getScreenInfo(), "", "");
        try {
            // Only RequestException is caught; any other exception from execute() leaves call()
            // without reaching the callback.
            AdInfo2 response = (AdInfo2) task.execute();
            if (this.callback != null) {
                this.callback.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            if (this.callback != null) {
                this.callback.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
            // On failure the callback gets the error code and message, while the caller of call()
            // sees null instead of an exception.
            return null;
        }
    }
}
