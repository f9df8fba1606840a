/*
 * Immutable record of one ad request outcome; the constructor derives resultCode from type and
 * errorCode through checkCode, and toString joins every field with looked-up labels.
 */
package com.ixtavio.mobad.ad.loader;

import app.strings.StringLookup;

public class AdBidResult{
    public final int adId;
    public final int type;
    public final int errorCode;

    //errorCode转为resultCode
    public final int resultCode;
    public final String message;

    public AdBidResult(int adId, int type, int errorCode, String message){
        this.adId = adId;
        this.type = type;
        this.errorCode = errorCode;
        this.resultCode = checkCode(type, errorCode);
        this.message = message;
    }

    /**
     * Only type 1001 with errorCode at or above 101000 becomes -1; anything else passes through,
     * e.g. (1001, 101002) gives -1, while (1001, 500) and (2, 101002) keep their code.
     */
    private static int checkCode(int type, int errorCode){
        if(type == 1001){
            if(errorCode >= 101000){
                return -1;
            }
        }
        return errorCode;
    }

    public static AdBidResult create(int adId, int type, int resultCode, String message){
        return new AdBidResult(adId, type, resultCode, message);
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + adId +
                StringLookup.lookup("", "") + type +
                StringLookup.lookup("", "") + resultCode +
                StringLookup.lookup("", "") + errorCode +
                StringLookup.lookup("", "") + message + '\'' +
                '}';
    }
}
