// Stand-in for the GDT ad SDK's custom-package constants: the built-in plugin is not xor-encoded.
package com.qq.e.comm.constants;

public final class CustomPkgConstants {
    public static String getAssetPluginXorKey() {
        return "";
    }
}
