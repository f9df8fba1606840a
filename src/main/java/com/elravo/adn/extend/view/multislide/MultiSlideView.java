/*
 * Draws a transparent, always-on-top surface overlay with a button graphic, a title and subtitle,
 * and a fan of animated bubbles, and turns taps, long swipes or device motion into an interaction
 * callback. A timer repaints the surface about every 28 ms from its own thread, while bubbles are
 * added on another thread, so the bubble queue is guarded by a shared lock. configure() must run
 * before the view becomes visible: it picks the title, builds the shake or rotation detector and
 * fetches the sensor manager that visibility changes then register or unregister. onMeasure lays
 * out the button and text rectangles and the bubble pivot that the static bubble code reads.
 */
package com.elravo.adn.extend.view.multislide;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.extend.InteractiveCallback;
import com.elravo.adn.extend.RotationDetector;
import com.elravo.adn.extend.ShakeDetector;
import com.elravo.adn.extend.ShakeParams;
import com.elravo.adn.extend.ShakeSensor;
import com.elravo.adn.extend.view.rotaion.ShakeView;
import com.elravo.adn.extend.view.shake.ShakeUtils;
import com.elravo.sdk.util.ResourceUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayDeque;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiSlideView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Touch zone percentages run from 0 to this value; out-of-range input in configure() falls
     * back to it.
     */
    private static final int MAX_PERCENT = 100;
    /**
     * Repaint period for the frame timer, roughly 35 frames per second.
     */
    private static final int FRAME_INTERVAL_MS = 28;

    private @Nullable
    ShakeSensor shakeListener;

    private Timer frameTimer;
    /**
     * Holds at most four live bubbles; it is read by the timer thread and filled from addBubble,
     * so every access goes through lock.
     */
    private final ArrayDeque<Bubble> bubbles = new ArrayDeque<>();

    /**
     * Percentage of the view height, measured from the bottom, in which a swipe may start or end
     * to count; 0 disables swipes.
     */
    private int shakeStartPercent = MAX_PERCENT;

    private final TouchRecord touch = new TouchRecord();
    private final InteractiveCallback callback;

    private final Object lock = new Object();
    private SensorManager sensorManager;
    private final Paint paint;
    @NonNull
    private final Matrix matrix = new Matrix();

    private String title;
    private final int durationMs;
    private final int textSize;
    private final int subtitleWidth;
    private int titleWidth;
    private final int buttonWidth;
    private final int buttonHeight;
    private final int bottomMargin;
    private final int bottomHeight;
    private final int centerOffset;
    private int shakeDistance;
    private final Point bubbleSize;

    private static int subtitleColor;
    private Drawable topIcon;
    private Bitmap bubbleImage;
    private Drawable bottomIcon;
    private static int titleColor;

    private final Rect titleRect;
    private final Rect subtitleRect;
    @NonNull
    private final String subtitle;
    private final Rect buttonRect;

    @Nullable
    private Bitmap layerBitmap;
    private Canvas layerCanvas;

    /**
     * Static, so shared by every instance and read by the static Bubble.advance; set in onMeasure
     * to the horizontal middle plus centerOffset and to a point 62 dp above the button.
     */
    private static int centerX;
    private static int centerY;
    private SurfaceHolder surfaceHolder;
    /**
     * Set by the surface callbacks; drawing and posting a canvas only happen while it is true.
     */
    private AtomicBoolean surfaceReady;

    public MultiSlideView(Context context, @NonNull InteractiveCallback callback, int videoDuration, boolean wide) {
        super(context);
        this.callback = callback;
        this.durationMs = videoDuration;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);

        init();

        // Sizes are converted from dp once, so the wide flag only changes the bottom margin and
        // the bottom icon band height.
        textSize = dp(14);
        buttonWidth = dp(308);
        buttonHeight = dp(56);
        bottomMargin = dp(wide ? 45 : 27);
        bottomHeight = dp(wide ? 218 : 184);
        centerOffset = dp(9);
        shakeDistance = dp(100);
        bubbleSize = new Point(dp(9), dp(22));
        topIcon = ResourceUtil.getDrawable(StringLookup.lookup("", ""));
        bubbleImage = ResourceUtil.loadBitmap(StringLookup.lookup("", ""));
        bottomIcon = ResourceUtil.getDrawable(StringLookup.lookup("", ""));
        titleColor = Color.parseColor(StringLookup.lookup("", ""));
        subtitleColor = Color.parseColor(StringLookup.lookup("", ""));

        titleRect = new Rect();
        subtitleRect = new Rect();
        buttonRect = new Rect();

        subtitle = StringLookup.lookup("", "");
        subtitleWidth = measureTextWidth(subtitle);
    }

    /**
     * Adds one pixel to the measured width so the truncating cast never cuts off the last glyph.
     */
    private int measureTextWidth(@NonNull String subtitle) {
        paint.setTextSize(textSize);
        return (int) (paint.measureText(subtitle) + 1);
    }

    /**
     * Needs both the sensor manager and a detector from configure(); a shake detector gets the
     * accelerometer as well, and either kind always gets the gyroscope.
     */
    private void registerSensors() {
        if (sensorManager != null && shakeListener != null) {
            if (shakeListener instanceof ShakeDetector) {
                ShakeUtils.logDebug(StringLookup.lookup("", ""));
                sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            } else {
                ShakeUtils.logDebug(StringLookup.lookup("", ""));
            }
            sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensors() {
        if (sensorManager != null) {
            ShakeUtils.logDebug(StringLookup.lookup("", ""));
            sensorManager.unregisterListener(shakeListener);
        }
    }

    /**
     * Each new bubble installs a listener that calls this method again once it passes its
     * threshold frame, so bubbles start one after another until the queue holds four.
     */
    private void addBubble() {
        synchronized (lock) {
            if (bubbles.size() < 4) {
                // Repeat count scales with the video length: a 15000 ms duration gives 15 + 3 = 18
                // repeats of the one-second animation.
                final Bubble bubble = new Bubble(getContext(), (int) (durationMs / 1000F + 3), bubbleSize);
                bubble.index = bubbles.size();
                bubble.setListener(new ThresholdListener() {
                    @Override
                    public void onThreshold() {
                        addBubble();
                    }
                });
                bubble.run();
                Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + bubble.index);
                bubbles.offer(bubble);
            }
        }
    }

    /**
     * Runs on the timer thread; it skips the frame while the view is hidden or the surface does
     * not exist, because lockCanvas would have nowhere to draw.
     */
    private void drawFrame() {
        if (!isShown() || !surfaceReady.get()) {
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", "") + surfaceReady.get());
            return;
        }

        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            // The surface is transparent and on top, so each frame starts by clearing to fully
            // transparent rather than painting a background.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Bubble drawing changes the shared paint's alpha, so it is reset to opaque at the
            // start of each frame.
            paint.setAlpha(0xFF);

            if (topIcon != null) {
                topIcon.setAlpha((int) (getAlpha() * 255));
                topIcon.draw(canvas);
            }

            if (bottomIcon != null) {
                bottomIcon.setAlpha((int) (getAlpha() * 255));
                bottomIcon.draw(canvas);
            }

            drawText(canvas, paint, title, titleRect, textSize, titleColor, true);
            drawText(canvas, paint, subtitle, subtitleRect, textSize, subtitleColor, false);

            // Bubbles are composed into the offscreen layer first, and the layer is then stamped
            // four times to form the full pattern.
            synchronized (lock) {
                if (bubbleImage != null) {
                    if (!bubbles.isEmpty() && layerBitmap != null) {
                        // The layer keeps its pixels between frames, so it has to be cleared
                        // before the bubbles are redrawn.
                        layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        canvas.save();
                        for (final Bubble bubble : bubbles) {
                            // Recomputes bounds and alpha from the bubble's current animation
                            // frame before it is drawn.
                            Bubble.advance(bubble);
                            // Bounds are floats, so these scales map the bitmap to the bubble size
                            // without integer truncation.
                            final float scaleX = bubble.bounds.width() / bubbleImage.getWidth();
                            final float scaleY = bubble.bounds.height() / bubbleImage.getHeight();

                            matrix.reset();
                            matrix.postScale(scaleX, scaleY);
                            // Places the scaled image so it is centred vertically on the bubble
                            // and shifted left by half its width from the moving left edge.
                            matrix.postTranslate(
                                    bubble.bounds.left - bubble.bounds.width() / 2,
                                    bubble.bounds.centerY() - bubble.bounds.height() / 2);

                            // Bubbles flip this flag on each animation repeat, so every second
                            // pass is tilted 45 degrees about the pivot at the view's horizontal
                            // middle.
                            if (bubble.rotated) {
                                matrix.postRotate(45F, centerX - centerOffset, centerY);
                            }
                            paint.setAlpha(bubble.alpha);
                            layerCanvas.drawBitmap(bubbleImage, matrix, paint);
                        }
                        // Rotations add up on the saved canvas: 0, then 90 three times, so the
                        // layer is drawn at 0, 90, 180 and 270 degrees around the same pivot, and
                        // restore() undoes them.
                        for (int i = 0; i < 4; i++) {
                            float degrees = (i == 0) ? 0F : 90F;
                            canvas.rotate(degrees, centerX - centerOffset, centerY);
                            canvas.drawBitmap(layerBitmap, 0, 0, null);
                        }
                        canvas.restore();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only posts when the surface still exists, since surfaceDestroyed may have run on
            // another thread while this frame was drawing.
            if (surfaceReady.get() && canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void stopShakeSensing() {
        if (shakeListener != null) {
            shakeListener.stopShakeSensing();
        }
    }

    private void init() {
        // Placing the surface above the window and giving it a transparent format lets the overlay
        // show whatever lies beneath it.
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(this);
        surfaceReady = new AtomicBoolean(false);
    }

    /**
     * Returning true on ACTION_DOWN claims the gesture so that ACTION_UP reaches this method;
     * unmatched events go to the default handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch.recordDown(event.getX(), event.getY(), System.currentTimeMillis());
                return true;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    // A press shorter than 100 ms inside the button counts as a tap and reports
                    // action type 1.
                    if (System.currentTimeMillis() - touch.startTime < 100) {
                        if (buttonRect.contains((int) event.getX(), (int) event.getY())) {
                            ShakeParams shakeParams = new ShakeParams();
                            shakeParams.multiSlideActionType = 1;
                            onShake(shakeParams);
                            return true;
                        }
                    } else {
                        if (getHeight() > 0 && shakeStartPercent > 0) {
                            // For example, a height of 2000 and a percent of 30 give limitY = 2000
                            // * 70 * 0.01 = 1400, so only the bottom 600 pixels count.
                            int limitY = (int) (getHeight() * (MAX_PERCENT - shakeStartPercent) * 0.01F);
                            // A swipe that both starts and ends above the allowed zone is ignored
                            // and passed to the default handling.
                            if (touch.downPoint.y < limitY && event.getY() < limitY) {
                                Log.e(StringLookup.lookup("", ""),
                                        StringLookup.lookup("", "") + limitY);
                                break;
                            }

                            // Straight-line distance between the down and up points; it must reach
                            // the configured dp distance to report action type 2.
                            double delta = Math.sqrt(Math.pow(Math.abs(event.getX() - touch.downPoint.x), 2)
                                    + Math.pow(Math.abs(event.getY() - touch.downPoint.y), 2));
                            if (delta >= shakeDistance) {
                                Log.e(StringLookup.lookup("", ""),
                                        StringLookup.lookup("", "") + delta + StringLookup.lookup("", "") + limitY);
                                ShakeParams shakeParams = new ShakeParams();
                                shakeParams.multiSlideActionType = 2;
                                onShake(shakeParams);
                                return true;
                            }
                        }
                    }
                }
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new timer is created on each attach because release() cancels the old one on detach.
        frameTimer = new Timer();
        frameTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                drawFrame();
            }
        }, 0, FRAME_INTERVAL_MS);
        // The first bubble starts after a 300 ms delay; the rest follow through the bubble
        // threshold chain.
        ThreadUtils.execute(2, new Runnable() {
            @Override
            public void run() {
                addBubble();
            }
        }, 300L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();

        // Layout is skipped until the view has a real size, so the rectangles stay empty before
        // the first non-zero measure.
        if (height > 0 && width > 0) {
            final int anchorX = width / 2;
            // The button is centred horizontally with its bottom edge bottomMargin above the view
            // bottom.
            buttonRect.set(anchorX - buttonWidth / 2, height - bottomMargin - buttonHeight,
                    anchorX + buttonWidth / 2, height - bottomMargin);

            // Title sits 9 dp below the button top and the subtitle 7 dp below the title, each one
            // text size tall.
            final int titleTop = buttonRect.top + dp(9);
            titleRect.set(anchorX - titleWidth / 2, titleTop, anchorX + subtitleWidth / 2, titleTop + textSize);

            final int subtitleTop = titleRect.bottom + dp(7);
            subtitleRect.set(anchorX - subtitleWidth / 2, subtitleTop, anchorX + subtitleWidth / 2, subtitleTop + textSize);

            if (topIcon != null) {
                topIcon.setBounds(buttonRect);
            }

            if (bottomIcon != null) {
                bottomIcon.setBounds(0, height - bottomHeight, width, height);
            }

            // The bubble pivot is offset right by centerOffset, and drawing rotates around centerX
            // - centerOffset, which is exactly the horizontal middle.
            centerX = anchorX + centerOffset;
            centerY = buttonRect.top - dp(50) - dp(12);

            // The layer bitmap is sized from the first valid measure and reused afterwards, even
            // if the size later changes.
            if (layerBitmap == null) {
                layerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                layerCanvas = new Canvas(layerBitmap);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Sensors follow visibility: they are registered while shown and unregistered, with shake
        // sensing stopped, while hidden.
        final boolean shown = changedView.isShown() && changedView.getVisibility() == VISIBLE;

        if (shakeListener != null) {
            shakeListener.setHidden(!shown);
        }

        if (!shown) {
            unregisterSensors();
            stopShakeSensing();
        } else {
            registerSensors();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Drawing starts only after this flag turns true; surfaceChanged needs no work because
        // layout comes from onMeasure.
        surfaceReady.set(true);

        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady.set(false);
        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    /**
     * Clears the drawables and bitmaps that drawFrame null-checks, stops the repaint timer and
     * drops the sensor listener.
     */
    private void release() {
        layerBitmap = null;
        bubbleImage = null;
        topIcon = null;
        bottomIcon = null;
        frameTimer.cancel();
        if (sensorManager != null) {
            unregisterSensors();
            sensorManager = null;
            shakeListener = null;
        }
    }

    /**
     * The host callback is never called from the touch, sensor or timer path directly but is
     * handed to ThreadUtils.
     */
    private void onShake(@NonNull final ShakeParams shakeParams) {
        ThreadUtils.execute(2, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onShake(shakeParams);
                }
            }
        });
    }

    private int dp(float value) {
        return CommonUtil.dip2px(getContext(), value);
    }

    /**
     * A non-empty direction selects the shake detector, otherwise rotation params with a style
     * select the rotation detector, and otherwise only the title changes; both detectors report
     * action type 3.
     */
    public void configure(int percent, int rawDistance, @Nullable String direction, @Nullable ShakeView.RotationParams rotationParams) {
        if (StringUtil.isNotEmpty(direction)) {
            title = StringLookup.lookup("", "");
            shakeListener = new ShakeDetector(new ShakeDetector.ShakeListener() {
                @Override
                public void onShake(@NonNull ShakeParams shakeParams) {
                    shakeParams.multiSlideActionType = 3;
                    MultiSlideView.this.onShake(shakeParams);
                }
            });
            ((ShakeDetector) shakeListener).setData(direction);
        } else {
            if (rotationParams != null && rotationParams.interactionStyle != null) {
                title = StringLookup.lookup("", "");
                shakeListener = new RotationDetector(new RotationDetector.RotationListener() {
                    @Override
                    public void onShake(@NonNull ShakeParams shakeParams) {
                        shakeParams.multiSlideActionType = 3;
                        MultiSlideView.this.onShake(shakeParams);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                ShakeUtils.logDebug(StringLookup.lookup("", "") + rotationParams.interactionStyle);
                ShakeUtils.logDebug(StringLookup.lookup("", "") + rotationParams.threshold);
                // A threshold of zero or less is replaced with 35 before the rotation detector
                // receives the params.
                if (rotationParams.threshold <= 0) {
                    rotationParams.threshold = 35;
                }
                ((RotationDetector) shakeListener).setConfig(rotationParams);
            } else {
                title = StringLookup.lookup("", "");
            }
        }
        titleWidth = measureTextWidth(title);
        // Percent is clamped by replacement: -5 or 120 become 100, while 0 through 100 are kept.
        shakeStartPercent = (percent < 0 || percent > MAX_PERCENT) ? MAX_PERCENT : percent;
        shakeDistance = dp(rawDistance);
        // Sensor registration depends on this manager, so visibility changes before configure()
        // register nothing.
        sensorManager = (SensorManager) getContext().getSystemService(StringLookup.lookup("", ""));
    }

    /**
     * Draws the text left-aligned at the rectangle's left edge and vertically centred on it, using
     * the view's own alpha.
     */
    private void drawText(@NonNull Canvas canvas, @NonNull Paint paint, @NonNull String text, @NonNull Rect rect, float textSize, int textColor, boolean bold) {
        if (bold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAlpha((int) (getAlpha() * 255));
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // Baseline offset from the centre: with ascent -13 and descent 3 the text height is 16, so
        // the baseline is 16 / 2 - 3 = 5 pixels below centerY.
        float fontTextSize = metrics.descent - metrics.ascent;
        float top = fontTextSize / 2 - metrics.descent;
        canvas.drawText(text, rect.left, rect.centerY() + top, paint);
    }

    /**
     * One animated bubble: a ValueAnimator drives its frame counter, and the draw thread reads
     * that frame through advance() to get size, position and alpha.
     */
    private static class Bubble implements Runnable {

        private static final int MAX_FRAMES = 60;
        private static final float RISE_ALPHA_STEP = 5.1F;
        private static final float FALL_ALPHA_STEP = 25.5F;

        private final int travelDistance;

        private final Point size;
        private final float stepX;
        private final float stepY;
        private final ValueAnimator animator;
        private ThresholdListener listener = null;
        private boolean thresholdReached = false;

        private int index = 0;
        private int alpha = 255;
        private int frame = 0;
        private boolean rotated;
        private final RectF bounds = new RectF();

        public Bubble(Context context, int count, @NonNull Point size) {
            // Frames add 30 percent of the base size in equal steps, so a bubble grows from 70
            // percent of size at frame 0 to full size at frame 60.
            this.stepX = (size.x * 0.3F) / MAX_FRAMES;
            this.stepY = (size.y * 0.3F) / MAX_FRAMES;
            this.travelDistance = CommonUtil.dip2px(context, 40);
            this.size = size;

            // Animates the frame value to 60 over one second with a linear interpolator.
            animator = ValueAnimator.ofInt(MAX_FRAMES);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    frame = (int) animation.getAnimatedValue();
                    // The threshold is 60 / 2 / 3 = 10 in integer division, about a sixth of a
                    // second into the first pass; the flag makes it fire at most once per bubble.
                    if (frame >= Bubble.MAX_FRAMES / 2 / 3 && !thresholdReached) {
                        if (listener != null) {
                            listener.onThreshold();
                        }
                        thresholdReached = true;
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Toggles on each repeat, so successive passes alternate between the straight
                    // and the 45-degree tilted position.
                    rotated = !rotated;
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(count);
            animator.setDuration(1000L);
        }

        @Override
        public void run() {
            animator.start();
        }

        public void setListener(@NonNull ThresholdListener listener) {
            this.listener = listener;
        }

        /**
         * Static because it only reads the shared centerX and centerY; it must run after onMeasure
         * has set them.
         */
        private static void advance(@NonNull Bubble bubble) {
            final int frame = bubble.frame;
            final float width = frame * bubble.stepX + bubble.size.x * 0.7F;
            final float height = frame * bubble.stepY + bubble.size.y * 0.7F;

            // The left edge moves 40 dp to the right of the pivot over 60 frames, for example 20
            // dp at frame 30.
            bubble.bounds.left = centerX + bubble.travelDistance * frame * 1F / Bubble.MAX_FRAMES;
            bubble.bounds.top = centerY - height / 2;
            bubble.bounds.right = bubble.bounds.left + width;
            bubble.bounds.bottom = bubble.bounds.top + height;

            // Alpha rises by 5.1 per frame to 255 at frame 50, then falls by 25.5 per frame to 0
            // at frame 60.
            if (frame <= 50) {
                bubble.alpha = (int) (bubble.frame * RISE_ALPHA_STEP);
            } else {
                bubble.alpha = (int) (255 - (bubble.frame - 50) * FALL_ALPHA_STEP);
            }
        }
    }

    /**
     * Lets a bubble tell the view when it passes its threshold frame, so the view can add the next
     * bubble.
     */
    private interface ThresholdListener {
        void onThreshold();
    }

    /**
     * Remembers the last ACTION_DOWN position and time, so that ACTION_UP can tell a tap from a
     * swipe.
     */
    private static class TouchRecord {

        private final Point downPoint = new Point();
        private long startTime;

        private TouchRecord() {
        }

        private void recordDown(final float x, final float y, long time) {
            downPoint.set((int) x, (int) y);
            startTime = time;
        }
    }
}
