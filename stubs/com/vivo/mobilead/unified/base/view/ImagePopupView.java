// Stand-in for the vivo ad SDK's picture leave popup: the ad's popup picture (from the SDK's cache) above the close
// and go-on buttons; a tap on the picture is a click on the ad (503).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.view.popup.AdPopup;

public class ImagePopupView extends AdPopup<AdModel> {
    private long startTime;

    public ImagePopupView(Context context, String imageUrl) {
        super(context);
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(imageUrl);
        if (bitmap != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(bitmap);
            bindAction(image, 503);
            content.addView(image, 0);
        }
    }

    /** When the ad was first shown; clicks on the popup belong to that showing. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
