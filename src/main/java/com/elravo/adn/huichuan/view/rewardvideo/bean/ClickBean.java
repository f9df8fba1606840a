/*
 * Holds the settings for one click action in the reward video: the landing URL in raw,
 * placeholder-replaced and marked forms, two timeouts, a progress limit, a play config string, a
 * landing tag and a listener. RewardVideoInfo.createInfo fills every one of these fields right
 * after construction.
 */
package com.elravo.adn.huichuan.view.rewardvideo.bean;

import app.strings.StringLookup;

import android.view.View;

import androidx.annotation.Nullable;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.view.rewardvideo.view.RewardPanel;

public class ClickBean extends BaseRewardBean {

    public String jumpUrl;
    public ClickBean.ActionListener listener;
    @Nullable
    public String clickUrl;
    @Nullable
    public String fallbackUrl;
    public long firstTimeoutMillis;
    public long secondTimeoutMillis;
    public int progressLimit;
    public String playConfig;
    public String landingTag;
    /**
     * createInfo always sets this to true.
     */
    public boolean clickable;

    public ClickBean(AdSlotConfig hcSlot) {
        super(hcSlot);
    }

    @Override
    protected String getTypeTag() {
        return StringLookup.lookup("", "");
    }

    /**
     * Callback carried by the bean; it reports a clicked view with its type and clickable flag,
     * and a panel being shown or hidden.
     */
    public interface ActionListener {

        void onViewClicked(int type, View view, boolean clickable);

        void onPanelChanged(RewardPanel panel, boolean visible);

    }

}
