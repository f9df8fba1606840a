/*
 * Serializable record of a subscription event with APK id, user id and a tracking id, filled in by
 * SubscribeEventParser.
 */
package com.elravo.sdk.business.subscribe.model;

import app.strings.StringLookup;

import java.io.Serializable;

public class SubscribeEvent implements Serializable {

    public long apkId;
    public long userId;
    public String uctrackId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubscribeEvent that = (SubscribeEvent) o;
        // Equality rests on apkId alone, so two events for the same APK match even when userId or
        // uctrackId differ.
        return apkId == that.apkId;
    }

    @Override
    public String toString() {
        return StringLookup.get("", "")
                + userId + ""
                + StringLookup.get("", "") + apkId + "";
    }
}
