// Stand-in for the MobAd SDK's draw (feed) ad handle, a loadable ad (called members only).
package com.ixtavio.mobad.ad.event;

import com.ixtavio.mobad.ad.AdInstance;

import java.util.List;

public interface DrawAd extends AdInstance {
    void loadAd(String posId, int timeoutMills);

    void loadAd(String posId, int timeoutMills, List<String> activeXList);

    int getEcpm();

    int getFloorPrice();

    void setBidPrice(int price);

    void destroy();
}
