// Stand-in for the vivo ad SDK's plain leave popup: the close and go-on buttons only.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.popup.AdPopup;

public class PlainPopupView extends AdPopup<AdModel> {
    public PlainPopupView(Context context) {
        super(context);
    }
}
