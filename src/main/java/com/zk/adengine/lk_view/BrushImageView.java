/*
 * Displays one image element of a lock-screen layout, from the engine's image loader, a directly
 * set bitmap or a bitmap decoded on a background thread, and can also act as a scratch-off
 * surface. parseAttributes reads the element's tag, picks the image source and may attach a
 * MaskView or ScratchLayer from the next child tag, while loadBitmap fetches the image through
 * engine.loadImageScaled. draw decides what to show in priority order: the background-decoded
 * bitmap, then the scratch layer, then drawContent. Touch callbacks build a Path that draw strokes
 * onto the scratch layer. decodedBitmap is shared between setSource's handler thread and draw,
 * both holding this view's monitor.
 */
package com.zk.adengine.lk_view;

import app.strings.StringLookup;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression2;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.DragListener;
import com.zk.adengine.lk_util.XfermodeUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class BrushImageView extends ExpressionView implements Expression2.Listener, DragListener {
    protected AdBitmap loader;
    protected String src;
    protected String resolvedSrc;
    protected Bitmap bitmap;
    /**
     * Remembered by drawContent so the previous frame can still be drawn while getBitmap returns
     * null, provided that bitmap has not been recycled.
     */
    protected Bitmap lastBitmap = null;
    protected String xfermode;
    protected Paint paint = null;
    protected MaskView mask;
    /**
     * Passed to engine.loadImageScaled; replaced by the integer sampling attribute, and an
     * unparseable value keeps the current one.
     */
    protected int sampleSize = 3;
    private ScratchLayer brush;
    private Path path;
    private float lastX, lastY;
    /**
     * View position captured once in setBrushPaint and subtracted from touch coordinates so the
     * path lies in the scratch layer's own coordinates.
     */
    private float offsetX2, offsetY2;
    protected HandlerThread decodeThread;
    protected Handler decodeHandler;
    /**
     * Written on the decode thread and read in draw, both under the lock on this view; while
     * non-null it is the only thing draw shows.
     */
    protected Bitmap decodedBitmap;
    /**
     * Allocated once at the first decoded image's native size and passed as inBitmap, so later
     * decodes reuse its memory instead of allocating.
     */
    protected Bitmap buffer;
    protected boolean destroyed;
    protected BitmapFactory.Options decodeOptions;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public BrushImageView(LockScreenEngine engine) {
        super(engine);
    }

    /**
     * Chooses one of three ways to paint: through the mask, blended with group siblings when
     * usesOwnSize holds, or as a plain bitmap stretched to clipBounds.
     */
    private void drawContent(Canvas canvas) {
        if (mask != null) {
            mask.drawMask();
            canvas.drawBitmap(mask.getMaskedBitmap(), null, clipBounds, null);
        } else {
            Bitmap bitmap = getBitmap();
            if (usesOwnSize()) {
                drawMasked(canvas, bitmap);
            } else {
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, clipBounds, paint);
                    lastBitmap = bitmap;
                } else if (lastBitmap != null && !lastBitmap.isRecycled())
                    canvas.drawBitmap(lastBitmap, null, clipBounds, paint);
            }
        }
    }

    /**
     * Opens an offscreen layer covering the whole screen (shortSide by longSide), draws every
     * child of the parent group at its own rect, then draws this bitmap over them with the
     * configured blend mode, so blending only affects that layer's contents.
     */
    private void drawMasked(Canvas canvas, Bitmap bitmap) {
        if (bitmap != null) {
            int transparentLayer = canvas.saveLayer(0, 0, LockScreenEngine.shortSide, LockScreenEngine.longSide, paint, 31);
            if (parentGroup != null && parentGroup.getChildren().size() > 0) {
                for (final BrushImageView brushImageView : parentGroup.getChildren()) {
                    Bitmap image = brushImageView.getBitmap();
                    Rect clipBound = brushImageView.getRect();
                    if (image != null)
                        canvas.drawBitmap(image, null, clipBound, null);
                }
            }
            if (!TextUtils.isEmpty(xfermode))
                paint.setXfermode(XfermodeUtil.createXfermode(xfermode));
            canvas.drawBitmap(bitmap, null, getRect(), paint);
            // The paint is shared with plain drawing and onSetAlpha, so the blend mode must be
            // cleared before the next draw.
            paint.setXfermode(null);
            // Restoring the saved count composites the blended layer back onto the view canvas.
            canvas.restoreToCount(transparentLayer);
        }
    }

    /**
     * The ScratchLayer is wired to this view and installed only when its own attribute parse
     * succeeds; otherwise the caller's parse fails.
     */
    private boolean parseBrush(XmlPullParser parser) {
        ScratchLayer brushPaint = new ScratchLayer(engine);
        if (brushPaint.parseAttributes(parser)) {
            brushPaint.setView(this);
            brushPaint.initPaint();
            setBrushPaint(brushPaint);
            return true;
        } else return false;
    }

    /**
     * The parser is not used; src becomes the resolved path and the result is whatever loadBitmap
     * reports.
     */
    private boolean loadSource(XmlPullParser parser) {
        resolvedSrc = src;
        if (!loadBitmap()) {
            return false;
        }
        return true;
    }

    /**
     * Registers a one-shot global layout listener only when the attribute equals a looked-up
     * value; on the first layout pass it sends the view's name plus a fixed entry to
     * engine.host.onViewAction.
     */
    private void setupLayoutListener(String value) {
        try {
            if (!TextUtils.isEmpty(value) && StringLookup.decode("", "").equals(value)) {
                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            if (engine == null) return;
                            if (engine.host == null) return;
                            HashMap<String, String> data = new HashMap<>();
                            if (!TextUtils.isEmpty(name))
                                data.put(StringLookup.decode("", ""), name);
                            data.put(StringLookup.decode("", ""), StringLookup.decode("", ""));
                            engine.host.onViewAction(BrushImageView.this, data);
                            // Removing itself after the first callback makes the report happen
                            // only once per registration.
                            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                            layoutListener = null;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shifts a copy of clipBounds by the current x and y expression values; compound assignment
     * truncates the float sum, so clipBounds (0,0,100,50) with x 10.7 and y 20 gives
     * (10,20,110,70).
     */
    private Rect getRect() {
        Rect bounds = new Rect(clipBounds);
        float offsetX = xExpression.getValue();
        float offsetY = yExpression.getValue();
        bounds.left += offsetX;
        bounds.top += offsetY;
        bounds.right += offsetX;
        bounds.bottom += offsetY;
        return bounds;
    }

    @Override
    public void onTouchMove(float x, float y) {
        if (brush != null) {
            if (getVisibility() != View.VISIBLE) return;
            float dX = Math.abs(x - lastX);
            float dY = Math.abs(y - lastY);
            // Lines are added only for moves of more than 3 on either axis; because lastX and
            // lastY are updated on every call, a drag whose every step is 3 or less adds no
            // segment.
            if (dX > 3 || dY > 3) {
                path.lineTo(x - offsetX2, y - offsetY2);
            }
            lastX = x;
            lastY = y;
            // Triggers draw, which strokes the grown path onto the scratch layer.
            invalidate();
        }
    }

    @Override
    public void setNamedValue(String name, float value) {
        if (name == null) return;

        // Rebuilds the file name by inserting a looked-up separator and the truncated value before
        // the extension, e.g. src "a.png" with value 2.9 becomes "a" + separator + "2" + ".png";
        // src must contain a dot or substring throws.
        if (name.equals(StringLookup.decode("", ""))) {
            int dot = src.lastIndexOf('.');
            resolvedSrc = src.substring(0, dot) + StringLookup.decode("", "") + (int) value + src.substring(dot);
            loadBitmap();
        } else
            super.setNamedValue(name, value);
    }

    /**
     * A bitmap set here wins over the loader in getBitmap; the new source string is stored but
     * nothing is loaded from it.
     */
    public void setBitmap(String source, Bitmap bitmap) {
        this.src = source;
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * Common attributes are parsed first, then this element's own; returns false on any exception
     * or a failed child parse.
     */
    public boolean parseAttributes(XmlPullParser parser, String endTag) {
        parseAttributes(parser);

        try {
            src = parser.getAttributeValue(null, StringLookup.decode("", ""));
            String layoutValue = parser.getAttributeValue(null, StringLookup.decode("", ""));
            setupLayoutListener(layoutValue);
            xfermode = parser.getAttributeValue(null, StringLookup.decode("", ""));
            // A paint exists only when a blend mode is given; otherwise it stays null until
            // onSetAlpha creates one, and drawing with a null paint uses defaults.
            if (!TextUtils.isEmpty(xfermode)) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }

            if (src != null) {
                // A leading '@' makes src the name of an engine variable whose value is used
                // instead; an empty src throws here and the catch below returns false.
                if (src.charAt(0) == '@')    // Data flag
                    src = engine.variables.getValue(src.substring(1));

                String expressionValue = parser.getAttributeValue(null, StringLookup.decode("", ""));
                // With an expression attribute, loading waits for the Expression to call
                // setNamedValue, which derives the file name from src; otherwise the image loads
                // immediately.
                if (expressionValue != null) {
                    new Expression(engine, StringLookup.decode("", ""), expressionValue, 0f, BrushImageView.this, false);
                } else {
                    if (!loadSource(parser))
                        return false;
                }
            } else {
                // Without src, another attribute is evaluated by Expression2, which later delivers
                // the path through onChanged.
                String src = parser.getAttributeValue(null, StringLookup.decode("", ""));
                if (src != null) {
                    new Expression2(engine, src, BrushImageView.this);
                }
            }

            String sampling = parser.getAttributeValue(null, StringLookup.decode("", ""));
            if (!TextUtils.isEmpty(sampling)) {
                try {
                    sampleSize = Integer.parseInt(sampling);
                } catch (Throwable throwable) {
                    // Assume invalid parse;
                }
            }

            // Moves the parser to the next child tag or the end tag; a false result fails the
            // whole parse.
            if (!parseUntilTag(parser, endTag))
                return false;

            // A mask child's parse result becomes this method's result; a brush child only fails
            // it when the brush's attributes fail.
            if (parser.getName().equals(StringLookup.decode("", ""))) {
                mask = new MaskView(engine, this);
                return mask.parseAttributes(parser, StringLookup.decode("", ""));
            } else if (parser.getName().equals(StringLookup.decode("", ""))) {
                if (!parseBrush(parser)) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPause() {
        //No Operation
    }

    @Override
    public void onChanged(String result) {
        // Expression2 supplies the complete path, so it is loaded as is without src-based
        // rewriting.
        resolvedSrc = result;
        loadBitmap();
    }

    @Override
    public void onTouchCancel(float x, float y) {
        //No Operation
    }

    /**
     * super.draw is not called, so everything visible comes from this method; exceptions are
     * printed and drawing stops for that frame.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            synchronized (this) {
                if (decodedBitmap != null) {
                    canvas.drawBitmap(decodedBitmap, null, clipBounds, paint);
                    return;
                }
            }
            if (loader != null || bitmap != null) {
                // Scratch mode needs both the loader and a brush, so a bitmap supplied only
                // through setBitmap is drawn normally.
                if (loader != null && brush != null) {
                    if (!brush.isFinished()) {
                        // The whole path is re-stroked onto the layer's canvas each frame before
                        // the layer bitmap is drawn at the origin.
                        brush.getCanvas().drawPath(path, brush.getPaint());
                        canvas.drawBitmap(brush.getBitmap(), 0, 0, null);
                    } else {
                        // Once finished, the layer is freed and the view hidden; brush becomes
                        // null, so later touches are ignored.
                        brush.release();
                        brush = null;
                        setVisibility(View.GONE);
                    }
                } else drawContent(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        //No Operation
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Claims every point, so this view receives touches anywhere on screen.
        return true;
    }

    @Override
    public void onTouchUp(float x, float y) {
        if (brush != null) {
            if (getVisibility() != View.VISIBLE) return;
            // Asks the layer to evaluate completion; the outcome shows up in draw through
            // isFinished.
            brush.scheduleCheck();
        }
    }

    public Bitmap getBitmap() {
        // When no bitmap was set, loader must already exist or this throws; drawMasked calls it on
        // every sibling too.
        return bitmap != null ? bitmap : loader.getBitmap();
    }

    public String getSrc() {
        return src;
    }

    public String getXfermode() {
        return xfermode;
    }

    @Override
    public void onTouchDown(float x, float y) {
        if (brush != null) {
            if (getVisibility() != View.VISIBLE) return;
            lastX = x;
            lastY = y;
            // Starts a new subpath at the touch point, so separate strokes are not joined.
            path.moveTo(x - offsetX2, y - offsetY2);
        }
    }

    @Override
    protected boolean usesOwnSize() {
        return parentGroup != null && !TextUtils.isEmpty(xfermode);
    }

    /**
     * Any failure returns false; Exception subclasses are swallowed silently while other
     * Throwables are printed.
     */
    protected boolean loadBitmap() {
        try {
            loader = engine.loadImageScaled(resolvedSrc, BrushImageView.this, sampleSize);

            // A zero width or height expression means the view takes its size from the loaded
            // image.
            if (widthExpression.getValue() == 0 || heightExpression.getValue() == 0)
                setSize(loader.getWidth(), loader.getHeight());

            invalidate();

            return true;
        } catch (Exception e) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returning false on API 19 and below leaves alpha to View; otherwise the clamped alpha goes
     * into the paint and true tells View this view applies it, which also changes the layer paint
     * in drawMasked.
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        if (Build.VERSION.SDK_INT <= 19)
            return false;

        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        if (alpha < 0) alpha = 0;
        if (alpha > 255) alpha = 255;

        paint.setAlpha(alpha);
        return true;
    }

    /**
     * The offset is captured only here, so later position changes do not move the path; adding
     * this view to engine.elements hands it to the engine's list of elements.
     */
    public void setBrushPaint(ScratchLayer brush) {
        this.brush = brush;
        path = new Path();
        offsetX2 = xExpression.getValue();
        offsetY2 = yExpression.getValue();
        this.engine.elements.add(this);
    }

    /**
     * Sizes the view from the file's bounds scaled by engine.scale and rounded, e.g. 200 px at 1.5
     * gives 300.5, then 300, then queues a decode of the file on a lazily started HandlerThread.
     */
    @Override
    public void setSource(String imgSource) {
        try {
            synchronized (this) {
                // Once destroyed is set, no further decode requests are queued.
                if (destroyed)
                    return;
                if (widthExpression.getValue() == 0 || heightExpression.getValue() == 0) {
                    BitmapFactory.Options boundCheck = new BitmapFactory.Options();
                    boundCheck.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(engine.layoutPath + imgSource, boundCheck);
                    int width = (int) (boundCheck.outWidth * engine.scale + 0.5f);
                    int height = (int) (boundCheck.outHeight * engine.scale + 0.5f);
                    setSize(width, height);
                    requestLayout();

                    // Create bitmap buffer
                    if (buffer == null) {
                        buffer = Bitmap.createBitmap(boundCheck.outWidth, boundCheck.outHeight, Bitmap.Config.ARGB_8888);

                        decodeOptions = new BitmapFactory.Options();
                        // Turning off density scaling keeps the decoded size equal to the
                        // buffer's, which inBitmap reuse needs.
                        decodeOptions.inDensity = 0;
                        decodeOptions.inScaled = false;
                        decodeOptions.inMutable = true;
                        decodeOptions.inSampleSize = 1;
                        decodeOptions.inBitmap = buffer;
                    }
                } else {
                    if (buffer == null) {
                        BitmapFactory.Options tryBounds = new BitmapFactory.Options();
                        tryBounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(engine.layoutPath + imgSource, tryBounds);

                        // The buffer is created only for readable bounds; otherwise decodeOptions
                        // stays null and each decode allocates its own bitmap.
                        if (tryBounds.outWidth > 0 && tryBounds.outHeight > 0) {
                            buffer = Bitmap.createBitmap(tryBounds.outWidth, tryBounds.outHeight, Bitmap.Config.ARGB_8888);

                            decodeOptions = new BitmapFactory.Options();
                            decodeOptions.inMutable = true;
                            decodeOptions.inSampleSize = 1;
                            decodeOptions.inBitmap = buffer;
                        }
                    }
                }

                if (decodeThread == null) {
                    decodeThread = new HandlerThread("");
                    decodeThread.start();

                    decodeHandler = new Handler(decodeThread.getLooper()) {
                        public void handleMessage(Message message) {
                            try {
                                synchronized (BrushImageView.this) {
                                    decodedBitmap = BitmapFactory.decodeFile(engine.layoutPath + message.obj, decodeOptions);
                                }
                                // Runs on the decode thread, so the redraw is posted rather than
                                // done with invalidate.
                                postInvalidate();
                            } catch (Throwable throwable) {
                                // Error decoding bitmap asynchronously.
                            }
                        }
                    };
                }

                Message message = Message.obtain();
                message.what = 0;
                message.obj = imgSource;
                decodeHandler.sendMessage(message);
            }
        } catch (Throwable throwable) {
            // ignore.
        }
    }

    @Override
    public void setTranslationX(float translationX) {
        // In group blend mode, translation is forced to 0 because drawMasked positions the bitmap
        // itself through getRect.
        super.setTranslationX(usesOwnSize() ? 0 : translationX);
        if (mask != null && mask.getMaskAlign() == 1)
            invalidate();
    }

    @Override
    public void setTranslationY(float translationY) {
        // Same rule as setTranslationX; a mask with align value 1 is redrawn on every change.
        super.setTranslationY(usesOwnSize() ? 0 : translationY);
        if (mask != null && mask.getMaskAlign() == 1)
            invalidate();
    }
}
