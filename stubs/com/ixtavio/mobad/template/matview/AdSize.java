// Stand-in for the MobAd template engine's template size: width and height in dp, and the size mode.
package com.ixtavio.mobad.template.matview;

public class AdSize {
    public enum Mode {
        DEFAULT
    }

    public final int width;
    public final int height;

    public AdSize(int width, int height, Mode mode) {
        this.width = width;
        this.height = height;
    }
}
