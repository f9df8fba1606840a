/*
 * Drives a splash action area that a tap on the button or a shake of the device can trigger. The
 * constructor builds a hidden layout with a bottom button, an optional fading overlay, a hint text
 * and a hand-and-ripple guide, and it creates animators only when animation is enabled.
 * startAnimation runs the show animation once; its end listener starts the hand animation and the
 * accelerometer if shaking is supported, and starts the button fade for BUTTON_FADING.
 * Accelerometer readings are compared with a baseline sample that is refreshed every intervalMs.
 * The first change at or above shakeThreshold calls onShake once and unregisters the sensor.
 * onPause, onResume and onDestroy stop or restart the sensor and the animators.
 */
package com.ixtavio.mobad.template.countdown;

import app.strings.StringLookup;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.AnimUtils;
import com.ixtavio.mobad.template.cmn.RoundLayout;
import com.ixtavio.mobad.template.cmn.RadiusImageView2;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.BaseTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

import java.util.Map;

public class ShakeSplashView implements SensorEventListener, ActionController {
    private Context context;
    private DisplayMode style;
    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout handLayout;
    private ImageView handView;
    private RadiusImageView2 rippleView;
    private BaseTextView messageView;
    private RoundLayout guideView;
    private BaseTemplateView clickButton;
    private RadiusImageView2 btnFadeView;
    private RelativeLayout buttonLayout;
    private TextView hintView;
    private ActionListener clickListener;
    /**
     * Bottom padding in dp, chosen once from the constructor's fsid by resolveMargin.
     */
    private int marginBottom;
    private Animator enterAnimator;
    private Animator handAnimator;
    private Animator btnAnimator;
    /**
     * Makes startAnimation run at most once per instance.
     */
    private boolean started = false;
    private boolean animEnabled;
    private boolean shakeEnabled;
    private SensorManager sensorManager;
    /**
     * How long in ms a baseline sample is kept before being replaced; updateInfo may override it
     * with a positive value.
     */
    private int intervalMs = 1000;
    /**
     * Compared with the vector distance between samples multiplied by 1000; updateInfo may
     * override it with a positive value.
     */
    private int shakeThreshold = 13000;
    /**
     * Baseline values: lastX holds axis 0, lastZ2 axis 1 and lastZ axis 2 of the accelerometer
     * event.
     */
    private float lastZ;
    private float lastZ2;
    private float lastX;
    /**
     * A value of 0 means no baseline yet, so the next event only records one.
     */
    private long lastSampleTime = 0L;
    /**
     * A latch: once a shake fires, later events return at once, and nothing in this class sets it
     * back to false.
     */
    private boolean triggered = false;

    public ShakeSplashView(Context context, DisplayMode style, int fsid) {
        this.context = context;
        this.style = style;
        this.marginBottom = resolveMargin(fsid);
        this.animEnabled = ViewHelper.isLollipopOrLater();
        this.shakeEnabled = ViewHelper.hasAccelerometer(context);
        initViews();
    }

    // bottom padding in dp for the given layout type
    private int resolveMargin(int fsid) {
        // The default is grouped with 2, 7 and 8, so any unlisted value such as 13 or -1 yields 58
        // dp.
        switch (fsid) {
            case 0:
            case 1:
                return 42;
            case 2:
            case 7:
            case 8:
            default:
                return 58;
            case 3:
            case 4:
                return 30;
            case 5:
                return 42;
            case 6:
                return 58;
            case 9:
            case 10:
                return 42;
            case 11:
            case 12:
                return 30;
        }
    }

    private Animator.AnimatorListener enterAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {}

        @Override
        public void onAnimationEnd(Animator animator) {
            // handAnimator exists only when animEnabled, and this listener is attached only in
            // that case, so the call has an animator to start.
            if (ShakeSplashView.this.shakeEnabled) {
                ShakeSplashView.this.handAnimator.start();
                ShakeSplashView.this.startSensor();
            }

            // btnAnimator is created only for BUTTON_FADING, which is the same condition checked
            // here.
            if (ShakeSplashView.this.style == DisplayMode.BUTTON_FADING) {
                ShakeSplashView.this.btnAnimator.start();
            }

        }

        @Override
        public void onAnimationCancel(Animator animator) {}

        @Override
        public void onAnimationRepeat(Animator animator) {}
    };

    private void handleSensor(SensorEvent event) {
        if (this.triggered) {
            return;
        }
        if (event != null) {
            float[] vals = event.values;
            // Events with fewer than three values are ignored and do not update the baseline.
            if (vals != null && vals.length >= 3) {
                if (this.lastSampleTime <= 0L) {
                    recordSample(event);
                    return;
                }
                // distance to the last sample, scaled and compared with the shake threshold
                double xDiff = Math.pow((vals[0] - lastX), 2.0D);
                double zDiff = Math.pow((vals[1] - lastZ2), 2.0D);
                double yDiff = Math.pow((vals[2] - lastZ), 2.0D);
                // Example: baseline (0, 9.8, 0) and reading (12, 14.8, 0) give sqrt(144 + 25 + 0)
                // = 13, times 1000 = 13000, which reaches the default threshold; a change of (9,
                // 6, 3) gives sqrt(126) ≈ 11.22, or about 11225, which does not.
                double acc = Math.sqrt(xDiff + zDiff + yDiff) * 1000.0D;
                float xValue = lastX;
                float zValue = lastZ2;
                float yValue = lastZ;
                if (acc >= (double) shakeThreshold) {
                    triggered = true;
                    if (this.clickListener != null) {
                        // Each entry is the change on one axis times 100, truncated to int; for
                        // the 13000 example the array is {1200, 500, 0}.
                        int[] pointArr = new int[3];
                        pointArr[0] = (int) ((event.values[0] - xValue) * 100.0F);
                        pointArr[1] = (int) ((event.values[1] - zValue) * 100.0F);
                        pointArr[2] = (int) ((event.values[2] - yValue) * 100.0F);
                        this.clickListener.onShake(pointArr);

                        Logger2.debug(StringLookup.lookup("", ""),
                                StringLookup.lookup("", "") + event.values[0]
                                + StringLookup.lookup("", "") + event.values[1]
                                + StringLookup.lookup("", "") + event.values[2]
                                + StringLookup.lookup("", "") + xValue
                                + StringLookup.lookup("", "") + zValue
                                + StringLookup.lookup("", "") + yValue);
                    }
                    // The sensor is stopped even when no listener is set, so a shake before
                    // setClickListener is used up without any callback.
                    stopSensor();
                } else if (SystemClock.elapsedRealtime() - this.lastSampleTime >= intervalMs) {
                    recordSample(event);
                }
            }
        }
    }

    private void recordSample(SensorEvent event) {
        lastX = event.values[0];
        lastZ2 = event.values[1];
        lastZ = event.values[2];
        lastSampleTime = SystemClock.elapsedRealtime();
    }

    private void initViews() {
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        LayoutParams contentParams = new LayoutParams(-1, -1);
        contentLayout = new RelativeLayout(context);
        // Converts the dp margin from resolveMargin into pixels as bottom padding, lifting the
        // whole control area.
        contentLayout.setPadding(0, 0, 0, ScreenUtils.dpToPx(context, marginBottom));
        rootLayout.addView(contentLayout, contentParams);
        // The root starts invisible and nothing else here calls setVisibility on it; revealing it
        // is left to the show animator started in startAnimation.
        rootLayout.setVisibility(View.INVISIBLE);
        // The 84 dp strip is pinned to the bottom, and its id lets hintView be placed above it.
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 84));
        buttonLayout = new RelativeLayout(context);
        buttonLayout.setId(View.generateViewId());
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(buttonLayout, buttonParams);
        clickButton = new BaseTemplateView(context);
        clickButton.setId(View.generateViewId());
        LayoutParams fadeParams = new LayoutParams(ScreenUtils.dpToPx(context, 312), ScreenUtils.dpToPx(context, 60));
        fadeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        Drawable drawable = context.getResources().getDrawable(R.drawable.opos_mobad_drawable_splash_click);
        clickButton.setBackground(drawable);
        buttonLayout.addView(clickButton, fadeParams);
        messageView = ButtonTextFactory.createButtonText(context);
        LayoutParams buttonParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        clickButton.addView(messageView, buttonParams2);

        // Added after clickButton, so the slightly larger 334×80 dp fading image draws on top of
        // the 312×60 dp button.
        if (style == DisplayMode.BUTTON_FADING) {
            btnFadeView = new RadiusImageView2(context);
            LayoutParams containerParams = new LayoutParams(ScreenUtils.dpToPx(context, 334), ScreenUtils.dpToPx(context, 80));
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            btnFadeView.setImageResource(R.drawable.opos_mobad_btn_fading);
            btnFadeView.setScaleType(ImageView.ScaleType.FIT_XY);
            btnFadeView.setSize(ScreenUtils.dpToPx(context, 80));
            btnFadeView.setRadius(ScreenUtils.dpToPx(context, 30));
            buttonLayout.addView(btnFadeView, containerParams);
        }

        hintView = new TextView(context);
        hintView.setId(View.generateViewId());
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        hintView.setText(StringLookup.lookup("", ""));

        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.addRule(RelativeLayout.ABOVE, buttonLayout.getId());
        textParams.bottomMargin = ScreenUtils.dpToPx(context, 12);
        hintView.setTextColor(Color.WHITE);
        ViewHelper.applyOutlineStyle(hintView);
        // Stays hidden until updateInfo runs with shaking supported.
        hintView.setVisibility(View.GONE);
        contentLayout.addView(hintView, textParams);

        handLayout = new RelativeLayout(context);
        LayoutParams handLayoutParams = new LayoutParams(ScreenUtils.dpToPx(context, 110), ScreenUtils.dpToPx(context, 110));
        handLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        handLayoutParams.addRule(RelativeLayout.ABOVE, hintView.getId());
        contentLayout.addView(handLayout, handLayoutParams);
        // The hand guide is hidden until updateInfo shows it for shake-capable devices.
        handLayout.setVisibility(View.GONE);

        ImageView blackCircleView = new ImageView(context);
        LayoutParams blackCircleParams = new LayoutParams(ScreenUtils.dpToPx(context, 84), ScreenUtils.dpToPx(context, 84));
        blackCircleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        blackCircleView.setBackgroundResource(R.drawable.opos_mobad_bg_cricle_black);
        handLayout.addView(blackCircleView, blackCircleParams);

        rippleView = new RadiusImageView2(context);
        LayoutParams rippleLayoutParams = new LayoutParams(ScreenUtils.dpToPx(context, 110), ScreenUtils.dpToPx(context,  110));
        rippleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rippleView.setScaleType(ImageView.ScaleType.FIT_XY);
        rippleView.setImageResource(R.drawable.opos_mobad_bg_circle_light);
        rippleView.setRadius(ScreenUtils.dpToPx(context, 28));
        rippleView.setSize(ScreenUtils.dpToPx(context, 110));
        handLayout.addView(rippleView, rippleLayoutParams);

        handView = new ImageView(context);
        handView.setImageResource(R.drawable.opos_mobad_icon_hand);
        handView.setScaleType(ImageView.ScaleType.CENTER);
        // Reuses the blackCircleParams object, so the hand icon gets the same centred 84 dp box as
        // the black circle.
        handLayout.addView(handView, blackCircleParams);
        // Without animation, handAnimator, btnAnimator and guideView stay null, and startAnimation
        // never starts the show animator.
        if (this.animEnabled) {
            initGuide();
        }

    }

    private void initGuide() {
        guideView = new RoundLayout(context);
        LayoutParams rlGuideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rules 5, 7, 6 and 8 are ALIGN_LEFT, ALIGN_RIGHT, ALIGN_TOP and ALIGN_BOTTOM, so the
        // guide covers exactly the button's bounds.
        rlGuideParams.addRule(5, clickButton.getId());
        rlGuideParams.addRule(7, clickButton.getId());
        rlGuideParams.addRule(6, clickButton.getId());
        rlGuideParams.addRule(8, clickButton.getId());
        rlGuideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        guideView.setBackgroundColor(Color.TRANSPARENT);
        guideView.setRadius(ScreenUtils.dpToPx(context, 60));
        buttonLayout.addView(this.guideView, rlGuideParams);

        handAnimator = AnimUtils.createHandAnimator(handView);
        if (style == DisplayMode.BUTTON_FADING) {
            btnAnimator = AnimUtils.createFadeAnimator(btnFadeView);
        }
    }

    /**
     * Clearing the baseline means the first event after a restart only records a new sample and
     * cannot trigger on a stale comparison.
     */
    private void stopSensor() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            this.sensorManager = null;
        }
        this.lastZ = 0.0F;
        this.lastZ2 = 0.0F;
        this.lastX = 0.0F;
        this.lastSampleTime = 0L;
    }

    private void startSensor() {
        // Prevents registering twice. If no accelerometer is found, sensorManager stays set, so
        // later calls also return here.
        if (this.sensorManager != null) {
            return;
        }
        // The service name comes from StringLookup, and the result is cast to SensorManager.
        this.sensorManager = ((SensorManager) this.context.getSystemService(StringLookup.lookup("", "")));
        final Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        // SENSOR_DELAY_GAME gives a fairly high sample rate, so each event is checked against the
        // baseline often.
        this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public View getView() {
        return this.rootLayout;
    }


    @Override
    public void bindStyle(ViewEventListener eventListener) {
        this.clickButton.setEventListener(eventListener);
    }


    @Override
    public void setClickListener(ActionListener clickListener) {
        // The same listener receives touches, clicks and the onShake callback from handleSensor.
        this.clickListener = clickListener;
        clickButton.setOnTouchListener(clickListener);
        clickButton.setOnClickListener(clickListener);
    }


    @Override
    public void updateInfo(String desc, int fsid, int obrs, Map<String, String> uiMsg) {
        // With shaking supported, the button text gets a prefix and the hand guide and hint become
        // visible; otherwise desc is used as is or with a different prefix, depending on whether
        // it contains the looked-up text.
        if (this.shakeEnabled) {
            if(!TextUtils.isEmpty(desc) && desc.contains(StringLookup.lookup("", ""))){
                messageView.setText(StringLookup.lookup("", "") + desc);
            }else{
                messageView.setText(StringLookup.lookup("", "") + desc);
            }

            handLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(desc) && desc.contains(StringLookup.lookup("", ""))){
            messageView.setText(desc);
        }else{
            messageView.setText(StringLookup.lookup("", "") + desc);
        }

        // Here fsid is reused as the baseline interval in ms and obrs as the shake threshold; zero
        // or negative values keep 1000 and 13000, e.g. fsid 500 refreshes the baseline every half
        // second.
        if (fsid > 0) {
            this.intervalMs = fsid;
        }
        if (obrs > 0) {
            this.shakeThreshold = obrs;
        }
    }


    @Override
    public void onShow() {}


    @Override
    public void startAnimation() {
        // Below Lollipop nothing runs and started stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (started) {
            return;
        }
        // Set before the animEnabled check, so even without animation later calls return early.
        started = true;
        if (animEnabled) {
            enterAnimator = AnimUtils.createShowAnimator((View) rootLayout);
            enterAnimator.addListener(enterAnimListener);
            enterAnimator.start();
        }
    }


    @Override
    public void onPause() {
        if (this.shakeEnabled) {
            // Stopping also clears the baseline, so after resume the first reading only records a
            // new sample.
            stopSensor();
        }
        if (this.btnAnimator != null) {
            this.btnAnimator.pause();
        }
    }


    @Override
    public void onResume() {
        if (this.shakeEnabled) {
            // Registers the sensor on resume even if the show animation has not yet finished.
            startSensor();
        }
        if (this.btnAnimator != null) {
            this.btnAnimator.resume();
        }
    }


    @Override
    public void onDestroy() {
        if (this.enterAnimator != null) {
            // end() on a running show animator delivers onAnimationEnd, which can start the hand
            // animation and the sensor, so those are ended and stopped after it.
            this.enterAnimator.end();
        }
        if (this.btnAnimator != null) {
            this.btnAnimator.end();
        }
        if (this.handAnimator != null) {
            this.handAnimator.end();
        }
        stopSensor();
        if (this.rootLayout != null) {
            this.rootLayout.removeAllViews();
        }
    }

    /**
     * need override method of SensorEventListener
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every accelerometer event goes through handleSensor, which ignores events once a shake
        // has fired.
        handleSensor(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
