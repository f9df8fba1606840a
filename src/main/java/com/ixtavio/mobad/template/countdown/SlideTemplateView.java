/*
 * Builds a slide-to-interact ad template: a padded root holding a ring with an arrow and a dot, a
 * title, and a wide click button, then turns touches on the inner container into click or slide
 * notifications for an ActionListener. The constructor lays out the views first and then attaches
 * the touch handler, which needs the container to exist. Touches are only reported after
 * setListener supplies a listener. In BUTTON_ANIMATED mode an extra rounded progress layer covers
 * the button, and a click also pulses the button. The start, pause, resume and end methods drive
 * looping slide animations on the dot and arrow plus the ring and button animators.
 */
package com.ixtavio.mobad.template.countdown;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.AnimUtils;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

import java.util.Map;

public class SlideTemplateView implements NetRequest {
  private final Context context;
  private DisplayMode style;
  /**
   * Squared-distance limit an ACTION_UP must exceed to count as a slide: 0.4 of
   * ScreenUtils.dpToPx(context, 290). For example, if that call returns 870, the limit is 348.
   */
  private final double moveThreshold;
  private BaseTemplateView root;
  private RelativeLayout container;
  private BaseTemplateView ringView;
  private ImageView arrowView;
  private ImageView dotView;
  private TextView titleView;
  private RelativeLayout buttonLayout;
  private BaseTemplateView clickButton;
  /**
   * Receives notifyClick and notifySlide; after setListener it holds the same object as
   * clickListener.
   */
  private ActionListener listener;
  private BaseTextView textView;
  private RoundLayout progressView;
  private Animator buttonAnimator;
  private AnimatorSet dotAnimator, arrowAnimator;
  private Animator ringAnimator;
  private ActionListener clickListener;
  /**
   * Set to false on each ACTION_DOWN and to true by dispatchSlide, so each gesture reports at most
   * one click or slide.
   */
  private Boolean clicked;
  /**
   * Down coordinates are saved on ACTION_DOWN and compared later with move and up positions, all
   * in the container's local coordinates.
   */
  private int downX, downY, upX, upY;
  public SlideTemplateView(Context context, DisplayMode style) {
    this.context = context;
    this.style = style;
    moveThreshold = 0.4 * ScreenUtils.dpToPx(context, 290);
    initViews();
    initTouch();
  }

  /**
   * Builds nine steps that play one after another: five 483 ms moves alternate with four 184 ms
   * holds, so one cycle lasts 5×483 + 4×184 = 3151 ms. The values run from 0 out to
   * -slideDistance, back, then out to +slideDistance and back, and the last step ends at 0 where
   * the first begins.
   */
  private AnimatorSet createSlideAnimator(View target, float slideDistance,
      PathInterpolator alphaInterpolator, PathInterpolator firstMoveInterpolator) {
    ObjectAnimator firstMoveAnimator =
        ObjectAnimator.ofFloat(target, StringLookup.lookup("", ""), 0, -slideDistance).setDuration(483);
    firstMoveAnimator.setInterpolator(alphaInterpolator);

    // The start and end values are the same, so this step keeps the view still for 184 ms inside
    // the sequential set.
    ObjectAnimator stopAnimator = ObjectAnimator.ofFloat(target, StringLookup.lookup("", ""), -slideDistance, -slideDistance).setDuration(184);

    ObjectAnimator backToRightAnimator =
        ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), -slideDistance, 0),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 0, -slideDistance))
            .setDuration(483);
    backToRightAnimator.setInterpolator(firstMoveInterpolator);

    ObjectAnimator stop2Animator = ObjectAnimator.ofFloat(target, StringLookup.lookup("", ""), 0, 0).setDuration(184);

    ObjectAnimator firstMoveAnimator2 =
        ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 0, slideDistance),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), -slideDistance, 0))
            .setDuration(483);
    firstMoveAnimator2.setInterpolator(firstMoveInterpolator);

    ObjectAnimator stop3Animator = ObjectAnimator.ofFloat(target, StringLookup.lookup("", ""), slideDistance, slideDistance).setDuration(184);

    ObjectAnimator backToRightAnimator2 =
        ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), slideDistance, 0),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 0, slideDistance))
            .setDuration(483);
    backToRightAnimator2.setInterpolator(firstMoveInterpolator);

    ObjectAnimator stop4Animator = ObjectAnimator.ofFloat(target, StringLookup.lookup("", ""), 0, 0).setDuration(184);

    ObjectAnimator firstMoveAnimator3 =
        ObjectAnimator.ofFloat(target, StringLookup.lookup("", ""), slideDistance, 0).setDuration(483);
    firstMoveAnimator3.setInterpolator(alphaInterpolator);

    // The listener refers to this same set, so it is declared final and restarted from inside its
    // own end callback, which makes the cycle loop.
    final AnimatorSet set = new AnimatorSet();
    set.playSequentially(firstMoveAnimator, stopAnimator, backToRightAnimator, stop2Animator,
        firstMoveAnimator2, stop3Animator, backToRightAnimator2, stop4Animator, firstMoveAnimator3);
    set.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            //不断重复
            set.start();
          }
        });
    return set;
  }

  /**
   * Packs the gesture into the array as [downX, downY, x, y]. If the point has not moved from the
   * down position it counts as a click; otherwise it counts as a slide.
   */
  private void dispatchSlide(int x, int y) {
    int array[] = new int[4];
    array[0] = downX;
    array[1] = downY;
    array[2] = x;
    array[3] = y;
    // This is set before the listener check, so even with no listener the rest of the gesture does
    // not dispatch again.
    clicked = true;
    if (listener == null) {
      return;
    }
    if (downX == x && downY == y) {
      listener.notifyClick(root,array); //触发点击
      if (DisplayMode.BUTTON_ANIMATED == style) {
        startButtonAnimation();
      }
    } else {
      listener.notifySlide(root,array); //触发滑动
    }
  }


  /**
   * Builds the hierarchy bottom-up: the button row sits at the container bottom, the title sits
   * above it, and the ring sits above the title. This is why each anchor gets a generated id
   * before the next view's ABOVE rule refers to it.
   */
  private void initViews() {
    root = new BaseTemplateView(context);
    RelativeLayout.LayoutParams root_lp =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    int paddingY = ScreenUtils.dpToPx(context, 16);
    int paddingX = ScreenUtils.dpToPx(context, 14);
    root.setLayoutParams(root_lp);
    root.setPadding(paddingX, paddingY, paddingX, paddingY);

    container = new RelativeLayout(context);
    RelativeLayout.LayoutParams container_lp =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    root.addView(container, container_lp);
    // The template starts hidden.
    root.setVisibility(View.INVISIBLE);

    buttonLayout = new RelativeLayout(context);
    buttonLayout.setId(View.generateViewId());
    LayoutParams buttonLayoutLayoutParams =
        new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    buttonLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The margin subtracts the root's 16 dp vertical padding, so the row ends 54 dp above the
    // root's bottom edge: 38 dp of margin plus 16 dp of padding.
    int buttonLayoutBotton = ScreenUtils.dpToPx(context, 54) - paddingY;
    buttonLayoutLayoutParams.bottomMargin = buttonLayoutBotton;
    container.addView(buttonLayout, buttonLayoutLayoutParams);

    clickButton = new BaseTemplateView(context);
    clickButton.setId(View.generateViewId());
    LayoutParams clickButtonLayoutParams =
        new LayoutParams(ScreenUtils.dpToPx(context, 312),
            ScreenUtils.dpToPx(context, 60));
    clickButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    Drawable clickButtonDrawable = context.getResources().getDrawable(R.drawable.opos_mobad_drawable_splash_click);
    clickButton.setBackground(clickButtonDrawable);
    buttonLayout.addView(clickButton, clickButtonLayoutParams);

    textView = ButtonTextFactory.createButtonText(context);
    RelativeLayout.LayoutParams tv_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    tv_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    clickButton.addView(textView, tv_lp);

    titleView = new TextView(context);
    titleView.setId(View.generateViewId());
    titleView.setText(StringLookup.lookup("", ""));
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    titleView.setTextColor(Color.WHITE);
    ViewHelper.applyOutlineStyle(titleView);
    RelativeLayout.LayoutParams title_lp =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    title_lp.addRule(RelativeLayout.ABOVE, buttonLayout.getId());
    title_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    title_lp.bottomMargin = ScreenUtils.dpToPx(context, 24);
    container.addView(titleView, title_lp);

    ringView = new BaseTemplateView(context);
    LayoutParams ringLayoutParams =
        new LayoutParams(ScreenUtils.dpToPx(context, 84),
            ScreenUtils.dpToPx(context, 84));
    ringLayoutParams.addRule(RelativeLayout.ABOVE, titleView.getId());
    ringLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    ringLayoutParams.bottomMargin = ScreenUtils.dpToPx(context, 12);
    Drawable ringDrawable = context.getDrawable(R.drawable.opos_mobad_bg_cricle_black);
    ringView.setBackground(ringDrawable);
    ringView.setId(View.generateViewId());
    container.addView(ringView, ringLayoutParams);

    arrowView = new ImageView(context);
    arrowView.setBackgroundResource(R.drawable.opos_mobad_splash_slide_arrow_ring);
    arrowView.setScaleType(ImageView.ScaleType.CENTER);
    LayoutParams arrowLayoutParams = new LayoutParams(ScreenUtils.dpToPx(context, 84),
        ScreenUtils.dpToPx(context, 84));
    arrowLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    // The arrow is the same 84 dp size as the ring and fills it, and the 12 dp dot is centred on
    // top of it.
    ringView.addView(arrowView, arrowLayoutParams);

    dotView = new ImageView(context);
    dotView.setBackgroundResource(R.drawable.opos_mobad_splash_slide_dot);
    dotView.setScaleType(ImageView.ScaleType.CENTER);
    LayoutParams dotViewLayoutParams =
        new LayoutParams(ScreenUtils.dpToPx(context, 12),
            ScreenUtils.dpToPx(context, 12));
    dotViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    ringView.addView(dotView, dotViewLayoutParams);
    if (DisplayMode.BUTTON_ANIMATED == style) {
      initProgress();
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void initProgress() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    progressView = new RoundLayout(context);
    LayoutParams progressLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    progressLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, clickButton.getId());
    progressLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, clickButton.getId());
    progressLayoutParams.addRule(RelativeLayout.ALIGN_TOP, clickButton.getId());
    progressLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, clickButton.getId());
    progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    progressView.setBackgroundColor(Color.TRANSPARENT);
    progressView.setRadius(ScreenUtils.dpToPx(context, 60));
    buttonLayout.addView(progressView, progressLayoutParams);
  }

  private final View.OnTouchListener touchHandler =
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
          // Returning true consumes ACTION_DOWN, so the container keeps receiving the MOVE and UP
          // events of the same gesture.
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            clicked = false;
          } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            int rawY = (int) event.getRawY();
            int rawX = (int) event.getRawX();
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = new Rect();
            // The raw screen position is tested against the container's hit rectangle. The first
            // move that falls outside it, before anything was dispatched, reports the current
            // local point as a slide, or as a click if it equals the down point.
            container.getHitRect(rect);
            if (!rect.contains(rawX, rawY)
                && !clicked) {
              dispatchSlide(x, y);
            }
          } else if (MotionEvent.ACTION_UP == event.getAction()) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            int height = upY - downY;
            int width = upX - downX;
            // Dispatches either an exact tap or a drag longer than the threshold; shorter drags
            // report nothing. For example, down (100,500) and up (100,100) give 0² + 400² =
            // 160000, which exceeds 348² = 121104, so it is a slide.
            if ((downY == upY &&
                downX == upX) || (Math.pow(height, 2) + Math.pow(width, 2) > Math.pow(moveThreshold,
                2))) {
              if (!clicked) {
                dispatchSlide(upX, upY);
              }
            }
          }
          return true;
        }
      };

  private void initTouch() {
    this.container.setOnTouchListener(touchHandler);
  }

  @Override
  public View getView() {
    return root;
  }

  @Override
  public void setOverlay(ViewEventListener overlay) {
    clickButton.setEventListener(overlay);
  }

  @Override
  public void setListener(ActionListener listener) {
    this.clickListener = listener;
    clickButton.setOnTouchListener(clickListener);
    clickButton.setOnClickListener(clickListener);
    this.listener = this.clickListener;
  }

  @Override
  public void setText(String arrowText, int skipCount, int timeLength, Map<String, String> extras) {
    textView.setText(StringLookup.lookup("", "") +
        arrowText);
  }

  @Override
  public void startButtonAnimation() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }
    // The animator is created once, even outside BUTTON_ANIMATED mode, and reused for every later
    // click. It only plays in BUTTON_ANIMATED mode.
    if (buttonAnimator == null) {
      buttonAnimator = AnimUtils.createClickAnimator(buttonLayout);
    }
    if (DisplayMode.BUTTON_ANIMATED == style) {
      buttonAnimator.start();
    }
  }

  @Override
  public void startArrowAnimation() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return;
    }

    PathInterpolator alphaInterpolator = new PathInterpolator(0.17f, 0.0f, 0.1f, 1.0f);
    PathInterpolator firstMoveInterpolator = new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f);

    // The distances are raw pixel offsets, not dp: 60 for the dot and 26 for the arrow. Each call
    // builds fresh sets and replaces the stored references.
    dotAnimator = createSlideAnimator(dotView, 60, alphaInterpolator, firstMoveInterpolator);
    arrowAnimator = createSlideAnimator(arrowView, 26, firstMoveInterpolator, firstMoveInterpolator);

    dotAnimator.start();
    arrowAnimator.start();

    // The ring animator is created and started only once, and only when initProgress built
    // progressView, which happens in BUTTON_ANIMATED mode.
    if (ringAnimator == null && progressView != null) {
      ringAnimator = AnimUtils.createProgressAnimator(progressView);
      ringAnimator.start();
    }
  }

  @Override
  public void pauseAnimations() {
    // Each animator is created lazily, so every one is null-checked.
    if (dotAnimator != null) {
      dotAnimator.pause();
    }
    if (arrowAnimator != null) {
      arrowAnimator.pause();
    }

    if (ringAnimator != null) {
      ringAnimator.pause();
    }
    if (buttonAnimator != null) {
      buttonAnimator.pause();
    }
  }

  @Override
  public void resumeAnimations() {
    // Resumes only the animators that exist, mirroring pauseAnimations.
    if (dotAnimator != null) {
      dotAnimator.resume();
    }
    if (arrowAnimator != null) {
      arrowAnimator.resume();
    }

    if (ringAnimator != null) {
      ringAnimator.resume();
    }
    if (buttonAnimator != null) {
      buttonAnimator.resume();
    }
  }

  @Override
  public void endAnimations() {
    // Ends every animator that was created.
    if (dotAnimator != null) {
      dotAnimator.end();
    }
    if (arrowAnimator != null) {
      arrowAnimator.end();
    }

    if (ringAnimator != null) {
      ringAnimator.end();
    }
    if (buttonAnimator != null) {
      buttonAnimator.end();
    }
  }
}
