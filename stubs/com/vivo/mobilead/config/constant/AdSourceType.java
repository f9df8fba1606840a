// Stand-in for the vivo ad SDK's ad network ids.
package com.vivo.mobilead.config.constant;

public final class AdSourceType {
    public static final int VIVO = 1;
    public static final int GDT = 2;

    private AdSourceType() {
    }
}
