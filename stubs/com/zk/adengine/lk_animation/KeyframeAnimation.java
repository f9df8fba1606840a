// Stand-in helper of the engine's property animations: keyframes (child tags with a "time" attribute and one
// expression per animated value) read up to the animation's end tag, values interpolated between keyframes.
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.interfaces.ViewElement;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

abstract class KeyframeAnimation extends Animation2 {
    protected final ViewElement target;
    private final String[] attributes;
    private final ArrayList<Long> times = new ArrayList<>();
    private final ArrayList<Expression[]> frames = new ArrayList<>();
    private long length;

    KeyframeAnimation(ViewElement target, String... attributes) {
        this.target = target;
        this.attributes = attributes;
    }

    protected abstract void applyValues(float[] values);

    public boolean parseKeyFrames(XmlPullParser parser) {
        return parse(parser);
    }

    @Override
    public long getDuration() {
        return length;
    }

    @Override
    public void apply(long currentTime) {
        int n = frames.size();
        if (n == 0) {
            return;
        }
        int i = 0;
        while (i < n && times.get(i) < currentTime) {
            i++;
        }
        float[] values = new float[attributes.length];
        for (int k = 0; k < values.length; k++) {
            if (i == 0 || i == n) {
                values[k] = frames.get(i == n ? n - 1 : 0)[k].getValue();
            } else {
                long t0 = times.get(i - 1), t1 = times.get(i);
                float from = frames.get(i - 1)[k].getValue(), to = frames.get(i)[k].getValue();
                values[k] = from + (to - from) * (currentTime - t0) / (float) Math.max(1L, t1 - t0);
            }
        }
        applyValues(values);
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        String tag = parser.getName();
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    return true;
                }
                if (event == XmlPullParser.START_TAG) {
                    Expression[] frame = new Expression[attributes.length];
                    for (int k = 0; k < attributes.length; k++) {
                        frame[k] = new Expression(target.getEngineUtil(), null,
                                parser.getAttributeValue(null, attributes[k]), 0, null, k < 2 && isPosition());
                    }
                    long time = Long.parseLong(parser.getAttributeValue(null, "time"));
                    length = Math.max(length, time);
                    times.add(time);
                    frames.add(frame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected boolean isPosition() {
        return false;
    }
}
