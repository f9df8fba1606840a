/*
 * Shows the integer part of an expression's value as a row of digit images, one image per decimal
 * digit. parseAttributes splits the image source at its last dot, loads ten images named from that
 * prefix, a separator, the digit and the suffix, and registers this view as a listener on the
 * value expression. A listener call for the watched name re-measures the view; draw re-evaluates
 * the expression and lays the digit images out left to right.
 */
package com.zk.adengine.lk_view;

import ZN6hfv.UxhSlYxRhr_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.LockScreenEngine;

public class DigitView extends ExpressionView {

    /**
     * Expression whose value, cast to int, supplies the digits that are measured and drawn.
     */
    private Expression valueExpr;
    /**
     * Slot i holds the image for digit i; slots after a failed load stay null.
     */
    private AdBitmap[] digits;
    private String prefix;
    private String suffix;
    /**
     * Stays null until onSetAlpha runs on a newer SDK, so the bitmaps draw with no extra alpha.
     */
    private Paint paint = null;

    public DigitView(LockScreenEngine context) {
        super(context);
        this.digits = new AdBitmap[10];
    }

    /**
     * Width is the sum of the digit image widths and height is the tallest one; for the value 305
     * the width is w3 + w0 + w5.
     */
    private void measureDigits() {
        try {
            // convert int value to string
            String number = "" + (int) valueExpr.evaluate();

            // loop each digit and update size

            int w = 0, h = 0;
            for (int i = 0; i < number.length(); i++) {
                char digit = number.charAt(i);
                // Subtracting '0' maps the character '7' to slot 7.
                AdBitmap b = digits[digit - '0'];
                w += b.getWidth();
                if (h < b.getHeight()) {
                    h = b.getHeight();
                }
            }
            setSize(w, h);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the watched name triggers measureDigits, and that path does not call super; every other
     * name goes to the base class.
     */
    @Override
    public void setNamedValue(String name, float value) {
        // only call super if a different var changed
        if (name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            measureDigits();
        } else {
            super.setNamedValue(name, value);
        }
    }

    /**
     * Reads the common attributes first, then the digit source and the value expression, and
     * always finishes by consuming child tags up to finishedTag.
     */
    public boolean parseAttributes(XmlPullParser parser, String finishedTag) {

        // common
        parseAttributes(parser);

        try {

            // source name of the digit images
            String src = parser.getAttributeValue(null,
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""));

            // split the source name at the extension
            int idx = src.lastIndexOf('.');
            // The suffix keeps the dot, so "num.png" gives prefix "num" and suffix ".png".
            prefix = src.substring(0, idx);
            suffix = src.substring(idx);

            // create the value expression
            valueExpr = new Expression(engine,
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    parser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", "")),
                    0, null, false);

            // try & load digits
            for (int i = 0; i < 10; i++) {
                try {
                    digits[i] = engine.loadImageScaled(prefix
                            + UxhSlYxRhr_2.UxhSlYxRhr("", "") + i
                            + suffix, this, 3);
                } catch (Exception ex) {
                    // The first image that fails to load stops the loop, so later digits are never
                    // tried.
                    break;
                }
            }

            // listen to expression changes
            valueExpr.addListener(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return parseUntilTag(parser, finishedTag);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The value is evaluated again here, so the digits drawn can differ from the ones last
            // measured.
            String number = "" + (int) valueExpr.evaluate();
            int currentX = 0;
            for (int i = 0; i < number.length(); i++) {
                char digit = number.charAt(i);

                // A digit whose bitmap is not ready is skipped without advancing x, so the
                // following digits shift left.
                Bitmap b = digits[digit - '0'].getBitmap();
                if (b != null) {
                    canvas.drawBitmap(b, currentX, 0, paint);
                    currentX += b.getWidth();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        // Returning false on SDK 19 and lower leaves alpha handling to the framework.
        if (Build.VERSION.SDK_INT <= 19) {
            return false;
        } else {
            // setup alpha paint
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
            }
            // Alpha is clamped to the 0..255 range that Paint accepts.
            if (alpha < 0)
                alpha = 0;
            if (alpha > 255)
                alpha = 255;
            paint.setAlpha(alpha);
            return true;
        }
    }
}
