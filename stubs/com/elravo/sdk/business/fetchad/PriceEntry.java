// Stand-in for the Noah SDK's price ranking entry of a placement: its price and the ad slots it holds.
package com.elravo.sdk.business.fetchad;

public class PriceEntry {
    public final String placementId;
    public final double price;
    public final int adnId;
    public final int sourceType;
    public int reserved;

    public PriceEntry(String placementId, double price, int adnId, int sourceType) {
        this.placementId = placementId;
        this.price = price;
        this.adnId = adnId;
        this.sourceType = sourceType;
    }

    public void reserve(int count) {
        reserved += count;
    }

    public boolean isFilled() {
        return reserved > 0;
    }
}
