// Stand-in for the MobAd SDK's dialogs over a video ad (called members only): the confirm and mobile-network dialogs
// tell their listener the choice; the close dialog shows the tip and tells the touch listener a close (onClick) or a
// return to the video (onCancel); the info dialog shows a page (Dialogs) and tells its listener when it goes. One
// dialog shows at a time.
package com.ixtavio.mobad.video.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixtavio.mobad.ui.panel.Dialogs;

public class InteractionCallback {

    public interface TouchListener {
        void onClick(View layout, int[] range);

        void onCancel(View layout, int[] range);
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    private final Activity activity;
    private TouchListener touchListener;
    private Dialog dialog;

    public InteractionCallback(Activity activity) {
        this.activity = activity;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void showConfirmDialog(ActionListener listener) {
        showChoice(null, listener);
    }

    public void showNetworkDialog(ActionListener listener) {
        showChoice(null, listener);
    }

    public void showCloseDialog(CharSequence tip) {
        showChoice(tip, new ActionListener() {
            @Override
            public void onConfirm() {
                if (touchListener != null) {
                    touchListener.onClick(null, null);
                }
            }

            @Override
            public void onCancel() {
                if (touchListener != null) {
                    touchListener.onCancel(null, null);
                }
            }
        });
    }

    public void showInfoDialog(String title, String url, Dialogs.DismissListener listener) {
        if (isGone()) {
            return;
        }
        dismissDialog();
        dialog = Dialogs.showDialog(activity, title, url, listener);
    }

    public void hideDialog() {
        dismissDialog();
    }

    public void dismissDialog() {
        Dialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }

    private void showChoice(CharSequence message, final ActionListener listener) {
        if (isGone()) {
            return;
        }
        dismissDialog();
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog = null;
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog = null;
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private boolean isGone() {
        return activity == null || activity.isFinishing();
    }
}
