/*
 * Shows a locally cached image for a URL, or a placeholder when none can be shown. loadImage has
 * two paths. Local URLs are resolved through ImageUtils.getLocalPath and handed to setImageURI.
 * Other URLs are decoded with ImageUtils.decodeLocalBitmapFromContext and shown through setBitmap.
 * An empty URL, a missing file or a null bitmap all go to showPlaceHolder, which reads the
 * placeholders stored by setPlaceHolderImage. The attach and window-visibility callbacks keep two
 * volatile flags that isAttachedAndVisible combines.
 */
package com.elravo.adn.extend.view.widget;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.extend.utils.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 加载本地缓存图片的 ImageView
 */
public class CacheImageView extends ImageView {
    private static final String TAG = StringLookup.lookup("", "");
    /**
     * Set only by the one-argument constructor; loadImage checks it only for null, and the actual
     * loading uses getContext().
     */
    private WeakReference<Context> contextRef;
    /**
     * Released on detach so the view holds no callback after leaving the window.
     */
    private ImageUtils.ImageCallback cacheHolder;

    /**
     * 窗口是否 attached
     */
    private volatile boolean attached = false;

    /**
     * 窗口是否可见
     */
    private volatile boolean windowVisible = false;

    /**
     * 占位图
     */
    private Bitmap placeHolderBitmap;
    /**
     * Zero means no resource placeholder, because showPlaceHolder only uses ids greater than zero.
     */
    private int placeHolderResId;

    public CacheImageView(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
    }

    public CacheImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 返回当前 View 是否已经被添加到 Window 且 Window 可见
     *
     * @return true 则当前 View 已经添加到 Window 且可见
     */
    private boolean isAttachedAndVisible() {
        // True only after onAttachedToWindow and while the last reported window visibility was
        // VISIBLE; INVISIBLE and GONE both count as not visible.
        return attached && windowVisible;
    }

    /**
     * 绑定图片并加载
     *
     * @param url
     * @param isLocalUrl:是否为本地路径，本地路径可直接使用 setImageURI()来加载
     */
    public void loadImage(final String url, final boolean isLocalUrl) {
        if (TextUtils.isEmpty(url)) {
            //url为空时展示占位图
            showPlaceHolder();
            return;
        }
        //通过带 AttributeSet 的构造创建时 contextRef 为空，不加载
        if (contextRef == null) {
            return;
        }

        // The file's existence is checked before setImageURI, so a missing cache file leads to the
        // placeholder rather than an empty image.
        if (isLocalUrl) {
            String localFileUrl = ImageUtils.getLocalPath(getContext(), url);
            if (new File(localFileUrl).exists()) {
                setImageURI(Uri.fromFile(new File(localFileUrl)));
            } else {
                showPlaceHolder();
            }
        } else {
            // A null result means nothing could be decoded for this url, and the placeholder is
            // shown instead.
            Bitmap loadBitmap = ImageUtils.decodeLocalBitmapFromContext(getContext(), url);
            if (loadBitmap != null) {
                setBitmap(loadBitmap);
            } else {
                showPlaceHolder();
            }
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
        // 当前View被移出 Window 时，将回调持有的引用置空
        if (cacheHolder != null) {
            cacheHolder = null;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any value other than VISIBLE, such as INVISIBLE or GONE, clears the flag.
        windowVisible = (visibility == VISIBLE);
    }

    protected void setBitmap(@NonNull final Bitmap loadBitmap) {
        // Passing getResources() lets the drawable take the density of this view's resources.
        setImageDrawable(new BitmapDrawable(getResources(), loadBitmap));
    }

    /**
     * 设置占位图并立即展示
     *
     * @param bitmap
     */
    public void setPlaceHolderImage(Bitmap bitmap) {
        // Kept so later failed loads can show it again, but a resource id set at any time still
        // takes priority in showPlaceHolder.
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
        // The placeholder is chosen inside the posted Runnable, so it uses the field values
        // current when the Runnable runs, not when showPlaceHolder was called.
        CommonUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The resource id wins over the bitmap. For example, after
                // setPlaceHolderImage(bitmap) and then setPlaceHolderImage(resId), failures show
                // the resource. The resource also keeps winning if the bitmap is set again later,
                // because nothing resets placeHolderResId.
                if (placeHolderResId > 0) {
                    setImageResource(placeHolderResId);
                } else if (placeHolderBitmap != null) {
                    setBitmap(placeHolderBitmap);
                } else {
                    //没有设置占位图时隐藏View
                    setVisibility(GONE);
                }
            }
        });
    }
}
