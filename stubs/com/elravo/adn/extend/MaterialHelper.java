// Stand-in for the Noah SDK's turn-hint driver (vendor SDK not served): the turn detector, telling its view to redraw
// as the angle changes.
package com.elravo.adn.extend;

import com.elravo.adn.extend.view.rotaion.ShakeView;

public class MaterialHelper extends RotationDetector {

    public interface ActionBase {
        void onShake(ShakeParams params);

        void onUpdate();
    }

    private final ActionBase action;

    public MaterialHelper(final ActionBase action) {
        super(new RotationListener() {
            @Override
            public void onShake(ShakeParams params) {
                action.onShake(params);
            }

            @Override
            public void onDismiss() {
            }
        });
        this.action = action;
    }

    public void start(ShakeView.RotationParams params) {
        setConfig(params);
    }

    public void stop() {
        stopShakeSensing();
    }

    public void setPaused(boolean paused) {
        setHidden(paused);
    }

    @Override
    protected void onAngleChanged() {
        action.onUpdate();
    }
}
