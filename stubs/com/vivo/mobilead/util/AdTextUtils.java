// Stand-in for the vivo ad SDK's text binder: puts the ad's title and button word in place; a given view clicks
// through to the button.
package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.AdInstallView;

public final class AdTextUtils {
    private AdTextUtils() {
    }

    public static void bindAdViews(Context context, AdModel adModel, TextView titleView, String token,
                                   final AdInstallView button, View clickThrough) {
        if (adModel == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(adModel.getTitle());
        }
        if (button != null) {
            button.setText(adModel);
            if (clickThrough != null) {
                clickThrough.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        button.performClick();
                    }
                });
            }
        }
    }

    /** Puts the text in the title view; the ad's own title when the text is empty. */
    public static void setTitle(Context context, AdModel adModel, TextView titleView, String text) {
        if (titleView != null) {
            titleView.setText(android.text.TextUtils.isEmpty(text) && adModel != null ? adModel.getTitle() : text);
        }
    }
}
