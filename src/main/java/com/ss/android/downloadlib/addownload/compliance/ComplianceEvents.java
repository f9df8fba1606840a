/*
 * Static helpers that report compliance events through AdEventSender. When given only a download
 * id, they build the DownloadBundle from DownloadStore. sendEvent delegates to sendEventWithExtra
 * with no extras, and the two status helpers wrap one integer in a JSON object before sending.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.strings.StringLookup;

import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.cache.AdEventSender;

import org.json.JSONObject;

class ComplianceEvents {

    public static void updateRefer(String event, long downloadId) {
        DownloadBundle bundle = DownloadStore.getInstance().buildModelBundle(downloadId);
        // Only this helper checks validity: an invalid bundle means nothing is changed or sent,
        // while the others send whatever buildModelBundle returns.
        if (bundle.isInvalid()) {
            return;
        }

        // The refer value is written to the bundle's event config before sending, so this event
        // carries it.
        bundle.eventConfig.setRefer(event);
        AdEventSender.getInstance().sendSimpleEvent(StringLookup.lookup("", ""), bundle);
    }

    public static void sendEvent(String event, long downloadId) {
        sendEventWithExtra(event, null, downloadId);
    }

    public static void sendEventWithExtra(String event, JSONObject extra, long downloadId) {
        AdEventSender.getInstance().sendEventWithExtras(event, extra, DownloadStore.getInstance().buildModelBundle(downloadId));
    }

    public static void sendEventWithModel(String event, DownloadBundle bundle) {
        AdEventSender.getInstance().sendSimpleEvent(event, bundle);
    }

    public static void sendStatus(int explanation, DownloadBundle bundle) {
        JSONObject json = new JSONObject();
        try {
            // Any exception is only printed, and the event is still sent, with an empty JSON
            // object in that case.
            json.putOpt(StringLookup.lookup("", ""), explanation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), json, bundle);
    }

    public static void sendStatusById(int explanation, long downloadId) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(StringLookup.lookup("", ""), explanation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same as sendStatus, except the bundle is resolved from the id first.
        AdEventSender.getInstance().sendEventWithExtras(StringLookup.lookup("", ""), json, DownloadStore.getInstance().buildModelBundle(downloadId));
    }
}
