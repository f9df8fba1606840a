// Stand-in for the MobAd SDK's back handler of the compliance page.
package com.ixtavio.mobad.cmn.privacy;

public interface AdLoadListener {
    void onBack();
}
