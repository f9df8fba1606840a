// Stand-in for the download API's dialog model builder: title, message, buttons, listener, kind.
package com.ss.android.download.api.model.dialog;

import android.content.Context;

public class DialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public boolean canceledOnTouchOutside = true;
    public DialogListener listener;
    public int type;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(String title) { this.title = title; return this; }
    public DialogBuilder setMessage(String message) { this.message = message; return this; }
    public DialogBuilder setPositiveBtnText(String text) { this.positiveText = text; return this; }
    public DialogBuilder setNegativeBtnText(String text) { this.negativeText = text; return this; }
    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) { this.canceledOnTouchOutside = cancel; return this; }
    public DialogBuilder setDialogListener(DialogListener listener) { this.listener = listener; return this; }
    public DialogBuilder setType(int type) { this.type = type; return this; }

    public DialogBuilder build() {
        return this;
    }
}
