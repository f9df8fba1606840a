/*
 * Adds a rubber-band over-scroll to a horizontal scroll view. When the content is already at its
 * start or end edge, a further horizontal drag translates the whole view, and on release the view
 * animates back. Move, up and cancel events go to one of three handlers: an idle one that detects
 * an edge drag, a move one that applies damped translation, and a bounce one that runs the return
 * animation and hands control back to idle. They share DragState and releaseVelocity, and report
 * progress to an optional ScrollListener.
 */
package com.elravo.adn.huichuan.view.scrollable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public class BounceHorizontalScrollView extends HorizontalScrollBase {
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Divisors applied to finger movement. A drag continuing in the starting direction moves the
     * view half as far as the finger, and a drag back moves it one to one.
     */
    private static final float OPPOSITE_DIRECTION_DAMPING = 1f;
    private static final float SAME_DIRECTION_DAMPING = 2f;
    /**
     * Used by the bounce handler as translation per ms squared to derive fling duration, and
     * doubled to derive fling distance.
     */
    private static final float BOUNCE_DECELERATION = -2;

    /**
     * Returning from a translation equal to the full view width takes this many ms. Shorter
     * distances scale down, but never below MIN_BOUNCE_DURATION.
     */
    private static final int BOUNCE_BACK_DURATION = 800;
    private static final int MIN_BOUNCE_DURATION = 200;

    private final HorizontalScrollView scrollView;
    private TouchHandler moveHandler;
    private TouchHandler idleHandler;
    private TouchHandler bounceHandler;
    private TouchHandler currentHandler;
    /**
     * Last damped translation per millisecond measured by the move handler. Its sign decides
     * whether the bounce includes a fling.
     */
    private float releaseVelocity;
    private final DragState dragState;
    private boolean startOverScrollEnabled = true;
    private boolean endOverScrollEnabled = true;
    /**
     * While set, entering the bounce handler starts no animation, and the view stays in that
     * handler until reset.
     */
    private boolean blockBounceBackAnim = false;
    /**
     * Zero until set. A value of zero clamps every translation in the move handler to 0, so no
     * over-scroll is visible.
     */
    private int mMaxOverScrollDistance;

    private @Nullable
    ScrollListener scrollListener;

    public BounceHorizontalScrollView(Context context) {
        this(context, null);
    }

    public BounceHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceHorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dragState = new DragState();
        this.scrollView = this;
        initHandlers();
    }

    private void initHandlers() {
        bounceHandler = new BounceBackHandler();
        moveHandler = new TouchMoveHandler();
        idleHandler = new TouchStartHandler();

        currentHandler = idleHandler;
        disableOverScrollMode();
    }

    /**
     * True at the start edge, where the view cannot scroll further toward negative x, and only
     * when that side is enabled.
     */
    private boolean canStartOverScroll(View view) {
        return startOverScrollEnabled && !view.canScrollHorizontally(-1);
    }

    private boolean canEndOverScroll(View view) {
        return endOverScrollEnabled && !view.canScrollHorizontally(1);
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void disableOverScrollMode() {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void detach() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detach();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onViewScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Only move, up and cancel events reach the handlers. Their return values are ignored, and the
     * normal scroll handling still runs on every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent events) {
        switch (events.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentHandler.onTouchMove(events);
                break;
            case MotionEvent.ACTION_UP:
                currentHandler.onTouchEnd(events);
                break;
            case MotionEvent.ACTION_CANCEL:
                currentHandler.onTouchEnd(events);
                break;
        }
        return super.onTouchEvent(events);
    }

    /**
     * If the current handler is the bounce handler, calling onHandlerSet again starts the return
     * animation that was withheld while blocked. The idle and move handlers do nothing there.
     */
    public void reset() {
        blockBounceBackAnim = false;
        if (currentHandler != null) {
            currentHandler.onHandlerSet(null);
        }
    }

    public void setBlockBounceBackAnim(boolean block) {
        this.blockBounceBackAnim = block;
    }

    public void setEndOverScrollEnable(boolean enable) {
        this.endOverScrollEnabled = enable;
    }

    public void setMaxOverScrollDistance(@IntRange(from = 0) int distance) {
        this.mMaxOverScrollDistance = distance;
    }

    public void setOnScrollViewListener(@Nullable ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setStartOverScrollEnable(boolean enable) {
        this.startOverScrollEnabled = enable;
    }

    /**
     * The bounce handler's onHandlerSet starts its animation, so switching to it is what triggers
     * the return.
     */
    private void setTouchHandler(TouchHandler handler) {
        TouchHandler previousHandler = currentHandler;
        currentHandler = handler;
        currentHandler.onHandlerSet(previousHandler);
    }

    private void initAnimState(View view, TranslationState animState) {
        animState.translationProperty = View.TRANSLATION_X;
        animState.startTranslation = view.getTranslationX();
        animState.viewWidth = view.getWidth();
    }

    /**
     * Compares the current position of the first pointer with its oldest historical sample in this
     * event. Returns false when there is no history or vertical motion dominates, for example
     * dx=10 and dy=-20. Otherwise it records the current translation, dx and direction.
     */
    private boolean updateMoveState(View view, MoveState outState, MotionEvent event) {
        final int historySize = event.getHistorySize();
        boolean scrollVertically;
        if (historySize == 0) {
            return false;
        }
        float deltaY = event.getY(0) - event.getHistoricalY(0, 0);
        float deltaX = event.getX(0) - event.getHistoricalX(0, 0);
        scrollVertically = Math.abs(deltaX) < Math.abs(deltaY);

        if (scrollVertically) {
            return false;
        }

        outState.translation = view.getTranslationX();
        outState.deltaX = deltaX;
        outState.movingRight = deltaX > 0;
        return true;
    }

    private void setViewTranslation(View view, float translation) {
        view.setTranslationX(translation);
    }

    /**
     * Sets the translation to the given value and shifts the event so its first pointer's x equals
     * that value.
     */
    private void moveViewBy(View view, float delta, MotionEvent event) {
        view.setTranslationX(delta);
        event.offsetLocation(delta - event.getX(0), 0);
    }

    class BounceBackHandler implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, TouchHandler {
        private final float deceleration;
        private final float flingDecay;
        private final Interpolator interpolator;
        private final TranslationState animState;
        final View view;

        public BounceBackHandler() {
            deceleration = BOUNCE_DECELERATION;
            flingDecay = deceleration * 2;
            interpolator = new DecelerateInterpolator();
            animState = new TranslationState();
            view = scrollView;
        }

        private ObjectAnimator createTranslationAnimator(View view, int duration, float amount) {
            ObjectAnimator bounceBackAnim = ObjectAnimator.ofFloat(view, animState.translationProperty, amount);
            bounceBackAnim.setDuration(duration);
            bounceBackAnim.setInterpolator(interpolator);
            bounceBackAnim.addUpdateListener(this);
            return bounceBackAnim;
        }

        /**
         * A fling is added only when the release velocity is non-zero and has the same sign as the
         * initial drag direction, positive for right. Otherwise the view goes straight back.
         */
        private Animator createBounceBackAnimator() {
            initAnimState(view, animState);


            boolean canFling = releaseVelocity != 0 &&
                    !(releaseVelocity < 0 && dragState.movingRight) &&
                    !(releaseVelocity > 0 && !dragState.movingRight);

            if (!canFling) {
                return createFlingAnimator(animState.startTranslation);
            }
            // With deceleration -2, the fling lasts v/2 ms and travels v²/4 px, which is never
            // negative. For example, v=4 px/ms gives 2 ms and 4 px past the current translation,
            // and then the second animator returns the view.
            float duration = -releaseVelocity / deceleration;
            float distance = -(releaseVelocity * releaseVelocity) / flingDecay;

            Animator bounceBackAnim = createTranslationAnimator(view, (int) Math.max(duration, 0), animState.startTranslation
                    + distance);
            Animator flingAnim = createFlingAnimator(animState.startTranslation + distance);

            AnimatorSet animSet = new AnimatorSet();
            animSet.playSequentially(bounceBackAnim, flingAnim);
            return animSet;
        }

        /**
         * The argument only sets the duration; the target is always the drag's start translation.
         * From 150 px on a 600 px wide view the duration is 150/600*800 = 200 ms, and from 60 px
         * the computed 80 ms is raised to 200.
         */
        private ObjectAnimator createFlingAnimator(float fromTranslation) {
            fromTranslation = Math.abs(fromTranslation);
            float relativeDistance = fromTranslation / animState.viewWidth;
            float duration = BOUNCE_BACK_DURATION * relativeDistance;
            int finalDuration = Math.max((int) duration, MIN_BOUNCE_DURATION);
            ObjectAnimator flingAnim = ObjectAnimator.ofFloat(view, animState.translationProperty, dragState.startTranslation);
            flingAnim.setDuration(finalDuration);
            flingAnim.setInterpolator(interpolator);
            flingAnim.addUpdateListener(this);
            return flingAnim;
        }

        @Override
        public void onHandlerSet(TouchHandler previousHandler) {
            // The listener goes on the returned animator, so for a fling the end callback fires
            // once, when the whole sequence ends.
            if (!blockBounceBackAnim) {
                Animator anim = createBounceBackAnimator();
                anim.addListener(this);
                anim.start();
            }
        }

        /**
         * Touches are ignored while the return animation runs.
         */
        @Override
        public boolean onTouchMove(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onTouchEnd(MotionEvent event) {
            return true;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Returning to the idle handler lets the next edge drag start a new over-scroll.
            setTouchHandler(idleHandler);
            if (scrollListener != null) {
                scrollListener.onBounceBackEnd();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (scrollListener != null) {
                scrollListener.onOverScroll(Math.abs(view.getTranslationX()));
            }
        }


    }

    class TouchMoveHandler implements TouchHandler {
        private final MoveState moveState = new MoveState();
        private final float oppositeDirectionDamping = OPPOSITE_DIRECTION_DAMPING;
        private final float sameDirectionDamping = SAME_DIRECTION_DAMPING;

        @Override
        public void onHandlerSet(TouchHandler previousHandler) {

        }

        @Override
        public boolean onTouchMove(MotionEvent event) {
            DragState dragState = BounceHorizontalScrollView.this.dragState;
            // If the first pointer differs from the one that started the drag, the over-scroll
            // ends and the return starts.
            if (dragState.pointerId != event.getPointerId(0)) {
                setTouchHandler(bounceHandler);
                return true;
            }

            HorizontalScrollView view = scrollView;
            if (!updateMoveState(view, moveState, event)) {
                return false;
            }


            // For example, when dragging right at the start edge, a deltaX of 30 in the same
            // direction adds 15 px, while a reversed deltaX of -30 subtracts the full 30.
            final float damping = moveState.movingRight == dragState.movingRight
                    ? sameDirectionDamping
                    : oppositeDirectionDamping;

            final float deltaTranslation = moveState.deltaX / damping;
            float translation = moveState.translation + deltaTranslation;

            // Limits the translation to plus or minus the configured maximum.
            if (translation >= mMaxOverScrollDistance) {
                translation = mMaxOverScrollDistance;
            } else if (translation <= -mMaxOverScrollDistance) {
                translation = -mMaxOverScrollDistance;
            }


            // Once a drag back reaches the start translation, the view is pinned there and the
            // event is shifted to match. Control then returns to idle.
            if ((dragState.movingRight && !moveState.movingRight && translation <= dragState.startTranslation) ||
                    (!dragState.movingRight && moveState.movingRight && translation >= dragState.startTranslation)) {
                moveViewBy(view, dragState.startTranslation, event);
                setTouchHandler(idleHandler);
                return true;
            }

            // Measured over the same oldest historical sample used for deltaX. A zero interval
            // keeps the previous velocity.
            long deltaTime = event.getEventTime() - event.getHistoricalEventTime(0);
            if (deltaTime > 0) {
                releaseVelocity = deltaTranslation / deltaTime;
            }
            setViewTranslation(view, translation);
            if (scrollListener != null) {
                scrollListener.onOverScroll(Math.abs(translation));
            }
            return true;
        }

        @Override
        public boolean onTouchEnd(MotionEvent event) {
            // Entering the bounce handler starts the return animation unless it is blocked. The
            // listener is told whether the gesture was cancelled and gets the absolute translation
            // at release.
            setTouchHandler(bounceHandler);
            if (scrollListener != null) {
                scrollListener.onTouchReleased(event.getAction() == MotionEvent.ACTION_CANCEL, Math.abs(getTranslationX()));
            }
            return false;
        }

    }

    class TouchStartHandler implements TouchHandler {
        private final MoveState moveState = new MoveState();

        @Override
        public void onHandlerSet(TouchHandler previousHandler) {

        }

        @Override
        public boolean onTouchMove(MotionEvent event) {
            if (!updateMoveState(scrollView, moveState, event)) {
                return false;
            }

            // Over-scroll starts only when dragging right at the start edge or left at the end
            // edge, and only if that side is enabled.
            boolean canOverScroll = (canStartOverScroll(scrollView) &&
                    moveState.movingRight)
                    || (canEndOverScroll(scrollView) && !moveState.movingRight
            );

            if (!canOverScroll) {
                return false;
            }
            // Records the pointer, translation and direction that the move handler compares
            // against. It then forwards this same event, so the first move is applied at once.
            dragState.pointerId = event.getPointerId(0);
            dragState.startTranslation = moveState.translation;
            dragState.movingRight = moveState.movingRight;
            setTouchHandler(moveHandler);
            return moveHandler.onTouchMove(event);
        }

        @Override
        public boolean onTouchEnd(MotionEvent event) {
            return false;
        }

    }

    protected interface TouchHandler {
        void onHandlerSet(TouchHandler previousHandler);

        boolean onTouchMove(MotionEvent event);

        boolean onTouchEnd(MotionEvent event);
    }

    /**
     * Written by the idle handler at drag start and read by the move and bounce handlers.
     */
    protected static class DragState {
        int pointerId;
        float startTranslation;
        boolean movingRight;
    }

    protected static class TranslationState {
        float startTranslation;
        float viewWidth;
        Property<View, Float> translationProperty;
    }

    protected static class MoveState {
        float translation;
        float deltaX;
        boolean movingRight;
    }

    public interface ScrollListener {

        void onViewScrolled(int l, int t, int oldl, int oldt);

        void onTouchReleased(boolean cancel, float distance);

        void onOverScroll(float distance);

        void onBounceBackEnd();

    }


}
