// Stand-in for the Qy ad SDK's width and height pair (pixels).
package com.norvabex.sspsdk.ad.info;

public class SizeSpec {
    private final int width;
    private final int height;

    public SizeSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
