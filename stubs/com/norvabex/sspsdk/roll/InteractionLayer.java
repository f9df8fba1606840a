// Stand-in for the Qy ad SDK's InteractionLayer (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.roll;

public class InteractionLayer {
}
