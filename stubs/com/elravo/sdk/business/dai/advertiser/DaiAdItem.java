// Stand-in for the Noah SDK's on-device AI ad item (vendor SDK not served): one ad offered for ranking.
package com.elravo.sdk.business.dai.advertiser;

public class DaiAdItem {
    public String adId;
    public String adnId;
    public String adToken;
    public String placementId;
    public String sessionId;
    public double bidPrice;
}
