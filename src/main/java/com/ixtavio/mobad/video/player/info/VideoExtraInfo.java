/*
 * Parses a JSON string into public title, type, url and extra strings plus a nested extras object,
 * which ReportData reads for its page key and remark.
 */
package com.ixtavio.mobad.video.player.info;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;

import org.json.JSONObject;

public class VideoExtraInfo {
    public String title;

    public String type;

    public String url;

    public String extra;

    public JSONObject extras;

    /**
     * Null or empty input leaves every field null; malformed input throws in the JSONObject
     * constructor before any assignment, so the fields stay null and the error is only logged.
     * Missing keys give empty strings through optString, while extras is null when absent or not
     * an object.
     */
    public VideoExtraInfo(String extra) {
        // 解析传入的json数据
        if(!TextUtils.isEmpty(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                this.title = json.optString(StringLookup.lookup("", ""));
                this.type = json.optString(StringLookup.lookup("", ""));
                this.url = json.optString(StringLookup.lookup("", ""));
                this.extra = json.optString(StringLookup.lookup("", ""));
                this.extras = json.optJSONObject(StringLookup.lookup("", ""));
            } catch (Throwable t) {
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), t);
            }
        }
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + this.title + '\'' +
                StringLookup.lookup("", "") + this.extras +
                StringLookup.lookup("", "") + this.type + '\'' +
                StringLookup.lookup("", "") + this.url + '\'' +
                StringLookup.lookup("", "") + this.extra + '\'' +
                '}';
    }
}
