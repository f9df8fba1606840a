/*
 * A process-wide image loader that forwards each ImageLoader call unchanged to a delegate.
 * getInstance lazily builds the single instance with double-checked locking, and the private
 * constructor fixes the delegate to a GlideImageLoader, so callers reach Glide only through this
 * class.
 */
package app.imageloader;

import glide.GlideImageLoader;
import glide.ImageLoadCallback;
import glide.ImageLoader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class ImageLoaderProxy implements ImageLoader {

    /**
     * volatile is needed for double-checked locking, so another thread never sees a partly built
     * instance.
     */
    private static volatile ImageLoaderProxy instance;
    private volatile ImageLoader delegate;

    private ImageLoaderProxy() {
        delegate = new GlideImageLoader();
    }

    public static ImageLoaderProxy getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                // The second check inside the lock stops two racing threads from both constructing
                // an instance.
                if (instance == null) {
                    instance = new ImageLoaderProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void stopRequests(@NonNull Fragment fragment) {
        delegate.stopRequests(fragment);
    }

    @Override
    public void loadBitmap(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull final ImageLoadCallback callback) {
        delegate.loadBitmap(fragment, url, imageView, callback);
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        delegate.clearMemory(context);
    }

    @Override
    public void loadGif(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull final ImageLoadCallback callback) {
        delegate.loadGif(fragment, url, imageView, callback);
    }
}
