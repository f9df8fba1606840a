// Stand-in for the Noah SDK's image of an ad: its url and size (-1 when unknown), and the width-to-height ratio it is
// shown at where the ADN gives one.
package com.elravo.common;

public class Image {
    private final String url;
    private final int width;
    private final int height;
    private double verticalTypeDisplayRate;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Image(String url, int width, int height, double verticalTypeDisplayRate) {
        this(url, width, height);
        this.verticalTypeDisplayRate = verticalTypeDisplayRate;
    }

    public double getVerticalTypeDisplayRate() {
        return verticalTypeDisplayRate;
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

    /** Width over height, 0 when the size is unknown. */
    public double calucuteScale() {
        return width > 0 && height > 0 ? (double) width / height : 0;
    }
}
