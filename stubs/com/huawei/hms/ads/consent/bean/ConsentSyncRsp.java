// Stand-in for the Huawei ads consent SDK's consent sync response.
package com.huawei.hms.ads.consent.bean;

public class ConsentSyncRsp {
    private int retcode;
}
