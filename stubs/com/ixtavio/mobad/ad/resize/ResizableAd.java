// Stand-in for the MobAd SDK's ad made in a size the host sets (called members only).
package com.ixtavio.mobad.ad.resize;

public interface ResizableAd {
    void setAdSize(int widthDp, int heightDp);
}
