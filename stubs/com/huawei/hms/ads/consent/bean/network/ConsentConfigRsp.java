// Stand-in for the Huawei ads consent SDK's ConsentConfigRsp message.
package com.huawei.hms.ads.consent.bean.network;

public class ConsentConfigRsp {
    private int retcode;
}
