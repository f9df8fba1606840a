// Stand-in for the huichuan ADN's splash preloader (vendor SDK not served): fetches the splash ad's image (a video
// ad's cover) into the SDK image cache; on failure the details are (url, reason) pairs.
package com.elravo.adn.huichuan.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.elravo.adn.huichuan.view.splash.SplashAd;
import com.elravo.api.delegate.ImageDownloadListener;
import com.elravo.sdk.common.glide.SdkImgLoader;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class ImagePreloader {

    public interface ImagePreloadListener {
        void onSuccess(boolean fromCache);

        void onError(int code, String msg);
    }

    private ImagePreloader() {
    }

    public static void preload(SplashAd ad, Context context, final PreloadCallback<List<Pair<String, String>>> callback) {
        final String url = ad.isVideo() ? ad.getVideoCoverUrl() : ad.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            callback.onResult(false, Collections.singletonList(new Pair<>(String.valueOf(url), "empty url")));
            return;
        }
        SdkImgLoader.getInstance().downloadImage(url, new ImageDownloadListener() {
            @Override
            public void onImageDownloaded(String imageUrl, boolean isSuccess, String filePath) {
                callback.onResult(isSuccess, isSuccess ? null
                        : Collections.singletonList(new Pair<>(imageUrl, "download failed")));
            }
        });
    }

    public static void preload(SplashAd ad, Context context, final ImagePreloadListener listener) {
        String url = ad.isVideo() ? ad.getVideoCoverUrl() : ad.getImageUrl();
        String path = SdkImgLoader.getLocalPathFromUri(url);
        final boolean cached = path != null && new File(path).exists();
        preload(ad, context, new PreloadCallback<List<Pair<String, String>>>() {
            @Override
            public void onResult(boolean success, List<Pair<String, String>> result) {
                if (success) {
                    listener.onSuccess(cached);
                } else {
                    listener.onError(-1, result == null || result.isEmpty() ? null : result.get(0).second);
                }
            }
        });
    }
}
