// Stand-in for the Huawei ads consent SDK's ApiStatisticsRsp message.
package com.huawei.hms.ads.consent.bean.network;

public class ApiStatisticsRsp {
    private int retcode;
}
