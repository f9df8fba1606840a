/*
 * Gives a view a press-and-release shrink effect driven by touch events. onTouchEvent calls
 * animate(true) on down and animate(false) on up or cancel. Each call stops a running animator and
 * builds a new ValueAnimator whose named float values are written back into fields on every frame,
 * so a release starts from wherever the press left off. Those values are the main scale, an
 * optional secondary scale, an optional alpha and a press amount. The main scale goes to the
 * view's scaleX and scaleY, while subclasses can steer the target through getProgress and observe
 * frames through onStateFraction and onAnimationFraction.
 */
package com.ixtavio.cmn.module.ui.anim;

import app.strings.StringLookup;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.ixtavio.cmn.module.ui.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责处理控件的缩放效果，通过{@link #onTouchEvent}进行动画参数的调整，用户可主动重写{@link #onAnimationFraction}方法，进行其他相关属性的动画效果设置
 */
public class TouchScaleAnimator {

    /**
     * 压缩动画效果的插值器，进行运行速率等效果的设置
     */
    private final PathInterpolator pressInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);

    /**
     * 释放动画效果的插值器，进行运行速率等效果的设置
     */
    private final PathInterpolator releaseInterpolator = new PathInterpolator(0f, 0f, 0.1f, 1f);

    /**
     * 缩放动画效果，受控的View
     */
    private final View view;

    /**
     * 受控view的当前缩放系数，为1时正常显示
     */
    private float scale = 1f;

    /**
     * 子动画的当前缩放系数，默认1
     */
    private float secondaryScale = 1f;

    /**
     * 按下时从0过渡到0.12的附加动画值
     */
    private float pressAmount = 0;

    /**
     * 预定义的最大收缩系数
     */
    private final float minScale = 0.92f;

    /**
     * 预定义的最大缩放系数
     */
    private final float maxScale = 1f;

    /**
     * 缩放动画效果的目标参数
     */
    private float targetScale = minScale;

    /**
     * 受控view的当前透明度
     */
    private float alphaValue = 0f;

    /**
     * 缩放动画效果的时长
     */
    private long duration = 340;

    /**
     * 进行缩放参数调整的动画对象，通过PropertyValuesHolder以多个参数进行组合更新
     */
    private ValueAnimator animator;

    /**
     * 动画效果的类型，支持0-3
     */
    private final int type;

    /**
     * 计算缩放系数时使用的面积上限
     */
    private static final float maxArea = DensityUtil.dpToPx(328) * DensityUtil.dpToPx(220);

    /**
     * 计算缩放系数时使用的面积下限
     */
    private static final float minArea = DensityUtil.dpToPx(50) * DensityUtil.dpToPx(50);

    /**
     * The public constructor always passes type 2, which animates the main scale toward 0.92
     * together with a secondary value toward 0.8 and leaves alpha alone.
     */
    public TouchScaleAnimator(View view) {
        this(view, 2);
    }

    private TouchScaleAnimator(View view, int type) {
        this.view = view;
        this.type = type;
    }

    /**
     * 计算缩放系数，面积越大系数越小，取值范围为0.98到1
     *
     * @param width  view的宽度
     * @param height view的高度
     * @return Float 返回缩放系系数
     */
    private float calculateScale(int width, int height) {
        //获取面积
        float viewArea = width * height;
        //缩放系数的变化范围
        final float zoomXY = 0.04000002f;
        //面积达到上限时的缩放系数
        final float zoomXYInit = 0.98f;

        //计算比率
        float zoomXYRatio = (viewArea - maxArea) * zoomXY / (maxArea - minArea);

        //获取缩放系数
        float scaleRatio = zoomXYInit + zoomXYRatio;

        // Below the minimum area the view is not shrunk, and above the maximum it gets 0.98. In
        // between the ratio is negative and rises linearly with area, from 0.94 at the minimum to
        // 0.98 at the maximum; an area halfway between gives a ratio of −0.02 and so a scale of
        // 0.96.
        if (viewArea < minArea) {
            return 1f;
        } else if (viewArea > maxArea) {
            return zoomXYInit;
        } else {
            return scaleRatio;
        }
    }

    /**
     * 控制透明度，type为1时不做调整
     *
     * @param alpha 控件透明度
     * @param view  调整透明度的对象
     */
    private void applyAlpha(float alpha, View view) {
        // The setter is skipped when the value is unchanged, and type 1 never writes view alpha
        // even though it animates the value.
        if (alpha != view.getAlpha() && type != 1) {
            view.setAlpha(alpha);
        }
    }

    /**
     * 根据缩放系数设置view的比例，系数限制在min到1之间
     *
     * @param scaleRatio 对象进行缩放的系数
     * @param view       进行缩放对象
     * @param min        缩放系数的下限
     */
    private void applyScale(float scaleRatio, View view, float min) {
        //限制范围，缩放系数区间
        float scaleValue = Math.max(min, Math.min(1f, scaleRatio));

        // With min set to the target scale, both axes are held between the target and full size,
        // and invalidate asks for a redraw with the new factor.
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.invalidate();
    }

    /**
     * 通过{@link ValueAnimator}的进度监听进行整个组件变化的控制
     *
     * @param pressed 当前动画效果的状态
     */
    private void animate(final boolean pressed) {
        // Presses last 200 ms, and releases of types 0 to 3 use the duration field of 340 ms;
        // unknown types get 0, so their values jump at once.
        long finalDuration = 200;

        //是否加入子缩放动画和透明度动画
        boolean animateSecondary;
        boolean animateAlpha;
        //子缩放动画按下时的目标值
        float secondaryTarget;
        //透明度动画按下时的目标值
        float alphaPressed;
        //透明度动画按下时的起始值及松开时的目标值
        float alphaReleased;

        //不同的type有不同的效果
        switch (type) {
            // Types 0 and 3 size the target from the view's current width and height on every
            // call, so a 50 by 50 dp view shrinks to 0.94 and a very large one only to 0.98.
            case 0 :
                finalDuration = pressed ? finalDuration : duration;
                targetScale = calculateScale(view.getWidth(), view.getHeight());
                animateSecondary = false;
                animateAlpha = false;
                secondaryTarget = 1f;
                alphaPressed = 1f;
                alphaReleased = 1f;
                break;
            // Type 1 keeps whatever targetScale last held and restarts alpha from 0 on each press.
            // It fades alpha to 0.05, then back to 0 on release.
            case 1 :
                finalDuration = pressed ? finalDuration : duration;
                if (pressed) {
                    alphaValue = 0f;
                }
                animateSecondary = false;
                animateAlpha = true;
                secondaryTarget = 1f;
                alphaPressed = 0.05f;
                alphaReleased = 0f;
                break;
            case 2 :
                finalDuration = pressed ? finalDuration : duration;
                animateSecondary = true;
                animateAlpha = false;
                secondaryTarget = 0.8f;
                alphaPressed = 1f;
                alphaReleased = 1f;
                break;
            case 3 :
                finalDuration = pressed ? finalDuration : duration;
                if (pressed) {
                    alphaValue = 1f;
                }
                targetScale = calculateScale(view.getWidth(), view.getHeight());
                animateSecondary = false;
                animateAlpha = true;
                secondaryTarget = 1f;
                alphaPressed = 0.5f;
                alphaReleased = 1f;
                break;
            default:
                finalDuration = 0;
                animateSecondary = false;
                animateAlpha = false;
                secondaryTarget = 1f;
                alphaPressed = 1f;
                alphaReleased = 1f;
                break;
        }

        // A getProgress override that returns a value in [0, 1] replaces the target chosen above;
        // the default −1 falls outside that range and leaves it unchanged.
        float progressValue = getProgress();
        if (progressValue >= 0f && progressValue <= 1f) {
            targetScale = progressValue;
        }

        //应用新动画前，先停止当前动画
        cancelAnimator();

        //构建缩放效果的整体动画效果，进行相应的参数添加
        List<PropertyValuesHolder> propertyValues = new ArrayList<>();
        // On press each value starts from its rest value. On release it starts from the field the
        // last frame wrote, so letting go mid-press reverses from where the press reached; for
        // example, a scale of 0.95 animates back from 0.95 to 1 instead of jumping.
        propertyValues.add(PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), pressed ? 1f : scale, pressed ? targetScale : 1f));
        if (animateSecondary) {
            propertyValues.add(PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), pressed ? 1f : secondaryScale, pressed ? secondaryTarget : 1f));
        }
        if (animateAlpha) {
            propertyValues.add(PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), pressed ? alphaReleased : alphaValue, pressed ? alphaPressed : alphaReleased));
        }
        // The press amount runs from 0 to 0.12 and back; it is stored in its field each frame but
        // is not applied to the view here.
        propertyValues.add(PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), pressed ? 0f : pressAmount, pressed ? 0.12f : 0f));

        //将参数列表转换为数组，方便直接进行PropertyValuesHolder的创建
        PropertyValuesHolder[] holders = new PropertyValuesHolder[propertyValues.size()];
        for (int l = 0; l < holders.length; l++) {
            holders[l] = propertyValues.get(l);
        }

        //创建动画对象
        animator = ValueAnimator.ofPropertyValuesHolder(holders);
        animator.setInterpolator(pressed ? pressInterpolator : releaseInterpolator);
        animator.setDuration(finalDuration);

        //创建对象监听，进行动画效果的控制等效果
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                onStateFraction(pressed, fraction);

                //一个属性填充一个动画属性值
                Object scaleObject = animation.getAnimatedValue(StringLookup.lookup("", ""));
                // getAnimatedValue gives null for a name with no holder, so these instanceof
                // checks skip the values this type did not add.
                if (scaleObject instanceof Float) {
                    scale = (float) scaleObject;
                    applyScale(scale, view, targetScale);
                }

                Object secondaryObject = animation.getAnimatedValue(StringLookup.lookup("", ""));
                if (secondaryObject instanceof Float) {
                    secondaryScale = (float) secondaryObject;
                    // onAnimationFraction runs only when the secondary holder exists, after
                    // secondaryScale holds the new frame value.
                    onAnimationFraction(fraction);
                }

                Object alphaObject = animation.getAnimatedValue(StringLookup.lookup("", ""));
                if (alphaObject instanceof Float) {
                    alphaValue = (float) alphaObject;
                    applyAlpha(alphaValue, view);
                }

                Object pressAmountObject = animation.getAnimatedValue(StringLookup.lookup("", ""));
                if (pressAmountObject instanceof Float) {
                    pressAmount = (float) pressAmountObject;
                }
            }
        });
        animator.start();
    }

    /**
     * 取消当前的动画
     */
    private void cancelAnimator() {
        // Only a running animator is cancelled. The fields keep the last frame's values, which the
        // next animate call uses as its release start points.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 获取指定的目标缩放系数，返回0到1之间的值时生效，默认返回-1不生效
     *
     * @return float
     */
    protected float getProgress() {
        return -1f;
    }

    /**
     * 进行布局的不同绘制更新
     *
     * @param fraction 进度的百分比
     */
    protected void onAnimationFraction(float fraction) {
    }

    /**
     * 触摸事件的回调，无特殊需求时可使能开启默认动画效果
     *
     * @param event 触摸事件的对象
     */
    public void onTouchEvent(MotionEvent event) {
        // Only down, up and cancel act; moves and all other actions leave the running animation
        // alone.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                animate(true);
                break;
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL :
                animate(false);
                break;
            default:
                break;
        }
    }

    /**
     * 动画进度的回调，可由子类重写
     *
     * @param pressed  手指是否摁下屏幕
     * @param fraction 动画进度的百分比
     */
    protected void onStateFraction(boolean pressed, float fraction) {
    }

}
