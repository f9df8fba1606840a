package app.anim;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义 Scroller，使用固定的滚动时长
 */
public class DurationScroller extends Scroller {

    /**
     * 滑动时长（毫秒）
     * 默认值为 450ms
     */
    private int duration = 450;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param interpolator 动画插值器
     * @param duration 自定义滑动时长（毫秒）
     */
    public DurationScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    /**
     * 重写 startScroll 方法以传入自定义的滑动时长
     *
     * @param startX 起始点 X 坐标
     * @param startY 起始点 Y 坐标
     * @param dx     X 方向的位移量
     * @param dy     Y 方向的位移量
     * @param duration 原始时长（将被忽略）
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 调用父类方法，并传入自定义的时长（this.duration）
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
