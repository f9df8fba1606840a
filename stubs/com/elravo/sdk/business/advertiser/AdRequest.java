// Stand-in for the Noah SDK's advertiser request (vendor SDK not served): a slot's ads offered for ranking.
package com.elravo.sdk.business.advertiser;

import com.elravo.sdk.business.dai.advertiser.DaiAdItem;

import java.util.List;
import java.util.Map;

public class AdRequest {
    public String requestId;
    public String sessionId;
    public String slotKey;
    public Map<String, String> slotParams;
    public List<DaiAdItem> adItems;
    public Map<String, String> statsExtra;
}
