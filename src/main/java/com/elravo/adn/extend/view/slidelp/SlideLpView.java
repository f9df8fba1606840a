/*
 * A frame that hosts a vertical slide-to-unlock view and, when tip text is given, a SlideWebPanel
 * that a drag pulls up from below the screen. dispatchTouchEvent consumes gestures until the slide
 * completes: a down records the start and checks it against the slide area, a move positions the
 * panel and reports progress, and an up either animates the panel to its final place or fires the
 * unlock callback. Screen height and the top margin are computed lazily and cached. Once the
 * slide-out animation ends, isSlideDone lets events pass normally and the unlock container is
 * hidden.
 */
package com.elravo.adn.extend.view.slidelp;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.base.utils.ViewUtil;
import com.elravo.adn.extend.ExtendBaseCreateParams;
import com.elravo.adn.extend.view.slideunlock.VerticalSlideUnlockView;
import com.elravo.sdk.util.ResourceUtil;

/**
 * desc : 滑动落地页view
 */
public class SlideLpView extends FrameLayout {
  public static final String TAG = StringLookup.lookup("", "");
  // 当前触摸起始 y 坐标，可用于判断方向或距离计算
  private float touchStartY = 0f;

  // 默认滑动阈值，单位dp
  private float defaultSlideThreshold = 50;

  // 移动阈值，单位px
  protected float slideThresholdPx;

  // 创建参数
  private SlideParams params;

  // 内容视图
  private View contentView;
  // 解锁视图所在的容器
  private View scrollContainer;
  // 滑入的面板
  @Nullable
  private SlideWebPanel slideView;

  // 解锁视图
  private View unlockView;

  // 触摸点是否是有效滑动区域
  private boolean isTouchInSlideArea;

  // 是否开始了滑动操作
  private boolean isSlideStarted;

  //滑动完成标识
  private boolean isSlideComplete;

  // 当前滑动偏移量
  private float slideOffset;

  //滑入动画是否已结束
  private boolean isSlideDone;

  //是否开启过背景颜色变换
  private boolean isBackgroundTinted;

  //动画时正在消耗事件
  private boolean isAnimating;

  /**
   * 0 means not yet computed; see getWindowHeight.
   */
  private int cachedWindowHeight;

  /**
   * 0 means not yet computed; see getTopMarginHeight.
   */
  private int cachedTopMarginHeight;

  public interface SlideListener {
    // 滑动进度变化
    void onSlideProgress(float progress);

    /**
     * Part of the listener contract; onSlideProgress receives -offset divided by the top margin.
     */
    void onSlideStateChanged(boolean success, long durationMs, long bottomHeight);
  }

  public static class SlideParams extends ExtendBaseCreateParams {
    public String tipText;
    public boolean showTip;
    public String buttonText;
    public String slideTipText;
    public String actionText;
    public String hintText;
    public boolean enableHaptics;

    @Nullable
    public SlideListener slideCallback;
  }

  public SlideLpView(@NonNull SlideParams params) {
    super(params.context);
    this.params = params;
    init();
  }

  private void addSlideView() {
    // The panel is created at most once.
    if (slideView == null) {
      slideView = new SlideWebPanel(getContext(), params);
    }

    // Already attached, so it is not added a second time.
    if (slideView.getParent() != null) {
      return;
    }

    // 添加到最后，位于 Z 轴上层
    ViewGroup rootLayout = findViewById(ResourceUtil.getIdByName(StringLookup.lookup("",
            "")));

    // Height equals the screen height and the top margin pushes the panel just below the screen;
    // dragging moves it up with negative translationY.
    LayoutParams params = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            getWindowHeight());
    params.topMargin = getWindowHeight();
    // 初始化阶段先不展示
    slideView.setVisibility(INVISIBLE);
    // Index -1 appends the panel, placing it above the other children.
    rootLayout.addView(slideView, -1, params);
  }

  private void animateSlideOut() {
    // Does nothing without a panel or once the slide-out has finished.
    if (slideView == null || isSlideDone) {
      return;
    }
    isAnimating = true;
    ObjectAnimator animator = ObjectAnimator.ofFloat(slideView, StringLookup.lookup(
            "", ""), slideView.getTranslationY(), -getTopMarginHeight());
    // Example: top margin 1600 and translationY -800 give (1600 + 800) / 1600 × 600 = 900 ms.
    animator.setDuration((long) ((getTopMarginHeight() + Math.abs(slideView.getTranslationY())) / getTopMarginHeight() * 600f));

    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // The animated translation is reported as progress on every frame.
        updateSlideProgress((Float) animation.getAnimatedValue());
      }
    });

    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Marking done and complete makes later touches pass straight to the children.
            isSlideDone = true;
            isSlideComplete = true;
            isAnimating = false;
            slideView.onSlidePositionSet(slideView.getTranslationY());
            scrollContainer.setVisibility(INVISIBLE);
          }
    });
    animator.start();
  }

  private int getSlideStartYByCd() {
    String verticalSlideArea = params.verticalSlideArea;
    // Returns the y below which a touch counts; one looked-up mode starts halfway above the unlock
    // view's top, another allows the whole area, and any other value uses the unlock view's top.
    if (verticalSlideArea.equals(StringLookup.lookup("", ""))) {
      // 从解锁视图顶部一半的位置以下开始可滑动
      return unlockView.getTop() / 2;
    } else if (verticalSlideArea.equals(StringLookup.lookup("", ""))) {
      // 整个区域都可以滑动
      return 0;
    }
    // 默认从解锁视图顶部以下开始可滑动
    return unlockView.getTop();
  }

  private int getTopMarginHeight() {
    if (cachedTopMarginHeight == 0) {
      // Four fifths of the screen height minus the status bar, multiplied before dividing: 2400
      // and 80 give 2320 × 4 / 5 = 1856.
      cachedTopMarginHeight = (getWindowHeight() - ViewUtil.getStatusBarHeight(getContext())) * 4 / 5;
    }
    return cachedTopMarginHeight;
  }

  private int getWindowHeight() {
    if (cachedWindowHeight == 0) {
      cachedWindowHeight = ViewUtil.getScreenHeightPx(getContext());
    }
    return cachedWindowHeight;
  }

  private void init() {
    // 加载布局
    LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutByName(StringLookup.lookup(
            "",
            "")), this, true);

    // 绑定视图
    contentView = findViewById(ResourceUtil.getIdByName(
            StringLookup.lookup("",
            "")));
    scrollContainer = findViewById(ResourceUtil.getIdByName(StringLookup.lookup(
            "", "")));

    // 初始化时插入自定义布局
    unlockView = new VerticalSlideUnlockView(params);

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    ((LinearLayout) scrollContainer).addView(unlockView, 0, layoutParams);

    // Without tip text no panel is created, so moves still report progress but position nothing.
    if (!TextUtils.isEmpty(params.tipText)) {
      addSlideView();
    }

    int topPadding = CommonUtil.dip2px(getContext(), 67);
    int bottomPadding = CommonUtil.dip2px(getContext(), 44);
    // Bottom padding is 44 dp in full screen and 10 dp otherwise; top padding is always 67 dp.
    if (!params.isFullScreen) {
      bottomPadding = CommonUtil.dip2px(getContext(), 10);
    }
    scrollContainer.setPadding(0, topPadding, 0, bottomPadding);

    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // 点击空白处方法
        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      }
    });

    // 初始化滑动阈值
    if (params.slideThreshold > 0) {
      slideThresholdPx = CommonUtil.dip2px(params.context, params.slideThreshold);
    } else {
      slideThresholdPx = CommonUtil.dip2px(params.context, defaultSlideThreshold);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (isAnimating) {
      return true;
    }

    // After the slide-out animation, normal dispatch resumes.
    if (isSlideDone) {
      return super.dispatchTouchEvent(event);
    }
    switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // 记录触摸起始坐标
          touchStartY = event.getY();
          // 判断触摸点是否位于有效滑动区域内，否则不启动滑动逻辑
          int slideStartYByCd = getSlideStartYByCd();
          // Touches strictly below the slide start y arm the slide.
          isTouchInSlideArea = touchStartY > slideStartYByCd;
          break;
        case MotionEvent.ACTION_MOVE:
          float diff = Math.abs(event.getY() - touchStartY);
              Log.d(TAG, StringLookup.lookup("", "") + diff);
          // 仅当触摸点位于有效区域，且滑动距离超过阈值或已经在滑动中，才处理滑动逻辑
          if (!isTouchInSlideArea || !isSlideStarted && diff < slideThresholdPx) {
            return super.dispatchTouchEvent(event);
          }
          // 根据触摸点位置计算 offset
          slideOffset = -(getWindowHeight() - event.getY());
          if (!isSlideComplete && slideOffset < 0) {
            // In one looked-up mode the panel follows the finger without limit; otherwise it stops
            // at the top margin.
            if (this.params.verticalSlideArea.equals(StringLookup.lookup("", "")) || slideOffset >= -getTopMarginHeight()) {
              if (slideView != null) {
                addSlideView();
                isSlideStarted = true;
                slideView.setVisibility(VISIBLE);
                slideView.setTranslationY(slideOffset);
                slideView.onSlidePositionSet(slideOffset);
              }
              updateSlideProgress(slideOffset);
            }
          }
          // Outside that unlimited mode, reaching the top margin marks the slide complete, which
          // lets later events through.
          if (!isSlideComplete && !this.params.verticalSlideArea.equals(StringLookup.lookup("", "")) && slideOffset <= -getTopMarginHeight()) {
            isSlideComplete = true;
          }
          break;
        case MotionEvent.ACTION_UP:
          // A started drag finishes with the animation; a tap with no slide triggers unlock only
          // when the banner is clickable and a callback exists.
          if (isSlideStarted) {
            animateSlideOut();
          } else if (params.bannerCanClick
                  && params.callback != null) {
            Log.d(TAG, StringLookup.lookup("", ""));
            params.callback.onSlideUnlock();
          }
          break;
        default:
          break;
    }
    // Until the slide completes, every event reaching here is consumed.
    if (!isSlideComplete) {
      // 判断如果未完成滑动是需要消耗掉下次事件，不继续传递
      Log.d(TAG, StringLookup.lookup("", "") + event.getAction() + StringLookup.lookup("", "") + (int) event.getY() + StringLookup.lookup("", "") + (int) slideOffset + StringLookup.lookup("", "") + isSlideComplete);
      return true;
    }
    return super.dispatchTouchEvent(event);
  }

  private GestureDetector gestureDetector;

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (slideView != null) {
      // The panel is removed from its parent when this view detaches.
      slideView.removeFromParent();
    }
  }

  private void updateSlideProgress(float offset) {
    // The background color is changed only once, on the first progress report.
    if (!isBackgroundTinted) {
      isBackgroundTinted = true;
      contentView.setBackgroundColor(Color.parseColor(StringLookup.lookup(
              "",
              "")));
    }
    if (params.slideCallback != null) {
      // Progress is the offset as a fraction of the top margin: offset -928 with margin 1856 gives
      // 0.5.
      params.slideCallback.onSlideProgress(-offset / getTopMarginHeight());
    }
  }
}
