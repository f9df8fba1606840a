// Stand-in for the vivo ad SDK's widget picture: the interactive widget's image on the card.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.ad.model.AdInteractInfo;
import com.vivo.mobilead.cache2.ResourceCache;

public class AdWidgetView extends ImageView {
    public AdWidgetView(Context context) {
        super(context);
    }

    public void setDataToView(AdInteractInfo info) {
        Bitmap bitmap = info == null ? null : ResourceCache.getInstance().getBitmap(info.getImageUrl());
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
