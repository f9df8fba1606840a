// Stand-in for the conversion SDK's broadcast naming: the click-id broadcast action of a package.
package com.bytedance.ads.convert.broadcast.common;

public final class EncryptionTools {
    private EncryptionTools() {
    }

    public static String encryptionAction(String packageName) {
        return packageName + ".ads.convert.CLICK_ID";
    }
}
