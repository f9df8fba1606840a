/*
 * A custom view that draws a stretched background bitmap, an icon rocking back and forth, and two
 * centered text lines, and forwards shake events from a ShakeDetector to an InteractiveCallback.
 * init loads bitmaps, sizes and the rocking animator; onMeasure turns the sizes into rects that
 * onDraw reads; the animator writes shakeAngle and requests redraws. setInteractiveCallback
 * creates the detector, and sensors are registered only when the view becomes visible and both the
 * sensor manager and detector exist. Attaching starts the animation, and detaching calls recycle,
 * which unregisters sensors and drops the animator, detector and bitmaps.
 */
package com.elravo.adn.extend.view.shake;

import app.strings.StringLookup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.extend.InteractiveCallback;
import com.elravo.adn.extend.ShakeDetector;
import com.elravo.adn.extend.ShakeParams;
import com.elravo.sdk.util.ResourceUtil;
import com.elravo.sdk.util.StringUtil;

/**
 * <pre>
 *     desc   : 摇一摇自定义view
 * </pre>
 */
public class ShakeView extends View implements ShakeInteractive {
  /**
   * Length in ms of one pass through the rocking keyframes.
   */
  private static final long ANIM_DURATION = 666;
  /**
   * Delay in ms before the first pass.
   */
  private static final long ANIM_START_DELAY = 166;
  @Nullable
  private ValueAnimator shakeAnimator;

  @Nullable
  private InteractiveCallback interactiveCallback;
  @Nullable
  private Bitmap iconBitmap; // 摇一摇图标
  @Nullable
  private Bitmap backgroundBitmap; // 背景图
  @Nullable
  private SensorManager sensorManager;
  @Nullable
  private ShakeDetector shakeDetector;
  /**
   * Rotation in degrees, written by the animator listener and read by onDraw.
   */
  private float shakeAngle;
  @NonNull
  private Paint paint;
  //background size
  private int iconSize;
  /**
   * Measured height in px; init sets 180 dp and setInteractiveCallback replaces it.
   */
  private int viewHeight;
  /**
   * Icon width at index 0 and height at index 1, in px.
   */
  private int[] iconSizes;
  private float titleTextSize;
  private float subtitleTextSize;
  private float titleHeight;
  private float subtitleHeight;
  //icon rect
  @NonNull
  private Rect iconRect;
  //icon destination rect
  @NonNull
  private Rect iconDestRect;
  //background rect
  @NonNull
  private Rect backgroundRect;
  //title string
  private String titleText;
  //title color
  private int titleColor;
  //subtitle string
  private String subtitleText;
  //subtitle color
  private int subtitleColor;
  //title rect
  private Rect titleRect;
  //subtitle rect
  private Rect subtitleRect;
  //主要为了保存当时的参数，让生命周期结束后保持同一引用
  private ValueAnimator.AnimatorUpdateListener animatorUpdateListener;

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

  /**
   * 注册传感器
   */
  private void registerSensors() {
    if (sensorManager != null && shakeDetector != null) {
      ShakeUtils.logDebug(StringLookup.lookup("", ""));
      // The same detector listens to both the accelerometer and the gyroscope at UI rate.
      sensorManager.registerListener(
        shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
      sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_UI);
    }
  }

  /**
   * 注销传感器
   */
  private void unregisterSensors() {
    if (sensorManager != null) {
      ShakeUtils.logDebug(StringLookup.lookup("", ""));
      // Removes the detector from every sensor it was registered on.
      sensorManager.unregisterListener(shakeDetector);
    }
  }

  /**
   * 暂停监听
   */
  private void stopDetector() {
    if (shakeDetector != null) {
      shakeDetector.stop();
    }
  }

  private void startShakeAnimation() {
    if (shakeAnimator != null) {
      shakeAnimator.start();
    }
  }

  private void init(Context context) {
    sensorManager = (SensorManager) context.getSystemService(StringLookup.lookup(
      "", ""));
    iconBitmap = ResourceUtil.getBitmapByName(StringLookup.lookup(
      "",
      ""));
    backgroundBitmap = ResourceUtil.getBitmapByName(StringLookup.lookup(
      "",
      ""));
    // All sizes are converted from dp to px once here and reused by onMeasure and onDraw.
    iconSize = CommonUtil.dip2px(context, 110);
    viewHeight = CommonUtil.dip2px(context, 180);
    iconSizes = new int[]{CommonUtil.dip2px(context, 30), CommonUtil.dip2px(context, 44)};
    titleTextSize = CommonUtil.dip2px(context, 16);
    subtitleTextSize = CommonUtil.dip2px(context, 16);
    titleHeight = CommonUtil.dip2px(context, 22);
    subtitleHeight = CommonUtil.dip2px(context, 17);
    paint = new Paint();
    iconRect = new Rect();
    iconDestRect = new Rect();
    backgroundRect = new Rect();
    titleRect = new Rect();
    subtitleRect = new Rect();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    titleText = StringLookup.lookup(
      "",
      "");
    subtitleText = StringLookup.lookup(
      "", "");
    titleColor = Color.parseColor(StringLookup.lookup(
      "", ""));
    subtitleColor = Color.parseColor(StringLookup.lookup("", ""));
    // Keyframes in degrees; with 4 repeats the sequence plays 5 times, about 166 + 5 × 666 = 3496
    // ms in all.
    shakeAnimator = ValueAnimator.ofFloat(0, 20, -30, 20, -10, 0);
    shakeAnimator.setDuration(ANIM_DURATION);
    shakeAnimator.setStartDelay(ANIM_START_DELAY);
    shakeAnimator.setRepeatCount(4);
    shakeAnimator.setRepeatMode(ValueAnimator.RESTART);
    // Kept in a field so recycle can remove exactly this listener.
    animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        shakeAngle = (Float) animation.getAnimatedValue();
        // postInvalidate requests a redraw on every animation frame so the new angle is shown.
        postInvalidate();
      }
    };
    shakeAnimator.addUpdateListener(animatorUpdateListener);
    setBackground(ResourceUtil.getDrawable(StringLookup.lookup(
            "", "")));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startShakeAnimation();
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
      // A null source rect draws the whole bitmap scaled into backgroundRect.
      canvas.drawBitmap(backgroundBitmap, null, backgroundRect, paint);
    }
    if (iconBitmap != null) {
      canvas.save();
      // Translating to the icon center before rotating makes the icon rock around its own center
      // rather than the view origin.
      canvas.translate(iconRect.centerX(), iconRect.centerY());
      canvas.rotate(shakeAngle);
      canvas.drawBitmap(iconBitmap, null, iconDestRect, paint);
      canvas.restore();
    }
    // Center alignment lets drawTextLine pass the rect's centerX as the text x.
    paint.setTextAlign(Paint.Align.CENTER);
    drawTextLine(canvas, paint, titleText, titleRect, titleTextSize, titleColor, true);
    drawTextLine(canvas, paint, subtitleText, subtitleRect, subtitleTextSize, subtitleColor, false);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Worked example at width 1080 px and 3 px per dp: the background is 375..705 by 30..360, the
    // icon is 495..585 by 129..261, the title is 381..447 and the subtitle 456..507.
    int definiteWidth = getMeasuredWidth();
    int iconTop = CommonUtil.dip2px(getContext(), 10);
    backgroundRect.set(definiteWidth / 2 - iconSize / 2, iconTop, definiteWidth / 2 + iconSize / 2, iconTop + iconSize);
    // Moves the icon top down by half the difference between background and icon heights,
    // centering the icon vertically inside the background.
    iconTop += (iconSize / 2 - iconSizes[1] / 2);
    iconRect.set(definiteWidth / 2 - iconSizes[0] / 2, iconTop, definiteWidth / 2 + iconSizes[0] / 2, iconTop + iconSizes[1]);
    iconDestRect.set(-iconSizes[0] / 2, -iconSizes[1] / 2, +iconSizes[0] / 2, +iconSizes[1] / 2);
    // The title starts 7 dp below the background bottom, which sits 10 dp from the top.
    int titleTop = CommonUtil.dip2px(getContext(), 10) + iconSize + CommonUtil.dip2px(getContext(), 7);
    titleRect.set(getPaddingLeft(), titleTop, definiteWidth - getPaddingRight(), titleTop + (int) titleHeight);
    // The subtitle starts 3 dp below the title rect.
    titleTop = (int) (titleTop + (titleHeight + CommonUtil.dip2px(getContext(), 3)));
    subtitleRect.set(getPaddingLeft(), titleTop, definiteWidth - getPaddingRight(), titleTop + (int) subtitleHeight);
    // Height is forced to viewHeight regardless of the parent's height spec.
    setMeasuredDimension(widthMeasureSpec, viewHeight);
  }

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // The view counts as visible only if it is shown in the hierarchy and its own visibility is
    // VISIBLE.
    boolean isVisible = changedView.isShown() && changedView.getVisibility() == View.VISIBLE;
    if (shakeDetector != null) {
      // The detector's pause flag is set before sensors are registered or unregistered.
      shakeDetector.setPaused(!isVisible);
    }
    if (!isVisible) {
      unregisterSensors();
      stopDetector();
    } else {
      registerSensors();
    }
  }

  /**
   * Shares the caller's paint, so typeface, size and color are overwritten on each call; the title
   * is bold and the subtitle regular.
   */
  private void drawTextLine(@NonNull Canvas canvas, @NonNull Paint paint, @NonNull String text, @NonNull Rect bound, float textSize, int color, boolean isTitle) {
    if (isTitle) {
      paint.setTypeface(Typeface.DEFAULT_BOLD);
    } else {
      paint.setTypeface(Typeface.DEFAULT);
    }
    paint.setTextSize(textSize);
    paint.setColor(color);
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    float top = fontMetrics.top;
    float bottom = fontMetrics.bottom;
    // 让文字在区域内垂直居中
    float textBaseline = bound.centerY() + ((bottom - top) / 2 - bottom);
    canvas.drawText(text, bound.centerX(), textBaseline, paint);
  }

  public void recycle() {
    if (sensorManager != null) {
      unregisterSensors();
      // Clearing the manager and detector means later visibility changes register nothing.
      sensorManager = null;
      shakeDetector = null;
    }
    if (shakeAnimator != null) {
      // Cancelling before removing the listener stops further angle updates and redraw requests.
      shakeAnimator.cancel();
      if (animatorUpdateListener != null) {
        shakeAnimator.removeUpdateListener(animatorUpdateListener);
      }
      shakeAnimator = null;
    }
    if (iconBitmap != null) {
      // Only the references are dropped; onDraw then skips both bitmaps.
      iconBitmap = null;
    }
    if (backgroundBitmap != null) {
      backgroundBitmap = null;
    }
    if (shakeDetector != null) {
      shakeDetector.stop();
    }
  }

  @Override
  public void setInteractiveCallback(@NonNull InteractiveCallback callback, @Nullable String shakeRange, boolean isFullScreen) {
    interactiveCallback = callback;
    if (StringUtil.isNotEmpty(callback.getInteractTipText())) {
      // The callback's tip text replaces the default title only when it is non-empty.
      titleText = interactiveCallback.getInteractTipText();
    }
    if (isFullScreen) {
      // Full screen uses 218 dp; otherwise the height is 184 dp.
      viewHeight = CommonUtil.dip2px(getContext(), 218);
    } else {
      viewHeight = CommonUtil.dip2px(getContext(), 184);
    }
    setMeasuredDimension(getMeasuredWidth(), viewHeight);
    shakeDetector = new ShakeDetector(new ShakeDetector.ShakeListener() {
      @Override
      public void onShake(@NonNull ShakeParams params) {
        // The forwarding reads the field at shake time, so it reaches whichever callback was set
        // most recently.
        if (interactiveCallback != null) {
          interactiveCallback.onShake(params);
        }
      }
    });
    // The shake range is handed to the detector unchanged and may be null.
    shakeDetector.setData(shakeRange);
  }
}
