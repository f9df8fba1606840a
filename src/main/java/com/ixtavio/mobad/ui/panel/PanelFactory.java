package com.ixtavio.mobad.ui.panel;

import android.content.Context;

/** Makes the dialog's content panel for a type: 1 the key/value list ({@link ListPanel}), else the web page ({@link WebPanel}). */
public final class PanelFactory {
    private PanelFactory() {
    }

    public static ContentPanel create(Context context, int type, Dialogs.DismissListener listener) {
        if (type == 1) {
            return new ListPanel(context);
        }
        return new WebPanel(context, listener);
    }
}
