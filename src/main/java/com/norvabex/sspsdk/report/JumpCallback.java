/*
 * Turns the outcome of a jump request into tracking events. One instance is built per request with
 * the ad, the target URL and an action tag, and the network layer calls onSuccess or onError
 * through Callback2. Both methods pick a branch by comparing the action tag to three looked-up
 * strings, then queue events on the EventReporter singleton. The first and third branches only
 * choose between two event types. The middle branch also records feedback and, for deep-link URLs,
 * sends a batched result whose string entries are built from the URL and the response instead of
 * the ParamKey map.
 */
package com.norvabex.sspsdk.report;

import app.strings.StringLookup;

import android.net.Uri;

import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.ad.info.AdSlot2;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.network.Callback2;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

class JumpCallback implements Callback2 {
    final AdInfo2 adModel;
    final String url;
    final String action;
    /**
     * Only checked for null before a deep-link success event; the methods shown make no other use
     * of it.
     */
    final AdTrackerManager session;

    JumpCallback(AdTrackerManager session, AdInfo2 adModel, String url, String action) {
        this.session = session;
        this.adModel = adModel;
        this.url = url;
        this.action = action;
    }

    @Override
    public void onSuccess(String result, JumpResult jumpResult) {
        adModel.getPosition();
        // Shared detail map for every video event in this method; deep-link results do not use it
        // and send their own string map instead.
        final HashMap<ParamKey, Object> map = new HashMap<>(4);
        map.put(ParamKey.URL, url);
        map.put(ParamKey.DETAIL, jumpResult.detail);
        map.put(ParamKey.VALUE, jumpResult.value);

        if (StringLookup.lookup("", "").equals(action)) {
            // The result is lowercased before the marker check, so the match ignores case; a match
            // yields the MATCHED event, otherwise SUCCESS.
            if (result.toLowerCase().contains(StringLookup.lookup("", ""))) {
                EventReporter.getInstance().queueVideoEvent(EventType.FIRST_ACTION_MATCHED, adModel, map);
            } else {
                EventReporter.getInstance().queueVideoEvent(EventType.FIRST_ACTION_SUCCESS, adModel, map);
            }
        } else if (StringLookup.lookup("", "").equals(action)) {
            AdSlot2 slot = adModel.getSlotInfo();
            final boolean isWeb = null != slot && slot.isWebUrl(url);
            // A URL the slot classes as web is never treated as a deep link here, and with no slot
            // both flags stay false, so the final else branch reports plain success.
            final boolean isDeepLink = !isWeb && null != slot && slot.isDeepLinkUrl(url);

            // Feedback is recorded only when the wait offset is exactly 1, and it does not depend
            // on which event follows.
            if (adModel.getWaitOffset() == 1) {
                FeedbackManager.getInstance()
                        .record(adModel.getPosition(),
                                StringLookup.lookup("", ""),
                                url);
            }

            if (isDeepLink) {
                String succeed;
                HashMap<String, String> reserves = new HashMap<>(2);
                // Throws NullPointerException when no session was supplied, before any deep-link
                // event is queued.
                Objects.requireNonNull(session);
                // succeed falls back to a looked-up value when there is no response or the
                // response is not a JSON object; otherwise it is the named field, or an empty
                // string if optString finds no such field.
                if (result == null) {
                    succeed = StringLookup.lookup("", "");
                } else {
                    try {
                        succeed = new JSONObject(result).optString(StringLookup.lookup("", ""));
                    } catch (Exception e) {
                        succeed = StringLookup.lookup("", "");
                    }
                }
                Uri uri = Uri.parse(url);
                // Two succeed values count as success and add one entry; any other value adds that
                // entry plus a second one carrying succeed and the URL-encoded raw response.
                if (StringLookup.lookup("", "").equals(succeed) || StringLookup.lookup("", "").equals(succeed)) {
                    // getQueryParameter returns null when the parameter is missing, and string
                    // concatenation then appends the text null.
                    String info = StringLookup.lookup("", "")
                            + uri.getQueryParameter(StringLookup.lookup("", ""));
                    reserves.put(StringLookup.lookup("", ""), info);
                } else {
                    String info = StringLookup.lookup("", "")
                            + uri.getQueryParameter(StringLookup.lookup("", ""));
                    reserves.put(StringLookup.lookup("", ""), info);

                    String intent = StringLookup.lookup("", "")
                            + succeed
                            + StringLookup.lookup("", "")
                            + CommonUtils.urlEncode(result);
                    reserves.put(StringLookup.lookup("", ""), intent);
                }
                EventReporter.getInstance().queueBatched(EventType.DEEP_LINK_RESULT, adModel, reserves);
            } else if (isWeb && !result.toLowerCase().contains(StringLookup.lookup("", ""))) {
                EventReporter.getInstance().queueVideoEvent(EventType.WEB_LINK_UNMATCHED, adModel, map);
            } else {
                EventReporter.getInstance().queueVideoEvent(EventType.LINK_ACTION_SUCCESS, adModel, map);
            }

        } else if (StringLookup.lookup("", "").equals(action)) {
            if (result.toLowerCase().contains(StringLookup.lookup("", ""))) {
                EventReporter.getInstance().queueVideoEvent(EventType.THIRD_ACTION_MATCHED, adModel, map);
            } else {
                EventReporter.getInstance().queueVideoEvent(EventType.THIRD_ACTION_SUCCESS, adModel, map);
            }
        }
    }

    @Override
    public void onError(final int networkCode, JumpResult jumpResult) {
        adModel.getPosition();
        final HashMap<ParamKey, Object> map = new HashMap<>(4);
        map.put(ParamKey.DETAIL, jumpResult.detail);
        map.put(ParamKey.VALUE, jumpResult.value);
        map.put(ParamKey.URL, url);

        if (StringLookup.lookup("", "").equals(action)) {
            // Only -4 selects the special failure event; for example, networkCode 404 goes to
            // FIRST_ACTION_FAILURE.
            if (-4 == networkCode) {
                EventReporter.getInstance().queueVideoEvent(EventType.FIRST_ACTION_SPECIAL_FAILURE, adModel, map);
            } else {
                EventReporter.getInstance().queueVideoEvent(EventType.FIRST_ACTION_FAILURE, adModel, map);
            }
        } else if (StringLookup.lookup("", "").equals(action)) {
            AdSlot2 slot = adModel.getSlotInfo();
            // Unlike onSuccess, there is no web check here, so any URL the slot accepts as a deep
            // link takes the batched path.
            final boolean isDeepLink = null != slot && slot.isDeepLinkUrl(url);

            if (adModel.getWaitOffset() == 1) {
                FeedbackManager.getInstance()
                        .record(adModel.getPosition(),
                                StringLookup.lookup("", ""),
                                networkCode,
                                url);
            }

            if (isDeepLink) {
                HashMap<String, String> reserves = new HashMap<>();
                Uri uri = Uri.parse(url);
                String info = StringLookup.lookup("", "")
                        + uri.getQueryParameter(StringLookup.lookup("", ""));
                reserves.put(StringLookup.lookup("", ""), info);
                // The second entry appends the numeric code as decimal text, so -4 becomes the
                // characters -4 after the prefix.
                info = StringLookup.lookup("", "") + networkCode;
                reserves.put(StringLookup.lookup("", ""), info);
                EventReporter.getInstance().queueBatched(EventType.DEEP_LINK_RESULT, adModel, reserves);
            } else if (-4 == networkCode) {
                EventReporter.getInstance().queueVideoEvent(EventType.LINK_ACTION_SPECIAL_FAILURE, adModel, map);
            } else {
                EventReporter.getInstance().queueVideoEvent(EventType.LINK_ACTION_FAILURE, adModel, map);
            }
        } else if (StringLookup.lookup("", "").equals(action)) {
            if (-4 == networkCode) {
                EventReporter.getInstance().queueVideoEvent(EventType.THIRD_ACTION_SPECIAL_FAILURE, adModel, map);
            } else {
                EventReporter.getInstance().queueVideoEvent(EventType.THIRD_ACTION_FAILURE, adModel, map);
            }
        }
    }
}
