// Stand-in for the Noah SDK's sortable SSP entry: by priority, then by price.
package com.elravo.sdk.business.fetchad.ssp;

public interface SortableAd {
    int getPriority();

    double getPrice();
}
