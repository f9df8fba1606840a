// Stand-in for the Huawei ads consent SDK's consent sync request.
package com.huawei.hms.ads.consent.bean;

import java.util.List;

public class ConsentSyncReq {
    private List<String> providerIds;
    private int consentStatus;
    private String appId;
    private Long timestamp;

    public ConsentSyncReq(List<String> providerIds, int consentStatus, String appId) {
        this.providerIds = providerIds;
        this.consentStatus = consentStatus;
        this.appId = appId;
    }

    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
}
