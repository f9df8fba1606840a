// Stand-in for the vivo ad SDK's rounded picture frame: shows a picture, or a GIF's first frame, over a colour.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import java.io.File;

public abstract class RoundGifImageView extends FrameLayout {
    public RoundGifImageView(Context context) {
        super(context);
    }

    public abstract void setImageBitmap(Bitmap bitmap);

    public abstract void setGifData(byte[] data, File file);

    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }
}
