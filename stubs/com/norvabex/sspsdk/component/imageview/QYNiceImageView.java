// Stand-in for the Qy ad SDK's image view: loads a picture (or a video's frame) from a link or a path with
// Glide and tells its listener 1 when it shows, 0 when it failed.
package com.norvabex.sspsdk.component.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvabex.sspsdk.roll.BooleanListener;

public class QYNiceImageView extends ImageView {
    private BooleanListener<Object> loadListener;

    public QYNiceImageView(Context context) {
        super(context);
    }

    public QYNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setLoadListener(BooleanListener listener) {
        this.loadListener = listener;
    }

    public void setCallback(BooleanListener listener) {
        setLoadListener(listener);
    }

    public void setImageUrl(String url) {
        loadImage(url);
    }

    public void setVideoPath(String path) {
        loadImage(path);
    }

    /** A picture plays no sound. */
    public void mute() {
    }

    public void loadImage(String url) {
        Glide.with(getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                notifyResult(0);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                notifyResult(1);
                return false;
            }
        }).into(this);
    }

    private void notifyResult(int code) {
        if (loadListener != null) {
            loadListener.onResult(code);
        }
    }
}
