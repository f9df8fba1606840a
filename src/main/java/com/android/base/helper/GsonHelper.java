package com.android.base.helper;

import com.google.gson.Gson;

public final class GsonHelper {

    private static final Gson GSON = new Gson();

    private GsonHelper() {
    }

    public static Gson gson() {
        return GSON;
    }
}
