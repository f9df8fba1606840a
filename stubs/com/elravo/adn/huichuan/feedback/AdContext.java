// Stand-in for the huichuan ADN's feedback event (vendor SDK not served): the ad, the event type and what the
// tracking urls take for it; FeedbackBuilder makes it.
package com.elravo.adn.huichuan.feedback;

import android.content.Context;

import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.player.PlayerInfo;

public class AdContext {
    /** The ADN's feedback switch. */
    public static class AdnInfo {
        boolean feedbackDisabled;

        public boolean isFeedbackDisabled() {
            return feedbackDisabled;
        }
    }

    AdInfo2 adInfo;
    int eventType;
    FeedbackTarget target;
    HCAdError adError;
    PlayerInfo player;
    FeedbackSource feedbackSource;
    AdTask requestInfo;
    int winNoticeType;
    AdnInfo adnInfo;
    int index;

    /** An event of the given type on the ad (what FeedbackBuilder sets). */
    public static AdContext of(AdInfo2 ad, int eventType, PlayerInfo player, HCAdError error) {
        AdContext c = new AdContext();
        c.adInfo = ad;
        c.eventType = eventType;
        c.player = player;
        c.adError = error;
        return c;
    }

    public Context getContext() {
        return com.elravo.sdk.business.engine.AdContext.getApplicationContext();
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public FeedbackTarget getTarget() {
        return target;
    }

    public HCAdError getAdError() {
        return adError;
    }

    public PlayerInfo getPlayer() {
        return player;
    }

    public FeedbackSource getFeedbackSource() {
        return feedbackSource;
    }

    /** The engine's task the ad was loaded for. */
    public AdTask getRequestInfo() {
        return requestInfo;
    }

    public int getWinNoticeType() {
        return winNoticeType;
    }

    public AdnInfo getAdnInfo() {
        return adnInfo;
    }

    public int getIndex() {
        return index;
    }
}
