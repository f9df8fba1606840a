// Stand-in for one entry of the data a template is bound with: an image URL (or text) and its text.
package com.ixtavio.mob.template.dynamic.sdk.data;

public class DynamicItem {
    public final String url;
    public final String text;

    public DynamicItem(String url, String text) {
        this.url = url;
        this.text = text;
    }

    @Override
    public String toString() {
        return url + "|" + text;
    }
}
