// Stand-in for the oplus log service's test host: the service is not part of this build, so no host is named.
package com.oplus.log.env.test;

public final class TestAreaEnv {
    public static String getHostTest() {
        return "";
    }
}
