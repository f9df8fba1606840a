/*
 * Builds a bottom-anchored prompt of stacked ellipses, two arrow images, a title and a hint row,
 * and turns either a device shake or a touch on the inner ellipse into calls on the
 * ActionListener. The constructor runs in a fixed order: it picks the large or small size set,
 * probes animator support and the accelerometer, then builds the view tree and, where supported,
 * the looping animators. startAnimation starts the loops and registers for accelerometer readings.
 * handleSensorEvent compares each reading with a stored baseline and fires onShake once, while the
 * touch listener reports taps or upward swipes through reportTouch in GESTURE mode. stop, resume
 * and release drive sensor registration and teardown.
 */
package com.ixtavio.mobad.template.countdown;

import app.strings.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.template.ViewHelper;
import com.ixtavio.mobad.template.cmn.AnimUtils;
import com.ixtavio.mobad.template.cmn.EllipseView;
import com.ixtavio.mobad.template.cmn.GradientEllipseView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

import java.util.Map;

public class ShakeView implements SensorEventListener, ActionController {
    private Context context;
    private DisplayMode style;
    private ActionListener callback;

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout bgLayout;
    private GradientEllipseView bgRing;
    private RelativeLayout circleLayout;
    private EllipseView circleShadow;
    private EllipseView circleTouch;
    private TextView titleText;
    private LinearLayout hintLayout;
    private ImageView handIcon;
    private TextView hintText;
    private ImageView triangleTop;
    private ImageView triangleBottom;

    private int screenWidth;
    private int screenHeight;
    private int bgWidth;
    private int bgHeight;
    private int bgBottomMargin;
    private int circleWidth;
    private int circleHeight;
    private int circleBottomMargin;
    private int hintHeight;
    /**
     * Set from the template type in the constructor; it selects the large dimension set in
     * initSizes.
     */
    private boolean useLargeLayout;
    /**
     * True on API 21 or newer; when false no animators are built, and startAnimation neither
     * animates nor registers the sensor.
     */
    private boolean animSupported;
    private boolean hasSensor;
    /**
     * Guards startAnimation so the animators and sensor registration start at most once per
     * instance.
     */
    private boolean started = false;

    private AnimatorSet pulseAnimator;
    private Animator handAnimator;
    private AnimatorSet arrowAnimator;

    /**
     * Baseline accelerometer reading. A lastSensorTime of zero means no baseline has been taken
     * yet; unregisterSensor restores that state so the next registration starts fresh.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastSensorTime = 0L;
    /**
     * Minimum age in milliseconds before a non-shaking reading may replace the baseline;
     * updateContent overrides it only with a positive value.
     */
    private int shakeIntervalMs = 1000;
    /**
     * Compared against the vector distance from the baseline multiplied by 1000, so the default
     * 13000 means a change of 13 in sensor units.
     */
    private int shakeThreshold = 13000;
    /**
     * Latches after the first shake; nothing in this class clears it, so later readings are
     * ignored for the life of the instance.
     */
    private boolean shakeTriggered = false;
    private SensorManager sensorManager;

    /**
     * Touch coordinates relative to the touch ellipse view, recorded on press and on release.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    /**
     * Cleared on each press inside the ellipse and set when a report is made, so a swipe already
     * reported during a move is not reported again on release.
     */
    private boolean gestureDone;

    public ShakeView(Context context, DisplayMode mode, int templateType) {
        this.context = context;
        this.style = mode;
        this.useLargeLayout = isLargeType(templateType);
        checkAnimSupport();
        checkSensorAvailable();
        initSizes();
        initViews();
    }

    /**
     * Packs the press point and the current point as {downX, downY, x, y}. It marks the gesture
     * done before invoking onClick, so the move path will not report again even when no callback
     * is set.
     */
    private void reportTouch(int x, int y) {
        int[] coords = new int[]{downX, downY, x, y};
        gestureDone = true;
        if (callback != null) {
            callback.onClick(circleTouch, coords);
        }
    }

    /**
     * Template types 3, 4, 11 and 12 select the large dimension set; any other value uses the
     * small one.
     */
    private boolean isLargeType(int t) {
        return t == 4 || t == 3 || t == 11 || t == 12;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        handleSensorEvent(event);
    }

    /**
     * The first valid reading becomes the baseline, and later readings are measured against it.
     * The baseline is replaced only when no shake fired and at least shakeIntervalMs has passed
     * since it was taken. Null events, and events with fewer than three values, are dropped.
     */
    private void handleSensorEvent(SensorEvent event) {
        if (shakeTriggered) {
            return;
        }
        if (event == null) {
            return;
        }

        float[] values = event.values;
        if (values == null || values.length < 3) {
            return;
        }

        if (lastSensorTime <= 0L) {
            saveBaseline(event);
            return;
        }

        // Euclidean distance between the current and baseline vectors. Example: a baseline of (0,
        // 0, 9.8) and a reading of (9, 0, 0) give sqrt(81 + 96.04), about 13.31, which scales to
        // about 13305 and meets the default 13000.
        double distance = Math.sqrt(
                Math.pow(values[0] - lastX, 2.0D)
                        + Math.pow(event.values[1] - lastY, 2.0D)
                        + Math.pow(event.values[2] - lastZ, 2.0D));
        // Copies keep the baseline in force at the moment of detection for the deltas sent to
        // onShake and the log line.
        float prevX = lastX;
        float prevY = lastY;
        float prevZ = lastZ;

        // Shake detected once the change from the baseline reaches the threshold
        if (distance * 1000.0D >= shakeThreshold) {
            shakeTriggered = true;
            if (callback != null) {
                // Per-axis change times 100, truncated toward zero; for the example above this is
                // {900, 0, -980}.
                int[] shakeData = new int[]{
                        (int) ((event.values[0] - prevX) * 100.0F),
                        (int) ((event.values[1] - prevY) * 100.0F),
                        (int) ((event.values[2] - prevZ) * 100.0F)
                };
                callback.onShake(shakeData);

                Logger2.debug(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", "")
                                + event.values[0]
                                + StringLookup.lookup("", "")
                                + event.values[1]
                                + StringLookup.lookup("", "")
                                + event.values[2]
                                + StringLookup.lookup("", "")
                                + prevX
                                + StringLookup.lookup("", "")
                                + prevY
                                + StringLookup.lookup("", "")
                                + prevZ);
            }
            // The listener is removed after the first shake even when no callback is set; this
            // also resets the baseline fields.
            unregisterSensor();
            return;
        }

        // Refreshing the baseline only after the interval absorbs slow drift, while a quick motion
        // within the interval is still compared with the older reading. With the default interval,
        // a baseline taken at 5000 ms is kept for readings up to 6000 ms.
        if (SystemClock.elapsedRealtime() - lastSensorTime >= shakeIntervalMs) {
            saveBaseline(event);
        }
    }

    /**
     * Reached only after handleSensorEvent has checked for at least three values. elapsedRealtime
     * keeps counting through deep sleep, so the interval comparison stays consistent.
     */
    private void saveBaseline(SensorEvent event) {
        float[] values = event.values;
        lastX = values[0];
        lastY = values[1];
        lastZ = values[2];
        lastSensorTime = SystemClock.elapsedRealtime();
    }

    private void checkAnimSupport() {
        animSupported = Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Any failure while fetching the service or the accelerometer is logged and leaves hasSensor
     * false. This method only probes; it does not register a listener.
     */
    private void checkSensorAvailable() {
        android.hardware.Sensor accelerometer = null;
        try {
            SensorManager sm = (SensorManager) context.getSystemService(StringLookup.lookup("", ""));
            accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Throwable t) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t);
        }
        hasSensor = accelerometer != null;
    }

    /**
     * In the large branch the lookups are crossed: screenWidth takes getScreenHeight and
     * screenHeight takes getScreenWidth. The touch listener later uses screenWidth for its
     * horizontal offset.
     */
    private void initSizes() {
        if (useLargeLayout) {
            bgWidth = ScreenUtils.dpToPx(context, 1154.0F);
            bgHeight = ScreenUtils.dpToPx(context, 452.0F);
            bgBottomMargin = ScreenUtils.dpToPx(context, 272.0F);

            circleWidth = ScreenUtils.dpToPx(context, 1063.0F);
            circleHeight = ScreenUtils.dpToPx(context, 416.0F);
            circleBottomMargin = ScreenUtils.dpToPx(context, 254.0F);

            hintHeight = ScreenUtils.dpToPx(context, 162.0F);
            screenWidth = ScreenUtils.getScreenHeight(context);
            screenHeight = ScreenUtils.getScreenWidth(context);
        } else {
            bgWidth = ScreenUtils.dpToPx(context, 542.0F);
            bgHeight = ScreenUtils.dpToPx(context, 246.0F);
            bgBottomMargin = ScreenUtils.dpToPx(context, 62.0F);

            circleWidth = ScreenUtils.dpToPx(context, 498.0F);
            circleHeight = ScreenUtils.dpToPx(context, 226.0F);
            circleBottomMargin = ScreenUtils.dpToPx(context, 52.0F);

            hintHeight = ScreenUtils.dpToPx(context, 174.0F);
            screenWidth = ScreenUtils.getScreenWidth(context);
            screenHeight = ScreenUtils.getScreenHeight(context);
        }
    }

    /**
     * rootLayout holds contentLayout, which stacks in order the ring layer, the shadow-and-touch
     * layer, an empty full-size layer and the hint layer, so later layers draw on top. In these
     * params -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
     */
    private void initViews() {
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams =
                new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.addView(contentLayout, contentParams);

        // The root starts INVISIBLE, so it takes layout space but draws nothing.
        rootLayout.setVisibility(View.INVISIBLE);

        bgLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bgParams =
                new RelativeLayout.LayoutParams(-1, -1);
        // The negative bottom margin extends the layer below its parent by bgBottomMargin. The
        // bottom-aligned ring is therefore shifted down, by 62 of its 246 dp height in the small
        // set.
        bgParams.bottomMargin = -bgBottomMargin;
        contentLayout.addView(bgLayout, bgParams);

        // A stroke-only ellipse 1 dp wide whose two gradient colours are the same translucent
        // white, so it draws as a flat, faint outline.
        bgRing = new GradientEllipseView(context, new int[]{0x4DFFFFFF, 0x4DFFFFFF})
                .setRadiusX((float) bgWidth / 2.0F)
                .setRadiusY((float) bgHeight / 2.0F)
                .setStrokeWidth(ScreenUtils.dpToPx(context, 1.0F))
                .setPaintStyle(Paint.Style.STROKE);
        RelativeLayout.LayoutParams ringParams =
                new RelativeLayout.LayoutParams(bgWidth, bgHeight);
        // Rule 12 is ALIGN_PARENT_BOTTOM.
        ringParams.addRule(12);
        bgLayout.addView(bgRing, ringParams);

        circleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams circleLayoutParams =
                new RelativeLayout.LayoutParams(-1, -1);
        // Uses the same negative-margin shift as the ring layer, with the circle sizes; in the
        // small set a 498 by 226 dp ellipse is shifted 52 dp down.
        circleLayoutParams.bottomMargin = -circleBottomMargin;
        contentLayout.addView(circleLayout, circleLayoutParams);

        circleShadow = new EllipseView(context, 0x4D000000, (float) circleWidth / 2.0F, (float) circleHeight / 2.0F);
        RelativeLayout.LayoutParams shadowParams =
                new RelativeLayout.LayoutParams(circleWidth, circleHeight);
        shadowParams.addRule(12);
        circleLayout.addView(circleShadow, shadowParams);

        RelativeLayout touchLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams touchLayoutParams =
                new RelativeLayout.LayoutParams(-1, -1);
        touchLayoutParams.bottomMargin = -circleBottomMargin;
        contentLayout.addView(touchLayout, touchLayoutParams);

        // A fully transparent ellipse with the same size and place as the shadow that receives the
        // touches; it is added to circleLayout after circleShadow, so it sits above it.
        circleTouch = new EllipseView(context, 0x00000000, (float) circleWidth / 2.0F, (float) circleHeight / 2.0F);
        RelativeLayout.LayoutParams touchParams =
                new RelativeLayout.LayoutParams(circleWidth, circleHeight);
        touchParams.addRule(12);
        circleTouch.setOnTouchListener(touchListener);
        circleLayout.addView(circleTouch, touchParams);

        RelativeLayout hintRoot = new RelativeLayout(context);
        // Children of hintRoot may draw outside its bounds.
        hintRoot.setClipChildren(false);
        RelativeLayout.LayoutParams hintRootParams =
                new RelativeLayout.LayoutParams(-1, hintHeight);
        hintRootParams.addRule(12);
        contentLayout.addView(hintRoot, hintRootParams);

        triangleTop = new ImageView(context);
        triangleTop.setBackgroundResource(R.drawable.opos_mobad_triangle_top);
        RelativeLayout.LayoutParams triangleTopParams =
                new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 25.0F), ScreenUtils.dpToPx(context, 14.0F));
        triangleTopParams.topMargin = ScreenUtils.dpToPx(context, 20.0F);
        // Rule 14 is CENTER_HORIZONTAL. The two 25 by 14 dp arrows sit 20 dp and 35 dp from the
        // top of the hint area, leaving a 1 dp gap between them.
        triangleTopParams.addRule(14);
        hintRoot.addView(triangleTop, triangleTopParams);

        triangleBottom = new ImageView(context);
        triangleBottom.setBackgroundResource(R.drawable.opos_mobad_triangle_bottom);
        RelativeLayout.LayoutParams triangleBottomParams =
                new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 25.0F), ScreenUtils.dpToPx(context, 14.0F));
        triangleBottomParams.topMargin = ScreenUtils.dpToPx(context, 35.0F);
        triangleBottomParams.addRule(14);
        hintRoot.addView(triangleBottom, triangleBottomParams);

        titleText = new TextView(context);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and colour -1 is opaque white.
        titleText.setTextSize(1, 18.0F);
        titleText.setText(StringLookup.lookup("", ""));
        titleText.setSingleLine();
        titleText.setLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(14);
        titleParams.topMargin = ScreenUtils.dpToPx(context, 58.0F);
        titleText.setTextColor(-1);
        ViewHelper.applyOutlineStyle(titleText);
        hintRoot.addView(titleText, titleParams);

        hintLayout = new LinearLayout(context);
        hintLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams hintLayoutParams =
                new RelativeLayout.LayoutParams(-2, ScreenUtils.dpToPx(context, 24.0F));
        hintLayoutParams.addRule(14);
        hintLayoutParams.topMargin = ScreenUtils.dpToPx(context, 96.0F);
        hintRoot.addView(hintLayout, hintLayoutParams);

        handIcon = new ImageView(context);
        LinearLayout.LayoutParams handParams =
                new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 20.0F), ScreenUtils.dpToPx(context, 20.0F));
        // Gravity 16 is CENTER_VERTICAL within the 24 dp row.
        handParams.gravity = 16;
        handParams.rightMargin = ScreenUtils.dpToPx(context, 6.0F);
        handIcon.setImageResource(R.drawable.opos_mobad_icon_hand);
        handIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Stays hidden until updateContent runs with an accelerometer present.
        handIcon.setVisibility(View.GONE);
        hintLayout.addView(handIcon, handParams);

        hintText = new TextView(context);
        hintText.setTextSize(1, 16.0F);
        hintText.setTextColor(-1);
        hintText.setSingleLine();
        hintText.setLines(1);
        hintText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams hintTextParams =
                new LinearLayout.LayoutParams(-2, -2);
        hintTextParams.gravity = 16;
        hintLayout.addView(hintText, hintTextParams);

        // On older API levels the animator fields stay null; release checks for null, and
        // startAnimation skips them there.
        if (animSupported) {
            initAnimators();
        }
    }

    /**
     * Builds three animations that loop by restarting themselves from onAnimationEnd, since
     * AnimatorSet has no repeat count of its own.
     */
    private void initAnimators() {
        handAnimator = AnimUtils.createHandAnimator(handIcon);

        pulseAnimator = new AnimatorSet();

        // Both properties of the ring and of the shadow run from 1.0 to 1.15 and back, so the two
        // ellipses pulse together.
        ObjectAnimator ringScaleInX = ObjectAnimator.ofPropertyValuesHolder(
                bgRing,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0F, 1.15F),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0F, 1.15F));

        ObjectAnimator shadowScaleInX = ObjectAnimator.ofPropertyValuesHolder(
                circleShadow,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0F, 1.15F),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0F, 1.15F));

        ObjectAnimator ringScaleOutX = ObjectAnimator.ofPropertyValuesHolder(
                bgRing,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.15F, 1.0F),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.15F, 1.0F));

        ObjectAnimator shadowScaleOutX = ObjectAnimator.ofPropertyValuesHolder(
                circleShadow,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.15F, 1.0F),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.15F, 1.0F));

        // 300 ms of linear growth followed by a 1700 ms eased return gives a 2000 ms cycle; the
        // cubic curve (0.38, 0, 0.1, 1) leaves slowly and settles gently.
        AnimatorSet scaleInSet = new AnimatorSet();
        scaleInSet.setDuration(300L);
        scaleInSet.setInterpolator(new LinearInterpolator());
        scaleInSet.playTogether(ringScaleInX, shadowScaleInX);

        AnimatorSet scaleOutSet = new AnimatorSet();
        scaleOutSet.setDuration(1700L);
        scaleOutSet.setInterpolator(PathInterpolatorCompat.create(0.38F, 0.0F, 0.1F, 1.0F));
        scaleOutSet.playTogether(ringScaleOutX, shadowScaleOutX);

        pulseAnimator.playSequentially(scaleInSet, scaleOutSet);
        pulseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restarting on every end of the set forms an endless loop.
                pulseAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        arrowAnimator = new AnimatorSet();

        // The top arrow's first property runs from 0 to minus 8 dp and its second from 1.0 to
        // 0.38. The bottom arrow uses 10 dp and 0.47, so the two arrows move by different amounts.
        ObjectAnimator topUp = ObjectAnimator.ofPropertyValuesHolder(
                triangleTop,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 0.0F, -ScreenUtils.dpToPx(context, 8.0F)),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0F, 0.38F));

        ObjectAnimator bottomUp = ObjectAnimator.ofPropertyValuesHolder(
                triangleBottom,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 0.0F, -ScreenUtils.dpToPx(context, 10.0F)),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 1.0F, 0.47F));

        ObjectAnimator topDown = ObjectAnimator.ofPropertyValuesHolder(
                triangleTop,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), -ScreenUtils.dpToPx(context, 8.0F), 0.0F),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 0.38F, 1.0F));

        ObjectAnimator bottomDown = ObjectAnimator.ofPropertyValuesHolder(
                triangleBottom,
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), -ScreenUtils.dpToPx(context, 10.0F), 0.0F),
                PropertyValuesHolder.ofFloat(StringLookup.lookup("", ""), 0.47F, 1.0F));

        // 700 ms out and 1300 ms back make a 2000 ms arrow cycle, the same length as the pulse
        // cycle; the outer set applies the linear interpolator to its children.
        AnimatorSet upSet = new AnimatorSet();
        upSet.setDuration(700L);
        upSet.playTogether(topUp, bottomUp);

        AnimatorSet downSet = new AnimatorSet();
        downSet.setDuration(1300L);
        downSet.playTogether(topDown, bottomDown);

        arrowAnimator.setInterpolator(new LinearInterpolator());
        arrowAnimator.playSequentially(upSet, downSet);
        arrowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Uses the same self-restart loop as the pulse.
                arrowAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * halfW and halfH are the radii, and x0, y0 the centre, of an ellipse the size of the touch
     * view, in that view's coordinates.
     */
    private final View.OnTouchListener touchListener =
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    float halfW = (float) circleWidth / 2.0F;
                    float halfH = (float) circleHeight / 2.0F;
                    float x0 = (float) circleWidth / 2.0F;
                    float y0 = (float) circleHeight / 2.0F;

                    float x = event.getX();
                    float y = event.getY();
                    // Shifts x by half the difference between circle and screen widths before the
                    // ellipse test. For a 1494 px circle on a 1080 px screen the offset is 207 px.
                    float xOffset = ((float) circleWidth - (float) screenWidth) / 2.0F;

                    // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP. Returning
                    // false for a press outside the ellipse leaves that event unconsumed.
                    if (event.getAction() == 0) {
                        boolean inside = ShakeView.this.isInsideEllipse(x + xOffset, y, x0, y0, halfW, halfH);
                        if (!inside) {
                            return false;
                        }

                        // Press coordinates are stored only for presses inside the ellipse; a
                        // press outside leaves the previous values.
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        gestureDone = false;
                    } else if (2 == event.getAction()) {
                        int currY = (int) event.getY();
                        int currX = (int) event.getX();
                        // In GESTURE mode, dragging to or above the top edge of the touch view
                        // reports immediately, once per press.
                        if (style == DisplayMode.GESTURE && currY <= 0 && !gestureDone) {
                            reportTouch(currX, currY);
                        }
                    } else if (1 == event.getAction()) {
                        upX = (int) event.getX();
                        upY = (int) event.getY();
                        if (style == DisplayMode.GESTURE) {
                            boolean sameXY = downX == upX && downY == upY;
                            // An upward swipe must travel more than 40 percent of hintHeight. With
                            // hintHeight at 522 px the bar is 208.8 px, so a press at y 400
                            // released at y 150 (250 px) qualifies.
                            boolean swipeUp = (double) (downY - upY) > (double) hintHeight * 0.4D;
                            // A tap always counts; a swipe only if no move already reported
                            if (sameXY || swipeUp && !gestureDone) {
                                reportTouch(upX, upY);
                            }
                        }
                    }

                    // Each event that reaches this point is consumed, including moves and releases
                    // outside GESTURE mode.
                    return true;
                }
            };

    /**
     * The point is inside or on the boundary when the normalized squared offsets sum to at most 1.
     * Example: with centre (100, 50), radii 100 and 50 and point (150, 50), the sum is 0.25, so
     * the point is inside.
     */
    public boolean isInsideEllipse(float x, float y, float xc, float yc, float xr, float yr) {
        float dx = x - xc;
        float dy = y - yc;
        return (dx * dx) / (xr * xr) + (dy * dy) / (yr * yr) <= 1.0F;
    }

    @Override
    public void onViewHidden() {
    }

    /**
     * Repeat calls are ignored. The hand animator and sensor registration start only when
     * animators were built and the accelerometer probe found a sensor.
     */
    @Override
    public void startAnimation() {
        if (started) {
            return;
        }

        started = true;
        if (animSupported) {
            pulseAnimator.start();
            arrowAnimator.start();

            if (hasSensor) {
                handAnimator.start();
                registerSensor();
            }
        }
    }

    /**
     * Can be called repeatedly, since sensorManager is null after the first call. Resetting the
     * baseline makes the next registration begin with a fresh reading.
     */
    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        lastX = 0.0F;
        lastY = 0.0F;
        lastZ = 0.0F;
        lastSensorTime = 0L;
    }

    /**
     * A non-null sensorManager is taken to mean already registered. If no accelerometer is found
     * the manager stays set without a listener, so later calls also return early.
     */
    private void registerSensor() {
        if (sensorManager != null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(StringLookup.lookup("", ""));
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    /**
     * Forwards the listener to the transparent touch ellipse only.
     */
    @Override
    public void bindEvents(ViewEventListener listener) {
        circleTouch.setEventListener(listener);
    }

    @Override
    public void setCallback(ActionListener listener) {
        callback = listener;
    }

    /**
     * The hint text is built from txt, with a looked-up prefix chosen by whether txt contains a
     * looked-up marker and whether an accelerometer exists. With no sensor and the marker present,
     * txt is shown as is. Only positive intervalMs and thresholdMs2 replace the current shake
     * interval and threshold.
     */
    @Override
    public void updateContent(String txt, int intervalMs, int thresholdMs2, Map<String, String> extras) {
        if (hasSensor) {
            if (!TextUtils.isEmpty(txt) && txt.contains(StringLookup.lookup("", ""))) {
                hintText.setText(StringLookup.lookup("", "") + txt);
            } else {
                hintText.setText(StringLookup.lookup("", "") + txt);
            }
            handIcon.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(txt) && txt.contains(StringLookup.lookup("", ""))) {
            hintText.setText(txt);
        } else {
            hintText.setText(StringLookup.lookup("", "") + txt);
        }

        if (intervalMs > 0) {
            shakeIntervalMs = intervalMs;
        }
        if (thresholdMs2 > 0) {
            shakeThreshold = thresholdMs2;
        }
    }

    /**
     * Stops sensor delivery and resets the baseline; the animations keep running.
     */
    @Override
    public void stop() {
        unregisterSensor();
    }

    /**
     * Registers regardless of started, hasSensor or animSupported; if a registration is already
     * held, nothing happens.
     */
    @Override
    public void resume() {
        registerSensor();
    }

    /**
     * Ends each animator that was built, unregisters the sensor and detaches every child of
     * rootLayout; the view fields still refer to the detached views.
     */
    @Override
    public void release() {
        if (pulseAnimator != null) {
            pulseAnimator.end();
        }
        if (arrowAnimator != null) {
            arrowAnimator.end();
        }
        if (handAnimator != null) {
            handAnimator.end();
        }

        unregisterSensor();

        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
    }
}
