// Stand-in for the MobAd template engine's deferred press of DialogView: made by the close buttons' click listener,
// it runs when the dialog's hide animation ends and hands the press on to the listener of the dialog the pressed
// view sits in, as the dialog does at once when its extra says so.
package com.ixtavio.mobad.template.dialog;

import android.view.View;
import android.view.ViewParent;

import com.ixtavio.mobad.template.cmn.ClickListener;

public class PendingTouch implements DialogView.OnHideListener {
    private final View view;
    private final int[] posInfo;

    public PendingTouch(ClickListener clickListener, View view, int[] posInfo) {
        this.view = view;
        this.posInfo = posInfo;
    }

    @Override
    public void run2() {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof DialogView) {
                DialogView dialog = (DialogView) parent;
                if (dialog.adListener != null) {
                    dialog.adListener.onViewPress(view, posInfo);
                }
                return;
            }
        }
    }
}
