// Stand-in for the engine's move animation: shifts its element by the keyframes' x and y.
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_sdk.interfaces.ViewElement;

public class PositionAnimation extends KeyframeAnimation {
    public PositionAnimation(ViewElement target) {
        super(target, "x", "y");
    }

    @Override
    protected boolean isPosition() {
        return true;
    }

    @Override
    protected void applyValues(float[] values) {
        target.setShift(values[0], values[1]);
    }
}
