/*
 * Drives a property animation of a ViewNode's view from a list of timed keyframes, with the value
 * type fixed by each subclass. The constructor copies and sorts the keyframes, then builds a
 * ValueAnimator whose animated value sweeps across the keyframe times and whose duration is the
 * last keyframe's time. Subclasses add an update listener that reads that value as the current
 * time and calls interpolate to get the surrounding pair of keyframes and a progress fraction.
 * When a finite animation ends, onCycleEnd lets the subclass apply the final keyframe.
 */
package com.ixtavio.mob.template.dynamic.engine.animator;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.ixtavio.mob.template.dynamic.engine.model.BaseInfo;
import com.ixtavio.mob.template.dynamic.engine.log.Logger2;
import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @FileName: com.ixtavio.mob.template.dynamic.engine.animator.KeyframeAnimator.java
 * @Description: 关键帧动画基础封装
 */
public abstract class KeyframeAnimator<T extends BaseInfo> {
    protected ViewNode node;
    /**
     * The constructor's own sorted copy of the keyframes; the caller's list is not kept.
     */
    protected List<T> keyframes = new ArrayList<>();
    protected ValueAnimator animator;
    /**
     * Passed straight to setRepeatCount, where -1 is ValueAnimator.INFINITE.
     */
    protected int repeatCount = -1; //-1 无限次

    /**
     * Leaves animator unset, so start, pause, resume and cancel need initAnimator to have run
     * first.
     */
    public KeyframeAnimator(){
    }
    public KeyframeAnimator(ViewNode node, int repeatCount, List<T> keyframes) {
        this.node = node;
        this.repeatCount = repeatCount;
        this.keyframes.addAll(keyframes);
        // Sorted by the keyframe type's natural ordering; the index search and lastTime both
        // assume this puts times in ascending order.
        Collections.sort(this.keyframes);
        // Subclass overrides run here, inside the super constructor, and attach their per-frame
        // update listeners.
        initAnimator(this.keyframes);
    }


    protected abstract void onCycleEnd();

    /**
     * 查找目标时间之前的关键帧下标，早于首帧时返回-1，不早于末帧时返回倒数第二帧下标
     *
     * @param  targetTime 时间
     * @return 关键帧下标
     */
    private int findKeyframeIndex(long targetTime) {
        // With times 0, 500, 1000 and target 300, index 1 is the first later frame, so 0 is
        // returned and the pair is (0, 500).
        for (int i = 0; i < keyframes.size(); i++) {
            if (keyframes.get(i).getTime() > targetTime) {
                return i - 1;
            }
        }
        // No keyframe is later than the target, so the last two frames are used; target 1000 gives
        // index 1, pair (500, 1000) and fraction 1.
        return keyframes.size() - 2;
    }


    interface FrameCallback<T> {
        void onInterpolate(T prev, T next, float fraction);
    }

    /**
     * 取目标时间前后两个关键帧，计算进度后回调
     *
     * @param time 时间
     * @param callback 插值回调
     */
    protected void interpolate(long time, FrameCallback<T> callback) {
        int index = findKeyframeIndex(time);
        T prev;
        T next;
        // The target is before the first keyframe, so a freshly constructed keyframe is used as
        // the start of the span.
        if (index < 0) {
            prev = createKeyframe();
            next = keyframes.get(0);
        } else {
            prev = keyframes.get(index);
            next = keyframes.get(index + 1);
        }
        // The cast applies to the numerator, so this is float division: time 300 between 0 and 500
        // gives 0.6.
        float fraction = (float) (time - prev.getTime()) / (next.getTime() - prev.getTime());
        callback.onInterpolate(prev,next,fraction);
    }

    /**
     * 提取时间，转一维数组
     *
     * @param list 关键帧集合
     * @return 时间数组
     */
    private float[] extractTimes(List<T> list) {
        float[] times = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            times[i] = (float) list.get(i).getTime();
        }
        return times;
    }

    /**
     * 最后一个item中，获取持续时间
     *
     * @param list 关键帧集合
     * @return 持续时间
     */
    private long lastTime(List<T> list) {
        T keyframe = list.get(list.size() - 1);
        long lastTime = keyframe.getTime();
        return lastTime;
    }


    /**
     * 初始化 动画
     *
     * @param keyframes 关键帧集合
     */
    protected void initAnimator(List<T> keyframes) {
        // Reads the sorted field, not the parameter; the animated value starts at the first
        // keyframe time and ends at the last.
        animator = ValueAnimator.ofFloat(extractTimes(this.keyframes));
        animator.setRepeatCount(repeatCount);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With infinite repeats the final keyframe is not applied here; onAnimationEnd
                // fires once after all repeats, or after cancel.
                if (repeatCount != -1) {
                    onCycleEnd();
                }
            }
        });
        // The list must be non-empty here, since the last element supplies the duration in
        // milliseconds.
        animator.setDuration(lastTime(this.keyframes));
    }

    private T createKeyframe() {
        // Reads T from the concrete subclass's extends clause, so this works only when that clause
        // gives a concrete type argument; failures are logged and null is returned.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> keyframeClass = (Class<T>) type.getActualTypeArguments()[0];
        T keyframe = null;
        try {
            keyframe = keyframeClass.newInstance();
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), e);
        }
        return keyframe;
    }


    /**
     * 启动动画
     */
    public void start() {
        animator.start();
    }

    /**
     * 暂停动画
     */
    public void pause() {
        animator.pause();
    }

    /**
     * 恢复动画
     */
    public void resume() {
        animator.resume();
    }

    /**
     * 取消动画
     */
    public void cancel() {
        animator.cancel();
    }
}
