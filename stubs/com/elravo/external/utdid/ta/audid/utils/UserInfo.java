// Stand-in for the device-id SDK's signed-in user (vendor SDK not served): the host signs no user into it, so both ids are empty.
package com.elravo.external.utdid.ta.audid.utils;

public final class UserInfo {
    private UserInfo() {
    }

    public static String getUserId() {
        return "";
    }

    public static String getAliasId() {
        return "";
    }
}
