// Stand-in for the Qy ad SDK's SlotRequest (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.constant;

public class SlotRequest {
}
