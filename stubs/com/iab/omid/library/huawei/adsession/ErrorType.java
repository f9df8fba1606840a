// Stand-in for the OM SDK (Huawei build): ErrorType values.
package com.iab.omid.library.huawei.adsession;

public enum ErrorType {
    GENERIC, VIDEO
}
