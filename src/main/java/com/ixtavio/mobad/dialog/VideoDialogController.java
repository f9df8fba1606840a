/*
 * Hosts a caller-supplied view full screen inside a FullScreenDialog over a given Activity, and
 * builds a new dialog whenever the host activity changes. show() records the activity, gets or
 * creates the dialog through showDialog, installs the view and shows it, then copies the host's
 * status-bar flags onto the dialog window. The controller registers itself as the dialog's key and
 * show listener. A back-key press while the dialog is up goes to the BackKeyListener set by
 * setBackKeyListener and is consumed. isDialogShowing is shared by the touch guard and the key
 * handling.
 */
package com.ixtavio.mobad.dialog;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.video.player.dialog.BackKeyListener;
import com.ixtavio.mobad.video.player.dialog.DialogController;

public class VideoDialogController implements DialogController, DialogInterface.OnKeyListener, DialogInterface.OnShowListener {

    private FullScreenDialog dialog;
    private Activity activity;
    private BackKeyListener listener;

    /**
     * If the current dialog already belongs to keepActivity, it returns early and keeps that
     * dialog and its window settings. A dialog tied to any other activity is dismissed first, and
     * then a fresh one is built for keepActivity.
     */
    private void showDialog(Activity keepActivity) {
        if (null != dialog && dialog.getContext() instanceof Activity) {
            Activity origin = (Activity) dialog.getContext();
            if (origin == keepActivity) {
                Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""));
                return;
            }
            /*dialog 依附其它Activity时先关闭 */
            dismissDialog();
        }

        int theme;
        // The fullscreen translucent theme is chosen only when the host activity is itself full
        // screen, so the dialog does not bring back a status bar the host has hidden.
        if (ScreenUtils.isFullScreen(keepActivity)) {
            theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        } else {
            theme = android.R.style.Theme_Translucent_NoTitleBar;
        }

        dialog = new FullScreenDialog(keepActivity, theme);
        // In ARGB this is black with alpha 0x66 (102 of 255). It partly dims the host behind the
        // dialog.
        dialog.getWindow().getDecorView().setBackgroundColor(0x66000000);
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for the transparent bar colour to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        dialog.setOnKeyListener(this);
        dialog.setOnShowListener(this);
    }

    @Override
    public void dismissDialog() {
        // Dismisses only after show() has recorded an activity and while the dialog is showing.
        // FullScreenDialog.dismiss then also skips a dialog that has already detached from its
        // window.
        if (activity != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            Logger2.debug(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
        }
    }

    @Override
    public void show(final Activity keepActivity, View rootView) {
        // The activity is set before showDialog runs, so the dismissDialog call inside it sees a
        // non-null activity and can close a dialog left on a previous host.
        activity = keepActivity;
        showDialog(keepActivity);
        // With a null rootView the dialog is created or reused but never shown.
        if (rootView != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                // setForceDarkAllowed is available from API 29. Turning it off keeps the system's
                // automatic dark theme from recolouring the hosted view.
                rootView.setForceDarkAllowed(false);
            }

            // Returning true consumes touches on the root view while the dialog is showing. Once
            // it is gone, touches fall through to the view's normal handling.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (isDialogShowing()) {
                        return true;
                    }
                    return false;
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT in both directions makes the view fill the whole dialog window.
            dialog.setContentView(rootView,  layoutParams);
            dialog.show();
            // From API 28 the cutout mode is set after show(), so the content can extend into
            // short-edge display cutouts.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams layoutParams2 = dialog.getWindow().getAttributes();
                layoutParams2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialog.getWindow().setAttributes(layoutParams2);
            }
            // Example: a host with LAYOUT_FULLSCREEN and FULLSCREEN gives the dialog
            // LAYOUT_FULLSCREEN|LAYOUT_STABLE|FULLSCREEN|IMMERSIVE_STICKY. A host with neither
            // flag gives 0, which clears any flags on the dialog's decor view.
            if (Build.VERSION.SDK_INT >= 16) {
                int systemUi = keepActivity.getWindow().getDecorView().getSystemUiVisibility();
                int newSystemUi = 0;

                //检测状态栏是否为隐藏,并新增对应标记保持dialog窗口一样
                if ((systemUi & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                    newSystemUi = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }
                if ((systemUi & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                    newSystemUi = newSystemUi | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                dialog.getWindow().getDecorView().setSystemUiVisibility(newSystemUi);
            }
        }
    }

    @Override
    public void setBackKeyListener(BackKeyListener backKeyListener) {
        listener = backKeyListener;
    }

    /**
     * Returns true only when the host is not finishing and the dialog exists and is showing. Any
     * exception, such as a null activity before show(), is logged and counted as false.
     */
    public boolean isDialogShowing() {
        boolean result = false;
        try {
            if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
                result = true;
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), e);
        }
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + result);
        return result;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            // Only the ACTION_DOWN event of the back key is handled, so the listener fires once
            // per press. That event is consumed even when no listener is set.
            if (KeyEvent.KEYCODE_BACK == keyCode && isDialogShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 返回键按下时通知监听方
                if (listener != null) {
                    listener.onBackKey();
                }
                result = true;
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + keyCode + StringLookup.lookup("", "") +
                        (event.toString() == null ? "" : event) + result);
        return result;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Only logs that the dialog window has been shown.
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }
}
