/*
 * Builds a splash-ad bottom panel with a clickable title bar, a hint line and a small phone icon
 * that tilts to demonstrate a turning gesture. The constructor lays out the view tree. When the
 * device has an accelerometer, it also creates an OrientationDetector that reports angles and
 * triggers back to this object. A looping AnimatorSet plays the tilt demo while auto mode is on or
 * the device is not in portrait; otherwise onAngles drives the icon from live angles. The host
 * calls bindData and onAttached, forwards pause and resume, and finally calls destroy, which stops
 * the loop and the detector and empties the view tree.
 */
package com.ixtavio.mobad.template.countdown;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.label.OrientationDetector;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * Serves as the controller the host template drives (getView, bindData, lifecycle calls) and as
 * the callback OrientationDetector invokes with angle updates and triggers.
 */
public class SplashPhoneView implements ActionController, OrientationDetector.Callback2 {
    
    /**
     * Set by the first onAttached on API 21 or later; bindData only starts or cancels the loop
     * after this is true.
     */
    private boolean attached = false;
    /**
     * Limits the start-or-cancel decision in bindData to at most once per instance.
     */
    private boolean animStarted = false;
    /**
     * Checked by the animator loop, the frame setters and onAngles so nothing touches the views
     * after destroy.
     */
    private boolean destroyed = false;
    private AnimatorSet flipAnimator;
    private ActionListener clickHandler;
    /**
     * Divisor for the angle difference in onAngles; only a positive value from bindData replaces
     * it.
     */
    private int swipeThreshold = 30;
    /**
     * Passed to the detector's configure; only a positive value from bindData replaces it.
     */
    private int hintDuration = 2000;
    /**
     * True keeps the looping demo running; false lets live angles in portrait move the icon
     * instead.
     */
    private boolean autoSwipe = true;
    private Context context;
    private RelativeLayout rootView;
    private RelativeLayout contentLayout;
    private BaseTemplateView clickArea;
    private RelativeLayout bottomContainer;
    private BaseTextView titleText;
    private OrientationDetector swipeController;
    private boolean swipeEnabled;
    private RelativeLayout rotateLayout;
    private ImageView phoneIcon;
    private RoundLayout frontFlash;
    private RelativeLayout phoneContainer;
    private RoundLayout backFlash;
    private boolean animEnabled;
    private TextView hintText;
    private int bottomPaddingDp;
    /**
     * Last angleY accepted by onAngles; its sign picks which side showFlipFrame shows.
     */
    float swipeProgress;

    public SplashPhoneView(Context context) {
        this.context = context;
        // Must be set before initViews, which reads it for the content padding.
        this.bottomPaddingDp = 42;
        this.animEnabled = ViewHelper.isLollipopOrLater();
        this.swipeEnabled = ViewHelper.hasAccelerometer(context);
        // Runs after swipeEnabled and animEnabled are set, because initViews uses both to decide
        // whether to create the detector and animator.
        initViews();
    }

    private void initViews() {
        this.rootView = new RelativeLayout(this.context);
        this.contentLayout = new RelativeLayout(this.context);
        // Full width (-1 is MATCH_PARENT) and a fixed 260dp height; the 42dp bottom padding below
        // lifts the children off the bottom edge.
        LayoutParams contentParams = new LayoutParams(-1, ScreenUtils.dpToPx(this.context, 260.0f));
        this.contentLayout.setPadding(0, 0, 0, ScreenUtils.dpToPx(this.context, (float) this.bottomPaddingDp));
        this.rootView.addView(this.contentLayout, contentParams);
        // INVISIBLE (4) keeps the root's layout space but draws nothing.
        this.rootView.setVisibility(4);
        
        LayoutParams bottomParams = new LayoutParams(-1, ScreenUtils.dpToPx(this.context, 84.0f));
        this.bottomContainer = new RelativeLayout(this.context);
        this.bottomContainer.setId(View.generateViewId());
        // Rule 12 is ALIGN_PARENT_BOTTOM, which pins the 84dp bar to the bottom of the padded
        // content area.
        bottomParams.addRule(12);
        this.contentLayout.addView(this.bottomContainer, bottomParams);
        
        this.clickArea = new BaseTemplateView(this.context);
        this.clickArea.setId(View.generateViewId());
        LayoutParams clickParams = new LayoutParams(ScreenUtils.dpToPx(this.context, 312.0f), ScreenUtils.dpToPx(this.context, 60.0f));
        // Rule 13 centres the 312x60dp click target inside the bar.
        clickParams.addRule(13);
        Drawable clickBg = this.context.getResources().getDrawable(R.drawable.opos_mobad_drawable_splash_click);
        this.clickArea.setBackground(clickBg);
        this.bottomContainer.addView(this.clickArea, clickParams);
        
        this.titleText = new BaseTextView(this.context);
        // Unit 0 is pixels, so the 18dp value is converted first; gravity 17 centres the text, and
        // long titles end in an ellipsis on a single line.
        this.titleText.setTextSize(0, (float) ScreenUtils.dpToPx(this.context, 18.0f));
        this.titleText.setTextColor(-1);
        this.titleText.setGravity(17);
        this.titleText.setEllipsize(TruncateAt.END);
        this.titleText.setSingleLine();
        this.titleText.setPadding(ScreenUtils.dpToPx(this.context, 34.0f), ScreenUtils.dpToPx(this.context, 16.0f), ScreenUtils.dpToPx(this.context, 34.0f), ScreenUtils.dpToPx(this.context, 16.0f));
        Drawable arrowIcon = this.context.getResources().getDrawable(R.drawable.opos_mobad_splash_right_side_arrow2);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set
        // here: a 16x24dp arrow, 1dp down, to the right of the text.
        arrowIcon.setBounds(ScreenUtils.dpToPx(this.context, 0.0f), ScreenUtils.dpToPx(this.context, 1.0f), ScreenUtils.dpToPx(this.context, 16.0f), ScreenUtils.dpToPx(this.context, 25.0f));
        this.titleText.setCompoundDrawables(null, null, arrowIcon, null);
        LayoutParams titleParams = new LayoutParams(-2, -2);
        titleParams.addRule(13);
        this.clickArea.addView(this.titleText, titleParams);
        
        this.hintText = new TextView(this.context);
        this.hintText.setId(View.generateViewId());
        // Unit 1 is dip, so unlike the title this size is given in dp directly.
        this.hintText.setTextSize(1, 18.0f);
        this.hintText.setText(StringLookup.lookup("", ""));
        LayoutParams hintParams = new LayoutParams(-2, -2);
        hintParams.addRule(14);
        // Rule 14 centres horizontally and rule 2 places the hint above the bottom bar, which is
        // why the bar needed a generated id first.
        hintParams.addRule(2, this.bottomContainer.getId());
        hintParams.bottomMargin = ScreenUtils.dpToPx(this.context, 12.0f);
        hintParams.topMargin = ScreenUtils.dpToPx(this.context, 12.0f);
        this.hintText.setTextColor(-1);
        ViewHelper.applyOutlineStyle(this.hintText);
        // Stays hidden until bindData runs on a device with an accelerometer.
        this.hintText.setVisibility(4);
        this.contentLayout.addView(this.hintText, hintParams);
        
        this.phoneContainer = new RelativeLayout(this.context);
        this.phoneContainer.setPadding(0, 0, 0, ScreenUtils.dpToPx(this.context, 4.0f));
        LayoutParams containerParams = new LayoutParams(ScreenUtils.dpToPx(this.context, 84.0f), ScreenUtils.dpToPx(this.context, 84.0f));
        containerParams.addRule(14);
        // Stacks the 84dp phone box above the hint, so from the bottom the order is bar, hint,
        // phone.
        containerParams.addRule(2, this.hintText.getId());
        this.contentLayout.addView(this.phoneContainer, containerParams);
        this.phoneContainer.setVisibility(4);
        
        this.rotateLayout = new RelativeLayout(this.context);
        LayoutParams rotateParams = new LayoutParams(ScreenUtils.dpToPx(this.context, 30.0f), ScreenUtils.dpToPx(this.context, 48.0f));
        rotateParams.addRule(14);
        // The tilting layer is centred horizontally and sits on the box's bottom edge, inside the
        // 4dp bottom padding.
        rotateParams.addRule(12);
        this.phoneContainer.addView(this.rotateLayout, rotateParams);
        
        this.phoneIcon = new ImageView(this.context);
        LayoutParams phoneParams = new LayoutParams(ScreenUtils.dpToPx(this.context, 30.0f), ScreenUtils.dpToPx(this.context, 48.0f));
        phoneParams.addRule(14);
        this.phoneIcon.setImageResource(R.drawable.opos_mobad_phone);
        this.phoneIcon.setScaleType(ScaleType.FIT_XY);
        this.rotateLayout.addView(this.phoneIcon, phoneParams);
        
        this.frontFlash = new RoundLayout(this.context);
        this.frontFlash.setRadius(ScreenUtils.dpToPx(this.context, 6.0f));
        // An alpha of 153 out of 255 gives a 60 percent white overlay, with 6dp rounded corners
        // over the phone image.
        this.frontFlash.setBackgroundColor(Color.argb(153, 255, 255, 255));
        LayoutParams flashParams = new LayoutParams(ScreenUtils.dpToPx(this.context, 30.0f), ScreenUtils.dpToPx(this.context, 48.0f));
        flashParams.addRule(15);
        // With the pivot at the left edge, scaling X makes the front flash grow from the left.
        this.frontFlash.setPivotX(0.0f);
        this.frontFlash.setAlpha(0.0f);
        this.rotateLayout.addView(this.frontFlash, flashParams);
        
        this.backFlash = new RoundLayout(this.context);
        this.backFlash.setRadius(ScreenUtils.dpToPx(this.context, 6.0f));
        this.backFlash.setBackgroundColor(Color.argb(153, 255, 255, 255));
        LayoutParams backParams = new LayoutParams(ScreenUtils.dpToPx(this.context, 30.0f), ScreenUtils.dpToPx(this.context, 48.0f));
        backParams.addRule(15);
        // With the pivot at the right edge (30dp, the overlay width), the back flash grows from
        // the right and mirrors the front one.
        this.backFlash.setPivotX((float) ScreenUtils.dpToPx(this.context, 30.0f));
        this.backFlash.setAlpha(0.0f);
        this.rotateLayout.addView(this.backFlash, backParams);
        
        // Without an accelerometer no detector or animator is created; later code checks
        // swipeEnabled and animEnabled before touching them.
        if (this.swipeEnabled) {
            this.swipeController = new OrientationDetector(this.context, this);
            if (this.animEnabled) {
                startFlipAnimation();
            }
        }
    }

    /**
     * Builds, but does not start, a four-step loop: front swing, return with the back flash,
     * mirrored swing, return. With the start delays one pass lasts 500+400, 500+300, 200 and
     * 500+200 ms, that is 2600 ms.
     */
    private void startFlipAnimation() {
        ObjectAnimator frontRotate = ObjectAnimator.ofFloat(this.rotateLayout, StringLookup.lookup("", ""), new float[]{0.0f, 30.0f});
        PropertyValuesHolder frontAlpha = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), new float[]{0.0f, 1.0f});
        PropertyValuesHolder frontScale = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), new float[]{0.0f, 1.0f});
        ObjectAnimator frontFlashAnim = ObjectAnimator.ofPropertyValuesHolder(this.frontFlash, new PropertyValuesHolder[]{frontAlpha, frontScale});

        AnimatorSet frontSet = new AnimatorSet();
        frontSet.setDuration(400);
        frontSet.playTogether(new Animator[]{frontRotate, frontFlashAnim});
        frontSet.setStartDelay(500);
        
        // Values run back from 30 to 0 while the front flash fades from 1 to 0 and the back flash
        // rises to 0.8.
        ObjectAnimator reverseRotate = ObjectAnimator.ofFloat(this.rotateLayout, StringLookup.lookup("", ""), new float[]{30.0f, 0.0f});
        ObjectAnimator backFlashFade = ObjectAnimator.ofFloat(this.frontFlash, StringLookup.lookup("", ""), new float[]{1.0f, 0.0f});
        PropertyValuesHolder backAlpha = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), new float[]{0.0f, 0.8f});
        PropertyValuesHolder backScale = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), new float[]{0.0f, 0.8f});
        ObjectAnimator backFlashAnim = ObjectAnimator.ofPropertyValuesHolder(this.backFlash, new PropertyValuesHolder[]{backAlpha, backScale});
        
        AnimatorSet middleSet = new AnimatorSet();
        middleSet.setDuration(300);
        middleSet.playTogether(new Animator[]{reverseRotate, backFlashFade, backFlashAnim});
        middleSet.setStartDelay(500);
        
        // Runs from 360 to 330 here and back to 360 in finalSet2, mirroring the 0 to 30 swing,
        // while the back flash goes from 0.8 to 1 and then fades out.
        ObjectAnimator finalRotate = ObjectAnimator.ofFloat(this.rotateLayout, StringLookup.lookup("", ""), new float[]{360.0f, 330.0f});
        PropertyValuesHolder finalAlpha = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), new float[]{0.8f, 1.0f});
        PropertyValuesHolder finalScale = PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), new float[]{0.8f, 1.0f});
        ObjectAnimator finalFlash = ObjectAnimator.ofPropertyValuesHolder(this.backFlash, new PropertyValuesHolder[]{finalAlpha, finalScale});
        
        AnimatorSet finalSet1 = new AnimatorSet();
        finalSet1.setDuration(200);
        finalSet1.playTogether(new Animator[]{finalRotate, finalFlash});
        
        ObjectAnimator resetRotate = ObjectAnimator.ofFloat(this.rotateLayout, StringLookup.lookup("", ""), new float[]{330.0f, 360.0f});
        ObjectAnimator resetFlashFade = ObjectAnimator.ofFloat(this.backFlash, StringLookup.lookup("", ""), new float[]{1.0f, 0.0f});
        AnimatorSet finalSet2 = new AnimatorSet();
        finalSet2.setDuration(200);
        finalSet2.playTogether(new Animator[]{resetRotate, resetFlashFade});
        finalSet2.setStartDelay(500);
        
        this.flipAnimator = new AnimatorSet();
        // The durations set on each group apply to every child animator in it.
        this.flipAnimator.playSequentially(new Animator[]{frontSet, middleSet, finalSet1, finalSet2});
        // Loops the tilt hint until the view is destroyed
        this.flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // destroy sets the flag before calling end, so the end callback that end produces
                // does not restart the loop.
                if (!SplashPhoneView.this.destroyed) {
                    SplashPhoneView.this.flipAnimator.start();
                }
            }
        });
    }

    /**
     * Jumps to the end frame of the side given by swipeProgress: a positive value shows the full
     * front flash at 30, zero or negative shows the full back flash at 330.
     */
    private void showFlipFrame() {
        if (!this.destroyed) {
            if (this.swipeProgress > 0.0f) {
                this.backFlash.setAlpha(0.0f);
                this.frontFlash.setAlpha(1.0f);
                this.frontFlash.setScaleX(1.0f);
                this.rotateLayout.setRotationY(30.0f);
                return;
            }
            this.frontFlash.setAlpha(0.0f);
            this.backFlash.setAlpha(1.0f);
            this.backFlash.setScaleX(1.0f);
            this.rotateLayout.setRotationY(330.0f);
        }
    }

    /**
     * Clears both flashes and returns the tilt to 0, the resting pose.
     */
    private void resetFlip() {
        if (!this.destroyed) {
            this.frontFlash.setAlpha(0.0f);
            this.backFlash.setAlpha(0.0f);
            this.rotateLayout.setRotationY(0.0f);
        }
    }
    
    @Override
    public View getView() {
        return this.rootView;
    }
    
    @Override
    public void onAngles(float angleX, float angleY) {
        // Acts only when the view is not destroyed, auto mode is off and the detector reports
        // portrait; otherwise the looping animator owns the icon.
        if (!this.destroyed && !this.autoSwipe && this.swipeController.isPortrait()) {
            // Fraction of the swipe threshold reached, rounded to 6 decimals
            float ratio = new BigDecimal((double) Math.abs(angleY - angleX))
                .divide(new BigDecimal((double) this.swipeThreshold), 6, RoundingMode.HALF_UP)
                .floatValue();
            // Updates with a ratio above 1 are dropped and the last frame stays, so the tilt stays
            // between 330 and 360 or between 0 and 30.
            if (ratio <= 1.0f) {
                this.swipeProgress = angleY;
                // A positive angleY tilts toward the front, so ratio 0.5 gives a front alpha and
                // scale of 0.5 and a tilt of 15; a negative one mirrors this to 345 with the back
                // flash.
                if (angleY > 0.0f) {
                    this.backFlash.setAlpha(0.0f);
                    this.frontFlash.setAlpha(ratio);
                    this.frontFlash.setScaleX(ratio);
                    this.rotateLayout.setRotationY(30.0f * ratio);
                } else {
                    this.frontFlash.setAlpha(0.0f);
                    this.backFlash.setAlpha(ratio);
                    this.backFlash.setScaleX(ratio);
                    this.rotateLayout.setRotationY(360.0f - 30.0f * ratio);
                }
            }
        }
    }
    
    @Override
    public void onTrigger(int triggerType, int[] touchCoords) {
        // Ignored until a click handler is set; otherwise shows the completed flip, forwards the
        // trigger type and coordinates, and resets after 1000 ms on the main thread.
        if (!this.destroyed && this.clickHandler != null) {
            showFlipFrame();
            this.clickHandler.onAction(triggerType, touchCoords);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // resetFlip checks destroyed itself, so a destroy within that second leaves
                    // the views untouched.
                    SplashPhoneView.this.resetFlip();
                }
            }, 1000);
        }
    }
    
    @Override
    public void setActionListener(ViewEventListener listener) {
        // This event listener goes to the click area only; tilt triggers reach the ActionListener
        // set in setClickHandler instead.
        this.clickArea.setEventListener(listener);
    }
    
    @Override
    public void setClickHandler(ActionListener handler) {
        // The same handler receives touches and clicks on the click area and, through onTrigger,
        // tilt triggers.
        this.clickHandler = handler;
        this.clickArea.setOnTouchListener(handler);
        this.clickArea.setOnClickListener(handler);
    }
    
    @Override
    public void bindData(String title, int hintDuration, int swipeThreshold, Map<String, String> extras) {
        // A zero or negative duration or threshold keeps the current value (defaults 2000 and 30).
        if (hintDuration > 0) {
            this.hintDuration = hintDuration;
        }
        if (swipeThreshold > 0) {
            this.swipeThreshold = swipeThreshold;
        }
        // Auto mode comes from an extras entry; a null map or missing key keeps the current value,
        // and any text other than true (case ignored) turns it off.
        if (extras != null && extras.containsKey(StringLookup.lookup("", ""))) {
            this.autoSwipe = Boolean.parseBoolean(extras.get(StringLookup.lookup("", "")));
        }
        // With an accelerometer, the title always gets one of two lookup prefixes, chosen by
        // whether it contains a lookup marker. Without one, a title containing the marker is shown
        // unchanged. String concatenation turns a null title into the text null.
        if (this.swipeEnabled) {
            if (!TextUtils.isEmpty(title) && title.contains(StringLookup.lookup("", ""))) {
                this.titleText.setText(StringLookup.lookup("", "") + title);
            } else {
                this.titleText.setText(StringLookup.lookup("", "") + title);
            }
            this.phoneContainer.setVisibility(0);
            this.hintText.setVisibility(0);
            // Runs on every bindData call, so later calls update the detector's threshold,
            // duration and mode.
            this.swipeController.configure(this.swipeThreshold, this.hintDuration, this.autoSwipe);
            // If bindData runs before onAttached, this block is skipped and onAttached makes the
            // start decision instead.
            if (this.animEnabled && this.attached && !this.animStarted) {
                this.animStarted = true;
                // Auto mode or a non-portrait device runs the demo; manual mode in portrait
                // cancels it so that onAngles alone moves the icon.
                if (this.autoSwipe || !this.swipeController.isPortrait()) {
                    if (!this.flipAnimator.isStarted()) {
                        this.flipAnimator.start();
                    }
                } else if (this.flipAnimator.isStarted()) {
                    this.flipAnimator.cancel();
                }
            }
        } else if (!TextUtils.isEmpty(title) && title.contains(StringLookup.lookup("", ""))) {
            this.titleText.setText(title);
        } else {
            this.titleText.setText(StringLookup.lookup("", "") + title);
        }
    }
    
    @Override
    public void onClose() {
    }
    
    @Override
    public void onAttached() {
        // The guard makes repeated attach calls do nothing, and below API 21 neither the detector
        // nor the loop is started here.
        if (VERSION.SDK_INT >= 21 && !this.attached) {
            this.attached = true;
            if (this.swipeEnabled) {
                this.swipeController.start();
                // Uses the same start condition as bindData; a later bindData finds the set
                // already started and does not start it again.
                if (this.animEnabled && (this.autoSwipe || !this.swipeController.isPortrait())) {
                    this.flipAnimator.start();
                }
            }
        }
    }
    
    @Override
    public void onPause() {
        if (this.swipeEnabled) {
            // Only the detector is stopped; the animator is not touched here.
            this.swipeController.stop();
        }
    }
    
    @Override
    public void onResume() {
        if (this.swipeEnabled) {
            // Restarts the detector that onPause stopped.
            this.swipeController.start();
        }
    }
    
    @Override
    public void destroy() {
        // The flag is set first so the end callback and any pending reset see it; the null checks
        // cover devices without an accelerometer, where neither object exists.
        this.destroyed = true;
        if (this.flipAnimator != null) {
            this.flipAnimator.end();
        }
        if (this.swipeController != null) {
            this.swipeController.stop();
        }
        if (this.rootView != null) {
            // Empties the root; getView still returns this root afterwards, now with no children.
            this.rootView.removeAllViews();
        }
    }
}
