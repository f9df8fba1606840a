package ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * @description 传统加载动画
 */
public class LoadingDrawable extends ColoredDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    private final static int NUM_SPOKES = 12;
    protected ValueAnimator animator;

    protected int lastWidth = 0;
    protected int lastHeight = 0;

    protected int rotationAngle = 0;
    protected Path spokePath;

    /**
     * 传统加载动画
     */
    public LoadingDrawable() {
        super();
        spokePath = new Path();

        animator = ValueAnimator.ofInt(30, NUM_SPOKES * 300);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Draws the shape drawable into the given canvas.
     * <p>
     * <p>This method will be called for each draw call. It should draw the drawable in its most
     * up-to-date state in the given Canvas. Implementers should not assume that the Canvas has the
     * same transformation matrix as the one used in the previous {@link #draw} call.</p>
     *
     * @param canvas The canvas to draw into.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        float cY = height / 2f;

        float radius = Math.max(1, width / 22f);

        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            spokePath.addCircle(width - radius, cY, radius, Path.Direction.CW);
            spokePath.addRect(width - 5 * radius, cY - radius, width - radius, cY + radius, Path.Direction.CW);
            spokePath.addCircle(width - 5 * radius, cY, radius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        //保存快照（因为旋转锁了所以要先保存）
        canvas.save();

        canvas.rotate(rotationAngle, width / 2f, height / 2f);
        for (int i = 0; i < NUM_SPOKES; i++) {
            paint.setAlpha((i + 5) * 17);
            canvas.rotate(360 / NUM_SPOKES, width / 2f, height / 2f); //每次旋转30度
            canvas.drawPath(spokePath, paint);
        }
        //恢复快照
        canvas.restore();
    }

    /**
     * @return 判断动画是否在运行中
     */
    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    /**
     * Notifies the subscriber that the value has changed.
     *
     * @param animation The animation whose value has changed.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //旋转角度取30度的整数倍
        rotationAngle = ((Integer) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    /**
     * Starts the animation.
     * <p>This method must be called on the thread that uses the animatable object.</p>
     */
    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    /**
     * Stops the animation.
     * <p>This method must be called on the thread that uses the animatable object.</p>
     */
    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }


}
