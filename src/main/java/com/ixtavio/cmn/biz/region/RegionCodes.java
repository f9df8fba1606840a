/*
 * Holds three region codes, each decoded once when the class loads; RegionManager accepts only
 * these values and uses CODE_THREE as its last default.
 */
package com.ixtavio.cmn.biz.region;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.digest.MaterialHelper;

/**
 * 可配置国家码对应的编码
 */
public final class RegionCodes {

    public static final String CODE_ONE = MaterialHelper.decode(StringLookup.lookup("", ""));

    public static final String CODE_TWO = MaterialHelper.decode(StringLookup.lookup("", ""));

    // 默认值
    public static final String CODE_THREE = MaterialHelper.decode(StringLookup.lookup("", ""));
}
