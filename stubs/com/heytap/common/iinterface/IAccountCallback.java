// Stand-in for the heytap HttpDNS account callback (called members only).
package com.heytap.common.iinterface;

public interface IAccountCallback {
}
