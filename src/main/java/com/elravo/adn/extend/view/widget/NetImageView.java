/*
 * Shows a cached local file for a URL and falls back to a placeholder. The loaderListener is told
 * about the fallback. loadImage maps the URL to a path with ImageUtils.getLocalPath and shows the
 * file with setImageURI if it exists. Otherwise, or when the URL is empty or no listener is set,
 * it calls showPlaceHolder. The placeholder can be a resource id, a bitmap or a drawable; each
 * setter shows its placeholder immediately. Only the placeholder path calls the listener, always
 * with false and null.
 */
package com.elravo.adn.extend.view.widget;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.extend.utils.ImageUtils;

import java.io.File;

/**
 * 按 url 加载本地缓存图片的 ImageView，失败时展示占位图
 */
public class NetImageView extends ImageView {
    private static final String TAG = StringLookup.lookup("", "");
    /**
     * loadImage treats a null listener as a failure, so setNetImageLoaderListener must be called
     * before loadImage for any file to load.
     */
    private NetImageLoaderListener loaderListener;

    /**
     * Updated by the attach and window-visibility callbacks and combined by isAttachedAndVisible.
     */
    private boolean attached = false;
    private boolean windowVisible = false;

    /**
     * 占位图
     */
    private Bitmap placeHolderBitmap;
    /**
     * Zero means unset, since showPlaceHolder only uses ids greater than zero.
     */
    private int placeHolderResId;
    /**
     * Lowest-priority placeholder, used only when neither a resource id nor a bitmap is set.
     */
    @Nullable
    private Drawable placeHolderDrawable;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 返回当前 View 是否已经被添加到 Window 且 Window 可见
     *
     * @return true 则当前 View 已经添加到 Window 且可见
     */
    private boolean isAttachedAndVisible() {
        return attached && windowVisible;
    }

    public void loadImage(final String url) {
        if (TextUtils.isEmpty(url) || loaderListener == null) {
            //url为空或未设置监听时展示占位图
            showPlaceHolder();
            return;
        }
        String localFileUrl = ImageUtils.getLocalPath(getContext(), url);
        // A missing cache file goes to the placeholder, which also reports the failure to the
        // listener.
        if (new File(localFileUrl).exists()) {
            setImageURI(Uri.fromFile(new File(localFileUrl)));
            // Visibility is restored because an earlier showPlaceHolder with no placeholder may
            // have set the view to GONE.
            setVisibility(VISIBLE);
        } else {
            showPlaceHolder();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = (visibility == VISIBLE);
    }

    protected void setBitmap(@NonNull final Bitmap loadBitmap) {
        setImageDrawable(new BitmapDrawable(getResources(), loadBitmap));
    }

    public void setNetImageLoaderListener(NetImageLoaderListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    /**
     * 设置占位图Drawable并立即展示
     *
     * @param drawable
     */
    public void setPlaceHolderDrawable(@Nullable Drawable drawable) {
        // Null is accepted; it clears the shown image, and a later failure falls through to GONE
        // if no other placeholder is set.
        placeHolderDrawable = drawable;
        setImageDrawable(placeHolderDrawable);
    }

    /**
     * 设置占位图并立即展示
     *
     * @param bitmap
     */
    public void setPlaceHolderImage(Bitmap bitmap) {
        placeHolderBitmap = bitmap;
        setBitmap(placeHolderBitmap);
    }

    /**
     * 设置占位图并立即展示
     *
     * @param resId 资源id
     */
    public void setPlaceHolderImage(int resId) {
        placeHolderResId = resId;
        setImageResource(placeHolderResId);
    }

    /**
     * 展示占位图
     */
    private void showPlaceHolder() {
        CommonUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Priority is resource id, then bitmap, then drawable, and GONE when none is set.
                if (placeHolderResId > 0) {
                    setImageResource(placeHolderResId);
                } else if (placeHolderBitmap != null) {
                    setBitmap(placeHolderBitmap);
                } else if (placeHolderDrawable != null) {
                    setImageDrawable(placeHolderDrawable);
                } else {
                    //没有设置占位图时隐藏View
                    setVisibility(GONE);
                }

                // The null check is needed because loadImage also reaches here when no listener
                // was set. The listener hears false even when the view was hidden instead of
                // showing a placeholder.
                if (loaderListener != null) {
                    loaderListener.onComplete(false, null);
                }
            }
        });
    }
}
