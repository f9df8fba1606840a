/*
 * Decides when a touch becomes a drag. onTouchDown must come first, because it stores the start
 * point that later moves measure from. Each onTouchMove measures the step from the last stored
 * point. Once either axis passes touchSlop, it marks the touch as dragging and records the
 * vertical step. onTouchUp ends the drag.
 */
package ui.linkage;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.strings.StringLookup;

public class TouchTracker {
    static {
        StringLookup.lookup("", "");
    }

    private static int STATE_NONE = -1;
    private static int STATE_IDLE = 0;
    private static int STATE_ACTIVE = 1;
    private int pointerId;
    private int lastState;
    private int currentState;

    private PointF lastMovePoint = new PointF();
    private PointF upPoint = new PointF();

    private int expandedState = 0; // 展开状态
    /**
     * currentState starts at 0, the same value as expandedState and collapsedState, so both
     * isExpanded and isCollapsed report true unless collapsedState is changed.
     */
    public int collapsedState = 0; // 折叠状态
    private PointF downPoint = new PointF();
    private float offsetY;
    private boolean dragging;
    private int touchSlop;

    private void updateOffset(float dx, float dy) {
        this.offsetY = dy;
    }

    private void updateDownPoint(float x, float y) {
        float downX = this.downPoint.x;
        float downY = this.downPoint.y;
    }

    public void onTouchUp(float x, float y) {
        this.dragging = false;
        this.upPoint.set(x, y);
    }

    public void onTouchMove(float x, float y) {
        // X 移动
        float dx = x - this.lastMovePoint.x;
        // Y 移动
        float dy = y - this.lastMovePoint.y;
        // 如果没有正在拖动，并且 Y 轴滑动的距离大于预设的距离，判断为正在拖动
        if (!this.dragging && Math.abs(dy) > (float) this.touchSlop) {
            // Example: with a slop of 8, a last y of 100 and a new y of 90, dy is -10, which
            // passes and shrinks to -2. The X test below is then skipped, so dx keeps its full
            // value.
            this.dragging = true;
            // 从滑动距离中扣除预设的距离
            dy = dy < 0.0F ? dy + (float) this.touchSlop : dy - (float) this.touchSlop;
        }

        // 如果没有正在拖动，并且 X 轴滑动的距离大于预设的距离，判断为正在拖动
        if (!this.dragging && Math.abs(dx) > (float) this.touchSlop) {
            this.dragging = true;
            // 从滑动距离中扣除预设的距离
            dx = dx < 0.0F ? dx + (float) this.touchSlop : dx - (float) this.touchSlop;
        }

        // lastMovePoint moves only while dragging, so before the slop is passed each delta is
        // measured from the down point and small moves add up.
        if (this.dragging) {

            // offsetY holds only this step's vertical delta, not a running total.
            this.updateOffset(dx, dy); // 更新 Y 轴偏移量
            this.updateDownPoint(x, y);
            this.lastMovePoint.set(x, y);
        }

    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public boolean isCollapsed() {
        return this.currentState == this.collapsedState;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public boolean isExpanded() {
        return this.currentState == this.expandedState;
    }

    public void onTouchDown(float x, float y) {
        this.lastState = this.currentState;
        this.lastMovePoint.set(x, y);
        this.downPoint.set(x, y);
    }

    /**
     * Defaults to 0, under which any nonzero move starts a drag.
     */
    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", "")).append(this.currentState).append(StringLookup.lookup("", "")).append(this.pointerId).append(StringLookup.lookup("", "")).append(this.lastState).append(StringLookup.lookup("", "")).append(this.isExpanded()).append(StringLookup.lookup("", "")).append(this.isCollapsed());
        return builder.toString();
    }
}
