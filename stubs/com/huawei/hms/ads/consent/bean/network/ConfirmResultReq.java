// Stand-in for the Huawei ads consent SDK's cached confirm results.
package com.huawei.hms.ads.consent.bean.network;

import java.util.ArrayList;
import java.util.List;

public class ConfirmResultReq {
    private List<ApiStatisticsReq> caches = new ArrayList<>();

    public List<ApiStatisticsReq> getCaches() { return caches; }
}
