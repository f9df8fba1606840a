/*
 * Builds a JSONObject snapshot of an analytics client's setup, read mostly from the DeviceSource
 * getters and a few fields of the AppLogClient config. call() writes the app id, the channel and a
 * joined list of set tracking flags at the top level. Every other value goes into a nested details
 * object, which is attached last. Every key and most fixed values come from
 * StringTable.StringLookup.lookup. Any Throwable is swallowed, so call() returns whatever was
 * written before the failure.
 */
package velroza;

import android.text.TextUtils;

import app.bits.BitFlags;
import analytics.event.FlagUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class DeviceInfoJson implements Log2.Tasks.Callable2 {
    /**
     * Read for dataCollectionEnabled, paused, bridge, settings, deviceParams and isSessionReady();
     * for bridge and settings only whether they are null reaches the output, never their contents.
     */
    public final AppLogClient config;
    /**
     * Supplies almost every value; its getters are called afresh each time, so getTagList,
     * getTrackFlags and getUrlConfig run several times in one call().
     */
    public final Listeners.DeviceSource source;

    /**
     * Stores both references without checks; with a null source the first put throws inside the
     * try, and call() returns an empty JSONObject.
     */
    public DeviceInfoJson(AppLogClient config, Listeners.DeviceSource source) {
        this.config = config;
        this.source = source;
    }

    /**
     * Always returns a JSONObject and never throws, because the whole body sits in a try that
     * catches Throwable.
     */
    @Override
    public Object call() {
        JSONObject result = new JSONObject();

        // Any failure returns what has been collected so far; the details object is attached only at the end.
        try {
            // These two top-level keys come first, so they survive a failure in any later step.
            result.put(StringTable.StringLookup.lookup("", ""), this.source.getAppId());
            result.put(StringTable.StringLookup.lookup("", ""), this.source.getChannel());
            JSONObject details = new JSONObject();
            details.put(StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""));
            details.put(StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""));
            // The enabled flag is always written, but the encryptor keys below are added only when
            // it is true.
            details.put(StringTable.StringLookup.lookup("", ""), this.config.dataCollectionEnabled);
            if (this.config.dataCollectionEnabled) {
                Crypto.Encryptor encryptor = this.source.getEncryptor();
                // This value depends only on whether the encryptor is null, not on its type.
                details.put(StringTable.StringLookup.lookup("", ""), encryptor == null ? StringTable.StringLookup.lookup("", "") : StringTable.StringLookup.lookup("", ""));
                // Only an EncryptorWrapper reports its own encryptorType(); a type equal to one
                // looked-up string is replaced by another, and any other type is written as is. A
                // null encryptor fails instanceof and takes the else branch.
                if (encryptor instanceof EncryptorWrapper) {
                    details.put(StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", "").equals(((EncryptorWrapper) encryptor).encryptorType()) ? StringTable.StringLookup.lookup("", "") : ((EncryptorWrapper) encryptor).encryptorType());
                } else {
                    details.put(StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""));
                }
            }

            // Android's JSONObject.put removes the key when the value is null, so a null process
            // name, language, region and the like simply leave their keys out.
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getProcessName());
            // Records only whether a session tracker exists.
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getSessionTracker() != null);
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getLanguage());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getRegion());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getVersionName());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getVersionCode());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getUpdateVersionCode());
            // The tag key is left out entirely for a null or empty list, rather than written as an
            // empty string.
            if (this.source.getTagList() != null && !this.source.getTagList().isEmpty()) {
                details.put(StringTable.StringLookup.lookup("", ""), TextUtils.join(StringTable.StringLookup.lookup("", ""), this.source.getTagList()));
            }

            details.put(StringTable.StringLookup.lookup("", ""), this.source.getZoneId());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getLaunchMode());
            // Names of the tracking flags that are set; written to the top-level object
            ArrayList flagNames = new ArrayList();
            // Masks are tested in the order 4, 2, 8, and names are appended in that order. For
            // example, flags with bits 4 and 8 set give two names, the one for 4 first.
            if (FlagUtils.hasFlag(this.source.getTrackFlags(), 4)) {
                flagNames.add(StringTable.StringLookup.lookup("", ""));
            }

            if (FlagUtils.hasFlag(this.source.getTrackFlags(), 2)) {
                flagNames.add(StringTable.StringLookup.lookup("", ""));
            }

            if (FlagUtils.hasFlag(this.source.getTrackFlags(), 8)) {
                flagNames.add(StringTable.StringLookup.lookup("", ""));
            }

            // With no tested bit set, this top-level key is absent rather than empty.
            if (!flagNames.isEmpty()) {
                result.put(StringTable.StringLookup.lookup("", ""), TextUtils.join(StringTable.StringLookup.lookup("", ""), flagNames));
            }

            details.put(StringTable.StringLookup.lookup("", ""), this.source.getAutoStart());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getAutoTrack());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getCrashTrack());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getDeferredLink());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getPageTrack());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getClickTrack());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getViewExposure());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getPlayTrack());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getLogOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getCacheOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getMacOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getImeiOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getSerialOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getLocationOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getOaidOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.config.paused);
            // Written negated, so a ready session gives false.
            details.put(StringTable.StringLookup.lookup("", ""), !this.config.isSessionReady());
            // Mask 1 of the mode flags picks one of two looked-up strings rather than writing a
            // boolean.
            details.put(StringTable.StringLookup.lookup("", ""), BitFlags.hasFlag(this.source.getModeFlags(), 1) ? StringTable.StringLookup.lookup("", "") : StringTable.StringLookup.lookup("", ""));
            details.put(StringTable.StringLookup.lookup("", ""), this.config.bridge != null);
            details.put(StringTable.StringLookup.lookup("", ""), this.config.settings != null);
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getStorageLimit());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getSessionInterval());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getFlushInterval());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getBatchSize());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getRetryCount());
            // Timeout is the one numeric setting written as a String via String.valueOf; the
            // others go in with their own types.
            details.put(StringTable.StringLookup.lookup("", ""), String.valueOf(this.source.getTimeout()));
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getUserAgent());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getCustomHeader());
            // Only the presence of a network client is recorded.
            boolean hasNetworkClient = false;
            if (this.source.getNetworkClient() != null) {
                hasNetworkClient = true;
            }

            details.put(StringTable.StringLookup.lookup("", ""), hasNetworkClient);
            // deviceParams is dereferenced without a null check. If it is null, the throw skips
            // every later put and the attach at the end, so the details object is lost.
            details.put(StringTable.StringLookup.lookup("", ""), this.config.deviceParams.isEnabled() ? StringTable.StringLookup.lookup("", "") : StringTable.StringLookup.lookup("", ""));
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getHttpsOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getGzipOption());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getDebugOption());
            // The filter-enabled flag is always written; the filter itself is added only when the
            // flag is true.
            details.put(StringTable.StringLookup.lookup("", ""), this.source.isEventFilterEnabled());
            details.put(StringTable.StringLookup.lookup("", ""), this.source.getHeartbeatOption());
            if (this.source.isEventFilterEnabled()) {
                details.put(StringTable.StringLookup.lookup("", ""), this.source.getEventFilter());
            }

            details.put(StringTable.StringLookup.lookup("", ""), this.source.getCongestionOption());
            // The list holds the extra URLs first, in array order, then each named URL that passes
            // ViewInfoHelper.isValid, in the order tested below. For example, two extra URLs with
            // only the main URL valid give three entries.
            if (this.source.getUrlConfig() != null) {
                ArrayList urls = new ArrayList();
                if (this.source.getUrlConfig().getExtraUrls() != null) {
                    urls.addAll(Arrays.asList(this.source.getUrlConfig().getExtraUrls()));
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getMainUrl())) {
                    urls.add(this.source.getUrlConfig().getMainUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getBackupUrl())) {
                    urls.add(this.source.getUrlConfig().getBackupUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getConfigUrl())) {
                    urls.add(this.source.getUrlConfig().getConfigUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getEventUrl())) {
                    urls.add(this.source.getUrlConfig().getEventUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getBackupUrl())) {
                    urls.add(this.source.getUrlConfig().getBackupUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getProfileUrl())) {
                    urls.add(this.source.getUrlConfig().getProfileUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getLogUrl())) {
                    urls.add(this.source.getUrlConfig().getLogUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getReportUrl())) {
                    urls.add(this.source.getUrlConfig().getReportUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getStatusUrl())) {
                    urls.add(this.source.getUrlConfig().getStatusUrl());
                }

                if (ViewInfoHelper.isValid(this.source.getUrlConfig().getSyncUrl())) {
                    urls.add(this.source.getUrlConfig().getSyncUrl());
                }

                // The list is joined into one string with a looked-up separator; an empty list
                // still writes the key.
                details.put(StringTable.StringLookup.lookup("", ""), TextUtils.join(StringTable.StringLookup.lookup("", ""), urls));
            } else {
                // With no URL config, a fixed looked-up value stands in place of the joined list.
                details.put(StringTable.StringLookup.lookup("", ""), StringTable.StringLookup.lookup("", ""));
            }

            result.put(StringTable.StringLookup.lookup("", ""), details);
        } catch (Throwable e) {
        }

        // The same object is returned on success and on failure; a caller can tell a partial
        // snapshot only by its missing keys, such as the absent details object.
        return result;
    }
}
