package glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * 图片加载结果的回调
 */
public interface ImageLoadCallback {
    /**
     * 加载成功
     *
     */
    void onResourceReady();

    /**
     * 加载失败
     *
     * @param errorDrawable 错误图
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

}
