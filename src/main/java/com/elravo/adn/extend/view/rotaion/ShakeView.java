/*
 * Draws a rotation-gesture prompt: a background image, a hand bitmap rocked by a looping animator
 * about one axis, two arrow strokes beside the hand, and two centered text lines. The axis and the
 * arrow shapes depend on the interaction style, and each arrow's white highlight grows with the
 * detector's rotation progress. setup must run first with accepted params; it stores the callback,
 * fixes the threshold and height, builds the title, and creates and starts the detector, whose
 * updates call invalidate. onMeasure computes the rectangles that onDraw and onTouchEvent read.
 * Visibility changes register or unregister the gyroscope listener, and detaching calls recycle.
 */
package com.elravo.adn.extend.view.rotaion;

import app.strings.StringLookup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.extend.ExtendBaseCreateParams;
import com.elravo.adn.extend.InteractiveCallback;
import com.elravo.adn.extend.ShakeParams;
import com.elravo.adn.extend.MaterialHelper;
import com.elravo.adn.extend.constant.SplashAdConstant;
import com.elravo.adn.extend.view.shake.ShakeUtils;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.util.ResourceUtil;
import com.elravo.sdk.util.StringUtil;

public class ShakeView extends View {

    public static final String TAG = StringLookup.lookup("", "");
    /**
     * One pass through the five keyframes takes this long; with the repeat count of 2 the swing
     * plays three times in total.
     */
    private static final long ANIMATION_DURATION = 2000L;
    private static final long START_DELAY = 166L;
    private Bitmap handBitmap;
    private Bitmap backgroundBitmap;
    private ValueAnimator animator;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Paint paint;
    private InteractiveCallback callback;
    /**
     * Latest animator value in degrees, between -45 and 45. The update listener only stores it and
     * does not call invalidate, so the hand moves on screen only when something else redraws the
     * view, such as the detector's onUpdate.
     */
    private float animatedAngle;
    @Nullable
    private RotationParams params;
    private int titleColor;
    private int subtitleColor;
    private int imageSize;
    private int viewHeight;
    private float titleTextSize;
    private float subtitleTextSize;
    private float titleHeight;
    private float subtitleHeight;
    /**
     * Target hand size in pixels as {width, height}, 30dp by 44dp, also used to size iconBounds.
     */
    private int[] handSize;
    /**
     * Per-axis factors that map hand bitmap pixels to handSize, e.g. at density 2 a 120x176 bitmap
     * gives {60/120, 88/176} = {0.5, 0.5}; left null when the bitmap is missing, which disables
     * hand drawing.
     */
    private float[] handScale;
    private Rect iconBounds;
    private Rect imageRect;
    private String titleText;
    private String subtitleText;
    private Rect titleBounds;
    private Rect subtitleBounds;
    private Camera camera;
    private Matrix matrix;
    private Path leftPath;
    private Path rightPath;
    /**
     * The measures, segments and arcRect are reused on every frame so that onDraw allocates
     * nothing.
     */
    private final PathMeasure leftMeasure = new PathMeasure();
    private final PathMeasure rightMeasure = new PathMeasure();
    private final Path leftSegment = new Path();
    private final Path rightSegment = new Path();
    /**
     * Square of radius 32dp around the icon center, filled in onMeasure and read by the twist arcs
     * in onDraw.
     */
    private final RectF arcRect = new RectF();
    @Nullable
    private SensorManager sensorManager;
    private MaterialHelper shakeDetector;
    /**
     * Stays 0 until the first onDraw computes it; while it is 0, onTouchEvent skips its bounds
     * check.
     */
    private float textLeftBound = 0f;

    public ShakeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static void log(String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        RunLog.d(TAG, msg);
    }

    /**
     * Needs both the manager from init and the detector from setup, so before setup or after
     * recycle nothing is registered.
     */
    private void registerSensor() {
        if (sensorManager != null && shakeDetector != null) {
            ShakeUtils.logDebug(StringLookup.lookup("", ""));
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorManager.registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            ShakeUtils.logDebug(StringLookup.lookup("", ""));
            sensorManager.unregisterListener(shakeDetector);
        }
    }

    private void stopShakeDetector() {
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    /**
     * Leaves the paint in stroke style with round caps and width, which drawWhitePath relies on to
     * draw its highlight as a stroke; onDraw switches back to fill before drawing text.
     */
    private void drawStrokePath(@NonNull Canvas canvas, @NonNull Path path) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor(StringLookup.lookup("", "")));
        paint.setStrokeWidth(CommonUtil.dip2px(getContext(), 3f));
        canvas.drawPath(path, paint);
    }

    private void drawWhitePath(@NonNull Canvas canvas, Path path) {
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }

    private void startAnimator() {
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Returns 0 before setup creates the detector or after recycle drops it, so no highlight is
     * drawn then.
     */
    private float getAnglePercent() {
        return shakeDetector != null ? shakeDetector.getAnglePercent() : 0f;
    }

    private float getNowAngle() {
        return shakeDetector != null ? shakeDetector.getNowAngle() : 0f;
    }

    /**
     * Shared by all three constructors: resolves the sensor service and bitmaps, converts fixed dp
     * sizes to pixels, and prepares the paint, the drawing helpers, the default texts and colors,
     * and the animator.
     */
    private void init(Context context) {
        sensorManager = (SensorManager) context.getSystemService(StringLookup.lookup("", ""));
        handBitmap = ResourceUtil.getBitmap(StringLookup.lookup("", ""));
        backgroundBitmap = ResourceUtil.getBitmap(StringLookup.lookup("", ""));
        imageSize = CommonUtil.dip2px(context, 110f);
        viewHeight = CommonUtil.dip2px(context, 180f);
        handSize = new int[]{CommonUtil.dip2px(context, 30f), CommonUtil.dip2px(context, 44f)};
        if (handBitmap != null) {
            handScale = new float[]{(float) handSize[0] / handBitmap.getWidth(), (float) handSize[1] / handBitmap.getHeight()};
        }
        titleTextSize = CommonUtil.dip2px(context, 16f);
        subtitleTextSize = CommonUtil.dip2px(context, 16f);
        titleHeight = CommonUtil.dip2px(context, 22f);
        subtitleHeight = CommonUtil.dip2px(context, 17f);
        paint = new Paint();
        iconBounds = new Rect();
        camera = new Camera();
        matrix = new Matrix();
        leftPath = new Path();
        rightPath = new Path();
        imageRect = new Rect();
        titleBounds = new Rect();
        subtitleBounds = new Rect();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        titleText = StringLookup.lookup("", "");
        subtitleText = StringLookup.lookup("", "");
        titleColor = Color.parseColor(StringLookup.lookup("", ""));
        subtitleColor = Color.parseColor(StringLookup.lookup("", ""));
        // Keyframes are evenly spaced, so each 2000 ms pass tilts to 45 degrees by 500 ms, is back
        // at 0 by 1000 ms, reaches -45 by 1500 ms and returns to 0 at the end.
        animator = ValueAnimator.ofFloat(0f, 45f, 0f, -45f, 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(START_DELAY);
        animator.setRepeatCount(2);
        animator.setRepeatMode(ValueAnimator.RESTART);
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedAngle = (Float) animation.getAnimatedValue();
            }
        };
        animator.addUpdateListener(updateListener);
        setBackgroundResource(ResourceUtil.getDrawableId(StringLookup.lookup("", "")));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, null, imageRect, paint);
        }
        if (params != null && handBitmap != null && handScale != null) {
            canvas.save();
            matrix.reset();
            // Camera rotation is taken into the matrix and then undone on the camera so that
            // rotations do not accumulate across frames.
            camera.save();
            switch (params.interactionStyle) {
                case SHAKE_ROTATION_FALL:
                    camera.rotateX(animatedAngle);
                    break;
                case SHAKE_ROTATION_TURN:
                    camera.rotateY(animatedAngle);
                    break;
                case SHAKE_ROTATION_TWIST:
                    camera.rotateZ(animatedAngle);
                    break;
            }
            camera.getMatrix(matrix);
            camera.restore();
            float cx = handBitmap.getWidth() / 2f;
            float cy = handBitmap.getHeight() / 2f;
            float left = iconBounds.centerX();
            float top = iconBounds.centerY();
            // Applied to points in order: move the bitmap center to the origin, rotate, scale,
            // then move to the icon center. For example, with a 120x176 bitmap, scale 0.5 and icon
            // center (200, 100), the bitmap center (60, 88) lands on (200, 100).
            matrix.preTranslate(-cx, -cy);
            matrix.postScale(handScale[0], handScale[1]);
            matrix.postTranslate(left, top);
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(handBitmap, matrix, paint);
            canvas.restore();
        }
        // Arrows are 20dp long with 5dp heads. For fall they are vertical, 30dp left and right of
        // the icon center; for turn they are horizontal, 30dp above and below it; for twist they
        // are 45 degree arcs running each way from the top of the 32dp circle.
        if (params != null && params.interactionStyle != null) {
            int cx = iconBounds.centerX();
            int cy = iconBounds.centerY();
            float size = CommonUtil.dip2px(getContext(), 20f);
            float offset = CommonUtil.dip2px(getContext(), 30f);
            leftPath.reset();
            rightPath.reset();
            float angle = getNowAngle();
            switch (params.interactionStyle) {
                case SHAKE_ROTATION_FALL:
                    leftPath.moveTo(cx - offset, cy + size / 2f);
                    leftPath.lineTo(cx - offset, cy - size / 2f);
                    leftPath.lineTo(cx - offset - size / 4f, cy - size / 4f);
                    rightPath.moveTo(cx + offset, cy - size / 2f);
                    rightPath.lineTo(cx + offset, cy + size / 2f);
                    rightPath.lineTo(cx + offset + size / 4f, cy + size / 4f);
                    break;
                case SHAKE_ROTATION_TURN:
                    leftPath.moveTo(cx + size / 2f, cy - offset);
                    leftPath.lineTo(cx - size / 2f, cy - offset);
                    leftPath.lineTo(cx - size / 2f + size / 4f, cy - offset - size / 4f);
                    rightPath.moveTo(cx - size / 2f, cy + offset);
                    rightPath.lineTo(cx + size / 2f, cy + offset);
                    rightPath.lineTo(cx + size / 2f - size / 4f, cy + offset + size / 4f);
                    break;
                case SHAKE_ROTATION_TWIST:
                    float radius = CommonUtil.dip2px(getContext(), 32f);
                    rightPath.moveTo(cx, cy - radius);
                    // The arc starts at -90 degrees, the top of arcRect, which is the point just
                    // moved to, so no connecting line is added.
                    rightPath.arcTo(arcRect, -90f, -45f);
                    rightPath.rLineTo(-CommonUtil.dip2px(getContext(), 2f), -CommonUtil.dip2px(getContext(), 3f));
                    leftPath.moveTo(cx, cy - radius);
                    leftPath.arcTo(arcRect, -90f, 45f);
                    leftPath.rLineTo(CommonUtil.dip2px(getContext(), 2f), -CommonUtil.dip2px(getContext(), 3f));
                    break;
            }
            drawStrokePath(canvas, leftPath);
            drawStrokePath(canvas, rightPath);
            // Open measurement, so each length covers only the drawn stroke without a closing
            // segment.
            leftMeasure.setPath(leftPath, false);
            rightMeasure.setPath(rightPath, false);
            leftSegment.reset();
            rightSegment.reset();
            // Highlight the part of the arrow path matching the current rotation progress
            if (params.interactionStyle == SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TWIST) {
                // Twist lights both arrows by the magnitude of the progress, e.g. a 100 px path
                // and a percent of -0.4 give its first 40 px.
                leftMeasure.getSegment(0, leftMeasure.getLength() * Math.abs(getAnglePercent()), leftSegment, true);
                drawWhitePath(canvas, leftSegment);
                rightMeasure.getSegment(0, rightMeasure.getLength() * Math.abs(getAnglePercent()), rightSegment, true);
                drawWhitePath(canvas, rightSegment);
            } else if (angle < 0) {
                leftMeasure.getSegment(0, leftMeasure.getLength() * getAnglePercent(), leftSegment, true);
                drawWhitePath(canvas, leftSegment);
            } else if (angle > 0) {
                rightMeasure.getSegment(0, rightMeasure.getLength() * getAnglePercent(), rightSegment, true);
                drawWhitePath(canvas, rightSegment);
            }

        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        drawTextLine(canvas, paint, titleText, titleBounds, titleTextSize, titleColor, true);
        drawTextLine(canvas, paint, subtitleText, subtitleBounds, subtitleTextSize, subtitleColor, false);
        // Computed once, with the paint still set to the subtitle's size and typeface, as the left
        // edge of the subtitle centered on the screen width, e.g. screen 1080 and text 400 give
        // 340.
        if (textLeftBound == 0f) {
            textLeftBound = (CommonUtil.getScreenWidth(getContext()) - paint.measureText(subtitleText)) / 2;
        }
    }

    /**
     * Centers one line vertically in bounds, e.g. metrics top -40 and bottom 10 give offset 25 -
     * 10 = 15 below centerY; horizontal centering comes from the CENTER alignment that onDraw sets
     * before calling.
     */
    private void drawTextLine(@NonNull Canvas canvas, @NonNull Paint p, @NonNull String text, @NonNull Rect bounds, float textSize, int textColor, boolean fakeBold) {
        if (fakeBold) {
            p.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            p.setTypeface(Typeface.DEFAULT);
        }
        p.setTextSize(textSize);
        p.setColor(textColor);
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, bounds.centerX(), bounds.centerY() + baseline, p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int margin = CommonUtil.dip2px(getContext(), 10f);
        imageRect.set(width / 2 - imageSize / 2, margin, width / 2 + imageSize / 2, margin + imageSize);
        int handTop = margin + (imageSize / 2 - handSize[1] / 2);
        iconBounds.set(width / 2 - handSize[0] / 2, handTop, width / 2 + handSize[0] / 2, handTop + handSize[1]);
        int titleTop = CommonUtil.dip2px(getContext(), 10f) + imageSize + CommonUtil.dip2px(getContext(), 7f);
        titleBounds.set(getPaddingLeft(), titleTop, width - getPaddingRight(), titleTop + (int) titleHeight);
        int subtitleTop = (int) (titleTop + titleHeight + CommonUtil.dip2px(getContext(), 3f));
        subtitleBounds.set(getPaddingLeft(), subtitleTop, width - getPaddingRight(), subtitleTop + (int) subtitleHeight);
        setMeasuredDimension(widthMeasureSpec, viewHeight);
        int cx = iconBounds.centerX();
        int cy = iconBounds.centerY();
        float radius = CommonUtil.dip2px(getContext(), 32f);
        arcRect.left = cx - radius;
        arcRect.top = cy - radius;
        arcRect.right = cx + radius;
        arcRect.bottom = cy + radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignore touches outside the image and text area
        if (textLeftBound > 0 && subtitleBounds != null) {
            float x = event.getX();
            float y = event.getY();
            if (x < textLeftBound || x > CommonUtil.getScreenWidth(getContext()) - textLeftBound || y < imageRect.top || y > subtitleBounds.bottom) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        boolean isShakeViewVisible = changedView.isShown() && changedView.getVisibility() == View.VISIBLE;
        if (shakeDetector != null) {
            shakeDetector.setPaused(!isShakeViewVisible);
        }
        if (!isShakeViewVisible) {
            unregisterSensor();
            stopShakeDetector();
        } else {
            registerSensor();
        }
    }

    /**
     * Once sensorManager is cleared, registerSensor does nothing, so after recycle the view no
     * longer reacts to rotation. Clearing the bitmaps makes onDraw skip the image and the hand.
     */
    public void recycle() {
        if (sensorManager != null) {
            unregisterSensor();
            sensorManager = null;
            shakeDetector = null;
        }
        if (animator != null) {
            animator.cancel();
            if (updateListener != null) {
                animator.removeUpdateListener(updateListener);
            }
            animator = null;
        }
        if (handBitmap != null) {
            handBitmap = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap = null;
        }
    }

    /**
     * Returns without changes when params or the style is null, or when the style is not one of
     * the three rotation styles, so params and the detector stay unset in those cases.
     */
    public void setup(@NonNull InteractiveCallback iad, @Nullable RotationParams params, boolean is2ndImp) {
        log(StringLookup.lookup("", ""));
        if (params == null || params.interactionStyle == null) {
            log(StringLookup.lookup("", ""));
            return;
        }
        if (params.interactionStyle != SplashAdConstant.InteractionStyle.SHAKE_ROTATION_FALL && params.interactionStyle != SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TURN && params.interactionStyle != SplashAdConstant.InteractionStyle.SHAKE_ROTATION_TWIST) {
            log(StringLookup.lookup("", ""));
            return;
        }
        this.callback = iad;
        this.params = params;
        log(StringLookup.lookup("", "") + this.params.interactionStyle);
        log(StringLookup.lookup("", "") + this.params.threshold);
        // Writes the default back into the caller's params object, so a threshold of 0 or below
        // becomes 35 there too.
        if (this.params.threshold <= 0) {
            this.params.threshold = 35;
        }
        // Height grows from 184dp to 218dp when is2ndImp is true, replacing the 180dp set in init.
        if (is2ndImp) {
            viewHeight = CommonUtil.dip2px(getContext(), 218f);
        } else {
            viewHeight = CommonUtil.dip2px(getContext(), 184f);
        }
        switch (this.params.interactionStyle) {
            case SHAKE_ROTATION_FALL:
                titleText = StringLookup.lookup("", "");
                break;
            case SHAKE_ROTATION_TURN:
                titleText = StringLookup.lookup("", "");
                break;
            case SHAKE_ROTATION_TWIST:
                titleText = StringLookup.lookup("", "");
                break;
        }
        if (this.params.showHint) {
            // The hint and the callback's tip text are appended in that order after the style's
            // title.
            titleText += StringLookup.lookup("", "");
        }
        if (callback != null && StringUtil.isNotEmpty(callback.getInteractTipText())) {
            titleText += callback.getInteractTipText();
        }
        // Applies the new height right away, with the current measured width.
        setMeasuredDimension(getMeasuredWidth(), viewHeight);
        // Each call builds and starts a new detector; it forwards shakes to the callback and
        // redraws the view on every update, which also refreshes the arrow highlight and the hand
        // angle.
        shakeDetector = new MaterialHelper(new MaterialHelper.ActionBase() {

            @Override
            public void onShake(@NonNull ShakeParams params) {
                if (callback != null) {
                    callback.onShake(params);
                }
            }

            @Override
            public void onUpdate() {
                invalidate();
            }
        });
        shakeDetector.start(this.params);
    }

    /**
     * Caller-supplied settings: the style picks the rotation axis, arrows and title; showHint adds
     * the hint text; threshold is passed to the detector through start.
     */
    public static class RotationParams extends ExtendBaseCreateParams {

        public SplashAdConstant.InteractionStyle interactionStyle;
        public int threshold;
        public boolean showHint;

    }
}
