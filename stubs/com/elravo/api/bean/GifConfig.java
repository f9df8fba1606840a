// Stand-in for the Noah SDK's gif load settings: the context and the gif's url (or resource).
package com.elravo.api.bean;

import android.content.Context;

public class GifConfig {
    private final Context context;
    private final String url;

    private int resId = -1;

    public GifConfig(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** A gif shown in the view, from a url or from a resource. */
    public GifConfig(android.widget.ImageView view, String url) {
        this(view.getContext(), url);
    }

    public GifConfig(android.widget.ImageView view, int resId) {
        this(view.getContext(), (String) null);
        this.resId = resId;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }
}
