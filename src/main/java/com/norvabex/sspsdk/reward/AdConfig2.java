/*
 * Reads display settings for an ad from its extra JSON object and exposes them through getters.
 * When the ad has no extra object, each setting keeps its default: enabled is true, the three
 * times are 0 and there is no nested JSON.
 */
package com.norvabex.sspsdk.reward;

import app.strings.StringLookup;

import com.norvabex.sspsdk.ad.info.AdInfo2;

import org.json.JSONObject;

public class AdConfig2{
    private boolean enabled = true; // 默认开启
    private int playTime = 0;
    private int closeDelay = 0;

    private int rewardTime = 0;
    private JSONObject extraJson;

    public AdConfig2(AdInfo2 ad){
        JSONObject trackObj = ad.getExtraObject();
        if(trackObj != null) {
            this.enabled = trackObj.optBoolean(StringLookup.lookup("", ""), true);
            this.playTime = trackObj.optInt(StringLookup.lookup("", ""), 0);
            this.closeDelay = trackObj.optInt(StringLookup.lookup("", ""), 0);
            this.rewardTime = trackObj.optInt(StringLookup.lookup("", ""), 0);
            this.extraJson = trackObj.optJSONObject(StringLookup.lookup("", ""));
        }
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getRewardTime(){
        return this.rewardTime;
    }

    public int getCloseDelay(){
        return this.closeDelay;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The int key is turned into its decimal string, so key 7 looks up "7". The result is 0 when
     * there is no nested object or the key is absent, since optInt defaults to 0.
     */
    public int getExtraInt(int key){
        int ret = 0;
        if(extraJson != null){
            ret = extraJson.optInt(key + "");
        }
        return ret;
    }
}
