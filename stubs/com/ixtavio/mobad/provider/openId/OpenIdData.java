// Stand-in for the MobAd SDK's open-id result: the device's open ids as the id provider answers them.
package com.ixtavio.mobad.provider.openId;

public class OpenIdData {
    public String oaid;
    public String vaid;
    public String aaid;

    @Override
    public String toString() {
        return "OpenIdData{oaid=" + oaid + ", vaid=" + vaid + ", aaid=" + aaid + "}";
    }
}
