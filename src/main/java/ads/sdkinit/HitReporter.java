/*
 * Sends one analytics hit for an ad-related error or event through HitProperty. It fills the hit
 * with the error code, the description of the MidErType, scene, group, level, reward popup
 * version, deploy range, bid platform, the debug text, the current time in milliseconds and the
 * SDK name from AdSdkManager. Every key and the event name come from StringLookup.lookup.
 */
package ads.sdkinit;

import android.app.Application;

import app.strings.StringLookup;

import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.hit.MidErType;

public class HitReporter {
    public static void sendHitEvent(Application application, MidErType type, String errorCode, String scene,
                                    String groupId, String level, String debug, String bidPlatform,
                                    String deployRange, String rewardPopupVersion) {
        // type must not be null, because type.getDesc() is called while the hit is being built.
        HitProperty hit = HitProperty.hit(StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), errorCode)
                .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), type.getDesc())
                .put(StringLookup.lookup("", ""), scene)
                .put(StringLookup.lookup("", ""), groupId)
                .put(StringLookup.lookup("", ""), level)
                .put(StringLookup.lookup("", ""), rewardPopupVersion)
                .put(StringLookup.lookup("", ""), deployRange)
                .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getSdkName());
        hit.put(StringLookup.lookup("", ""), bidPlatform);
        // Adds the send time as epoch milliseconds from System.currentTimeMillis.
        hit.put(StringLookup.lookup("", ""), System.currentTimeMillis());
        hit.put(StringLookup.lookup("", ""), debug);
        hit.put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getSdkName());
        // Sends the hit with the flag set to true and the given Application; the hit is not kept
        // after the send.
        hit.send(true, application);
    }
}
