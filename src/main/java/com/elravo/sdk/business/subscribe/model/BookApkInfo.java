/*
 * Serializable holder for an APK's id, app name, user id and download URL; toString joins all
 * four, each after a StringLookup label.
 */
package com.elravo.sdk.business.subscribe.model;

import app.strings.StringLookup;

import java.io.Serializable;

public class BookApkInfo implements Serializable {
    public long apkId;
    public String appName;
    public long userId;
    public String downloadUrl;


    @Override
    public String toString() {
        return StringLookup.get("", "") + downloadUrl + ""
                + StringLookup.get("", "") + userId
                + StringLookup.get("", "") + apkId
                + StringLookup.get("", "") + appName + "";
    }
}
