// Stand-in for the MobAd SDK's data of an ad web page: the ad item it shows and the page's data text.
package com.ixtavio.mobad.activity.webview;

import com.ixtavio.mobad.model.data.AdItemData;

public interface WebDataHepler {
    AdItemData getAdItemData();

    String getPageData();
}
