/*
 * Runs the report upload as a retrying scheduled task. It uses a one-hour base delay and the
 * backoff steps shared with ReportUploadTask. trySend works only when the enabled flag is non-zero
 * and a header is available. It builds the report URL from the configured report URL plus many
 * header values, the time-zone offset, provider parameters and an optional flag. It then encrypts
 * the URL, sends the request, and counts the run as successful only if the response code matches
 * the expected value. A success sets the inherited paused flag.
 */
package velroza;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.applog.Level;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import strings.StringLookup;

public class ReportTask extends RetryScheduler2 {

    public ReportTask(com.bytedance.bdtracker.cUR4ir_2 trackerContext) {
        super(trackerContext);
    }

    @Override
    public long getBaseDelay() {
        // 3600000 ms is one hour.
        return 3600000L;
    }

    @Override
    public boolean canSend() {
        // No gate is applied here; whether anything is sent is decided inside trySend.
        return true;
    }

    @Override
    public long[] getBackoffSteps() {
        return ReportUploadTask.STEPS_MODE_0;
    }

    @Override
    public String getTag() {
        return StringLookup.lookup("", "");
    }

    @Override
    public boolean trySend() {
        // This stays false on every path that does not reach a matching response code: disabled,
        // no header, request failure or unparsable reply.
        boolean reportSuccess = false;
        JsonUtils jsonUtils = trackerContext.iXyml2;
        if (jsonUtils.getEnabled() != 0) { //0为全关闭;
            settings.AppInfo appInfo2 = trackerContext.iXyml2();
            JSONObject eventJson = jsonUtils.getHeader();
            // Without a header, only an error is logged and the method returns false.
            if (eventJson != null) {
                String uri = settings.messageHandler.appendParamsToUrl(jsonUtils.getHeader(), appInfo2.getReportUrl(), true, Level.L0);
                ReportClient reportClient = settings.lifecycleHandler;
                {
                    Log2.Logger2 logger = reportClient.netContext.logger;
                    Object[] objects = {uri, eventJson};
                    logger.logAtDebugLevel(11, StringLookup.lookup("", ""), objects);
                }
                StringBuilder sb = new StringBuilder(uri);
                ParamsAssembler paramsAssembler = reportClient.netContext.paramsAssembler;
                String optTypedValue = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue);
                // This converts the raw zone offset from milliseconds to hours and clamps it to
                // [-12, 12]. For example, +5:30 is 19800000 / 3600000 = 5.5, appended as "5.5"; an
                // offset of +14 hours becomes 12.0.
                float rawOffset = 1.0f * (float) (TimeZone.getDefault().getRawOffset()) / (3600 * 1000);
                if (rawOffset < -12.0f) {
                    rawOffset = -12.0f;
                }
                if (rawOffset > 12.0f) {
                    rawOffset = 12.0f;
                }
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), "" + rawOffset);
                // Each provider parameter gets a looked-up prefix on its key. Null entries, and
                // entries with an empty key or value, are skipped.
                Listeners.ParamProvider paramProvider = reportClient.netContext.getParamProvider();
                if (paramProvider != null) {
                    Map<String, String> params = paramProvider.getParams();
                    if (params != null && !params.isEmpty()) {
                        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> next = iterator.next();
                            if (next != null) {
                                String key = next.getKey();
                                String value = next.getValue();
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    ReportClient.appendQueryParam(sb, StringLookup.lookup("", "") + key, value);
                                }
                            }
                        }
                    }
                }
                String optTypedValue2 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                if (!TextUtils.isEmpty(optTypedValue2)) {
                    String optTypedValue3 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                    ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue3);
                    ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue2);
                }
                String optTypedValue4 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue4);
                String optTypedValue5 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue5);
                String optTypedValue6 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue6);
                String optTypedValue7 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue7);
                // ICC IDs are appended by the helper directly into the same builder.
                IdReader.ProviderIdReader.appendIccIds(paramsAssembler, sb, eventJson);
                JSONObject optTypedValue8 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, JSONObject.class);
                String encode = ParamsHelper.encode(optTypedValue8);
                // The encoded JSON value is appended only when encoding yields a non-empty string.
                if (!TextUtils.isEmpty(encode)) {
                    ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), encode);
                }
                String optTypedValue9 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue9);
                String optTypedValue10 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue10);
                String optTypedValue11 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue11);
                String optTypedValue12 = paramsAssembler.optTypedValue(eventJson, StringLookup.lookup("", ""), null, String.class);
                ReportClient.appendQueryParam(sb, StringLookup.lookup("", ""), optTypedValue12);
                String uri2 = sb.toString();
                String flagKey = StringLookup.lookup("", "");
                String flagValue = LogFlag.getValue();
                // The flag is added through Uri.Builder so the value is encoded. This happens only
                // when both key and value are non-empty; on failure, the error is logged and the
                // URL is kept without the flag.
                try {
                    if (!TextUtils.isEmpty(flagKey) && !TextUtils.isEmpty(flagValue)) {
                        uri2 = Uri.parse(uri2).buildUpon().appendQueryParameter(flagKey, flagValue).build().toString();
                    }
                } catch (Throwable e) {
                    Log2.Logger2 logger = reportClient.netContext.logger;
                    Object[] objects = {};
                    logger.logAtLevelThrowable(11, StringLookup.lookup("", ""), e, objects);
                }
                // The common parameters are passed as request headers.
                HashMap<String, String> paramHeaders = reportClient.buildCommonParams();
                String string = null;
                try {
                    // The whole URL, query included, is encrypted with CryptoHelper.key before the
                    // request. Any exception, including a null response reaching the String
                    // constructor, is logged and leaves string null.
                    byte[] execute = reportClient.netContext.getStorage().request((byte) 0, UrlEncryptor.encrypt(uri2, CryptoHelper.key), null, paramHeaders, (byte) 0, true, 60000);
                    string = new String(execute);
                    {
                        Log2.Logger2 logger = reportClient.netContext.logger;
                        logger.logAtDebugLevel(11, StringLookup.lookup("", ""), string);
                    }
                } catch (final Exception e) {
                    Log2.Logger2 logger = reportClient.netContext.logger;
                    {
                        Object[] objects = {};
                        logger.logAtLevelThrowable(11, StringLookup.lookup("", ""), e, objects);
                    }
                }
                // parseJson may receive null when the request failed; only a non-null parsed body
                // is checked for the code.
                JSONObject disContent = reportClient.parseJson(string);
                if (disContent != null) {
                    String code = disContent.optString(StringLookup.lookup("", ""), "");
                    reportSuccess = StringLookup.lookup("", "").equals(code);
                }
            } else {
                settings.logger.errorMessage(StringLookup.lookup("", ""));
            }
        }
        // Only a successful report sets the inherited paused flag; otherwise the flag is left
        // unchanged.
        if (reportSuccess) {
            paused = true;
        }
        return reportSuccess;
    }
}
