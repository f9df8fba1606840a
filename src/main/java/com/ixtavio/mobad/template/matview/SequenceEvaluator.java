/*
 * Spreads one animation's 0..1 fraction across a chain of evaluators, each owning a consecutive
 * time window. addSegment appends windows and grows the total duration. evaluate turns the
 * fraction into a time, findSegment locates the window holding it, and that segment's evaluator
 * gets the fraction rescaled to its window. The index field remembers the last match so later
 * searches resume there.
 */
package com.ixtavio.mobad.template.matview;

import app.strings.StringLookup;

import android.animation.TypeEvaluator;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段动画计算类
 */
public class SequenceEvaluator<T> implements TypeEvaluator<T> {

    private long duration = 0;

    private List<Segment<T>> segments;
    private int index = 0;

    public long getDuration() {
        return duration;
    }

    public SequenceEvaluator() {
        segments = new ArrayList<>();
    }

    /*
     * 添加分段动画效果
     * evaluator 对应的计算类
     * duration 分段动画持续时间
     * */
    public SequenceEvaluator addSegment(TypeEvaluator<T> evaluator, long duration) {
        if (duration > 0 && evaluator != null) {
            // Each segment starts where the earlier ones end: adding 100 then 300 gives start
            // times 0 and 100 and a total of 400. Non-positive durations and null evaluators are
            // skipped.
            segments.add(new Segment<>(evaluator, duration, this.duration));
            this.duration += duration;
        }
        return this;
    }

    @Override
    public T evaluate(float fraction, T startValue, T endValue) {
        if (segments == null || segments.isEmpty()) {
            return null;
        }

        Segment segment = findSegment(fraction);

        if (segment == null) {
            Log.d("", StringLookup.lookup("", "") + fraction);
            return endValue;
        }

        // With the segments above and fraction 0.5, the time is 200 and the second segment
        // matches. Its evaluator receives (200-100)/300 ≈ 0.333, together with the whole
        // animation's start and end values.
        float fractionInChild = (float) (((double) fraction * duration - segment.startTime) / segment.duration);

        return (T) segment.evaluator.evaluate(fractionInChild, startValue, endValue);
    }
    
    private Segment findSegment(float fraction) {
        float current = duration * fraction;

        // At a shared boundary, such as time 100, both neighbouring segments match; the one
        // reached first from the cached index wins.
        for(int i = index; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            //找到了
            if (current >= segment.startTime && current <= segment.duration + segment.startTime) {
                index = i;
                return segment;
            }
        }
        //从头再来一次
        if(index > 0) {
            index = 0;
            return findSegment(fraction);
        }else {
            return null;
        }
    }

    private static class Segment<T> {
        private TypeEvaluator<T> evaluator;
        private long duration;
        private long startTime;

        public Segment(TypeEvaluator<T> typeEvaluator, long duration, long startTime) {
            this.duration = duration;
            this.evaluator = typeEvaluator;
            this.startTime = startTime;
        }
    }
}
