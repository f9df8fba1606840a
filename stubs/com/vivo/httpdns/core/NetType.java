// Stand-in for the vivo HTTP DNS address family choice.
package com.vivo.httpdns.core;

public enum NetType {
    DISABLED, DEFAULT, IPV4, IPV6, PRIMARY, SECONDARY
}
