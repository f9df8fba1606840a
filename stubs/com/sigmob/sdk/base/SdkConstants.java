// Stand-in for the Sigmob SDK's build constants: a release build.
package com.sigmob.sdk.base;

public final class SdkConstants {
    public static boolean isDebug = false;
}
