/*
 * Builds a config request from client metadata and posts it encrypted. The builder is filled in
 * the constructor but is built and encrypted only when Volley asks for the body, so the body
 * reflects the builder's state at send time. A decoded response goes to
 * ConfigListener.onConfigLoaded. Decode failures become ParseError results, which Volley routes to
 * the error side of the same listener.
 */
package com.sigmob.sdk.base.network;

import app.strings.StringLookup;

import android.util.Base64;

import com.obbezo.sdk.common.ClientMetadata;
import com.obbezo.sdk.common.models.ModelBuilderCreator;
import com.obbezo.sdk.common.network.SigmobRequest;
import com.obbezo.sdk.common.utils.AESUtil;
import com.obbezo.sdk.logger.SigmobLog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sigmob.sdk.SigmobContext;
import com.sigmob.sdk.base.SdkConstants;
import com.sigmob.sdk.base.models.config.SigmobSdkConfigRequest;
import com.sigmob.sdk.base.models.config.SigmobSdkConfigResponse;

import java.util.Map;

/**
 * A network request that posts the encrypted SDK config request and decodes the config response.
 */
public class SdkConfigNetworkRequest extends SigmobRequest<SigmobSdkConfigResponse> {
    public final SigmobSdkConfigRequest.Builder requestBuilder;
    public final ConfigListener listener;

    public static SigmobSdkConfigRequest.Builder createRequestBuilder() {
        SigmobSdkConfigRequest.Builder builder = new SigmobSdkConfigRequest.Builder();

        // Without client metadata or a device locale the builder comes back empty, and the body is
        // then encoded from unset fields.
        if (ClientMetadata.getInstance() != null && ClientMetadata.getInstance().getDeviceLocale() != null) {

            builder.app(RequestDataFactory.buildApp().build());
            builder.user(RequestDataFactory.buildUser().build());
            builder.privacy(RequestDataFactory.buildPrivacy().build());
            builder.network(ModelBuilderCreator.createNetwork(SigmobContext.getContext()).build());
            // The device entry nests a device id built from the same context.
            builder.device(ModelBuilderCreator.createDevice(SigmobContext.getContext()).did(ModelBuilderCreator.createDeviceId(SigmobContext.getContext()).build()).build());
        }
        return builder;
    }

    @Override
    public void deliverResponse(SigmobSdkConfigResponse response) {
        listener.onConfigLoaded(response);
    }

    public interface ConfigListener extends Response.ErrorListener {
        void onConfigLoaded(SigmobSdkConfigResponse response);
    }

    public SdkConfigNetworkRequest(String url, ConfigListener listener) {
        super(url, Method.POST, listener);

        this.listener = listener;
        // Same policy as the bid post: 3000 ms timeout, 2 retries and no timeout growth, with
        // caching disabled.
        setRetryPolicy(new DefaultRetryPolicy(3000, 2, 0.0F));
        setShouldCache(false);
        requestBuilder = createRequestBuilder();
    }

    public ConfigListener getListener() {
        return this.listener;
    }

    @Override
    public byte[] getBody() {
        // The request is rebuilt and re-encrypted on every call, including the calls made for
        // retries.
        SigmobSdkConfigRequest sigmobSdkRequest = requestBuilder.build();
        SigmobLog.d(StringLookup.lookup("", "")+sigmobSdkRequest.toString());
        try{
            byte[] bytes = AESUtil.Encrypt(  sigmobSdkRequest.encode(),StringLookup.lookup("", ""));
            // Only when SdkConstants.isDebug is set is the encrypted body logged, as Base64 so
            // that it prints as text.
            if(SdkConstants.isDebug){
                String bodyStr = Base64.encodeToString(bytes,Base64.NO_WRAP);
                SigmobLog.d(StringLookup.lookup("", "")+bodyStr);
            }
            return bytes;

        }catch (Exception e){
            e.printStackTrace();

        }

        // If encryption throws, the request falls back to sending the unencrypted encoded bytes.
        return sigmobSdkRequest.encode();
    }

    @Override
    public String getBodyContentType() {
        return StringLookup.lookup("", "");
    }
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> data = super.getHeaders();

        try{
            data.put(StringLookup.lookup("", ""), Base64.encodeToString(AESUtil.generateNonce(), Base64.NO_WRAP));
        }catch (NoSuchMethodError error){
            data.put(StringLookup.lookup("", ""),StringLookup.lookup("", ""));
        }
        return data;
    }



    /**
     * Parses the raw network response into a config response.
     *
     * @param response Response from the network
     * @return The parsed response, or an error response on failure
     */
    @Override
    public Response<SigmobSdkConfigResponse> parseNetworkResponse(NetworkResponse response) {
        try {
           // Any Throwable from decoding is logged and turned into a ParseError rather than
           // propagated.
           return Response.success( SigmobSdkConfigResponse.ADAPTER.decode(response.data),  HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable e) {
            SigmobLog.e(e.getMessage());
            return Response.error(new ParseError(e));
        }
    }
}
