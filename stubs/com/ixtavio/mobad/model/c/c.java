// Stand-in for the MobAd SDK's obfuscated ad request that g builds: its slot (b), type (c), height (d), width (e),
// title (a), SDK version (b), the user's values (c, d, e) and packages (a).
package com.ixtavio.mobad.model.c;

import java.util.List;

public class c {
    private String slotId;
    private int type;
    private int height;
    private int width;
    private String title;
    private int sdkVersion;
    private String first;
    private String second;
    private String third;
    private List<String> tags;

    public void b(String slotId) {
        this.slotId = slotId;
    }

    public void c(int type) {
        this.type = type;
    }

    public void d(int height) {
        this.height = height;
    }

    public void e(int width) {
        this.width = width;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void c(String value) {
        this.first = value;
    }

    public void e(String value) {
        this.second = value;
    }

    public void d(String value) {
        this.third = value;
    }

    public void a(List<String> tags) {
        this.tags = tags;
    }
}
