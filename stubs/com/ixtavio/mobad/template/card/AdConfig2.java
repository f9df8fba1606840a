// Stand-in for the MobAd template engine's size limit of a card template: the most width and height it may take.
// The card views read the pair under several names (width/height, screenWidth/screenHeight, maxWidth/maxHeight ...).
package com.ixtavio.mobad.template.card;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdConfig2 {
    public final int width;
    public final int height;
    public final int screenWidth;
    public final int screenHeight;
    public final int baseWidth;
    public final int baseHeight;
    public final int maxWidth;
    public final int maxHeight;
    public final int widthLimit;
    public final int heightLimit;

    public AdConfig2(int width, int height) {
        this.width = width;
        this.height = height;
        this.screenWidth = width;
        this.screenHeight = height;
        this.baseWidth = width;
        this.baseHeight = height;
        this.maxWidth = width;
        this.maxHeight = height;
        this.widthLimit = width;
        this.heightLimit = height;
    }

    /** The whole screen. */
    public static AdConfig2 create(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdConfig2(metrics.widthPixels, metrics.heightPixels);
    }

    public static AdConfig2 createDefault(Context context) {
        return create(context);
    }

    public static AdConfig2 fromContext(Context context) {
        return createDefault(context);
    }

    public static AdConfig2 getDefault(Context context) {
        return createDefault(context);
    }

    public static AdConfig2 defaultConfig(Context context) {
        return createDefault(context);
    }
}
