package glide;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 图片加载器接口
 *
 */

public interface ImageLoader {

    /**
     * 停止所有请求网络
     *
     * @param fragment 每个requests对应一个fragment
     */
    void stopRequests(@NonNull Fragment fragment);

    /**
     * 加载普通图片
     *
     * @param fragment 获取每个fragment的请求权
     * @param url      图片的链接
     * @param target   加载目标imageview
     * @param callback 图片加载的情况的回调
     */
    void loadBitmap(@NonNull Fragment fragment, @NonNull String url, ImageView target, @NonNull ImageLoadCallback callback);

    /**
     * 清除缓存
     *
     * @param context 上下文
     */
    void clearMemory(@NonNull Context context);

    /**
     * 加载gif类型图片
     *
     * @param fragment 获取每个fragment的请求权
     * @param url      图片的链接
     * @param target   加载目标imageview
     * @param callback 图片加载的情况的回调
     */
    void loadGif(@NonNull Fragment fragment, @NonNull String url, ImageView target, @NonNull ImageLoadCallback callback);
}
