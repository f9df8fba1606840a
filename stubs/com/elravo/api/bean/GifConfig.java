// Stand-in for the Noah SDK's gif load settings: the context and the gif's url.
package com.elravo.api.bean;

import android.content.Context;

public class GifConfig {
    private final Context context;
    private final String url;

    public GifConfig(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }
}
