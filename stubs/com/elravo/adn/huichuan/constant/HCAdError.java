// Stand-in for the huichuan ADN's error kinds (vendor SDK not served): each kind's code (numbered in order here, the
// vendor's values aren't known), its message (the kind's name until a caller sets one) and the failed loads' details.
package com.elravo.adn.huichuan.constant;

import androidx.core.util.Pair;

import java.util.List;

public enum HCAdError {
    AD_DATA_INCOMPLETE, AD_URL_EMPTY, AD_STYLE_NOT_SUPPORT, AD_PLAY_ERROR,
    AD_HCADSLOT_IS_NULL, AD_SLOTID_IS_EMPTY, AD_HTTP_PROTOCOL_TIMEOUT, AD_HTTP_PROTOCOL_ERROR,
    AD_RESPONSE_DATA_NULL, AD_RESPONSE_DATA_SLOTADLIST_NULL, AD_RESPONSE_DATA_SLOTAD_NULL,
    AD_RESPONSE_DATA_ADLIST_NULL, AD_MEMORY_DATA_SLOTAD_NULL, AD_DATA_IS_INVALIDATE, AD_IMAGE_DOWNLOAD_ERROR;

    private String message = name();
    private List<Pair<String, String>> errorExtInfo;

    public int getCode() {
        return ordinal() + 1;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The kind with the detail added to its message. */
    public HCAdError appendErrorMessage(String detail) {
        if (detail != null) {
            message = name() + " " + detail;
        }
        return this;
    }

    public void setErrorExtInfo(List<Pair<String, String>> errorExtInfo) {
        this.errorExtInfo = errorExtInfo;
    }
}
