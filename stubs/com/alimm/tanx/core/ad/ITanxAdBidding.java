// Stand-in for the Tanx ad SDK's bidding side of an ad (vendor SDK not served).
package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.ad.bean.BiddingInfo;

public interface ITanxAdBidding {
    BiddingInfo getBiddingInfo();
}
