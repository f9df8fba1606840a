package com.android.base.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/** Builds the app's HTTP client, with a request log whose level the app sets. */
public final class MessageBuilder {

    private static final MessageBuilder INSTANCE = new MessageBuilder();

    private final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    private MessageBuilder() {
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    public static MessageBuilder getInstance() {
        return INSTANCE;
    }

    public HttpLoggingInterceptor getLoggingInterceptor() {
        return loggingInterceptor;
    }

    public OkHttpClient.Builder clientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);
    }
}
