package tipview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Shows a layout as a floating tip over the activity's content for a while.
 */
public class TipViewBuilder<T> {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int duration;
    private int gravity;
    private int layoutRes;
    private int animation;
    private int yOffset;
    private View tipView;

    public TipViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public TipViewBuilder<T> setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TipViewBuilder<T> setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TipViewBuilder<T> setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public TipViewBuilder<T> setAnimation(int animation) {
        this.animation = animation;
        return this;
    }

    public TipViewBuilder<T> setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public void show() {
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        tipView = LayoutInflater.from(activity).inflate(layoutRes, content, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        params.topMargin = yOffset;
        content.addView(tipView, params);
        if (animation != 0) {
            tipView.startAnimation(AnimationUtils.loadAnimation(activity, animation));
        }
        if (duration > 0) {
            handler.postDelayed(this::dismiss, duration);
        }
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
