// Stand-in for the Tanx ad SDK's creative of an ad (vendor SDK not served): its texts and image.
package com.alimm.tanx.core.ad.bean;

public class CreativeItem {
    private final String title;
    private final String advName;
    private final String imageUrl;
    private final int imageWidth;
    private final int imageHeight;

    public CreativeItem(String title, String advName, String imageUrl, int imageWidth, int imageHeight) {
        this.title = title;
        this.advName = advName;
        this.imageUrl = imageUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public String getTitle() {
        return title;
    }

    public String getAdvName() {
        return advName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageWidth() {
        return String.valueOf(imageWidth);
    }

    public String getImageHeight() {
        return String.valueOf(imageHeight);
    }
}
