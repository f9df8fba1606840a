/*
 * Spawns a burst of image items where a finger drags across the lock screen and animates them on a
 * background thread. parseAttributes builds the size, count, spacing, size, offset and flag
 * expressions, loads the image and, when the flag evaluates to 1, reads hot rectangles that limit
 * where spawning may happen. A touch listener on the root layout records the down point; the first
 * move beyond 40 px attaches this view, and later moves spawn items. The first spawn into an empty
 * list starts a refresh thread that updates the items every 50 ms and detaches the view once none
 * are left. The UI thread and the refresh thread share the item list and synchronize on it.
 */
package com.zk.adengine.lk_view;

import ZN6hfv.UxhSlYxRhr_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.DragListener;

public class SpriteView extends View implements DragListener, Expression.ValueListener {

    /**
     * Engine supplying the Android context, root layout, scale factor, variables and image
     * loading.
     */
    protected LockScreenEngine context;

    /**
     * Every compound read or write of the list, on either thread, holds the list's own lock.
     */
    private List<Bootstrap> items;

    private Expression widthExpr;
    private Expression heightExpr;
    public Expression spacing;
    public Expression offset;
    public Expression size;
    public Expression visibleFlag;
    private Expression countExpr;
    /**
     * Supplies each item's paint and advances the list on every refresh tick.
     */
    private ReflectBridge updater;

    /**
     * Rectangles already multiplied by context.scale; while the list is empty, inHotRect never
     * matches.
     */
    private List<Rect> hotRects;

    private AdBitmap image;
    /**
     * Set only on ACTION_DOWN, so after a drag passes 40 px, every later move in that gesture also
     * passes the test.
     */
    private float touchX;
    private float touchY;

    /**
     * Keeps the refresh thread looping; the thread clears it itself once the list is empty.
     */
    private boolean running = false;

    /**
     * Whether this view is currently a child of the root layout.
     */
    private boolean attached = false;

    public int zIndex;

    public SpriteView(LockScreenEngine context) {
        super(context.context);
        this.context = context;

        zIndex = LockScreenEngine.shortSide;

        initialize();
    }

    private void initialize() {
        items = Collections.synchronizedList(new ArrayList<Bootstrap>());
        hotRects = new ArrayList<Rect>();

        updater = new ReflectBridge();

        // The listener is added to the root layout rather than to this view, so moves are seen
        // before this view is attached.
        context.rootLayout.addTouchListener(new TouchHandler());

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Each call adds a full batch of items, so a drag adds one batch per qualifying move event.
     */
    private void spawnAt(float x, float y) {

        int prev = items.size();

        // spawn some items at location of touch
        createItems(x, y);

        // start refresh if there were no items before
        if (prev == 0) {
            // The previous thread stops looping once the list empties, so each new burst starts a
            // new thread.
            running = true;
            new RefreshThread().start();
        }
    }

    /**
     * Returns true when the finishedTag end tag is reached or a hot-rect child closes its own
     * section; returns false on document end or an exception.
     */
    private boolean parseUntilEnd(XmlPullParser parser, String finishedTag) {
        try {

            do {

                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                        if (parseHotRects(parser,
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                            return true;
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getName().equals(finishedTag)) {
                        return true;
                    }
                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            } while (true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Count is re-evaluated on each pass; a touch at (100, 200) with width and height 60 gives
     * bounds Rect(100, 200, 160, 260).
     */
    private void createItems(float x, float y) {
        synchronized (items) {
            Bootstrap item;
            for (int i = 0; i < (int) countExpr.evaluate(); i++) {
                item = new Bootstrap();
                item.posX = x;
                item.posY = y;
                item.width = widthExpr.evaluate();
                item.height = heightExpr.evaluate();

                item.bounds = new android.graphics.Rect((int) x, (int) y,
                        (int) (item.width + x), (int) (item.height + y));

                item.paint = updater.createPaint();

                items.add(item);
            }
        }
    }

    /**
     * Each child tag with exactly four parts becomes one scaled rect; values 10, 20, 110, 70 with
     * scale 2 give Rect(20, 40, 220, 140). Other part counts are skipped, and a number that fails
     * to parse ends the scan with false.
     */
    private boolean parseHotRects(XmlPullParser parser, String finishedTag) {
        try {

            do {

                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                        String value = parser.getAttributeValue(null,
                                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        if (!TextUtils.isEmpty(value)) {
                            String[] parts = value.split(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            if (parts.length == 4) {
                                android.graphics.Rect r = new android.graphics.Rect();
                                r.left = (int) (Float.parseFloat(parts[0]) * context.scale);
                                r.top = (int) (Float.parseFloat(parts[1]) * context.scale);
                                r.right = (int) (Float.parseFloat(parts[2]) * context.scale);
                                r.bottom = (int) (Float.parseFloat(parts[3]) * context.scale);
                                hotRects.add(r);
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getName().equals(finishedTag)) {
                        return true;
                    }
                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            } while (true);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Edges are inclusive, so a point lying exactly on r.right still counts.
     */
    private boolean inHotRect(float x, float y) {
        if (hotRects.size() > 0) {
            for (android.graphics.Rect r : hotRects) {
                if (x >= r.left && x <= r.right && y >= r.top && y <= r.bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    private class RefreshThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (running) {
                synchronized (items) {
                    // Updating and the emptiness check share one lock, so a touch cannot add items
                    // between the two.
                    updater.update(items, SpriteView.this);
                    if (items.size() == 0) {
                        running = false;
                        if (attached) {
                            context.rootLayout.removeChildView(SpriteView.this);
                            attached = false;
                        }
                    }
                }
                postInvalidate(); // call from alt thread

                try {
                    // A 50 ms sleep gives about 20 updates per second; an interrupt only shortens
                    // one wait.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Always returns true, consuming every event it is given.
     */
    private class TouchHandler implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // get single touch
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchX = event.getX();
                    touchY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(event);
                    break;
            }

            return true;
        }

        /**
         * When the flag is not 1, items spawn anywhere; when it is 1, a move must fall inside a
         * hot rect. While another SpriteView occupies the root layout, this view stays detached
         * and never spawns.
         */
        private void handleMove(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // differences & distance
            float dx = x - touchX;
            float dy = y - touchY;
            // 40 px on either axis separates a drag from a tap.
            if (Math.abs(dx) > 40 || Math.abs(dy) > 40) {
                if (!attached) {
                    // attach to the root layout unless a sprite view is already there
                    boolean has = false;
                    for (int i = 0, count = context.rootLayout.getChildCount(); i < count; i++) {
                        if (context.rootLayout.getChildAt(i) instanceof SpriteView) {
                            has = true;
                        }
                    }
                    if (!has) {
                        context.rootLayout.addChildView(SpriteView.this);
                        attached = true;
                    }
                } else {
                    // when hot rects are enabled, spawn only inside them
                    if (visibleFlag == null
                            || visibleFlag.evaluate() != 1.0f
                            || inHotRect(x, y)) {
                        // spawn
                        spawnAt(x, y);
                    }
                }
            }
        }
    }

    /**
     * The drag and value callbacks below are empty; expressions are read on demand instead.
     */
    @Override
    public void onMove(float dx, float dy) {

    }

    @Override
    public void setNamedValue(String name, float newValue) {

    }

    /**
     * Always returns true, whether or not the hot-rect section parses.
     */
    public boolean parseAttributes(XmlPullParser parser, String finishedTag) {

        String elWidth = parser.getAttributeValue(null,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String elHeight = parser.getAttributeValue(null,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String elCount = parser.getAttributeValue(null,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String elSize = parser.getAttributeValue(null,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String elSpacing = parser.getAttributeValue(null,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String elOffset = parser.getAttributeValue(null,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String elVisible = parser.getAttributeValue(null,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        String elBitmap = parser.getAttributeValue(null,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""));

        // setup size
        widthExpr = new Expression(context,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), elWidth, 60, this, true);
        heightExpr = new Expression(context,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), elHeight, 60, this,
                true);
        countExpr = new Expression(context,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), elCount, 6, this, false);
        spacing = new Expression(context,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), elSpacing, 2.5f,
                this, true);
        size = new Expression(context,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), elSize, 16, this, true);
        offset = new Expression(context,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), elOffset, 3, this, true);
        visibleFlag = new Expression(context,
                UxhSlYxRhr_2.UxhSlYxRhr("", ""), elVisible, 0, this,
                false);

        if (!TextUtils.isEmpty(elBitmap)) {
            String bmpName = elBitmap;

            // '@' prefix refers to a variable holding the bitmap name
            if (elBitmap.charAt(0) == '@') {
                // The variable's current value is used as the image name.
                bmpName = context.variables.getValue(elBitmap.substring(1));
            }
            image = context.loadImageScaled(bmpName, this, 3);
        }
        // Hot-rect children are only consumed when the flag is exactly 1.
        if (visibleFlag.evaluate() == 1.0f) {
            parseUntilEnd(parser, finishedTag);
        }
        return true;
    }

    @Override
    public boolean canDrag() {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPress(float x, float y) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean acceptsTouch(float x, float y) {
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {

    }

    @Override
    public void onDragEnd(float x, float y) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing lets the refresh thread's next tick find the list empty, stop and remove the
        // view if it is still attached.
        super.onDetachedFromWindow();
        items.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Holds the list lock so the refresh thread cannot change items mid-draw.
        synchronized (items) {
            Bitmap bmp = image.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                Bootstrap item;
                for (int i = 0; i < items.size(); i++) {
                    // current bootstrap
                    item = items.get(i);
                    // The image is stretched to each item's bounds and drawn with that item's own
                    // paint.
                    canvas.drawBitmap(bmp, null, item.bounds, item.paint);
                }
            }
        }
    }

}
