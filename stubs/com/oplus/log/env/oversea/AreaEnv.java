// Stand-in for the oplus log service's overseas hosts: the service is not part of this build, so no host is named.
package com.oplus.log.env.oversea;

public final class AreaEnv {
    public static String getIndiaHost() {
        return "";
    }

    public static String getSingaporeHost() {
        return "";
    }
}
