/*
 * Opens, decodes and wraps files packaged in the application's assets, and returns null instead of
 * throwing when anything fails. loadDrawable calls loadBitmap, which calls openAsset, which goes
 * through the AssetManager cached by getAssetManager. Each layer repeats the null-context and
 * empty-name check and logs its own errors.
 */
package com.ixtavio.cmn.an.e.asset;

import app.strings.StringLookup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.log.Logger2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset文件操作
 *
 */
public final class AssetUtils {

    /**
     * Shared by all later calls once set, and taken from the application context, so it is not
     * tied to whichever Context was passed first.
     */
    private static AssetManager assetManager;

    /**
     * 获取应用的AssetManager，首次获取后缓存
     */
    public static AssetManager getAssetManager(Context context) {
        // Only the first non-null context fills the cache; later contexts are ignored, and a null
        // context before that returns null.
        if (assetManager == null) {
            if (null != context) {
                assetManager = context.getApplicationContext().getAssets();
            }
        }
        return assetManager;
    }

    /**
     * 加载asset文件输入流
     *
     * @param assetName 文件名称
     * @return 返回输入流
     */
    public static InputStream openAsset(Context context, String assetName) {
        if (null != context && !StringUtils2.isEmpty(assetName)) {
            try {
                AssetManager am = getAssetManager(context);
                // The caller owns the returned stream and has to close it.
                InputStream ins = am.open(assetName);
                return ins;
            } catch (IOException e) {
                Logger2.info(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), e);
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), e);
            }
        }
        // Reached for a null context, an empty name, or an asset that is missing or cannot be
        // opened.
        return null;
    }

    /**
     * 加载asset文件成位图
     *
     * @param assetName 文件名称
     * @return 返回位图
     */
    public static Bitmap loadBitmap(Context context, String assetName) {
        Bitmap bitmap = null;
        if (null != context && !StringUtils2.isEmpty(assetName)) {
            try {
                InputStream ins = openAsset(context, assetName);
                if (ins != null) {
                    // decodeStream yields null for data it cannot decode, and that null is
                    // returned as is.
                    bitmap = BitmapFactory.decodeStream(ins);
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), e);
            }
        }
        return bitmap;
    }

    /**
     * 加载asset文件成drawable
     *
     * @param assetName 文件名称
     * @return 返回Drawable
     */
    public static Drawable loadDrawable(Context context, String assetName) {
        Drawable drawable = null;
        if (null != context && !StringUtils2.isEmpty(assetName)) {
            try {
                Bitmap bitmap = loadBitmap(context, assetName);
                if (bitmap != null) {
                    // A non-empty nine-patch chunk marks a compiled .9.png, so it becomes a
                    // stretchable NinePatchDrawable with empty padding; any other bitmap becomes a
                    // plain BitmapDrawable.
                    byte[] chunk = bitmap.getNinePatchChunk();
                    if (chunk != null && chunk.length > 0) {
                        drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                    } else {
                        drawable = new BitmapDrawable(bitmap);
                    }
                }
            } catch (Exception e) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
        return drawable;
    }
}
