// Stand-in for the vivo ad SDK's template sound switch: a platform ImageView showing the muted or the sound icon.
package com.vivo.mobilead.unified.base.template.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class SoundView extends ViewBase {
    private final ImageView imageView;
    protected String muteIcon;
    protected String unmuteIcon;
    private Bitmap[] icons;

    public SoundView(Context context) {
        imageView = new ImageView(context);
        nativeView = imageView;
    }

    public String getMuteIcon() {
        return muteIcon;
    }

    public String getUnmuteIcon() {
        return unmuteIcon;
    }

    /** The muted icon, then the sound icon. */
    public void setIcons(Bitmap[] icons) {
        this.icons = icons;
    }

    public void showMuted() {
        if (icons != null && icons.length > 0) {
            imageView.setImageBitmap(icons[0]);
        }
    }

    public void showUnmuted() {
        if (icons != null && icons.length > 1) {
            imageView.setImageBitmap(icons[1]);
        }
    }
}
