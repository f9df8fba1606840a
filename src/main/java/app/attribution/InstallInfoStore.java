/*
 * Keeps click-id attribution in a private SharedPreferences file and decides which source wins. On
 * first use, loadInstallInfo reads attribution JSON from the APK channel. An empty result is
 * marked as fetched; otherwise the data is saved through saveInstallInfo as a ClickIdData tagged
 * APK. saveInstallInfo writes only when the stored source does not take precedence.
 * readCachedInstallInfo rebuilds a ClickIdData from whatever is stored, which EventReporter reads
 * for its event header.
 */
package app.attribution;

import apkchannel.ApkChannelReader;
import ads.clickid2.ClickIdData;
import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.IClickIdReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store and retrieve install channel information in SharedPreferences.
 */
public class InstallInfoStore {

    private static final String logTag =
            StringLookup.lookup(
                    "",
                    "");

    /**
     * Load install info from channel if not yet fetched.
     */
    public static ClickIdData loadInstallInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                StringLookup.lookup("", ""), Context.MODE_PRIVATE);
        boolean alreadyFetched = prefs.getBoolean(
                StringLookup.lookup("", ""), false);

        // Once the flag is set the channel is not read again, and only the cached values are
        // returned.
        if (alreadyFetched) {
            return readCachedInstallInfo(context);
        }

        try {
            String clickIdJson = ApkChannelReader.readClickIdJson(context);
            // With no channel data the flag is set so later calls skip the read, and the cached
            // values, possibly all null, are returned.
            if (TextUtils.isEmpty(clickIdJson)) {
                prefs.edit().putBoolean(
                        StringLookup.lookup("", ""), true).apply();
                return readCachedInstallInfo(context);
            }

            JSONObject jsonObject = new JSONObject(clickIdJson);
            // optString gives an empty string for an absent key, so these fields are never null on
            // this path.
            String clickId = jsonObject.optString(StringLookup.lookup("", ""));
            String extraA = jsonObject.optString(StringLookup.lookup("", ""));
            String extraB = jsonObject.optString(StringLookup.lookup("", ""));


            ClickIdData clickIdData = new ClickIdData(clickId, extraA, extraB, IClickIdReceiver.ClickIdFrom.APK);
            saveInstallInfo(context, clickIdData);
            return clickIdData;
        } catch (JSONException e) {
            // Malformed JSON reaches the caller as an unchecked exception, and the fetched flag
            // stays unset.
            throw new RuntimeException(e);
        }
    }

    /**
     * Save install info to SharedPreferences unless the stored source takes precedence.
     */
    public static void saveInstallInfo(Context context, ClickIdData clickIdData) {
        SharedPreferences prefs = context.getSharedPreferences(
                StringLookup.lookup("", ""), Context.MODE_PRIVATE);
        String oldFromString = prefs.getString(
                StringLookup.lookup("", ""), null);
        IClickIdReceiver.ClickIdFrom oldFrom = ClickIdData.parseFrom(oldFromString);
        // A stored source with an equal or lower ordinal is kept
        boolean keepOld = oldFrom != null && oldFrom.ordinal() <= clickIdData.from.ordinal();
        Log.d(logTag,
                StringLookup.lookup("", "") + keepOld + StringLookup.lookup("", "") + oldFromString + StringLookup.lookup("", "") + clickIdData.from);
        // A lower ordinal wins. A stored ordinal of 1 against a new 3 keeps the old data, a stored
        // 3 against a new 1 overwrites it, and equal ordinals keep the old data. When parseFrom
        // yields null, the new data is written.
        if (keepOld) {
            return;
        }

        // All four fields go through one editor and are applied asynchronously, so they replace
        // the stored set together.
        prefs.edit()
                .putString(StringLookup.lookup("", ""), clickIdData.clickId)
                .putString(StringLookup.lookup("", ""), clickIdData.getFromName())
                .putString(StringLookup.lookup("", ""), clickIdData.extraInfo)
                .putString(StringLookup.lookup("", ""), clickIdData.extraData)
                .apply();
    }

    /**
     * Never returns null; missing keys give null fields, and the source is whatever parseFrom
     * makes of the stored name.
     */
    public static ClickIdData readCachedInstallInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                StringLookup.lookup("", ""), Context.MODE_PRIVATE);
        String clickId = prefs.getString(StringLookup.lookup("", ""), null);
        String fromName = prefs.getString(StringLookup.lookup("", ""), null);
        return new ClickIdData(
                clickId,
                prefs.getString(StringLookup.lookup("", ""), null),
                prefs.getString(StringLookup.lookup("", ""), null),
                ClickIdData.parseFrom(fromName));
    }
}
