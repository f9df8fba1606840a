/*
 * Animates a two-axis scroll position over time, either by interpolating from a start to an end
 * position (scroll mode) or by following a precomputed deceleration curve (fling mode). fling()
 * turns a velocity into a duration and a travel distance, clamps the end point into the given
 * bounds and records the start time. The caller then polls computeScrollOffset() once per frame;
 * it derives currX/currY from the elapsed animation time and returns false once the animation has
 * finished. Start time, start and final positions, mode and the finished flag are shared fields,
 * so fling(), setFinalY() and abortAnimation() all change what the next poll reports.
 */
package com.elravo.adn.huichuan.view.scrollable;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    private static final float HALF;
    private static final float INFLEXION;
    private static final int MODE_FLING = 1;
    private static final int MODE_SCROLL = 0;
    private static final int NUM_SAMPLES = 100;

    /**
     * The time curve is 3x(1-x)^2*P1 + 3x^2(1-x)*P2 + x^3. The position curve in the static block
     * uses 0.5 and 1 in place of P1 and P2.
     */
    private static final float SPLINE_P1 = 0.175F;
    private static final float SPLINE_P2 = 0.35000002F;
    /**
     * Entry i holds the fraction of the total fling distance covered after fraction i/100 of the
     * duration. Entry 0 is about 0, and entry 100 is fixed at 1.
     */
    private static final float[] SPLINE_POSITIONS = new float[101];
    /**
     * ln(0.78)/ln(0.9) is about 2.358. Only its ratio to itself minus one (about 1.358) is used,
     * in the distance and duration formulas.
     */
    private static float DECELERATION_EXPONENT = (float) (Math.log(0.78) / Math
        .log(0.9));
    private static final float UNIT = 1.0f;

    static {
        HALF = 0.5f;

        INFLEXION = 0.35f;

        // xMin and yMin are not reset between samples. Because alpha rises with i and both curves
        // increase, the previous lower bound still lies below the next solution, which keeps each
        // search short.
        float xMin = 0.0F;
        int i = 0;
        float yMin = 0.0F;
        //first sampling to float[101]
        samples:
        while (i < NUM_SAMPLES) {
            float alpha = i / 100.0F;
            float xMax = 1.0F;

            while (true) {

                //bisection on the spline parameter
                float x = (xMax - xMin) / 2.0F + xMin;
                float oneMinusX = 1.0F - x;
                float coef = x * 3.0F * oneMinusX;
                float cube = x * x * x;
                float tx = (SPLINE_P1 * oneMinusX + SPLINE_P2 * x) * coef + cube;

                // Stops once the time curve is within 1e-5 of alpha; otherwise the interval is
                // halved below and the search repeats.
                if (Math.abs(tx - alpha) < 1e-05) {

                    // Evaluates the position curve at the parameter just found. For example, with
                    // i = 0 and alpha = 0, x converges near 0 and about 0 is stored.
                    SPLINE_POSITIONS[i] = coef * (oneMinusX * HALF + x) + cube;

                    float yMax = 1.0F;

                    //second sampling, its result is not stored
                    while (true) {
                        float y = (yMax - yMin) / 2.0F + yMin;
                        float oneMinusY = 1.0F - y;
                        float ty = y * 3.0F * oneMinusY * (oneMinusY * HALF + y) + y * y * y;

                        if (Math.abs(ty - alpha) < 1e-05) {
                            i++;
                            continue samples;
                        }

                        if (ty > alpha) {
                            yMax = y;
                        } else {
                            yMin = y;
                        }
                    }
                }

                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
        }
        // The loop runs only for i < 100, so the final sample is set here, making a fling end at
        // its full distance.
        SPLINE_POSITIONS[NUM_SAMPLES] = 1.0F;
    }

    private float currVelocity;
    private int mode;
    /**
     * density * 160, fixed at construction; it scales every deceleration computed by
     * calculateDeceleration.
     */
    private final float physicalCoeff;
    private float flingDecelerationFactor;
    private float scrollFriction = ViewConfiguration.getScrollFriction();
    private final Interpolator mInterpolator;
    private boolean flywheel;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private int currX;
    private int currY;
    private long mStartTime;
    private int duration;
    private float durationReciprocal;
    private float initialVelocity;
    private float deltaX;
    private float deltaY;
    private int mStartX;
    private int mStartY;
    private int finalX;
    private int finalY;
    /**
     * Starts true, so computeScrollOffset returns false until fling() or setFinalY() starts an
     * animation.
     */
    private boolean finished = true;
    private float deceleration;
    private int distance;


    /**
     * Create a FlingScroller with given context.
     *
     * @param context the context to get density
     * @param interpolator interpolator for scroll mode, a viscous fluid one is used when null
     */
    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        if (interpolator == null) {
            this.mInterpolator = new ViscousFluidInterpolator();
        } else {
            this.mInterpolator = interpolator;
        }
        // physicalCoeff must be assigned before the two calculateDeceleration calls below, because
        // they read it; otherwise both decelerations would be 0.
        final float density = context.getResources().getDisplayMetrics().density;
        physicalCoeff = density * 160.0f;
        deceleration = calculateDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
        this.flingDecelerationFactor = calculateDeceleration(0.84f);
    }

    private float calculateDeceleration(float frictionCoefficient) {
        return physicalCoeff * 386.0878f * frictionCoefficient;
    }

    /**
     * Computes l = ln(0.35|v| / F), where F = scrollFriction * flingDecelerationFactor. A zero
     * velocity gives negative infinity, and the later exp() turns that into a distance and
     * duration of 0.
     */
    private double getSplineDeceleration(float velocity) {
        return Math.log(INFLEXION * Math.abs(velocity)
            / (scrollFriction * flingDecelerationFactor));
    }

    /**
     * Computes F * exp(2.358/1.358 * l), which equals F * (0.35|v|/F)^1.736. For example, l = 1
     * gives about 5.68 * F.
     */
    private double getSplineFlingDistance(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_EXPONENT - 1.0;
        return scrollFriction * flingDecelerationFactor * Math
            .exp(DECELERATION_EXPONENT / decelMinusOne * l);
    }

    /**
     * Jumps straight to the end position; the next computeScrollOffset call returns false.
     */
    public void abortAnimation() {
        currX = finalX;
        currY = finalY;
        finished = true;
    }

    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);

        if (timePassed < duration) {
            switch (mode) {
                case MODE_SCROLL:
                    // Scroll mode maps the elapsed fraction through the interpolator and scales it
                    // by deltaX/deltaY.
                    float x = mInterpolator.getInterpolation(timePassed * durationReciprocal);
                    currX = mStartX + Math.round(x * deltaX);
                    currY = mStartY + Math.round(x * deltaY);
                    break;
                case MODE_FLING:
                    float timePassedRatio = timePassed / (float) duration;
                    // Worked example: 250 ms into a 1000 ms fling gives a ratio of 0.25 and index
                    // 25. The position is SPLINE_POSITIONS[25], and the slope is (P[26] - P[25]) /
                    // 0.01, interpolated linearly within that segment.
                    final int index = (int) (NUM_SAMPLES * timePassedRatio);
                    float distanceCoef = 1.f;
                    float velocityCoef = 0.f;
                    if (index < NUM_SAMPLES) {
                        final float t_inf = (float) index / NUM_SAMPLES;
                        final float t_sup = (float) (index + 1) / NUM_SAMPLES;
                        final float d_inf = SPLINE_POSITIONS[index];
                        final float d_sup = SPLINE_POSITIONS[index + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = d_inf + (timePassedRatio - t_inf) * velocityCoef;
                    }

                    // Converts the curve slope into units per second along the fling, using
                    // distance over duration in milliseconds.
                    currVelocity = velocityCoef * distance / duration * 1000.0f;

                    currX = mStartX + Math.round(distanceCoef * (finalX - mStartX));
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = mStartY + Math.round(distanceCoef * (finalY - mStartY));
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // Clamping can pin both axes at their end points before the duration runs out;
                    // the animation then ends early.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }

                    break;
            }
        } else {
            // Once the duration has passed, the position snaps to the end point. True is still
            // returned below, so the caller draws this last frame.
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                      int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (flywheel && !finished) {
            // In flywheel mode, the current speed is projected onto the direction of the running
            // fling and split into x and y parts.
            float oldVel = getCurrVelocity();

            float dx = (float) (finalX - mStartX);
            float dy = (float) (finalY - mStartY);
            float hyp = (float) Math.hypot(dx, dy);
            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            // Momentum carries over only when both axes keep their sign; otherwise the new fling
            // uses only the new velocity.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX)
                && Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = MODE_FLING;
        finished = false;

        // A magnitude, so it is never negative; the direction is kept in coeffX/coeffY.
        float velocity = (float) Math.hypot(velocityX, velocityY);

        initialVelocity = velocity;
        duration = getSplineFlingDuration(velocity);
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;

        // With zero velocity the coefficients are 1, but totalDistance is 0, so the end point
        // equals the start.
        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        double totalDistance = getSplineFlingDistance(velocity);
        // Because velocity is non-negative, distance is 0 or the positive magnitude;
        // computeScrollOffset uses it only to derive currVelocity.
        this.distance = (int) (totalDistance * Math.signum(velocity));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        // Clamping can shorten the travel, but the duration is not recomputed, so a pinned fling
        // moves more slowly over the same time.
        finalX = startX + (int) Math.round(totalDistance * coeffX);
        // Pin to minX <= finalX <= maxX
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + (int) Math.round(totalDistance * coeffY);
        // Pin to minY <= finalY <= maxY
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    /**
     * Returns the current velocity.
     *
     * @return The original velocity less the deceleration. Result may be negative.
     */
    public float getCurrVelocity() {
        // In scroll mode the velocity falls linearly: initialVelocity minus half the deceleration
        // per second of elapsed time.
        return mode == MODE_FLING ? currVelocity :
            initialVelocity - (deceleration * timePassed() / 2000.0f);
    }

    /**
     * Returns the time elapsed since the beginning of the scrolling.
     *
     * @return The elapsed time in milliseconds.
     */
    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    }


    /**
     * Get the final Y position relative to the origin. Defined by {@link
     * #fling(int, int, int, int, int, int, int, int)}.
     *
     * @return The final Y position for the fling.
     */
    public final int getFinalY() {
        return finalY;
    }

    /**
     * @return The duration of the animation in milliseconds.
     */
    public final int getDuration() {
        return duration;
    }

    /**
     * @return The current Y position
     */
    public final int getCurrY() {
        return currY;
    }

    /**
     * Computes 1000 * exp(l / 1.358) milliseconds; for example, l = 1 gives about 2088 ms.
     */
    int getSplineFlingDuration(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_EXPONENT - 1.0;
        return (int) (1000.0 * Math.exp(l / decelMinusOne));
    }

    /**
     * Sets the final Y position and marks the animation as not finished.
     *
     * @param y The new Y offset as an absolute distance from the origin.
     */
    public void setFinalY(int y) {
        finalY = y;
        // deltaY is what scroll mode reads, so the change takes effect on the next
        // computeScrollOffset call.
        deltaY = finalY - mStartY;
        finished = false;
    }

    public final void setFriction(float friction) {
        // Changes both the scroll-mode deceleration and the fling spline friction. Duration and
        // end point are computed inside fling(), so only later flings are affected.
        deceleration = calculateDeceleration(friction);
        this.scrollFriction = friction;
    }

    /**
     * An easing curve: exponential growth up to input 1/8, then an exponential approach toward 1.
     */
    static class ViscousFluidInterpolator implements Interpolator {

        /**
         * Controls the viscous fluid effect (how much of it).
         */
        private static final float SCALE = 8.0F;
        /**
         * viscousFluid(1) is about 0.99942, so NORMALIZE is slightly above 1 and makes input 1 map
         * to about 1. OFFSET takes up the remaining rounding.
         */
        private static final float VISCOUS_NORMALIZE = 1.0F / viscousFluid(1.0F);
        private static final float VISCOUS_OFFSET =
            1.0F - (VISCOUS_NORMALIZE * viscousFluid(1.0F));


        private static float viscousFluid(float x) {
            float scaled = SCALE * x;
            if (scaled < 1.0F) {
                // At scaled = 1 both branches give about 0.3679, so the curve is continuous where
                // the branches meet.
                scaled -= 1.0F - (float) Math.exp(-scaled);
            } else {
                scaled = (1.0F - (float) Math.exp(1.0F - scaled)) * 0.63212055F + 0.36787945F;
            }
            return scaled;
        }


        @Override
        public float getInterpolation(float input) {
            float interpolated = VISCOUS_NORMALIZE * viscousFluid(input);
            // Input 0 gives 0 from viscousFluid, and the offset is skipped, so the output starts
            // exactly at 0.
            if (interpolated > 0) {
                interpolated += VISCOUS_OFFSET;
            }
            return interpolated;
        }
    }
}
