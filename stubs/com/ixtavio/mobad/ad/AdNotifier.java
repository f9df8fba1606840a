// Stand-in for the MobAd SDK's notifier of an ad's messages.
package com.ixtavio.mobad.ad;

public interface AdNotifier {
    void logMessage(String code);
}
