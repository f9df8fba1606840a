// Stand-in for the Huawei ads consent SDK's ConfirmResultRsp message.
package com.huawei.hms.ads.consent.bean.network;

public class ConfirmResultRsp {
    private int retcode;
}
