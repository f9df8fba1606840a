// Stand-in for the dynamic template engine's helper view that reports when it is attached to and detached from a window.
package com.ixtavio.mob.template.dynamic.engine.video;

import android.content.Context;
import android.view.View;

public class ViewWatcher extends View {
    public interface Listener {
        void onAttached();

        void onDetached();
    }

    private Listener listener;

    public ViewWatcher(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetached();
        }
    }
}
