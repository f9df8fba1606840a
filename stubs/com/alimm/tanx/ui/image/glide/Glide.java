// Stand-in for the Glide copy bundled in the Tanx ad SDK: hands each request on to the served com.bumptech.glide.
package com.alimm.tanx.ui.image.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class Glide {

    private final RequestManager manager;

    private Glide(RequestManager manager) {
        this.manager = manager;
    }

    public static Glide with(Activity activity) {
        return new Glide(com.bumptech.glide.Glide.with(activity));
    }

    public Request load(String url) {
        return new Request(manager.load(url));
    }

    public static final class Request {
        private final RequestBuilder<?> builder;

        Request(RequestBuilder<?> builder) {
            this.builder = builder;
        }

        public void into(ImageView view) {
            if (view != null) {
                builder.into(view);
            }
        }
    }
}
