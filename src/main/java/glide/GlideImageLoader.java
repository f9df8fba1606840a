/*
 * Implements the image loader interface with Glide, sharing one set of request options across
 * every request. The bitmap and GIF loaders build a request bound to the fragment's lifecycle,
 * apply the options, attach a listener that forwards success or failure to the callback, and load
 * into the target view. Other calls pause a fragment's requests or clear Glide's memory cache.
 */
package glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.xuexiang.xui.R;

/**
 * xui图片加载器Glide的实现者
 *
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * 图片拉取配置
     */
    private RequestOptions options;

    /**
     * Defaults: a fixed drawable shown on error, and disk caching of both source and transformed
     * images.
     */
    public GlideImageLoader() {
        this(new RequestOptions()
                .error(R.drawable.xui_ic_no_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public GlideImageLoader(RequestOptions options) {
        this.options = options;
    }

    @Override
    public void stopRequests(@NonNull Fragment fragment) {
        // Pauses the requests of this fragment's request manager; they are not cancelled.
        Glide.with(fragment).onStop();
    }

    @Override
    public void loadBitmap(@NonNull Fragment fragment, @NonNull String url, ImageView target, @NonNull final ImageLoadCallback callback) {
        Glide.with(fragment)
                .asBitmap()
                .apply(options)
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onResourceReady();
                        // Returning false lets Glide go on and set the image on the target itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The error drawable is not forwarded; since false is returned, Glide
                        // shows the one from the options on the target.
                        callback.onLoadFailed(null);
                        return false;
                    }
                })
                .into(target);
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        // Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void loadGif(@NonNull Fragment fragment, @NonNull String url, ImageView target, @NonNull final ImageLoadCallback callback) {
        // Decodes as an animated GIF, so a URL pointing to a still image ends in onLoadFailed.
        Glide.with(fragment)
                .asGif()
                .apply(options)
                .load(url)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onResourceReady();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        callback.onLoadFailed(null);
                        return false;
                    }
                })
                .into(target);
    }

}
