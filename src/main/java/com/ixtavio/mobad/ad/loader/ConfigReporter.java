/*
 * Forwards detail reports to the shared reporter from MobAdManager2, attaching a report key chosen
 * once at construction from the request type.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

import com.ixtavio.mobad.cache.MobAdManager2;

/**
 * 按类型选择上报键的上报器
 */
public class ConfigReporter extends StatReporter {
    private String reportKey;
    public ConfigReporter(String tag, int type, long reqTime) {
        super(tag, reqTime);
        // Type 3 selects one key and every other type the other; the key is fixed for this
        // reporter's lifetime.
        reportKey = (3 == type) ? StringLookup.lookup("", "") : StringLookup.lookup("", "");
    }


    @Override
    protected void reportDetail(String tag, long presultCode, String posId, int reqType, long eCPM, String errCode, String resultCode) {
        // The key is inserted before presultCode, reordering the arguments for the shared
        // reporter.
        MobAdManager2.getReporter().reportDetail(tag, posId,  reqType,  eCPM,  errCode,reportKey,presultCode,resultCode);
    }

    @Override
    protected void reportDetailFinish(String tag, long presultCode, String posId, int reqType, long eCPM, String errCode, String resultCode) {
        MobAdManager2.getReporter().reportDetailFinish(tag, posId,  reqType,  eCPM,  errCode,reportKey,presultCode,resultCode);
    }
}
