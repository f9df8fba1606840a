/*
 * Component bean that getComponents adds when the end-card keyword is present. applyConfig reads a
 * start time, a skip duration and a close count from the slot config, and leaves them at zero when
 * the slot has no config.
 */
package com.elravo.adn.huichuan.view.rewardvideo.bean;

import app.strings.StringLookup;

import com.elravo.adn.huichuan.api.AdSlotConfig;

public class TimeBean extends BaseRewardBean {

    public long startTime;
    public long skipSeconds;
    public int closeCount;

    public TimeBean(AdSlotConfig hcSlot) {
        super(hcSlot);
    }

    @Override
    protected void applyConfig(AdSlotConfig hcSlot) {
        super.applyConfig(hcSlot);
        if (hcSlot.getSlotConfig() != null) {
            // Seconds are converted to milliseconds, so the default 6 becomes 6000.
            startTime = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 6) * 1000L;
            // Despite its name, skipSeconds holds milliseconds: configured seconds times 1000,
            // with a default of 5000.
            skipSeconds = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 5) * 1000L;
            // closeCount stays a plain count, with a default of 5.
            closeCount = hcSlot.getSlotConfig().getInt(hcSlot.getSlotKey(), StringLookup.lookup("", ""), 5);
        }
    }

    @Override
    protected String getTypeTag() {
        return StringLookup.lookup("", "");
    }

}
