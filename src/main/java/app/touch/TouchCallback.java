package app.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖拽手势 回调监听
 *
 */
public interface TouchCallback<T> {
    /**
     * 触摸的View被选中
     */
    void onItemSelected(RecyclerView.ViewHolder viewHolder, T data, int index);


    /**
     * 滑动过程中的回调
     */
    void onSwipeProgress(RecyclerView.ViewHolder viewHolder, float progress, int direction);

    /**
     * 滑动结束的回调
     */
    void onFinished();

}
