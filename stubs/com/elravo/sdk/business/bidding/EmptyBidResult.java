// Stand-in for the Noah SDK's bid result handed to each ADN node: the adapters that won and lost.
package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmptyBidResult {
    public List<BaseAdAdapter> winAdapters = new ArrayList<>();
    public List<BaseAdAdapter> lossAdapters = new ArrayList<>();
}
