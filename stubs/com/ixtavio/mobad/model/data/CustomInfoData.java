// Stand-in for the MobAd SDK's custom info of an ad response: its type tells how the materials are fetched
// (1 and 2: preload each package, with or without its slot).
package com.ixtavio.mobad.model.data;

public class CustomInfoData {
    private final int type;

    public CustomInfoData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
