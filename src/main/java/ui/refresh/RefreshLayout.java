/*
 * Public contract of the refresh container. It exposes the kernel and installs a header with its
 * display height. It tunes rebound duration, drag damping and load-more, and finishes a refresh
 * after a delay in milliseconds with a success flag.
 */
package ui.refresh;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshLayout {

    @NonNull
    RefreshKernel getRefreshKernel();

    /**
     * 设置刷新Header
     *
     * @param header 刷新头对象
     * @param height header显示高度
     */
    RefreshLayout setRefreshHeader(@NonNull RefreshComponent header, int height);

    /**
     * Turns one installed component on or off, and returns the layout for chaining.
     */
    RefreshLayout setComponentEnabled(@NonNull RefreshComponent component, boolean enabled);

    /**
     * 设置回弹动画时长
     */
    RefreshLayout setReboundDuration(int duration);

    /**
     * 设置阻尼系数
     */
    RefreshLayout setDragRate(float rate);

    /**
     * 设置刷新完成
     *
     * @param delayed 延迟时间毫秒
     */
    RefreshLayout finishRefresh(int delayed, boolean success);

    /**
     * 平滑滚动到指定位置(像素)
     */
    ValueAnimator animateHeader(int endHeader);

    RefreshLayout setStateDirectly(@NonNull RefreshState state);

    /**
     * Like the other setters, returns this layout so configuration calls can be chained.
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * 恢复没有更多数据的原始状态
     * @return RefreshLayout对象
     */
    RefreshLayout resetNoMoreData();
}
