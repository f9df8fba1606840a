// Stand-in for the huichuan ADN's shake layer of a native ad (vendor SDK not served): laid over the ad's view, it
// runs the SDK's shake view (shake) or turn view (fall, turn, twist) for the configured style and tells the listener
// of each shake; update() shows it after a delay for a while.
package com.elravo.adn.huichuan.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elravo.adn.extend.InteractiveCallback;
import com.elravo.adn.extend.ShakeParams;
import com.elravo.adn.extend.constant.SplashAdConstant;

public class HcNativeShakeView extends FrameLayout {

    public static class Config {
        public SplashAdConstant.InteractionStyle style;
        public float sensitivity;
        public int threshold;
        public long interval;
    }

    public interface ShakeListener {
        void onShake(ShakeParams shakeParams);
    }

    private Config config;
    private ShakeListener listener;
    private View interactionView;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };
    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(VISIBLE);
        }
    };

    public HcNativeShakeView(Context context) {
        super(context);
    }

    public void apply(Config config) {
        this.config = config;
    }

    public void setShakeCallBack(ShakeListener listener) {
        this.listener = listener;
    }

    /** Lays the layer over the ad's container and starts the style's view. */
    public void bindView(View container) {
        if (!(container instanceof ViewGroup) || config == null || config.style == null) {
            return;
        }
        if (getParent() != container) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            ((ViewGroup) container).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (interactionView != null) {
            return;
        }
        InteractiveCallback callback = new InteractiveCallback() {
            @Override
            public String getInteractTipText() {
                return null;
            }

            @Override
            public void onShake(ShakeParams params) {
                if (listener != null) {
                    listener.onShake(params);
                }
            }

            @Override
            public void onSlideUnlock() {
            }

            @Override
            public void onMultipleBtnClick(String key, int index) {
            }
        };
        if (config.style == SplashAdConstant.InteractionStyle.SHAKE) {
            com.elravo.adn.extend.view.shake.ShakeView view = new com.elravo.adn.extend.view.shake.ShakeView(getContext());
            view.setInteractiveCallback(callback, null, false);
            interactionView = view;
        } else {
            com.elravo.adn.extend.view.rotaion.ShakeView view = new com.elravo.adn.extend.view.rotaion.ShakeView(getContext());
            com.elravo.adn.extend.view.rotaion.ShakeView.RotationParams params = new com.elravo.adn.extend.view.rotaion.ShakeView.RotationParams();
            params.interactionStyle = config.style;
            params.threshold = config.threshold;
            view.setup(callback, params, false);
            interactionView = view;
        }
        addView(interactionView);
    }

    /** Shows the layer after the delay for the given time (0: for good), or hides it. */
    public void update(boolean visible, long delay, long duration) {
        removeCallbacks(showTask);
        removeCallbacks(hideTask);
        if (!visible) {
            setVisibility(GONE);
            return;
        }
        setVisibility(GONE);
        postDelayed(showTask, Math.max(0, delay));
        if (duration > 0) {
            postDelayed(hideTask, Math.max(0, delay) + duration);
        }
    }

    public void recycle() {
        removeCallbacks(showTask);
        removeCallbacks(hideTask);
        if (interactionView instanceof com.elravo.adn.extend.view.shake.ShakeView) {
            ((com.elravo.adn.extend.view.shake.ShakeView) interactionView).recycle();
        } else if (interactionView instanceof com.elravo.adn.extend.view.rotaion.ShakeView) {
            ((com.elravo.adn.extend.view.rotaion.ShakeView) interactionView).recycle();
        }
        interactionView = null;
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
