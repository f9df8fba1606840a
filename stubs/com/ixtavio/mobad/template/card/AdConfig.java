// Stand-in: the card templates' size limit (AdConfig2) under the name and fields another card view gives it.
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdConfig extends AdConfig2 {
    public final int displayWidth;
    public final int displayHeight;

    public AdConfig(int width, int height) {
        super(width, height);
        this.displayWidth = width;
        this.displayHeight = height;
    }

    public static AdConfig createDefault(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdConfig(metrics.widthPixels, metrics.heightPixels);
    }
}
