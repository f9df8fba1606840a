// Stand-in for the vivo HTTP DNS SDK's host filter: hosts it names skip HTTP DNS.
package com.vivo.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String host);
}
