// Stand-in for the Qy ad SDK's task that hands a loaded native-ad list to the load's listener.
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.IQyNativeAd;

import java.util.List;

class AdsLoadedTask extends ResultNotifier {
    AdsLoadedTask(NativeAdLoader2 loader, List<IQyNativeAd> ads) {
        super(loader, ads);
    }
}
