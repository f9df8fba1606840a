// Stand-in for the Huawei ads consent SDK's ConsentConfigReq message.
package com.huawei.hms.ads.consent.bean.network;

public class ConsentConfigReq {
    private int retcode;
}
