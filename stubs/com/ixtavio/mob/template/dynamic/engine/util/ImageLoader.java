// Stand-in for the dynamic template engine's image loader: loads through the served Glide.
package com.ixtavio.mob.template.dynamic.engine.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixtavio.mob.template.dynamic.engine.AppContext;
import com.ixtavio.mob.template.dynamic.engine.listener.image.ImageLoadCallback;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, String md5, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public void load(String url, String md5, final ImageLoadCallback callback) {
        Glide.with(AppContext.getInstance().getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(0, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoaded(-1, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
