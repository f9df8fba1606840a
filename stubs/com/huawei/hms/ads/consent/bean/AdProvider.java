// Stand-in for the Huawei ads consent SDK's ad provider entry.
package com.huawei.hms.ads.consent.bean;

public class AdProvider {
    private String id;

    public String getId() { return id; }
}
