package ui.refresh;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;
import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.annotation.RestrictTo.Scope.SUBCLASSES;

import ui.listener.LogUtil;

import levels.Category;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 刷新组件接口
 */
public interface RefreshComponent extends LogUtil {

    /**
     * 刷新结束，恢复初始状态
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    int onFinish(@NonNull RefreshKernel kernel, boolean success);


    /**
     * 获取 RefreshComponent 的视图
     */
    @NonNull
    View getView();

    /**
     * 获取 RefreshComponent 拥有的样式
     */
    @NonNull
    Category getSpinnerStyle();

    /**
     * 是否支持内容视图水平拖动
     */
    boolean isSupportHorizontalDrag();

    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onInitialized(@NonNull RefreshLayout layout, int height, int extendHeight);

    /**
     * HeaderFooter 正在被拖动
     *
     * @param isDragging         是否被拖动（释放后回弹也视为拖动状态）
     * @param percent            拖动百分比 offset/header.height
     * @param offset             拖动偏移量
     * @param height             HeaderFooter高度
     * @param extendHeight       HeaderFooter最大拖动高度
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    /**
     * 当水平方向拖动
     *
     * @param percentX           HeaderFooter当前拖动水平偏移比例 offsetX/width
     * @param offsetX            HeaderFooter当前拖动水平偏移量
     * @param offsetMax          HeaderFooter拖动水平最大偏移量
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * HeaderFooter 动画开始
     *
     * @param height         HeaderFooter高度
     * @param extendHeight   拉伸高度
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onStartAnimator(@NonNull RefreshKernel kernel, int height, int extendHeight);

    /**
     * HeaderFooter 释放时触发一次本方法
     */
    @RestrictTo({LIBRARY, LIBRARY_GROUP, SUBCLASSES})
    void onReleased(@NonNull RefreshKernel kernel, int height, int extendHeight);
}
