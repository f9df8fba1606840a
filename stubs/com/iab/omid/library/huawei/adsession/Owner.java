// Stand-in for the OM SDK (Huawei build): Owner values.
package com.iab.omid.library.huawei.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
