/*
 * Loads a native ad's creative before it is shown. load builds either a muted VideoPlayerView or
 * an ImageView, depending on the ad's type string, and prefers a cached file from CacheManager
 * over the URL; the outcome goes to a LoadCallback. notifyAdShown reports the impression, stores
 * the ad's package name in PrefStore, notifies the interaction listener and may start the next
 * preload. destroy releases the video player.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.strings.StringLookup;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.cache3.AdPreloader;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.cache2.CacheManager;
import com.norvabex.sspsdk.cache2.VideoPlayerView;
import com.norvabex.sspsdk.prefs.PrefStore;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Native ad backed by a video or an image view, chosen by the ad type. The content is
 * loaded first and the outcome is reported through a {@link LoadCallback}; cached files
 * are used when present.
 */
final class NativeImageAd extends BaseNativeAd {
    /**
     * Set only by the video branch of load and null otherwise, which is how destroy knows whether
     * there is a player to release.
     */
    private VideoPlayerView mDownloader;

    NativeImageAd(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdInfo2 data) {
        super(context, adSlot, data);
    }

    void load(@NonNull LoadCallback callback) {
        String adType = adData.getExtraString();
        String url = adData.getContentText();
        if (StringLookup.lookup("", "").equals(adType)) {
            mDownloader = new VideoPlayerView(context, 1);
            String path = CacheManager.getInstance().getFilePath(url, adType);
            // A cache path whose file no longer exists falls back to streaming from the URL.
            if (path != null && new File(path).exists()) {
                mDownloader.setVideoPath(path);
            } else {
                mDownloader.setVideoPath(url);
            }
            mDownloader.mute();
            // The outcome reaches callback later through these two listeners; load itself returns
            // without calling it.
            mDownloader.setOnPreparedListener(new VideoPreparedListener(this, callback));
            mDownloader.setOnErrorListener(new VideoErrorListener(this, url, adType, callback));
            adView = mDownloader;
        } else if (StringLookup.lookup("", "").equals(adType)) {
            String path = CacheManager.getInstance().getFilePath(url, adType);
            ImageView imageView;
            // With no usable cached file, the image is fetched from the URL and ImageLoadCallback
            // reports the result.
            if (WebViewUtils.isEmpty(path) || !new File(path).exists()) {
                QYNiceImageView view = new QYNiceImageView(context);
                view.setImageUrl(url);
                view.setLoadListener(new ImageLoadCallback(this, callback));
                imageView = view;
            } else {
                File imageFile = new File(path);
                imageView = new ImageView(context);
                imageView.setImageURI(Uri.fromFile(imageFile));
                // Here the callback runs synchronously, before adView is assigned below.
                callback.onLoaded();
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adView = imageView;
        } else {
            // A type matching neither branch leaves adView unchanged and fails immediately.
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            callback.onFailed(StringLookup.lookup("", ""));
        }
    }

    @Override
    protected void notifyAdShown() {
        // Only flag bit 1 is required here, unlike NativeAdDisplay, which also needs bit 2.
        if ((flags & 1) == 0) {
            return;
        }
        // Masked ads are not reported.
        if (adData.hasMaskFlag()) {
            return;
        }

        HashMap<ParamKey, Object> params = new HashMap<>(4);
        params.put(ParamKey.EXPOSURE_TYPE, interactionArea.getExposureType());
        params.put(ParamKey.VIEW_BOUNDS, CommonUtils.getViewBounds(adContainer));
        params.put(ParamKey.EXPOSURE_AREA, interactionArea.getExposureArea());
        params.put(ParamKey.EXPOSURE_DURATION, System.currentTimeMillis() - interactionArea.getStartTime());
        AdEventReporter.getInstance().report(adData, EventType.IMPRESSION, params);

        PrefStore store = PrefStore.getInstance(AppContext.getContext());
        // String.valueOf turns a null package name into the text "null" instead of failing.
        String packageName = String.valueOf(adData.getPackageName());
        store.putString(StringLookup.lookup("", ""), packageName);

        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }

        // After an impression is reported, a preload of the same slot starts when the slot
        // supports pre-requests.
        if (adSlot.isSupportPreRequest()) {
            AdPreloader.preload(adSlot, 100);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mDownloader != null) {
            mDownloader.release(true);
        }
    }

    @Override
    public String getButtonText() {
        // The button text is read from adJson under a key chosen by two checks on other fields;
        // optString returns the given default when that key is absent.
        boolean equals = TextUtils.equals(adJson.optString(StringLookup.lookup("", "")), StringLookup.lookup("", ""));
        JSONObject json = adJson;
        String encodedKey;
        String keySeed;
        if (equals && WebViewUtils.isSupported(json.optString(StringLookup.lookup("", "")))) {
            encodedKey = "";
            keySeed = "";
        } else {
            encodedKey = "";
            keySeed = "";
        }
        return json.optString(StringLookup.lookup(encodedKey, keySeed), StringLookup.lookup("", ""));
    }

    /**
     * NativeAdPreloader maps onFailed to error code 9 and maps onLoaded to delivering this ad.
     */
    interface LoadCallback {

        void onLoaded();

        void onFailed(String reason);
    }
}
