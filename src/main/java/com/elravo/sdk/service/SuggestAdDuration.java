/*
 * Chooses a suggested ad show duration for one slot from rules in the slot's service config. The
 * rules are a JSON array of objects. updateService sorts them by ascending price threshold and
 * takes the duration of the first rule whose threshold is strictly above the slot price. The
 * constructor runs updateService once, and later calls re-read the config.
 */
package com.elravo.sdk.service;

import app.strings.StringLookup;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestAdDuration {
    private static final String TAG = StringLookup.getString("", "");
    private final double slotPrice;
    private final String mSlotKey;
    /**
     * -1 means no suggestion: empty config, rules that fail to parse, or no rule above the slot
     * price.
     */
    private int suggestDuration = -1;

    public SuggestAdDuration(double slotPrice, String slotKey) {
        this.slotPrice = slotPrice;
        this.mSlotKey = slotKey;
        updateService();
    }

    public int getSuggestAdShowDuration() {
        return suggestDuration;
    }

    public void updateService() {
        // Reset first so that a re-read finding no matching rule does not keep an older duration.
        suggestDuration = -1;
        String rules = AdEngine.getAdContext().getServiceConfig().getSlotConfig(mSlotKey, StringLookup.getString("", ""), "");
        if (!StringUtil.isNotEmpty(rules)) {
            return;
        }
        RunLog.i(TAG, StringLookup.getString("", "") + rules);
        JSONArray jsonArr = null;
        try {
            jsonArr = new JSONArray(rules);

            final List<JSONObject> jsonObjList = new ArrayList<>();
            for (int i = 0; i < jsonArr.length(); i++) {
                jsonObjList.add(jsonArr.optJSONObject(i));
            }

            Collections.sort(jsonObjList, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {
                    // Never returns 0; when two thresholds are equal, lhs is treated as the
                    // greater one.
                    if (lhs.optDouble(StringLookup.getString("", "")) < rhs.optDouble(StringLookup.getString("", ""))) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });

            for (JSONObject rule : jsonObjList) {
                double ecpm = rule.optDouble(StringLookup.getString("", ""));
                RunLog.i(TAG, StringLookup.getString("", "") + slotPrice + (StringLookup.getString("", "") + ecpm + (StringLookup.getString("", ""))) + rule.optInt(StringLookup.getString("", "")));

                // Example: thresholds 10, 5 and 20 sort to 5, 10, 20. A price of 8 skips 5 and
                // stops at 10, taking its duration. A price of exactly 10 also skips 10 and takes
                // the duration of 20. A price of 25 matches nothing and leaves -1.
                if (slotPrice < ecpm) {
                    suggestDuration = rule.optInt(StringLookup.getString("", ""));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
