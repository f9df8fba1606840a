// Stand-in for the MobAd SDK's listener of an ad's install-dependent action (target app installed or not).
package com.ixtavio.mobad.model.load;

import com.ixtavio.mobad.b.message.AdInfo2;

public interface DeepLinkListener {
    void onAppInstalled(AdInfo2 info);

    void onAppNotInstalled(AdInfo2 info);
}
