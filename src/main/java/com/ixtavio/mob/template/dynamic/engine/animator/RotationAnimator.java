/*
 * Rotates a ViewNode's view through timed ItemInfo keyframes. On each animation frame the animated
 * value is taken as the current time, the position between the surrounding keyframes is linearly
 * interpolated, and the label chooses which rotation property of the view receives it: rotation,
 * rotationX or rotationY. A label matching none of the three is logged as a warning and changes
 * nothing on the view. When a finite animation ends, the last keyframe's position is applied
 * through the same label test.
 */
package com.ixtavio.mob.template.dynamic.engine.animator;

import app.strings.StringLookup;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixtavio.mob.template.dynamic.engine.model.ItemInfo;
import com.ixtavio.mob.template.dynamic.engine.log.Logger2;
import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;

import java.util.List;

/**
 * @FileName: com.ixtavio.mob.template.dynamic.engine.animator.RotationAnimator.java
 * @Description: 旋转动画处理
 */
public class RotationAnimator extends KeyframeAnimator<ItemInfo> {

    /**
     * 旋转动画构造方法
     */
    public RotationAnimator(ViewNode node, int repeatCount, List<ItemInfo> keyframes) {
        super(node, repeatCount, keyframes);
    }

    /**
     * 插值处理，生成目标时间对应的帧
     *
     * @param targetTime 时间
     * @return 插值后的帧
     */
    protected ItemInfo computeFrame(long targetTime) {
        // The callback runs synchronously inside interpolate, so the frame is already filled in
        // when it is returned.
        ItemInfo itemInfo = new ItemInfo(targetTime);
        interpolate(targetTime, new FrameCallback<ItemInfo>() {
            @Override
            public void onInterpolate(ItemInfo prev, ItemInfo next, float fraction) {
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + fraction);
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", "") + prev + StringLookup.lookup("", "") + next);
                // Linear interpolation, truncated toward zero: from 0 to 90 at fraction 0.5 gives
                // 45, and at 0.333 gives 29.
                int  position = (int) (prev.getPosition() + (next.getPosition() - prev.getPosition()) * fraction);
                itemInfo.setPosition(position);
                // The axis comes from the keyframe being moved toward, not from the one just left.
                itemInfo.setLabel(next.getLabel());
            }
        });
        return itemInfo;
    }

    /**
     * 周期结束后执行操作定义
     *
     */
    @Override
    protected void onCycleEnd() {
        // The list is sorted, so this is the keyframe with the latest time.
        ItemInfo keyframe = keyframes.get(keyframes.size() - 1);
        int position = keyframe.getPosition();
        View view = node.getView();
        String label = keyframe.getLabel();
        // Labels are compared with equals on the label, so each keyframe needs a non-null label.
        if (label.equals(StringLookup.lookup("", ""))) {
            view.setRotation(position);
        } else if (label.equals(StringLookup.lookup("", ""))) {
            view.setRotationX(position);
        } else if (label.equals(StringLookup.lookup("", ""))) {
            view.setRotationY(position);
        } else {
            Logger2.warning(StringLookup.lookup("", ""),keyframe.getLabel() + StringLookup.lookup("", ""));
        }
    }


    @Override
    public void initAnimator(List<ItemInfo> keyframes) {
        super.initAnimator(keyframes);
        //每帧回调一次，以此拿到当前时间
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // The animated value is one of the keyframe times or lies between two of them, and
                // is truncated to whole milliseconds for the lookup.
                float targetTime = (float) animation.getAnimatedValue();
                ItemInfo itemInfo = computeFrame((long) targetTime);
                int position = itemInfo.getPosition();
                View view = node.getView();
                // Same three-way choice as onCycleEnd, applied on every frame.
                String label = itemInfo.getLabel();
                if (label.equals(StringLookup.lookup("", ""))) {
                    view.setRotation(position);
                } else if (label.equals(StringLookup.lookup("", ""))) {
                    view.setRotationX(position);
                } else if (label.equals(StringLookup.lookup("", ""))) {
                    view.setRotationY(position);
                } else {
                    Logger2.warning(StringLookup.lookup("", ""), itemInfo.getLabel() + StringLookup.lookup("", ""));
                }

            }
        });
    }
}
