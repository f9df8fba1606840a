/*
 * Maps a one-dimensional drag amount onto a polyline of key points so a dragged element can follow
 * a path. parse reads the offset attributes from the current tag, adds one KeyPoint per matching
 * child tag, and fixes the axis when the closing tag arrives. update must come after a successful
 * parse; it routes to layoutByX or layoutByY, which write posX and posY for the getters. Every
 * coordinate is an Expression evaluated again on each update, so the path follows changes in the
 * values it refers to.
 */
package com.zk.adengine.lk_unlock;

import app.strings.StringLookup;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnlockCurve
{

    /**
     * Key points in document order; the layout methods need at least one, and at least two once
     * extrapolation is requested.
     */
    private ArrayList<KeyPoint> points;
    /**
     * True when the path is followed along y; set once in parse and read by update.
     */
    private boolean vertical;
    /**
     * Added to every computed position; read from attributes of the curve's own tag.
     */
    private Expression xOffset, yOffset;
    private float posX, posY;
    private LockScreenEngine context;

    public UnlockCurve(LockScreenEngine a)
    {
        context = a;
        points = new ArrayList<KeyPoint>();
    }

    // follows the curve along the x axis, interpolating y between the key points
    private void layoutByX(float y, boolean d)
    {
        int i;
        float x, a1, b1;
        KeyPoint p1, p2;

        // The input is a distance from the first key point, so it is shifted to an absolute x;
        // with points (0,0) and (100,50), an input of 40 becomes x 40.
        y += points.get(0).xExpression.evaluate();
        p1 = points.get(0);
        a1 = p1.xExpression.evaluate();
        p2 = points.get(points.size() - 1);
        b1 = p2.xExpression.evaluate();
        // Ordering the endpoints so a1 is the smaller x lets the clamp tests below pick the
        // matching end point even when the path runs right to left.
        if (a1 > b1)
        {
            p1 = p2;
            p2 = points.get(0);
            x = a1;
            a1 = b1;
            b1 = x;
        }
        // Without extrapolation the position is pinned to the nearer end of the path once the
        // input leaves its x range.
        if(y <= a1 && !d)
        {
            posX = p1.xExpression.evaluate() + xOffset.evaluate();
            posY = p1.yExpression.evaluate() + yOffset.evaluate();
            return;
        }
        if(y >= b1 && !d)
        {
            posX = p2.xExpression.evaluate() + xOffset.evaluate();
            posY = p2.yExpression.evaluate() + yOffset.evaluate();
            return;
        }
        // With extrapolation an out-of-range input extends the first or last segment instead,
        // which needs at least two key points.
        if(y <= a1 && d)
        {
            p1 = points.get(0);
            p2 = points.get(1);
        }
        else if(y >= b1 && d)
        {
            p1 = points.get(points.size() - 2);
            p2 = points.get(points.size() - 1);
        }
        else
        {
            // A segment brackets the input when the input lies between its two x values, making
            // the product zero or negative; because the endpoints bracket the input, some segment
            // always matches.
            for(i = 0; i < points.size() - 1; i++)
            {
                p1 = points.get(i);
                p2 = points.get(i + 1);
                if((y - p1.xExpression.evaluate()) * (y - p2.xExpression.evaluate()) <= 0)
                    break;
            }
        }
        // Linear interpolation: in the example the segment from 0 to 100 gives 40/100 of the 50
        // rise, so 20, and the position is (40, 20) plus offsets. Two key points with equal x make
        // the divisor zero, which in float arithmetic yields infinity or NaN rather than an
        // exception.
        x = (y - p1.xExpression.evaluate()) / (p2.xExpression.evaluate() - p1.xExpression.evaluate()) * (p2.yExpression.evaluate() - p1.yExpression.evaluate());
        posX = y + xOffset.evaluate();
        posY = p1.yExpression.evaluate() + x + yOffset.evaluate();
    }

    // follows the curve along the y axis, interpolating x between the key points
    private void layoutByY(float y, boolean d)
    {
        int i;
        float x, a1, b1;
        KeyPoint p1, p2;

        // Same steps as layoutByX with the axes swapped: the input is shifted by the first key
        // point's y and x is interpolated.
        y += points.get(0).yExpression.evaluate();
        p1 = points.get(0);
        a1 = p1.yExpression.evaluate();
        p2 = points.get(points.size() - 1);
        b1 = p2.yExpression.evaluate();
        if (a1 > b1)
        {
            p1 = p2;
            p2 = points.get(0);
            x = a1;
            a1 = b1;
            b1 = x;
        }
        if(y <= a1 && !d)
        {
            posX = p1.xExpression.evaluate() + xOffset.evaluate();
            posY = p1.yExpression.evaluate() + yOffset.evaluate();
            return;
        }
        if(y >= b1 && !d)
        {
            posX = p2.xExpression.evaluate() + xOffset.evaluate();
            posY = p2.yExpression.evaluate() + yOffset.evaluate();
            return;
        }
        if(y <= a1 && d)
        {
            p1 = points.get(0);
            p2 = points.get(1);
        }
        else if(y >= b1 && d)
        {
            p1 = points.get(points.size() - 2);
            p2 = points.get(points.size() - 1);
        }
        else
        {
            for(i = 0; i < points.size() - 1; i++)
            {
                p1 = points.get(i);
                p2 = points.get(i + 1);
                if((y - p1.yExpression.evaluate()) * (y - p2.yExpression.evaluate()) <= 0)
                    break;
            }
        }
        float x0 = (y - p1.yExpression.evaluate()) / (p2.yExpression.evaluate() - p1.yExpression.evaluate()) * (p2.xExpression.evaluate() - p1.xExpression.evaluate());
        posX = p1.xExpression.evaluate() + x0 + xOffset.evaluate();
        posY = y + yOffset.evaluate();
    }

    public float getPosX()
    {
        return posX;
    }

    /**
     * Only the component along the chosen axis is used; the other is ignored.
     */
    public void update(float dx, float dy, boolean reversed)
    {
        if(!vertical)
            layoutByX(dx, reversed);
        else
            layoutByY(dy, reversed);
    }

    public boolean parse(XmlPullParser parser, String endTag)
    {
        try
        {
            // Offsets are read from the current start tag, so the parser must be positioned on the
            // curve's own element.
            xOffset = new Expression(context, null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true);
            yOffset = new Expression(context, null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true);
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT)
            {
                switch (event)
                {
                    case XmlPullParser.START_TAG:
                        // Each child tag with the key point name adds one point; other tags are
                        // skipped.
                        if (parser.getName().equals(StringLookup.lookup("", "")))
                        {
                            KeyPoint p = new KeyPoint(
                                    new Expression(context, null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true),
                                    new Expression(context, null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true)
                            );
                            points.add(p);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(endTag))
                        {
                            // a curve that spans more in y than in x is followed along y
                            KeyPoint p0 = points.get(0), p1 = points.get(points.size()-1);
                            // Only the first and last points are compared: (0,0) to (30,200) gives
                            // 30 < 200, so the curve is vertical, and equal spans stay horizontal.
                            // With no key points get(0) throws IndexOutOfBoundsException, which
                            // the catches below do not handle.
                            if(Math.abs(p0.xExpression.evaluate() - p1.xExpression.evaluate()) < Math.abs(p0.yExpression.evaluate() - p1.yExpression.evaluate()))
                                vertical = true;

                            return true;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException xex) {
            // Parse errors are printed and reported as false, as is reaching the document end
            // without the closing tag.
            xex.printStackTrace();
        } catch(IOException iox)
        {
            iox.printStackTrace();
        }
        return false;
    }

    public float getPosY()
    {
        return posY;
    }

    /**
     * Pairs the x and y Expressions of one point on the path.
     */
    private static class KeyPoint {
        Expression xExpression;
        Expression yExpression;

        public KeyPoint(Expression x, Expression y)
        {
            xExpression = x;
            yExpression = y;
        }
    }
}
