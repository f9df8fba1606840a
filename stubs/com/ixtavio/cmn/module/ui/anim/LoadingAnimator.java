// Stand-in for the SDK's loading animation base that LoopingLoader extends (called members only).
package com.ixtavio.cmn.module.ui.anim;

import android.view.View;

public abstract class LoadingAnimator {
    protected final View view;

    public LoadingAnimator(View view) {
        this.view = view;
    }

    public abstract void start();

    public abstract void cancel();
}
