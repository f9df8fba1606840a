/*
 * A Dialog tied to an Activity that applies a DialogConfig and tracks whether its window is
 * attached. show refuses to run for a missing, finishing or destroyed activity, and it sets
 * lock-screen window flags before showing. onCreate applies the cancel settings and, from Android
 * P on, short-edge cutout layout. The detached flag is set by show and by the attach and detach
 * callbacks, and it turns dismiss into a no-op whenever the dialog is not on screen.
 */
package com.ixtavio.cmn.module.ui.dialog;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.LockScreenUtil;
import com.ixtavio.cmn.module.ui.dialog.config.DialogConfig;

public class ActivityDialog extends Dialog{
    private Activity activity;
    private DialogConfig config;
    /**
     * Starting as true makes dismiss do nothing if it is called before any show.
     */
    private boolean detached = true;
    public ActivityDialog(Activity activity, DialogConfig config) {
        super(activity);
        this.activity = activity;
        this.config = config;
    }
    public ActivityDialog(Activity activity, int themeResId, DialogConfig config) {
        super(activity, themeResId);
        this.activity = activity;
        this.config = config;
    }

    private void applyWindowConfig(){
        // With a null config, the Dialog defaults stay, and no cutout mode is set either.
        if(this.config != null){
            this.setCancelable(this.config.cancelable);
            this.setCanceledOnTouchOutside(this.config.canceledOnTouchOutside);
            // layoutInDisplayCutoutMode exists only from API 28, which is why it is guarded.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                WindowManager.LayoutParams params = this.getWindow().getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                this.getWindow().setAttributes(params);
            }
        }
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        detached = false;
        Logger2.debug("", StringLookup.lookup("", ""));
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        detached = true;
        Logger2.debug("", StringLookup.lookup("", ""));
    }

    @Override
    public void show() {
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            Logger2.debug("", StringLookup.lookup("", ""));
            return;
        }
        // The flags are set before super.show, so they are in place when the window is added.
        LockScreenUtil.setupLockScreenFlags(this.getContext().getApplicationContext(), this.getWindow());
        super.show();
        // The flag is cleared here as well as in onAttachedToWindow, so a dismiss that comes
        // before the attach callback still takes effect.
        detached = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applying the config in onCreate means the window already exists when its attributes are
        // changed.
        applyWindowConfig();
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped before show() and once the dialog's window is detached
        if(detached){
            Logger2.verbose("", StringLookup.lookup("", ""));
            return;
        }
        super.dismiss();
    }
}
