/*
 * Adapts the appdownloader's dialog-builder interface to the download API's DialogBuilder.
 * newDialogBuilder returns an anonymous builder whose setters pass text and flags into one
 * DialogBuilder and keep the click and cancel listeners in its own fields. create() joins those
 * listeners into a single DialogListener and builds the dialog through the DialogHelper from
 * DownloadComponents. It then wraps the dialog in a DialogHolder, which shows it at once and
 * answers visibility queries. Setters affect the dialog only if they are called before create().
 */
package com.ss.android.downloadlib.callback;

import app.strings.StringLookup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.download.api.model.dialog.DialogBuilder;
import com.ss.android.download.api.model.dialog.DialogListener;
import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.util.AdLogger;
import com.ss.android.socialbase.appdownloader.callback.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.AlertDialogHandle;
import com.ss.android.socialbase.appdownloader.callback.AppInstallListener;

public class DialogFactory extends AppInstallListener {

    private static String logTag = "";

    @Override
    public AlertDialogBuilder newDialogBuilder(final Context context) {
        // Each call returns a fresh builder that captures the caller's context, which builds the
        // DialogBuilder and turns string resource ids into text in the setters below.
        return new AlertDialogBuilder() {
            private DialogBuilder builder = new DialogBuilder(context);
            // The listeners are kept here because the DialogBuilder takes a single DialogListener,
            // and create() routes each of its callbacks to the matching field.
            private DialogInterface.OnCancelListener cancelListener;
            private DialogInterface.OnClickListener positiveListener;
            private DialogInterface.OnClickListener negativeListener;

            @Override
            public AlertDialogBuilder setTitle(int title) {
                // The resource id is turned into text right away, so an unknown id throws
                // Resources.NotFoundException from this setter rather than from create().
                builder.setTitle(context.getResources().getString(title));
                return this;
            }

            @Override
            public AlertDialogBuilder setPositiveButton(int title, DialogInterface.OnClickListener listener) {
                builder.setPositiveBtnText(context.getResources().getString(title));
                this.positiveListener = listener;
                return this;
            }

            @Override
            public AlertDialogBuilder setNegativeButton(int title, DialogInterface.OnClickListener listener) {
                builder.setNegativeBtnText(context.getResources().getString(title));
                this.negativeListener = listener;
                return this;
            }

            @Override
            public AlertDialogBuilder setMessage(String message) {
                builder.setMessage(message);
                return this;
            }

            @Override
            public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
                this.cancelListener = listener;
                return this;
            }

            @Override
            public AlertDialogBuilder setCanceledOnTouchOutside(boolean isTouchOutside) {
                builder.setCanceledOnTouchOutside(isTouchOutside);
                return this;
            }

            @Override
            public AlertDialogHandle create() {
                // The fields are read when a callback fires, not when create() runs, and a null
                // listener makes that button or the cancel a no-op.
                builder.setDialogListener(new DialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        if(positiveListener != null){
                            // -1 and -2 equal DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE,
                            // so a shared OnClickListener can still tell the buttons apart.
                            positiveListener.onClick(dialog, -1);
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        if(negativeListener != null){
                            negativeListener.onClick(dialog, -2);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel is passed on only when both a listener and a dialog instance
                        // are present.
                        if(cancelListener != null && dialog != null){
                            cancelListener.onCancel(dialog);
                        }
                    }
                });
                AdLogger.log(logTag, StringLookup.get("", ""), null);
                builder.setType(3);
                // If the helper returns null, the holder below keeps no dialog, shows nothing and
                // reports that it is not showing.
                Dialog dialog = DownloadComponents.getDialogHelper().createDialog(builder.build());
                DialogHolder holder = new DialogHolder(dialog);
                return holder;
            }
        };
    }

    /**
     * The handle returned by create(). When given a null dialog its field stays null, so show()
     * does nothing and isDialogShowing() returns false.
     */
    private static class DialogHolder implements AlertDialogHandle{
        private Dialog dialog;

        public DialogHolder(Dialog dialog){
            if(dialog != null) {
                this.dialog = dialog;
                // Because the constructor shows the dialog, create() already puts it on screen,
                // and a later show() on the handle calls Dialog.show() again.
                this.show();
            }
        }

        @Override
        public void show() {
            if(this.dialog != null){
                dialog.show();
            }
        }

        @Override
        public boolean isDialogShowing() {
            if(dialog != null){
                return dialog.isShowing();
            }
            return false;
        }
    }
}
