/*
 * Wraps an Android Dialog so it is shown only while its owning Activity is neither finishing nor
 * destroyed, and it applies lock-screen window flags just before each show. Attach and detach
 * callbacks keep a three-state Boolean up to date. Null means the dialog was never attached, which
 * still lets dismiss() through. Once the window has detached, dismiss() only logs.
 */
package com.ixtavio.mobad.dialog;

import app.strings.StringLookup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.device.LockScreenUtil;

public class FullScreenDialog extends Dialog {

    private Activity activity;
    public FullScreenDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    /**
     * Runs from onCreate. The back key may cancel the dialog, but a touch outside its window never
     * does.
     */
    private void configure(){
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configure();
    }

    /**
     * 通过onAttachedToWindow/onDetachedFromWindow记录dialog是否还在窗口上，
     * 已脱离窗口时不执行dialog.dismiss，否则就执行.
     */
    private Boolean detached = null;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        Logger2.debug("", StringLookup.lookup("", ""));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        Logger2.debug("", StringLookup.lookup("", ""));
    }

    @Override
    public void show() {
        // The activity reference comes from the constructor. A finishing or destroyed host turns
        // show() into a debug log, so no window is added for a dying activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            LockScreenUtil.setupLockScreenFlags(getContext().getApplicationContext(), getWindow());
            super.show();
        } else {
            Logger2.debug("", StringLookup.lookup("", ""));
        }
    }

    @Override
    public void dismiss() {
        if (null == detached || !detached) {
            super.dismiss();
        } else {
            Logger2.verbose("", StringLookup.lookup("", ""));
        }
    }
}
