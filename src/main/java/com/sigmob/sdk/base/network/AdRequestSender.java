/*
 * Sends an ad load request. If no request queue exists, it reports a network error to the callback
 * and stops. Otherwise it picks the endpoint, checks that its host is reachable, and enqueues a
 * RequestDataFactory built from the URL, the request and the callback. Every failure path shown
 * calls LoadCallback.onError with the network error code and a null track code, and a null
 * callback is tolerated.
 */
package com.sigmob.sdk.base.network;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.obbezo.sdk.common.network.Networking;
import com.obbezo.sdk.common.network.SigmobRequestUtil;
import com.obbezo.sdk.logger.SigmobLog;
import com.android.volley.VolleyError;
import com.sigmob.sdk.base.AdSdkConfig;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.windad.WindAdError;

import java.net.URL;
import java.util.List;

public class AdRequestSender {

    public interface LoadCallback {
        void onSuccess(List<BaseAdUnit> adUnits, LoadAdRequest request);

        void onError(int errorCode, String message, String trackCode, LoadAdRequest request);
    }

    public interface SimpleListener {
        void onSuccess();

        void onErrorResponse(VolleyError error);
    }

    public static void sendLoadRequest(final LoadAdRequest request, final LoadCallback callback) {
        if (Networking.getSigRequestQueue() == null) {
            if (callback != null) {
                callback.onError(WindAdError.ERROR_SIGMOB_NETWORK.getErrorCode(), StringLookup.lookup("", ""), null, request);
            }
            return;
        }
        try {
            String url = AdSdkConfig.getInstance().getBaseUrl();
            // A request carrying a non-empty bid token goes to the bid URL instead; if reading the
            // token or that URL throws, the error is logged and the base URL stays in use.
            try{
                if(!TextUtils.isEmpty(request.getBidToken())){
                    url = AdSdkConfig.getInstance().getBidUrl();
                }
            }catch (Throwable throwable){
                SigmobLog.e(throwable.getMessage());
            }
            // A malformed URL throws here and lands in the outer catch, which reports the
            // exception's message instead of the fixed one.
            if(!SigmobRequestUtil.isConnection(new URL(url).getHost())) {
                if (callback != null) {
                    callback.onError(WindAdError.ERROR_SIGMOB_NETWORK.getErrorCode(), StringLookup.lookup("", ""), null, request);
                }
                return;
            }
            RequestDataFactory loadAdUnitRequest = new RequestDataFactory(url, request, callback);
            Networking.getSigRequestQueue().add(loadAdUnitRequest);
        } catch (Throwable throwable) {
            SigmobLog.e(throwable.getMessage());
            if (callback != null) {
                callback.onError(WindAdError.ERROR_SIGMOB_NETWORK.getErrorCode(), throwable.getMessage(), null, request);
            }
        }
    }

}
