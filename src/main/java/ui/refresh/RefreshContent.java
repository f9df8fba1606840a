package ui.refresh;

import viewfilter.ViewFilter;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshContent {

    /**
     * 获取内容View
     */
    @NonNull
    View getView();

    /**
     * 获取滚动View
     */
    @NonNull
    View getScrollableView();

    /**
     * 重定位视图
     *
     * @param refreshLayout SmartRefreshLayout
     * @param fixedHeader refresh用到的可以对定位（Gravity）产生影响的View
     * @param fixedFooter refresh用到的可以对定位（Gravity）产生影响的View
     */
    void attachViews(RefreshLayout refreshLayout, View fixedHeader, View fixedFooter);

    /**
     * 设置滚动边界监听
     *
     * @param scrollBoundaryListener 监听器
     */
    void setScrollBoundaryListener(ViewFilter scrollBoundaryListener);

    /**
     * 滚动一段距离（平滑）
     *
     * @param dy 要滚动的Y方向距离
     */
    void scrollContentBy(int dy, int animationDuration, int easing);

    /**
     * 创建动画监听器
     *
     * @param animationDuration 动画时长
     * @return 动画监听器
     */
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int animationDuration);

    /**
     * 处理 onTouchEvent 事件
     */
    void handleTouchEvent(MotionEvent event);

    /**
     * 是否能上拉加载
     */
    boolean canLoadMore();

    /**
     * 是否能下拉刷新
     */
    boolean canRefresh();

    /**
     * 启用或禁用加载更多
     */
    void setLoadMoreEnabled(boolean enabled);
}
