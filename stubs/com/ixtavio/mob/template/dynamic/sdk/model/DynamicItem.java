// Stand-in for the template SDK's media item: an address and its checksum.
package com.ixtavio.mob.template.dynamic.sdk.model;

public class DynamicItem {
    private final String url;
    private final String md5;

    public DynamicItem(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
