// Stand-in for the engine's fade animation: sets its element's extra alpha (0..255) from the keyframes.
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_sdk.interfaces.ViewElement;

public class AlphaAnimation extends KeyframeAnimation {
    public AlphaAnimation(ViewElement target) {
        super(target, "alpha");
    }

    @Override
    protected void applyValues(float[] values) {
        target.setExtraAlpha(values[0]);
    }
}
