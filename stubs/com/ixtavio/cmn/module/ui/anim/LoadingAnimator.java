// Stand-in for the SDK class that LoopingLoader uses (called members only).
package com.ixtavio.cmn.module.ui.anim;

import android.view.View;
public class LoadingAnimator {
    public LoadingAnimator(View arg0) {
    }
    public void start() {
    }
    public void cancel() {
    }
}
