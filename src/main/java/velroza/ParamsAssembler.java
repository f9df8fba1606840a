/*
 * Builds a common set of request parameters and attaches them to URLs. fillCommonParams writes
 * time, screen, density, build, locale and request-derived values into a map the caller supplies.
 * It reads request fields through optTypedValue, which falls back to the client config when no
 * request is given. appendParamsToUrl fills a fresh map this way and appends each entry as a query
 * parameter unless the URL already has that name. resolveUrls picks base URLs from an AppInfo by
 * type, adds the parameters and passes each URL through UrlEncryptor. Screen size and density are
 * kept in static DeviceInfoCache fields, so the display is read only until a usable value is
 * stored.
 */
package velroza;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.bytedance.applog.Level;
import com.bytedance.bdtracker.cUR4ir_2;
import com.bytedance.bdtracker.x4;

import app.device3.DeviceIds;
import settings.AppInfo;
import app.adsdk.HeaderProvider;
import strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Responsible for assembling URL and network request parameters
 */
public final class ParamsAssembler {
    /**
     * Supplies the application, logger, fallback values and flags; a null application makes
     * fillCommonParams and appendParamsToUrl return early.
     */
    public final AppLogClient config;

    /**
     * One copy rule for fillCommonParams: the request value under sourceKey, if it casts to
     * valueType, is written to the header under targetKey as its toString text.
     */
    public static class ParamSpec {
        public final String sourceKey;
        public final String targetKey;
        public final Class valueType;

        public ParamSpec(String sourceKey, String targetKey, Class valueType) {
            this.sourceKey = sourceKey;
            this.targetKey = targetKey;
            this.valueType = valueType;
        }
    }

    /** Parameter mapping table: unified field mapping source and type */
    public static final ParamSpec[] PARAM_SPECS = new ParamSpec[]{
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), Integer.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), Integer.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), Integer.class),
            new ParamSpec(StringDecoder.decode("", ""), StringDecoder.decode("", ""), Integer.class),
    };

    public ParamsAssembler(AppLogClient config) {
        this.config = config;
    }

    /**
     * Fill in common parameters.
     */
    @SuppressWarnings("unchecked")
	public void fillCommonParams(JSONObject request, boolean autoTracking, Map<String, String> header, Level level) {

        // If any of these is missing, the call returns with the header untouched; request itself
        // may be null, because optTypedValue then reads from config.
        if (config.application == null || header == null || level == null) {
            return;
        }

        long curTime = System.currentTimeMillis();
        String time = String.valueOf(curTime);
        header.put(StringDecoder.decode("", ""), time);
        header.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        // Added only for auto-tracked calls; resolveUrls always passes true through
        // appendParamsToUrl.
        if (autoTracking) {
            header.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

        // The cached string is reused across calls and is stored only when both dimensions are
        // positive, so a zero-size display is queried again on the next call.
        String resSplice = DeviceInfoCache.screenResolution;
        if (TextUtils.isEmpty(resSplice)) {
            DisplayMetrics dm = config.application.getResources().getDisplayMetrics();
            final int screenWidth = dm == null ? 0 : dm.widthPixels;
            dm = config.application.getResources().getDisplayMetrics();
            final int screenHeight = dm == null ? 0 : dm.heightPixels;
            if (screenWidth > 0 && screenHeight > 0) {
                // For example, a width of 1080 and a height of 2400 become 1080 and 2400 joined by
                // the decoded separator.
                resSplice = screenWidth + StringDecoder.decode("", "") + screenHeight;
                DeviceInfoCache.screenResolution = resSplice;
            }
        }
        if (!TextUtils.isEmpty(resSplice)) {
            header.put(StringDecoder.decode("", ""), resSplice);
        }

        // A value of -1 means density has not been read yet; unlike the resolution, any value read
        // here, including 0, is cached, but only positive values reach the header.
        if (DeviceInfoCache.densityDpi == -1) {
            DeviceInfoCache.densityDpi = config.application.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        }
        int densityDpi = DeviceInfoCache.densityDpi;
        if (densityDpi > 0) {
            String density = String.valueOf(densityDpi);
            header.put(StringDecoder.decode("", ""), density);
        }

        header.put(StringDecoder.decode("", ""), android.os.Build.MODEL);
        header.put(StringDecoder.decode("", ""), android.os.Build.BRAND);
        String lang = config.application.getResources().getConfiguration().locale.getLanguage();
        header.put(StringDecoder.decode("", ""), lang);
        String sysVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        header.put(StringDecoder.decode("", ""), sysVersion);
        // The variable is reused: the numeric API level is already stored, and from here it holds
        // the release string.
        sysVersion = android.os.Build.VERSION.RELEASE;
        // Keep at most 10 characters of the release name
        if (sysVersion != null && sysVersion.length() > 10) {
            // For example, a 14-character release string keeps only characters 0 to 9.
            sysVersion = sysVersion.substring(0, 10);
        }
        header.put(StringDecoder.decode("", ""), sysVersion);
        // Added to the header only when x4.i6tOXpJ returns a non-empty string.
        String imei = x4.i6tOXpJ(config.application, false);
        if (!TextUtils.isEmpty(imei)) {
            header.put(StringDecoder.decode("", ""), imei);
        }
        // Copy the values listed in PARAM_SPECS from the request
        for (ParamSpec spec : PARAM_SPECS) {
            // With a null default, a missing or wrongly typed field adds nothing; Integer values
            // are written as decimal text.
            Object val = optTypedValue(request, spec.sourceKey, null, spec.valueType);
            if (val != null) {
                header.put(spec.targetKey, val.toString());
            }
        }
        // Fall back to a second key when the first one is empty
        String oaid = optTypedValue(request, StringDecoder.decode("", ""), "", String.class);
        if (TextUtils.isEmpty(oaid)) {
            oaid = optTypedValue(request, StringDecoder.decode("", ""), "", String.class);
        }
        // Written under one key, whichever of the two request fields supplied it.
        if (!TextUtils.isEmpty(oaid)) {
            header.put(StringDecoder.decode("", ""), oaid);
        }
        String umId = optTypedValue(request, StringDecoder.decode("", ""), null, String.class);
        if (!TextUtils.isEmpty(umId)) {
            header.put(StringDecoder.decode("", ""), umId);
        }
        // Receives this assembler, the request, the header, the ApiClient.isEnabled result for the
        // application and the level; what it writes is decided there.
        DeviceIds.fillDeviceIds(this, request, header, ApiClient.isEnabled(config.application), level);

        // Only level L0 copies this field from the request.
        if (level == Level.L0) {
            String channel = optTypedValue(request, StringDecoder.decode("", ""), null, String.class);
            if (!TextUtils.isEmpty(channel)) {
                header.put(StringDecoder.decode("", ""), channel);
            }
        }

        config.getCustomConfig();
        try {
            Map<String, String> headers = null;
            // The volatile field is read once here; with no provider, headers stays null and the
            // merge is skipped.
            if (extraProvider != null) {
                headers = extraProvider.getHeaders(level);
            }
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> item : headers.entrySet()) {
                    if (item != null) {
                        String key = item.getKey();
                        String val = item.getValue();
                        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                            // Provider entries never overwrite keys set above, and entries with an
                            // empty key or value are dropped.
                            if(!header.containsKey(key)) {
                                header.put(key, val);
                            }
                        }
                    }
                }
            }

        } catch (Throwable e) {
            // Any failure from the provider is logged at level 11 and swallowed, so the header
            // keeps what was filled before it.
            config.logger.logAtLevelThrowable(11,
                    StringDecoder.decode("", ""), e);
        }

    }
    /**
     * Optional per-Level source of extra headers, which may be set from another thread; it is read
     * only in fillCommonParams.
     */
    public volatile HeaderProvider extraProvider;

    /**
     * Returns the request's value for key cast to cls. It returns defaultVal when the value is
     * absent, when cls is null or when the cast fails, and a failed cast is also logged. For
     * example, an Integer stored where String is asked makes cast throw, and the default comes
     * back. A null request sends the lookup to config.getValue instead.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T optTypedValue(JSONObject request, String key, T defaultVal, Class<T> cls) {
        if (request == null) {
            return config.getValue(key, defaultVal, cls);
        }
        T value = null;
        Object tempValue = request.opt(key);
        if (tempValue != null && cls != null) {
            try {
                value = cls.cast(tempValue);
            } catch (Throwable e) {
                config.logger.logAtLevelThrowable(11,
                        StringDecoder.decode("", ""), e);
            }
        }
        return value == null ? defaultVal : value;
    }
    /**
     * Returns url unchanged when there is no application or url is empty. Otherwise it fills a new
     * HashMap and appends each non-empty entry whose name is not already in the query, so existing
     * values win: a url with a=1 keeps a=1 even if the map holds a. HashMap gives the appended
     * parameters no fixed order.
     */
    public String appendParamsToUrl(JSONObject param, String url, boolean autoTrack, Level caller) {
        if (config.application == null || TextUtils.isEmpty(url)) {
            return url;
        }
        final Uri uri = Uri.parse(url);
        final Set<String> queryNames = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon();
        Map<String, String> headers = new HashMap<String, String>();
        fillCommonParams(param, autoTrack, headers, caller);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey(), val = entry.getValue();
            if (!queryNames.contains(key)) {
                if (!TextUtils.isEmpty(val)) {
                    builder.appendQueryParameter(key, entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * Process url
     */
    public String[] resolveUrls(cUR4ir_2 trackerContext, JSONObject param, int urlType) {
        // urlType 0 takes the array from getTags. Type 1 uses a one-entry array from getSdkVersion
        // when that is non-empty, and getTags otherwise. Any other type gives an empty array, so
        // the loop below runs zero times.
        final AppInfo appInfo = trackerContext.iXyml2();
        String[] url;
        switch (urlType) {
            case 0:
                url = appInfo.getTags();
                break;
            case 1:
                if (!TextUtils.isEmpty(appInfo.getSdkVersion())) {
                    url = new String[] { appInfo.getSdkVersion() };
                } else {
                    url = appInfo.getTags();
                }
                break;
            default:
                url = new String[0];
                break;
        }

        // The result has the same length as the chosen array. Each entry gets a suffix when
        // config.dataCollectionEnabled is set, then the common parameters with autoTrack true and
        // Level L1, then encryption.
        String[] consolidatedUrl = new String[url.length];
        final boolean hasDataEncryt = config.dataCollectionEnabled;
        for (int index = 0; index < consolidatedUrl.length; index++) {
            consolidatedUrl[index] = url[index];
            if (hasDataEncryt) {
                consolidatedUrl[index] += StringDecoder.decode("", "");
            }
            consolidatedUrl[index] = appendParamsToUrl(param, consolidatedUrl[index], true, Level.L1);
            // Encryption comes last, so it covers the suffix and the appended query as well.
            consolidatedUrl[index] = UrlEncryptor.encrypt(consolidatedUrl[index], CryptoHelper.key);
        }
        return consolidatedUrl;
    }
}
