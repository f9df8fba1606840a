// Stand-in for the MobAd SDK's creative type table (called members only): which of the message's creative types
// (b.message.AdInfo2.CreativeType) are videos and which pictures.
package com.ixtavio.mobad.ui.creative;

import com.ixtavio.mobad.b.message.AdInfo2;

public final class CreativeTypes {
    private CreativeTypes() {
    }

    public static boolean isVideoType(int creativeType) {
        return creativeType == AdInfo2.CreativeType.INTERACTIVE_VIDEO.getValue();
    }

    public static boolean isImageType(int creativeType) {
        return creativeType == AdInfo2.CreativeType.INTERACTIVE_IMAGE.getValue();
    }
}
