// Stand-in for the Sigmob SDK's argument checks.
package com.obbezo.sdk.common.utils;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
