// Stand-in for the OM SDK (Huawei build): CreativeType values.
package com.iab.omid.library.huawei.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO
}
