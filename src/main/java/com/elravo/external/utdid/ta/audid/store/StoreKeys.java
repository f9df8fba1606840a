/*
 * Holds five public key constants, each a fixed string obtained from UxhSlYxRhr_2.UxhSlYxRhr when
 * the class loads.
 */
package com.elravo.external.utdid.ta.audid.store;

import ZN6hfv.UxhSlYxRhr_2;

public class StoreKeys {
    public static final String KEY_ONE = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public static final String KEY_TWO = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public static final String KEY_THREE = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public static final String KEY_FOUR = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public static final String KEY_FIVE = UxhSlYxRhr_2.UxhSlYxRhr("", "");
}
