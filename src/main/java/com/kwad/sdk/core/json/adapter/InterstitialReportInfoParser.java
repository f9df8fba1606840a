/*
 * Maps the twenty fields of an InterstitialReportInfo, covering status and type codes, load,
 * render and download timings and sizes, video details, AB parameters, click details and a visible
 * percentage, between the model and a JSONObject, with each key from StringLookup. parse and
 * toJson cast the JsonModel and hand it to a static reader or writer. Reading sets every field
 * from its key, using the org.json defaults when a key is absent. Writing emits a field only when
 * it differs from its default, so a sparse report produces a small object.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.ad.interstitial.report.InterstitialReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InterstitialReportInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        // Passing a model that is not an InterstitialReportInfo throws ClassCastException at this
        // cast.
        readInterstitialReportInfo((InterstitialReportInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeInterstitialReportInfo((InterstitialReportInfo)jsonModel, json);
    }

    private static void readInterstitialReportInfo(InterstitialReportInfo interstitialReportInfo,
                                                   JSONObject json) {
        // A null object returns at once, so every field keeps its previous value.
        if (json == null) {
            return;
        }
        // Int and long fields read as 0 when their key is missing, which is also the value the
        // writer treats as absent.
        interstitialReportInfo.status =
                json.optInt(StringLookup.lookup("", ""));
        interstitialReportInfo.type =
                json.optInt(StringLookup.lookup("", ""));
        interstitialReportInfo.loadDataTime =
                json.optLong(StringLookup.lookup("", ""));
        interstitialReportInfo.renderDuration =
                json.optLong(StringLookup.lookup("", ""));
        interstitialReportInfo.renderType =
                json.optInt(StringLookup.lookup("", ""));
        interstitialReportInfo.expectedRenderType =
                json.optInt(StringLookup.lookup("", ""));
        interstitialReportInfo.materialType =
                json.optInt(StringLookup.lookup("", ""));
        interstitialReportInfo.downloadDuration =
                json.optLong(StringLookup.lookup("", ""));
        interstitialReportInfo.downloadType =
                json.optInt(StringLookup.lookup("", ""));
        interstitialReportInfo.downloadSize =
                json.optLong(StringLookup.lookup("", ""));
        interstitialReportInfo.creativeId =
                json.optLong(StringLookup.lookup("", ""));
        // optString yields "" for a missing key. A value whose text equals JSONObject.NULL's
        // "null" is then cleared as well, so the writer's empty-string check sees both cases the
        // same way.
        interstitialReportInfo.videoUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(interstitialReportInfo.videoUrl)) {
            interstitialReportInfo.videoUrl = "";
        }
        interstitialReportInfo.videoDuration =
                json.optLong(StringLookup.lookup("", ""));
        interstitialReportInfo.playStartedDuration =
                json.optLong(StringLookup.lookup("", ""));
        // The AB parameters string gets the same treatment as the video URL: a JSON null, a
        // missing key or the literal "null" all become "".
        interstitialReportInfo.abParams = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(interstitialReportInfo.abParams)) {
            interstitialReportInfo.abParams = "";
        }
        interstitialReportInfo.actionType =
                json.optLong(StringLookup.lookup("", ""));
        interstitialReportInfo.callbackType =
                json.optLong(StringLookup.lookup("", ""));
        interstitialReportInfo.clickSceneType =
                json.optLong(StringLookup.lookup("", ""));
        interstitialReportInfo.itemClickType =
                json.optLong(StringLookup.lookup("", ""));
        // Unlike the other numbers, this is read with optDouble, so it keeps a fractional
        // percentage such as 0.75.
        interstitialReportInfo.visiblePercent =
                json.optDouble(StringLookup.lookup("", ""));
    }

    private static JSONObject writeInterstitialReportInfo(InterstitialReportInfo interstitialReportInfo,
                                                          JSONObject json) {
        // The caller's object is reused and returned when given; only a null argument creates a
        // new one.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // Each numeric field below is skipped at 0. For example, a report with status 1,
        // renderDuration 320 and everything else at 0 writes just those two keys.
        if (interstitialReportInfo.status != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.status);
        }
        if (interstitialReportInfo.type != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.type);
        }
        if (interstitialReportInfo.loadDataTime != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.loadDataTime);
        }
        if (interstitialReportInfo.renderDuration != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.renderDuration);
        }
        if (interstitialReportInfo.renderType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.renderType);
        }
        if (interstitialReportInfo.expectedRenderType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.expectedRenderType);
        }
        if (interstitialReportInfo.materialType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.materialType);
        }
        if (interstitialReportInfo.downloadDuration != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.downloadDuration);
        }
        if (interstitialReportInfo.downloadType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.downloadType);
        }
        if (interstitialReportInfo.downloadSize != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.downloadSize);
        }
        if (interstitialReportInfo.creativeId != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.creativeId);
        }
        // Strings are written only when non-null and non-empty, so an empty video URL leaves its
        // key out entirely.
        if (interstitialReportInfo.videoUrl != null
                && !interstitialReportInfo.videoUrl.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.videoUrl);
        }
        if (interstitialReportInfo.videoDuration != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.videoDuration);
        }
        if (interstitialReportInfo.playStartedDuration != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.playStartedDuration);
        }
        // AB parameters follow the same null-or-empty rule as the video URL.
        if (interstitialReportInfo.abParams != null
                && !interstitialReportInfo.abParams.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.abParams);
        }
        // The four action and click fields are longs, each omitted at 0 like the earlier numbers.
        if (interstitialReportInfo.actionType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.actionType);
        }
        if (interstitialReportInfo.callbackType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.callbackType);
        }
        if (interstitialReportInfo.clickSceneType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.clickSceneType);
        }
        if (interstitialReportInfo.itemClickType != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.itemClickType);
        }
        // The percentage is compared against 0.0, so a value of exactly zero is dropped, while any
        // nonzero fraction is kept.
        if (interstitialReportInfo.visiblePercent != 0.0d) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    interstitialReportInfo.visiblePercent);
        }
        return result;
    }
}
