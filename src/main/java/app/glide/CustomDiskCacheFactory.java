/*
 * Builds a Glide LRU disk cache with the given size limit. Its directory is worked out each time
 * Glide asks for it, from DownloadTask's cache directory, nested under directoryName when one is
 * given.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import download.DownloadTask;

import java.io.File;

public class CustomDiskCacheFactory extends DiskLruCacheFactory {

    public CustomDiskCacheFactory(final Context context, final String directoryName, long diskCacheSize) {

        super(new CacheDirectoryGetter() {

            @Override public File getCacheDirectory() {

                File cacheDirectory = DownloadTask.getCacheDirectory();

                // Without a base directory there is nothing to nest under, so null goes straight
                // back to the factory.
                if (cacheDirectory == null) {

                    return null;

                }

                // A null name uses the base directory itself; a name such as "thumbs" gives the
                // folder "thumbs" inside it.
                if (directoryName != null) {

                    return new File(cacheDirectory, directoryName);

                }

                return cacheDirectory;

            }

        }, diskCacheSize);

    }

}
