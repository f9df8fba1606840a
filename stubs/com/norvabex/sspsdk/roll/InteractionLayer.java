// Stand-in for the Qy ad SDK's invisible layer over an ad container: tells its listener when the container
// first shows on screen while the layer is active.
package com.norvabex.sspsdk.roll;

import android.content.Context;
import android.view.View;

public class InteractionLayer extends View {
    public interface Listener {
        void onShown();
    }

    private final InteractionArea area;
    private Listener listener;
    private boolean active;
    private boolean shown;

    public InteractionLayer(Context context, InteractionArea area) {
        super(context);
        this.area = area;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
        checkShown();
    }

    public void release() {
        active = false;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::checkShown);
    }

    private void checkShown() {
        if (active && !shown && listener != null && isShown()) {
            shown = true;
            area.markShown();
            listener.onShown();
        }
    }
}
