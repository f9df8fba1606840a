// Stand-in for the OM SDK (Huawei build): ImpressionType values.
package com.iab.omid.library.huawei.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT, UNSPECIFIED, LOADED, BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, OTHER
}
