// Stand-in for the huichuan ADN's feedback event builder (vendor SDK not served).
package com.elravo.adn.huichuan.feedback.builder;

import com.elravo.adn.huichuan.constant.HCAdError;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.feedback.AdContext;
import com.elravo.sdk.player.PlayerInfo;

public class FeedbackBuilder {
    private AdInfo2 ad;
    private int type;
    private PlayerInfo player;
    private HCAdError error;

    public FeedbackBuilder setAd(AdInfo2 ad) {
        this.ad = ad;
        return this;
    }

    public FeedbackBuilder setFeedbackType(int type) {
        this.type = type;
        return this;
    }

    public FeedbackBuilder setPlayerInfo(PlayerInfo playerInfo) {
        this.player = playerInfo;
        return this;
    }

    public FeedbackBuilder setError(HCAdError error) {
        this.error = error;
        return this;
    }

    public AdContext build() {
        return AdContext.of(ad, type, player, error);
    }
}
