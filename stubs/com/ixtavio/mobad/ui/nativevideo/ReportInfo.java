// Stand-in for the MobAd SDK's native video report info: the ad's video key (what the player loads) and the player
// type VideoPlayerManager makes the player by.
package com.ixtavio.mobad.ui.nativevideo;

public class ReportInfo {
    public final String adKey;
    public final int playerType;

    public ReportInfo(String adKey, int playerType) {
        this.adKey = adKey;
        this.playerType = playerType;
    }
}
