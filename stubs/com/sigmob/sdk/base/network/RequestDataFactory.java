// Stand-in for the Sigmob SDK's ad load request and its request parts. The plain ad stand-in sends no load: a
// reply (there is none without a request queue) carries no ad units, which the callback hears as an error.
package com.sigmob.sdk.base.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obbezo.sdk.common.network.SigmobRequest;
import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.base.models.rtb.RequestPart;

public class RequestDataFactory extends SigmobRequest<Object> {
    private final LoadAdRequest request;
    private final AdRequestSender.LoadCallback callback;

    public RequestDataFactory(String url, final LoadAdRequest request, final AdRequestSender.LoadCallback callback) {
        super(url, Method.POST, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(com.sigmob.windad.WindAdError.ERROR_SIGMOB_NETWORK.getErrorCode(),
                            error.getMessage(), null, request);
                }
            }
        });
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected void deliverResponse(Object response) {
        if (callback != null) {
            callback.onError(com.sigmob.windad.WindAdError.ERROR_SIGMOB_NETWORK.getErrorCode(), null, null, request);
        }
    }

    public static RequestPart.Builder buildApp() { return new RequestPart.Builder("app"); }
    public static RequestPart.Builder buildUser() { return new RequestPart.Builder("user"); }
    public static RequestPart.Builder buildPrivacy() { return new RequestPart.Builder("privacy"); }
}
