// Stand-in for the Tanx ad SDK's ad (vendor SDK not served): its bid info and the slot it was asked for.
package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.request.TanxAdSlot;

public interface ITanxAd extends ITanxAdBidding {
    BidInfo getBidInfo();

    TanxAdSlot getAdSlot();
}
