// Stand-in for the vivo ad SDK's reward page hint: a short platform toast.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class HintView {
    private final Context context;
    private Toast toast;

    public HintView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        dismiss();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
