// Stand-in for the Qy ad SDK's bid-token request for one slot: the slot's key and its type.
package com.norvabex.sspsdk.constant;

public class SlotRequest {
    public final String slotTypeIndex;
    public final int slotType;

    public SlotRequest(String slotTypeIndex, int slotType) {
        this.slotTypeIndex = slotTypeIndex;
        this.slotType = slotType;
    }
}
