// Stand-in for the huichuan ADN's error kinds (vendor SDK not served).
package com.elravo.adn.huichuan.constant;

public enum HCAdError {
    AD_DATA_INCOMPLETE, AD_URL_EMPTY, AD_STYLE_NOT_SUPPORT, AD_PLAY_ERROR
}
