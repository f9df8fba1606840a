/*
 * Converts AdMatrixInfo.AdDataV2 to and from JSON through the JsonParser2 interface. Parsing
 * rebuilds the template list from a JSON array and replaces each section field with a new object,
 * which then parses the nested JSON object found under that section's key. Writing walks the same
 * fields in the same order and puts each one back under a key from StringLookup. A field survives
 * a round trip only if its parse step and its write step use the same lookup, so any field added
 * or removed must be changed in both methods.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdMatrixJsonParser
        implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException if the model is not an AdDataV2.
        parseAdDataV2((AdMatrixInfo.AdDataV2) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return adDataV2ToJson((AdMatrixInfo.AdDataV2) model, json);
    }

    /**
     * Mutates data in place, so data must be non-null. With a non-null json, every field listed
     * here is overwritten, whatever it held before.
     */
    private static void parseAdDataV2(AdMatrixInfo.AdDataV2 data, JSONObject json) {
        // A null json returns early and leaves every existing field untouched, unlike a non-null
        // json, which replaces them all.
        if (json == null) {
            return;
        }
        // The list is replaced rather than appended to, so after a parse it is never null: it is
        // empty when the array is missing.
        data.templateDataList = new ArrayList<>();
        String key = StringLookup.lookup("","");
        // optJSONArray returns null both when the key is absent and when its value is not an
        // array, and the loop below is skipped in both cases.
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            int i = 0;
            while (i < array.length()) {
                AdMatrixInfo.TemplateData templateData = new AdMatrixInfo.TemplateData();
                // optJSONObject(i) gives null for an element that is not an object, but a
                // TemplateData is still added for it. An array of 3 whose second entry is a string
                // therefore still yields 3 list entries.
                templateData.parseJson(array.optJSONObject(i));
                data.templateDataList.add(templateData);
                ++i;
            }
        }
        // Each section object is created before its key is read, so after a parse with non-null
        // json every section field is non-null even when its key is absent.
        data.bottomBannerInfo = new AdMatrixInfo.BottomBannerInfo();
        key = StringLookup.lookup("","");
        // When the key is missing or holds a non-object, optJSONObject passes null to the new
        // object's parseJson.
        data.bottomBannerInfo.parseJson(json.optJSONObject(key));
        data.actionBarInfo = new AdMatrixInfo.ActionBarInfoNew();
        key = StringLookup.lookup("","");
        data.actionBarInfo.parseJson(json.optJSONObject(key));
        data.aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
        key = StringLookup.lookup("","");
        data.aggregationCardInfo.parseJson(json.optJSONObject(key));
        // halfCardInfo is declared with the generic BaseMatrixTemplate type, as are several later
        // sections such as complianceCardInfo and middleTKCardInfo. Each still reads its own key.
        data.halfCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.halfCardInfo.parseJson(json.optJSONObject(key));
        data.endCardInfo = new AdMatrixInfo.EndCardInfo();
        key = StringLookup.lookup("","");
        data.endCardInfo.parseJson(json.optJSONObject(key));
        data.interstitialCardInfo = new AdMatrixInfo.InterstitialCardInfo();
        key = StringLookup.lookup("","");
        data.interstitialCardInfo.parseJson(json.optJSONObject(key));
        data.feedInfo = new AdMatrixInfo.FeedInfo();
        key = StringLookup.lookup("","");
        data.feedInfo.parseJson(json.optJSONObject(key));
        data.feedTKCardInfo = new AdMatrixInfo.FeedTKInfo();
        key = StringLookup.lookup("","");
        data.feedTKCardInfo.parseJson(json.optJSONObject(key));
        // This field reuses the FeedInfo type already used for feedInfo, but it is filled from a
        // separate key, so the two objects stay independent.
        data.adUnionFeedLiveMediaInfo = new AdMatrixInfo.FeedInfo();
        key = StringLookup.lookup("","");
        data.adUnionFeedLiveMediaInfo.parseJson(json.optJSONObject(key));
        // The object is stored in the field before it parses, as in the other sections, so the
        // field ends up holding the same parsed instance.
        AdMatrixInfo.FeedInfo liveTemplateInfo = new AdMatrixInfo.FeedInfo();
        data.adUnionFeedLiveTemplateInfo = liveTemplateInfo;
        key = StringLookup.lookup("","");
        liveTemplateInfo.parseJson(json.optJSONObject(key));
        data.complianceCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.complianceCardInfo.parseJson(json.optJSONObject(key));
        data.downloadConfirmCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.downloadConfirmCardInfo.parseJson(json.optJSONObject(key));
        // The splash-related sections, splashInfo here and the splash TK sections further down,
        // each get their own object and key. No section reads from another's JSON.
        data.splashInfo = new AdMatrixInfo.SplashInfo();
        key = StringLookup.lookup("","");
        data.splashInfo.parseJson(json.optJSONObject(key));
        data.neoVideoInfo = new AdMatrixInfo.NeoVideoInfo();
        key = StringLookup.lookup("","");
        data.neoVideoInfo.parseJson(json.optJSONObject(key));
        data.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
        key = StringLookup.lookup("","");
        data.fullScreenInfo.parseJson(json.optJSONObject(key));
        data.middleTKCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.middleTKCardInfo.parseJson(json.optJSONObject(key));
        data.actionBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.actionBarTKInfo.parseJson(json.optJSONObject(key));
        data.topBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.topBarTKInfo.parseJson(json.optJSONObject(key));
        data.splashPlayCardTKInfo = new AdMatrixInfo.SplashPlayCardTKInfo();
        key = StringLookup.lookup("","");
        data.splashPlayCardTKInfo.parseJson(json.optJSONObject(key));
        data.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
        key = StringLookup.lookup("","");
        data.splashEndCardTKInfo.parseJson(json.optJSONObject(key));
        data.topFloorTKInfo = new AdMatrixInfo.TopFloorTKInfo();
        key = StringLookup.lookup("","");
        data.topFloorTKInfo.parseJson(json.optJSONObject(key));
        data.activityMiddlePageInfo = new AdMatrixInfo.ActivityMiddlePageInfo();
        key = StringLookup.lookup("","");
        data.activityMiddlePageInfo.parseJson(json.optJSONObject(key));
        data.bannerTKInfo = new AdMatrixInfo.AdBannerTKInfo();
        key = StringLookup.lookup("","");
        data.bannerTKInfo.parseJson(json.optJSONObject(key));
        data.confirmTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.confirmTKInfo.parseJson(json.optJSONObject(key));
        data.playendTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.playendTKInfo.parseJson(json.optJSONObject(key));
        data.activityTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.activityTKInfo.parseJson(json.optJSONObject(key));
        data.neoTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.neoTKInfo.parseJson(json.optJSONObject(key));
        // The reward video sections follow the same create-then-parse pattern, each from its own
        // nested object.
        data.rewardVideoInteractInfo = new AdMatrixInfo.RewardVideoInteractInfo();
        key = StringLookup.lookup("","");
        data.rewardVideoInteractInfo.parseJson(json.optJSONObject(key));
        data.rewardVideoTaskInfo = new AdMatrixInfo.RewardVideoTaskInfo();
        key = StringLookup.lookup("","");
        data.rewardVideoTaskInfo.parseJson(json.optJSONObject(key));
        data.rewardWebTaskCloseInfo = new AdMatrixInfo.RewardWebTaskCloseInfo();
        key = StringLookup.lookup("","");
        data.rewardWebTaskCloseInfo.parseJson(json.optJSONObject(key));
        data.merchantLiveReservationInfo = new AdMatrixInfo.MerchantLiveReservationInfo();
        key = StringLookup.lookup("","");
        data.merchantLiveReservationInfo.parseJson(json.optJSONObject(key));
        data.pushTKInfo = new AdMatrixInfo.PushTKInfo();
        key = StringLookup.lookup("","");
        data.pushTKInfo.parseJson(json.optJSONObject(key));
        data.splashActionBarInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.splashActionBarInfo.parseJson(json.optJSONObject(key));
        data.videoLiveTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.videoLiveTKInfo.parseJson(json.optJSONObject(key));
        data.preLandingPageTKInfo = new AdMatrixInfo.PreLandingPageTKInfo();
        key = StringLookup.lookup("","");
        data.preLandingPageTKInfo.parseJson(json.optJSONObject(key));
        data.installedActivateInfo = new AdMatrixInfo.InstalledActivateInfo();
        key = StringLookup.lookup("","");
        data.installedActivateInfo.parseJson(json.optJSONObject(key));
        data.videoImageTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        key = StringLookup.lookup("","");
        data.videoImageTKInfo.parseJson(json.optJSONObject(key));
        // dynamicAdStyleInfo is the last section parsed. Its position matches the last putModel
        // call in adDataV2ToJson, which keeps the two methods easy to compare line by line.
        data.dynamicAdStyleInfo = new AdMatrixInfo.DynamicAdStyleInfo();
        key = StringLookup.lookup("","");
        data.dynamicAdStyleInfo.parseJson(json.optJSONObject(key));
    }

    /**
     * Writes every field of data without any default-skipping, unlike the single-field adapter for
     * AdDrawInfo. Any handling of null values is left to JsonUtils.
     */
    private static JSONObject adDataV2ToJson(AdMatrixInfo.AdDataV2 data, JSONObject json) {
        JSONObject result = json;
        // A non-null json is written into and returned as the same object. Only a null argument
        // causes a new JSONObject to be allocated.
        if (json == null) {
            result = new JSONObject();
        }
        String key = StringLookup.lookup("","");
        // The template list goes through putValue, while the section objects below go through
        // putModel. This mirrors parsing, where the list comes from an array and the sections from
        // nested objects.
        JsonUtils.putValue(result, key, data.templateDataList);
        key = StringLookup.lookup("","");
        // Each section is written under the key that parseAdDataV2 reads it from, in the same
        // order, starting with bottomBannerInfo.
        JsonUtils.putModel(result, key, data.bottomBannerInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.actionBarInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.aggregationCardInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.halfCardInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.endCardInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.interstitialCardInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.feedInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.feedTKCardInfo);
        key = StringLookup.lookup("","");
        // The two FeedInfo-typed fields, this one and adUnionFeedLiveTemplateInfo below, are
        // written under separate keys, matching how they were parsed.
        JsonUtils.putModel(result, key, data.adUnionFeedLiveMediaInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.adUnionFeedLiveTemplateInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.complianceCardInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.downloadConfirmCardInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.splashInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.neoVideoInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.fullScreenInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.middleTKCardInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.actionBarTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.topBarTKInfo);
        key = StringLookup.lookup("","");
        // The splash TK sections are written in the same order in which they were parsed.
        JsonUtils.putModel(result, key, data.splashPlayCardTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.splashEndCardTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.topFloorTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.activityMiddlePageInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.bannerTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.confirmTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.playendTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.activityTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.neoTKInfo);
        key = StringLookup.lookup("","");
        // The reward sections are written in parse order: rewardVideoInteractInfo,
        // rewardVideoTaskInfo, then rewardWebTaskCloseInfo.
        JsonUtils.putModel(result, key, data.rewardVideoInteractInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.rewardVideoTaskInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.rewardWebTaskCloseInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.merchantLiveReservationInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.pushTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.splashActionBarInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.videoLiveTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.preLandingPageTKInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.installedActivateInfo);
        key = StringLookup.lookup("","");
        JsonUtils.putModel(result, key, data.videoImageTKInfo);
        key = StringLookup.lookup("","");
        // This final put pairs with the last parse step, so a new section needs one line added in
        // each method.
        JsonUtils.putModel(result, key, data.dynamicAdStyleInfo);
        // The caller's object, or the newly created one, is returned with all sections added.
        return result;
    }
}
