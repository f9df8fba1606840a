// Stand-in for the Qy ad SDK's AdEventListener (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.roll;

public interface AdEventListener {
}
