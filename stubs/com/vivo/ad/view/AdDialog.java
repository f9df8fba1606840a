// Stand-in for the vivo ad SDK's app details dialog: the advertised app's name, developer, version and description,
// one page per detail the user tapped (privacy, permissions, features).
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdModel;

public class AdDialog extends Dialog {
    private final AdModel adModel;

    public AdDialog(Context context, AdModel adModel, String source) {
        super(context);
        this.adModel = adModel;
    }

    /** Hears the dialog shown and dismissed. */
    public interface Listener {
        void dismiss();

        void onShow();
    }

    public void setListener(final Listener listener) {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dismiss();
            }
        });
    }

    public void showPage(int index) {
        AdAppInfo2 app = adModel == null ? null : adModel.getAppInfo();
        TextView text = new TextView(getContext());
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(app == null ? "" : app.getAppName() + "\n" + app.getDeveloper() + "\n" + app.getVersionName()
                + "\n\n" + app.getDescription());
        setContentView(text);
        show();
    }
}
