// Stand-in for the Qy ad SDK's SDKInfo (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.core;

public class SDKInfo {
}
