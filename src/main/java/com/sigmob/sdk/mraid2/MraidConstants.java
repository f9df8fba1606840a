/*
 * Holds one shared static string constant, name, set to null.
 */
package com.sigmob.sdk.mraid2;

public class MraidConstants {

    public static final String name = null;
}
