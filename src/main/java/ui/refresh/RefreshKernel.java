/*
 * Control handle given to refresh components. It exposes the layout view and the current
 * RefreshState, and lets callers toggle refresh and nested scrolling or set the header's maximum
 * drag rate.
 */
package ui.refresh;

import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshKernel {

    /**
     * 获取布局视图
     */
    @NonNull
    ViewGroup getLayout();

    /**
     * 设置下拉刷新是否可用
     *
     * @param enabled 是否启用下拉刷新
     */
    RefreshKernel setEnableRefresh(boolean enabled);

    /**
     * Returns the kernel itself, like the other setters, so calls can be chained.
     */
    RefreshKernel setEnableNestedScroll(boolean enabled);


    /**
     * 获取状态
     */
    @NonNull
    RefreshState getState();

    /**
     * 设置刷新Header视图 的 最大拖动比率
     */
    RefreshKernel setHeaderMaxDragRate(@FloatRange(from = 1, to = 10) float rate);
}
