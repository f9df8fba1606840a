// Stand-in for the Qy ad SDK's RollClickCallback (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.ssp.callback;

public interface RollClickCallback {
}
