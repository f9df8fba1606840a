/*
 * Scales a ViewNode's view so that it appears at the widths and heights given by timed SizeInfo
 * keyframes, which are treated as dp values. On each animation frame the animated value is taken
 * as the current time, and the target width and height are linearly interpolated between the
 * surrounding keyframes. Each target is converted to pixels and divided by the view's laid-out
 * size to get scaleX and scaleY. If the node has a pivot, it is converted to pixels and set on the
 * view first. When a finite animation ends, the same steps are applied with the last keyframe.
 */
package com.ixtavio.mob.template.dynamic.engine.animator;

import app.strings.StringLookup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixtavio.mob.template.dynamic.engine.AppContext;
import com.ixtavio.mob.template.dynamic.engine.model.SizeInfo;
import com.ixtavio.mob.template.dynamic.engine.log.Logger2;
import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;
import com.ixtavio.mob.template.dynamic.engine.util.DensityUtil;

import java.util.List;

/**
 * @FileName: com.ixtavio.mob.template.dynamic.engine.animator.ScaleAnimator.java
 * @Description: 缩放动画处理
 */
public class ScaleAnimator extends KeyframeAnimator<SizeInfo> {
    /**
     * 缩放动画构造方法
     */
    public ScaleAnimator(ViewNode node, int repeatCount, List<SizeInfo> keyframes) {
        super(node, repeatCount, keyframes);
    }


    /**
     * 插值处理，生成目标时间对应的帧
     *
     * @param targetTime 时间
     * @return 插值后的帧
     */
    protected SizeInfo computeFrame(long targetTime) {
        // Filled synchronously by the callback before interpolate returns.
        SizeInfo sizeInfo = new SizeInfo(targetTime);
        interpolate(targetTime, new FrameCallback<SizeInfo>() {
            @Override
            public void onInterpolate(SizeInfo prev, SizeInfo next, float fraction) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + fraction);
                // From width 100 to 200 at fraction 0.25 this gives 125; results are truncated to
                // whole dp.
                int width = (int) (prev.getWidth()  + (next.getWidth() - prev.getWidth()) * fraction);
                int height = (int) (prev.getHeight() + (next.getHeight() - prev.getHeight()) * fraction);
                sizeInfo.setWidth(width);
                sizeInfo.setHeight(height);
            }
        });
        return sizeInfo;
    }

    /**
     * 周期结束后执行操作定义
     *
     */
    @Override
    protected void onCycleEnd() {
        SizeInfo keyframe = keyframes.get(keyframes.size() - 1);
        Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + keyframe);
        View view = node.getView();
        // getWidth and getHeight report the laid-out size, which scaling does not change, so the
        // ratio is always taken against the unscaled view.
        float curViewWidth = view.getWidth();
        float curViewHeight = view.getHeight();
        Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + curViewWidth + StringLookup.lookup("", "") + curViewHeight);
        // Nothing is changed until the view has a layout size, which also keeps the divisions
        // below from using a zero width or height.
        if (curViewHeight > 0 && curViewWidth > 0) {
            Context context = AppContext.getInstance().getContext();
            // Without a node pivot the view keeps its own pivot, which defaults to its centre.
            if(node.mHasPivot){
                node.getView().setPivotX(DensityUtil.dpToPx(context,node.getPivotX()));
                node.getView().setPivotY(DensityUtil.dpToPx(context,node.getPivotY()));
            }
            // With a 100 dp target at density 2 the target is 200 px; on a view 400 px wide this
            // gives scaleX 0.5.
            float scaleX = DensityUtil.dpToPx(context,keyframe.getWidth()) / curViewWidth;
            node.getView().setScaleX(scaleX);
            float scaleY = DensityUtil.dpToPx(context,keyframe.getHeight()) / curViewHeight;
            node.getView().setScaleY(scaleY);
        }
    }

    @Override
    public void initAnimator(List<SizeInfo> keyframes) {
        super.initAnimator(keyframes);
        //每帧回调一次，以此拿到当前时间
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + animation.getAnimatedValue());
                // Truncated to whole milliseconds before the keyframe lookup.
                float targetTime = (float) animation.getAnimatedValue();
                SizeInfo sizeInfo = computeFrame((long) targetTime);
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + sizeInfo);
                View view = node.getView();
                float curViewWidth = view.getWidth();
                float curViewHeight = view.getHeight();
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + curViewWidth + StringLookup.lookup("", "") + curViewHeight);
                // Same layout-size guard as onCycleEnd; frames that arrive before layout are
                // skipped, not queued.
                if (curViewHeight > 0 && curViewWidth > 0) {
                    Context context = AppContext.getInstance().getContext();
                    // The pivot is set again on every frame, so later pivot changes on the node
                    // take effect on the next frame.
                    if(node.mHasPivot){
                        node.getView().setPivotX(DensityUtil.dpToPx(context,node.getPivotX()));
                        node.getView().setPivotY(DensityUtil.dpToPx(context,node.getPivotY()));
                    }
                    // Same pixel-to-layout ratio as at cycle end, but using the interpolated size
                    // for this frame.
                    float scaleX = DensityUtil.dpToPx(context,sizeInfo.getWidth()) / curViewWidth;
                    node.getView().setScaleX(scaleX);
                    float scaleY = DensityUtil.dpToPx(context,sizeInfo.getHeight()) / curViewHeight;
                    node.getView().setScaleY(scaleY);
                }

            }
        });
    }
}
