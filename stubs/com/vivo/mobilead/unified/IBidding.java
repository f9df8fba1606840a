// Stand-in for the vivo ad SDK's bidding side of an ad: the price it bids.
package com.vivo.mobilead.unified;

public interface IBidding {
    int getPrice();
}
