package com.android.base.net;

/** Another name of {@link NetClient}, kept by the friend-binding calls. */
public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return NetClient.getInstance().create(service);
    }
}
