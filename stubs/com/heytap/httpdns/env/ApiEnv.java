// Stand-in for the heytap HttpDNS server environment (called members only).
package com.heytap.httpdns.env;

public enum ApiEnv {
    RELEASE, TEST
}
