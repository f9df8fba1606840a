/*
 * Implements the SDK bridge interface as one process-wide instance that forwards each call to SDK
 * internals. It posts and removes runnables through ThreadUtils and reads the application context,
 * global config and per-slot service config from AdEngine and AdContext. Image decode and download
 * go to SdkImgLoader. It also opens the in-SDK browser activity and builds auto-fit image views.
 * The class keeps no state of its own beyond the single instance.
 */
package com.elravo.sdk.service;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.GlobalConfig;
import com.elravo.api.ISdkBridge;
import com.elravo.api.SdkActivityImpManager;
import com.elravo.api.delegate.ImageDecodeListener;
import com.elravo.api.delegate.ImageDownloadListener;
import com.elravo.common.Image;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.common.glide.SdkImgLoader;
import com.elravo.sdk.ui.AutoFitImageView;
import com.elravo.sdk.util.LayoutInflaterUtil;
import com.elravo.sdk.util.ThreadUtils;
import com.elravo.webview.SdkBrowserActivity;
import com.elravo.webview.SdkBrowserActivityImp;

public class SdkBridgeImpl implements ISdkBridge {

    private SdkBridgeImpl() {

    }

    /**
     * Returns the one instance created when SingletonHolder is first loaded; JVM class
     * initialization runs that only once, so no locking is needed here.
     */
    public static SdkBridgeImpl getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void postMainDelay(Runnable r, long delayMillis) {
        // Uses the same ThreadUtils queue id 2 as postMain, so delayed and immediate posts go to
        // one target.
        ThreadUtils.postDelayed(2, r, delayMillis);
    }

    @Override
    public void removeRunnable(Runnable r) {
        ThreadUtils.removeRunnable(r);
    }

    @Override
    public Context getContext() {
        return AdContext.getApplicationContext();
    }

    @Override
    public Bitmap decodeLocalImage(String imagePath, BitmapFactory.Options options) {
        return SdkImgLoader.getInstance().decodeLocalImage(imagePath, options);
    }

    @Override
    public void decodeNetImage(String imageUrl, ImageDecodeListener listener) {
        SdkImgLoader.getInstance().decodeNetImage(imageUrl, listener);
    }

    @Override
    public void downloadImage(String imageUrl, ImageDownloadListener listener) {
        SdkImgLoader.getInstance().downloadImage(imageUrl, listener);
    }

    @Override
    public LayoutInflater openLayoutInflater(Context context) {
        return LayoutInflaterUtil.getLayoutInflater(context);
    }

    @Override
    public void postMain(Runnable r) {
        ThreadUtils.post(2, r);
    }

    @Override
    public void execute(Runnable r) {
        ThreadUtils.execute(r);
    }

    @Override
    public GlobalConfig getSdkGlobalConfig() {
        return AdContext.getGlobalConfig();
    }

    /**
     * Looks up the config string for one slot by key, module and group from the engine's service
     * config on every call, so the result reflects the config current at call time.
     */
    @Override
    @NonNull
    public String getSdkConfigFromBridge(@NonNull String slotKey, @NonNull String module, @NonNull String group) {
        return AdEngine.getAdContext().getServiceConfig().getSlotConfig(slotKey, module, group);
    }

    @Override
    public void openWebPage(@NonNull Context context, @NonNull String title, @NonNull String url, @Nullable String desc) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
        // Activity, such as the application context returned by getContext.
        Intent welcome = new Intent();
        welcome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        welcome.putExtra(StringLookup.getString("", ""), title);
        welcome.putExtra(StringLookup.getString("", ""), url);
        welcome.putExtra(StringLookup.getString("", ""), desc);
        welcome.setClass(context, SdkBrowserActivity.class);

        // A new browser implementation is created on each call and registered under its hash code
        // as a string; the same id is put in the intent, so the intent and the registered
        // implementation are tied by that key.
        SdkBrowserActivityImp imp = new SdkBrowserActivityImp();
        String atId = String.valueOf(imp.hashCode());
        welcome.putExtra(StringLookup.getString("", ""), atId);
        // Registration happens before startActivity, so the entry already exists when the activity
        // is launched.
        SdkActivityImpManager.register(atId, imp);

        context.startActivity(welcome);
    }

    @Override
    public ImageView createAutoFitImageView(Context context, Image image) {
        AutoFitImageView imageView = new AutoFitImageView(
                context,
                image
        );
        // A radius of zero or less leaves the view's default corners unchanged.
        if (image.getRadius() > 0) {
            imageView.setCornerRadius(image.getRadius());
        }
        return imageView;
    }

    static class SingletonHolder {
        static SdkBridgeImpl instance = new SdkBridgeImpl();
    }
}
