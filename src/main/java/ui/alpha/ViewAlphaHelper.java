/*
 * Dims one target view when it is disabled or pressed, using switches and alpha values read from
 * theme attributes at construction. applyAlpha handles enabled-state changes and applyPressedAlpha
 * handles touch state. setDisabledAlphaEnabled re-applies at once, while setPressedAlphaEnabled
 * only affects the next press.
 */
package ui.alpha;

import android.view.View;

import androidx.annotation.NonNull;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.giN63zcdf_2;

import java.lang.ref.WeakReference;

public class ViewAlphaHelper implements AlphaController {

    /**
     * Held weakly so the helper does not keep the view alive; each apply method returns early once
     * the reference is cleared.
     */
    private WeakReference<View> targetView;
    private boolean disabledAlphaEnabled;
    private boolean pressedAlphaEnabled;

    private float disabledAlpha;
    private float pressedAlpha;
    private float normalAlpha = 1.0f;

    public ViewAlphaHelper(@NonNull View view) {
        this.targetView = new WeakReference<>(view);
        boolean defaultValue = true;
        // true and 0.5 are passed as the fallback values for these theme lookups.
        pressedAlphaEnabled = giN63zcdf_2.HkPUIRTJF(view.getContext(), R.attr.xui_switch_alpha_pressed, defaultValue);
        disabledAlphaEnabled = giN63zcdf_2.HkPUIRTJF(view.getContext(), R.attr.xui_switch_alpha_disabled, defaultValue);

        pressedAlpha = giN63zcdf_2.JrAw5Q(view.getContext(), R.attr.xui_alpha_pressed, 0.5f);
        disabledAlpha = giN63zcdf_2.JrAw5Q(view.getContext(), R.attr.xui_alpha_disabled, 0.5f);
    }

    @Override
    public void setPressedAlphaEnabled(boolean pressedAlphaEnabled) {
        this.pressedAlphaEnabled = pressedAlphaEnabled;
    }

    @Override
    public void applyAlpha(View view, boolean isEnabled) {
        View target = targetView.get();
        if (target == null) {
            return;
        }
        // For example, a disabled view with the switch on gets disabledAlpha (0.5 by default);
        // with the switch off it stays at 1.0 whatever its state.
        final float alpha = (disabledAlphaEnabled ? (isEnabled ? normalAlpha : disabledAlpha) : normalAlpha);
        // When called for another view, the target's enabled state is synced to match before the
        // alpha is set.
        if (view != target) {
            if (target.isEnabled() != isEnabled) {
                target.setEnabled(isEnabled);
            }
        }
        target.setAlpha(alpha);
    }

    @Override
    public void setDisabledAlphaEnabled(boolean disabledAlphaEnabled) {
        this.disabledAlphaEnabled = disabledAlphaEnabled;
        View target = targetView.get();
        if (target != null) {
            applyAlpha(target, target.isEnabled());
        }
    }

    @Override
    public void applyPressedAlpha(View view, boolean pressed) {
        View target = targetView.get();
        if (target == null) {
            return;
        }
        // Disabled views ignore presses; with the disabled switch off, their alpha is left
        // untouched.
        if (view.isEnabled()) {
            final float alpha = (pressedAlphaEnabled && pressed && view.isClickable() ? pressedAlpha : normalAlpha);
            target.setAlpha(alpha);
        } else if (disabledAlphaEnabled) {
            target.setAlpha(disabledAlpha);
        }
    }
}
