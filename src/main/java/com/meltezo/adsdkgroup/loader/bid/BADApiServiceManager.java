package com.meltezo.adsdkgroup.loader.bid;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 广告中台接口的 Retrofit 实例：完整地址由调用方给出，响应按 JSON 解析成 Map。
 */
public class BADApiServiceManager {
    private static final BADApiServiceManager INSTANCE = new BADApiServiceManager();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Retrofit retrofit;

    private BADApiServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new JsonMapConverterFactory())
                .build();
    }

    public static BADApiServiceManager instance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getApiService(Class<T> service) {
        Object api = services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        return (T) api;
    }

    /** 响应体按 JSON 解析为 HashMap（数字为 Double）。 */
    private static class JsonMapConverterFactory extends Converter.Factory {
        private final Gson gson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final Type mapType = new TypeToken<HashMap<String, Object>>() { }.getType();
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return gson.fromJson(value.charStream(), mapType);
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
