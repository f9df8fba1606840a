// Stand-in for the engine's rotation animation: sets its element's extra rotation (degrees) from the keyframes.
package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_sdk.interfaces.ViewElement;

public class RotationAnimation extends KeyframeAnimation {
    public RotationAnimation(ViewElement target) {
        super(target, "angle");
    }

    @Override
    protected void applyValues(float[] values) {
        target.setExtraRotation(values[0]);
    }
}
