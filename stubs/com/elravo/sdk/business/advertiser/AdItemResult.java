// Stand-in for the Noah SDK's advertiser result (vendor SDK not served): a ranked ad.
package com.elravo.sdk.business.advertiser;

public class AdItemResult {
    public String requestId;
    public String adnId;
    public String adType;
    public double bidPrice;
    public long timestamp;
}
