// Stand-in for the Sigmob SDK's dislike dialog: one "Not interested" choice; reports shown, chosen or cancelled.
package com.sigmob.sdk.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.windad.natives.WindNativeAdData;

public class DislikeDialog extends Dialog {
    private static final String CHOICE = "Not interested";
    private WindNativeAdData.DislikeInteractionCallback callback;

    public DislikeDialog(Activity activity, BaseAdUnit adUnit) {
        super(activity);
        TextView choice = new TextView(activity);
        choice.setText(CHOICE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        choice.setPadding(pad, pad, pad, pad);
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelected(0, CHOICE, false);
                }
            }
        });
        setContentView(choice);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public void setDislikeInteractionCallback(WindNativeAdData.DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        show();
        if (callback != null) {
            callback.onShow();
        }
    }

    /** Drops the callback so the closed dialog holds nothing of the page. */
    public void release() {
        callback = null;
    }
}
