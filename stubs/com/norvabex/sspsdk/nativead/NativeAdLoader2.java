// Stand-in for the Qy ad SDK's internal NativeAdLoader2 (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.nativead;

abstract class NativeAdLoader2 {
}
