// Stand-in for the download API's dialog model under the names the ad library's dialogs use: the builder and the
// listener are the dialog model (model.dialog.DialogBuilder) and its listener.
package com.ss.android.download.api.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DialogInfo {

    public interface DialogListener extends com.ss.android.download.api.model.dialog.DialogListener {
    }

    public static class DialogBuilder extends com.ss.android.download.api.model.dialog.DialogBuilder {
        public Drawable icon;
        public int theme;
        public int scene;

        public DialogBuilder(Context context) {
            super(context);
        }

        @Override
        public DialogBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setMessage(String message) {
            super.setMessage(message);
            return this;
        }

        public DialogBuilder setPositiveButton(String text) {
            setPositiveBtnText(text);
            return this;
        }

        public DialogBuilder setNegativeButton(String text) {
            setNegativeBtnText(text);
            return this;
        }

        public DialogBuilder setPositiveButtonText(String text) {
            return setPositiveButton(text);
        }

        public DialogBuilder setNegativeButtonText(String text) {
            return setNegativeButton(text);
        }

        public DialogBuilder setListener(DialogListener listener) {
            setDialogListener(listener);
            return this;
        }

        /** A dialog that can't be cancelled isn't closed by a touch outside either. */
        public DialogBuilder setCancelable(boolean cancelable) {
            setCanceledOnTouchOutside(cancelable);
            return this;
        }

        public DialogBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public DialogBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public DialogBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        @Override
        public DialogBuilder build() {
            return this;
        }
    }
}
