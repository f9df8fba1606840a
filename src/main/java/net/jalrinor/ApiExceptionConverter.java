/*
 * Normalises a Throwable from the network layer into an ApiException carrying a numeric code, a
 * display message and, where known, a request location. toApiException checks types in order. An
 * ApiException passes through untouched, and HTTP errors keep 401 or collapse to 1003. A
 * ServerException keeps its own code, JSON and parse errors become 1001, connect failures 1002,
 * socket timeouts 1004, and anything else 1000. Apart from the pass-through, the display message
 * is the original throwable's message.
 */
package net.jalrinor;

import android.net.ParseException;

import com.android.base.net.exception.ApiException;
import com.android.base.net.exception.ServerException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * @description api 异常转换器
 */
public class ApiExceptionConverter {

    /**
     * 装换标准异常
     */
    public static ApiException toApiException(Throwable throwable) {
        // Already converted, so it is returned as is: converting twice changes nothing and its
        // code and URL are kept.
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // Stays empty when the response, raw response, request or URL is missing, or when the
            // URL fails to parse.
            String reuqestUrlStr = "";
            if (httpException.response() != null && httpException.response().raw() != null &&
                    httpException.response().raw().request() != null &&
                    httpException.response().raw().request().url() != null
            ) {
                try {
                    URL reuqestUrl = new URL(httpException.response().raw().request().url().toString());
                    // Only host plus path is kept; scheme, port and query string are dropped.
                    reuqestUrlStr = reuqestUrl.getHost() + reuqestUrl.getPath();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            ApiException apiException;
            // Only 401 keeps its HTTP status as the code; every other status, such as 404 or 500,
            // maps to 1003.
            switch (httpException.code()) {


                case 401:
                    apiException = new ApiException(httpException, 401);
                    break;

                default:
                    apiException = new ApiException(httpException, 1003);
                    break;

            }
            apiException.setReuqestUrl(reuqestUrlStr);
            apiException.setDisplayMessage(throwable.getMessage());
            return apiException;
        } else if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            ApiException apiException = new ApiException(serverException, serverException.getCode());
            String reuqestUrlStr = "";
            // The attached object is cast to String and used as the request URL; without it no URL
            // is set.
            if (null != serverException.getObject()) {
                reuqestUrlStr = (String) serverException.getObject();
                apiException.setReuqestUrl(reuqestUrlStr);
            }
            apiException.setDisplayMessage(serverException.getMessage());
            return apiException;
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof ParseException) {
            ApiException apiException = new ApiException(throwable, 1001);
            apiException.setDisplayMessage(throwable.getMessage());
            return apiException;
        } else if (throwable instanceof ConnectException) {
            ApiException apiException = new ApiException(throwable, 1002);
            apiException.setDisplayMessage(throwable.getMessage());
            return apiException;
        } else if (throwable instanceof SocketTimeoutException) {
            ApiException apiException = new ApiException(throwable, 1004);
            apiException.setDisplayMessage(throwable.getMessage());
            return apiException;
        } else {
            ApiException apiException = new ApiException(throwable, 1000);
            apiException.setDisplayMessage(throwable.getMessage());
            return apiException;
        }
    }
}
