// Stand-in for the lock-screen engine's plain frame element: a box with the common position, size, alpha and
// animation attributes, which the ad wrapper fills with a view of its own.
package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.DragListener;

import org.xmlpull.v1.XmlPullParser;

public class ContainerView extends ExpressionView implements DragListener {
    public ContainerView(LockScreenEngine engine) {
        super(engine);
    }

    public boolean parseAttributes(XmlPullParser parser, String endTag) {
        return parseAttributes(parser) && parseUntilTag(parser, endTag);
    }

    public boolean parse(XmlPullParser parser, String endTag) {
        return parseAttributes(parser, endTag);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return getVisibility() == VISIBLE && x >= getTranslationX() && x <= getTranslationX() + getWidthValue()
                && y >= getTranslationY() && y <= getTranslationY() + getHeightValue();
    }
}
