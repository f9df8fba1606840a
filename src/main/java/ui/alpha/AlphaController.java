/*
 * Contract for switching disabled and pressed alpha on or off and applying them to a view.
 */
package ui.alpha;

import android.view.View;

public interface AlphaController {
    void setDisabledAlphaEnabled(boolean disabledAlphaEnabled);

    void setPressedAlphaEnabled(boolean pressedAlphaEnabled);

    void applyAlpha(View view, boolean enabled);

    void applyPressedAlpha(View view, boolean pressed);
}
