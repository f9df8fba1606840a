/*
 * Holds one ad image's URL, its animated-image URL and its size in pixels, as filled in by
 * FeedAdImpl.
 */
package com.elravo.adn.huichuan.view.feed;

import app.strings.StringLookup;

import com.elravo.adn.huichuan.utils.AdSizeUtils;

public class FeedImage {

    private String imageUrl;
    private String gifUrl;
    private int width;
    private int height;

    /**
     * Both URLs start empty rather than null, and width and height start at 0, so a new instance
     * fails isValid until it is filled in.
     */
    public FeedImage() {
        this.imageUrl = "";
        this.gifUrl = "";
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public boolean isGifAd() {
        return AdSizeUtils.isPresetValue(gifUrl);
    }

    public boolean isValid() {
        // All four conditions must hold. For example, a URL with width 0 gives false.
        return height > 0 && width > 0 && imageUrl != null && imageUrl.length() > 0;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(StringLookup.lookup("", ""));
        sb.append(StringLookup.lookup("", "")).append(imageUrl).append('\'');
        sb.append(StringLookup.lookup("", "")).append(gifUrl).append('\'');
        sb.append(StringLookup.lookup("", "")).append(width);
        sb.append(StringLookup.lookup("", "")).append(height);
        sb.append('}');
        return sb.toString();
    }
}
