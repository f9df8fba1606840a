/*
 * Hosts an engine-rendered view in a wrap-content FrameLayout that starts hidden and attaches
 * itself to its parent only after the engine reports it has loaded. Construction builds the
 * resource path and loads the view the same way the full-size container does, but loadView does
 * not add this view to the parent. The listener's onLoaded reads four scaled values from the core,
 * then posts to the main looper to add this view to parentView and offset it by translation if it
 * has no parent yet. show makes it visible and resumes the engine; measuring and layout match the
 * full-size container.
 */
package com.zk.adengine.lk_sdkwrapper;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zk.adengine.lk_interfaces.AdEventListener;

import java.util.Map;

/**
 * Floating ad view, hidden until shown and attached to its parent once loaded.
 */
public class FloatingAdView extends FrameLayout {
    protected AdEngine engine;
    protected View contentView = null;
    protected String resourcePath = null;
    protected Context context = null;

    protected AdEventListener listener = new AdEventListener() {
        @Override
        public void onNotify() {

        }

        @Override
        public void onInfo(String message) {

        }

        @Override
        public void onMessage(String view, int eventId, String message) {

        }

        @Override
        public void onViewAction(View view, Map data) {

        }

        @Override
        public void onSimpleEvent(String view, int eventId, int type, Map info) {

        }

        @Override
        public void onActionEvent(String view, int eventId, int type, int action, Map info) {

        }

        @Override
        public void onStartEvent(String view, int eventId, int type, int actionCode, Map info) {

        }

        @Override
        public void onEndEvent(String view, int eventId, int type, int actionCode, Map info) {

        }

        @Override
        public void onFling(MotionEvent event, MotionEvent oldEvent, float velocityX, float velocityY) {

        }

        @Override
        public void onTouch(MotionEvent event, int trigger, int type) {

        }

        @Override
        public void onTouchMove(MotionEvent event, int trigger, int type) {

        }

        @Override
        public void onLoaded() {
            try {
                // Each value is read on the thread that calls onLoaded and cut to an int by the
                // cast, e.g. 120.7 becomes 120. Any exception, such as an engine that was never
                // created, is caught below and nothing is attached.
                final int width = (int) FloatingAdView.this.engine.getSdkCore().getScaledValue(StringLookup.decode("", ""));
                final int height = (int) FloatingAdView.this.engine.getSdkCore().getScaledValue(StringLookup.decode("", ""));
                final int x =  (int) FloatingAdView.this.engine.getSdkCore().getScaledValue(StringLookup.decode("", ""));
                final int y =  (int) FloatingAdView.this.engine.getSdkCore().getScaledValue(StringLookup.decode("", ""));

                // View changes must run on the main thread, so the attach step is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The parent check stops a repeated onLoaded from adding the view
                            // twice.
                            if (FloatingAdView.this.getParent() == null) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

                                ((ViewGroup) parentView).addView(FloatingAdView.this);
                                // Translation moves the view from where the parent lays it out, by
                                // x and y pixels.
                                FloatingAdView.this.setTranslationX(x);
                                FloatingAdView.this.setTranslationY(y);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Must be a ViewGroup; it is used only in the posted attach step.
     */
    private View parentView;

    public FloatingAdView(Context context, View parentView, String folder) {
        super(context);
        this.context = context;
        try {
            // Same suffix rule as the full-size container; a null folder throws, and the catch
            // skips the rest of the setup.
            if (!folder.endsWith(StringLookup.decode("", ""))) {
                resourcePath = folder + StringLookup.decode("", "");
            } else {
                resourcePath = folder + StringLookup.decode("", "");
            }
            this.parentView = parentView;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
            // Kept GONE until show is called, even once it is attached.
            setVisibility(GONE);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        loadView();
    }

    /**
     * Unlike the full-size container, this does not attach to the parent; attaching waits for
     * onLoaded.
     */
    synchronized public void loadView() {
        try {
            if (this.engine == null) {
                this.engine = new AdEngine(this.context, 1, 0, 0);
            }
            contentView = this.engine.createView(resourcePath, listener);
            if (contentView != null) {
                if (contentView.getParent() == null) {
                    addView(contentView);
                    invalidate();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    synchronized public void resumeEngine() {
        if (engine == null) return;
        engine.resume();
    }

    /**
     * If construction failed before the engine was made, this only makes the view visible.
     */
    public void show(){
        setVisibility(VISIBLE);
        resumeEngine();
    }

    /*
     * Finalize position after framework done.
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        super.onLayout(arg0, arg1, arg2, arg3, arg4);
        // Force Stub get aligned with parent container(FrameLayout)
        if (contentView != null) {
            // Places the content at the origin at its measured size instead of using FrameLayout's
            // gravity placement.
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (contentView != null) {
                // Measure content view with newly available size
                contentView.measure(widthMeasureSpec, heightMeasureSpec);

                // Assumes the content is a ViewGroup; a failed cast is caught after the content
                // itself has been measured.
                ViewGroup container = (ViewGroup) contentView;
                for (int i = 0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
