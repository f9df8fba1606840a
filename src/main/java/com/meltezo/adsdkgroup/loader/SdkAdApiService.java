package com.meltezo.adsdkgroup.loader;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 广告中台接口：配置拉取（GET）与事件上报（POST）。
 */
public interface SdkAdApiService {
    @GET
    Observable<HashMap<String, Object>> getRequest(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<HashMap<String, Object>> request(@Url String url, @Body RequestBody body, @QueryMap Map<String, String> params);
}
