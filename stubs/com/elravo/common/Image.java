// Stand-in for the Noah SDK's image of an ad: its url and size (-1 when unknown), and its width-to-height ratio where
// the ADN gives one.
package com.elravo.common;

public class Image {
    private final String url;
    private final int width;
    private final int height;
    private double scale;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Image(String url, int width, int height, double scale) {
        this(url, width, height);
        this.scale = scale;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** No corner radius is set on an ad image. */
    public int getRadius() {
        return 0;
    }

    /** Width over height: the given ratio, else from the size (0 when unknown). */
    public double calucuteScale() {
        if (scale > 0) {
            return scale;
        }
        return width > 0 && height > 0 ? (double) width / height : 0;
    }
}
