// Stand-in for the Qy ad SDK's public loader interface (not in the first commit): the listener its callers use.
package com.norvabex.sspsdk;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

public interface IQYNative {
    interface RewardVideoAdListener extends AdErrorCallback {
    }
}
