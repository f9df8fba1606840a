// Stand-in for the MobAd template engine's image material: its address, the text shown with it and its cache key.
package com.ixtavio.mobad.template.model;

public class ImageInfo {
    public String url;
    public String text;
    public String md5;
    public String key;
    public String cacheKey;
    public String secondaryUrl;
    public String path;

    public ImageInfo(String url) {
        this(url, null);
    }

    public ImageInfo(String url, String text) {
        this.url = url;
        this.text = text;
    }
}
