package com.android.base.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API client on the configured server address. Without a usable address each request fails
 * with an IOException before it leaves the device, and the callers' failure paths take over.
 */
public final class NetClient {

    private static volatile NetClient instance;

    private final Retrofit retrofit;

    private NetClient() {
        HttpUrl base = HttpUrl.parse(UrlConfig.firstPrefix());
        OkHttpClient client = MessageBuilder.getInstance().clientBuilder()
                .addInterceptor(chain -> {
                    if (base == null) {
                        throw new IOException("no server address configured");
                    }
                    return chain.proceed(chain.request());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(base != null ? base : HttpUrl.get("http://localhost/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static NetClient getInstance() {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient();
                }
            }
        }
        return instance;
    }

    static void reset() {
        instance = null;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
