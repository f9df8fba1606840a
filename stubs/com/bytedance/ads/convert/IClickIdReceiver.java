// Stand-in for the conversion SDK's click-id callback.
package com.bytedance.ads.convert;

public interface IClickIdReceiver {
    enum ClickIdFrom {
        APK, ContentProvider, StickyBroadcast
    }

    void UxhSlYxRhr(ClickIdFrom from, String data);
}
