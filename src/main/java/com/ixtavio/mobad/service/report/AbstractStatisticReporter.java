/*
 * Builds JSON statistic records for an ad module and hands them to a StatisticRecorder through a
 * thread pool. init stores the context, app and product identifiers and creates the recorder and
 * the cache record store; it must run before any report call, because buildBaseJson reads those
 * fields on the caller's thread. Most report methods start from buildBaseJson's shared device,
 * channel and open-ID fields, add event-specific fields and pass the object to submit, which
 * records it under the subclass's getModuleId on a worker thread. reportAsync and reportDailyOnce
 * record from their own tasks instead, and reportDailyOnce throttles itself through
 * lastReportTime.
 */
package com.ixtavio.mobad.service.report;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.config.Settings2;
import com.ixtavio.cmn.an.device.ChannelId;
import com.ixtavio.cmn.an.device.DeviceInfo;
import com.ixtavio.cmn.device.StringEncoder;
import com.ixtavio.cmn.device.SystemPropertyReader;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.provider.record.CacheRecordStore;
import com.ixtavio.mobad.provider.statistic.StatisticModelIdentify;
import com.ixtavio.mobad.provider.statistic.StatisticRecorder;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply getModuleId, which selects the stream submit records into, and getChannel,
 * which fills one of the base fields.
 */
public abstract class AbstractStatisticReporter {
    private Context context;
    private CacheRecordStore recordStore;
    /**
     * Stays null until init runs; submit and reportDailyOnce check for null and log and drop the
     * record instead of recording it.
     */
    private StatisticRecorder statisticReporter;
    private String appId;
    private int sceneType;
    private String extraInfo;
    private int productId;
    /**
     * Zero means the last daily send time has not yet been read from recordStore; reportDailyOnce
     * reloads it whenever the value is zero or less.
     */
    private long lastReportTime = 0;

    /**
     * Null and empty input come back unchanged, so a null stays null; any encoding failure turns
     * the value into an empty string rather than propagating.
     */
    private String urlEncode(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        try {
            return URLEncoder.encode(src, StringLookup.lookup("", ""));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null target gets a fresh object, and a null map leaves the target as it is. If a put
     * throws, the loop stops at that entry: earlier entries stay in the object and later ones are
     * skipped. Under org.json a null value removes the key rather than storing a null.
     */
    public static JSONObject mergeMapInto(JSONObject obj, Map<String, String> map) {
        if (obj == null) {
            obj = new JSONObject();
        }
        if (map == null) {
            return obj;
        }
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                obj.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return obj;
    }

    /**
     * Shared by reportSwapped and reportWithType, which pass their arguments into these positional
     * slots. Null tags and null net info become empty strings, the net info is URL-encoded, and
     * the apk name goes through doubleEncode.
     */
    private void reportDetail(String strEventId, String strTransactionId, String strTags, int nResult, long lReportTime, String strNetInfo, long lCost, String strApkName) {
        try {
            JSONObject json = buildBaseJson();
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), strEventId);
            json.put(StringLookup.lookup("", ""), lReportTime);
            json.put(StringLookup.lookup("", ""), strTransactionId);
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), strTags != null ? strTags : "");
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), nResult + "");
            json.put(StringLookup.lookup("", ""), urlEncode(strNetInfo != null ? strNetInfo : ""));
            json.put(StringLookup.lookup("", ""), lCost);
            json.put(StringLookup.lookup("", ""), doubleEncode(strApkName));
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Applies StringEncoder twice, encoding the already encoded text again. Null or empty input,
     * or a first pass that yields an empty string, returns an empty string without a second pass.
     */
    private static String doubleEncode(String nativeFloor) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(nativeFloor)) {
            stringBuilder.append(StringEncoder.encode(nativeFloor));
        }
        String encoded = stringBuilder.toString();
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        return StringEncoder.encode(encoded);
    }

    /**
     * Always starts from a new object, so the caller's map is the only content; a null map gives
     * an empty object.
     */
    public static JSONObject toJson(Map<String, String> mapParams) {
        JSONObject json = new JSONObject();
        return mergeMapInto(json, mapParams);
    }

    /**
     * Writes the product id as a string under each of two looked-up keys, so a record carries it
     * twice; a null object is ignored.
     */
    private void putProductId(JSONObject src) {
        if (src != null) {
            try {
                src.put(StringLookup.lookup("", ""), this.productId + "");
                src.put(StringLookup.lookup("", ""), this.productId + "");
            } catch (JSONException e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
    }

    /**
     * Like putString but substitutes an empty string for a null field, so both keys are always
     * present.
     */
    private static void putNullableString(JSONObject src, String field) {
        if (src != null) {
            try {
                src.put(StringLookup.lookup("", ""), field != null ? field : "");
                src.put(StringLookup.lookup("", ""), field == null ? "" : field);
            } catch (JSONException e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
    }

    /**
     * A null field is passed straight to put, and org.json then removes those keys rather than
     * storing a value.
     */
    private static void putString(JSONObject src, String field) {
        if (src != null) {
            try {
                src.put(StringLookup.lookup("", ""), field);
                src.put(StringLookup.lookup("", ""), field);
            } catch (JSONException e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
    }

    /**
     * Collects the fields every record shares: app id, channel id, manufacturer, device id, a
     * system property, scene type, extra info (empty when unset), the subclass channel and the
     * open-ID values and flags. It depends on init having set context and appId. Any JSONException
     * propagates, and each caller catches it and sends nothing.
     */
    private JSONObject buildBaseJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringLookup.lookup("", ""), this.appId);
        json.put(StringLookup.lookup("", ""), ChannelId.getChannelId(this.context));
        json.put(StringLookup.lookup("", ""), DeviceInfo.getManufacturer());
        json.put(StringLookup.lookup("", ""), LocationProvider.getInstance().getDeviceId());
        json.put(StringLookup.lookup("", ""), SystemPropertyReader.getSystemProperty());
        json.put(StringLookup.lookup("", ""), this.sceneType);
        json.put(StringLookup.lookup("", ""), !TextUtils.isEmpty(this.extraInfo) ? this.extraInfo : "");
        json.put(StringLookup.lookup("", ""), getChannel());
        json.put(StringLookup.lookup("", ""), OpenIdManager.getInstance().getOaid());
        json.put(StringLookup.lookup("", ""), OpenIdManager.getInstance().getVaid());
        json.put(StringLookup.lookup("", ""), OpenIdManager.getInstance().isAllowReport() ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        json.put(StringLookup.lookup("", ""), OpenIdManager.getInstance().isEnabled() ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        // The two config fields are added only when a config exists, so records built without one
        // lack both keys.
        OpenIdManager.DeviceIdHolder config = OpenIdManager.getInstance().getConfig();
        if (config != null) {
            json.put(StringLookup.lookup("", ""), config.value);
            json.put(StringLookup.lookup("", ""), String.valueOf(1));
        }
        return json;
    }

    /**
     * Stores the event type under two looked-up keys, like putProductId; a null object is ignored.
     */
    private void putEventType(JSONObject src, String et) {
        if (src != null) {
            try {
                src.put(StringLookup.lookup("", ""), et);
                src.put(StringLookup.lookup("", ""), et);
            } catch (JSONException e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
    }

    public abstract String getModuleId();

    /**
     * Must be called before any report method. Each call replaces the recorder and record store
     * with new ones tied to the given context and product id, and lastReportTime keeps its current
     * value.
     */
    public void init(Context context, String appId, int productId, int type) {
        this.context = context;
        this.appId = appId;
        this.productId = productId;
        this.sceneType = type;
        this.statisticReporter = new StatisticRecorder(context, new StatisticModelIdentify(productId + "", Settings2.isEnabled(), Settings2.getLogTag()));
        this.recordStore = new CacheRecordStore(context);
    }

    public void reportCodeEvent(String transId, int code) {
        // A null or empty transaction id only logs and returns, so nothing is submitted for it.
        if (TextUtils.isEmpty(transId)) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        try {
            JSONObject json = buildBaseJson();
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), transId);
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), String.valueOf(code));
            json.put(StringLookup.lookup("", ""), this.productId + "");
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    public void reportEventWithMessage(String eventid, String message) {
        try {
            JSONObject json = buildBaseJson();
            putEventType(json, StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), eventid);
            json.put(StringLookup.lookup("", ""), message);
            // The numeric constant is stored as a JSON number, while the product id just above is
            // stored as a string.
            json.put(StringLookup.lookup("", ""), 2);
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Differs from reportAdEventWithCounts in storing -1 rather than 0 in one constant field and
     * in having no pk field.
     */
    public void reportAdEvent(String adId, String posId, int adt, int act) {
        try {
            JSONObject json = buildBaseJson();
            putEventType(json, StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), adId);
            json.put(StringLookup.lookup("", ""), this.appId);
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), 1);
            json.put(StringLookup.lookup("", ""), posId);
            json.put(StringLookup.lookup("", ""), -1);
            json.put(StringLookup.lookup("", ""), adt);
            json.put(StringLookup.lookup("", ""), act);
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), "", e);
        }
    }

    public void reportAdEventWithCounts(String adId, String posId, int adt, int act, int pk) {
        try {
            JSONObject json = buildBaseJson();
            putEventType(json, StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), adId);
            json.put(StringLookup.lookup("", ""), this.appId);
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), 1);
            json.put(StringLookup.lookup("", ""), posId);
            json.put(StringLookup.lookup("", ""), 0);
            json.put(StringLookup.lookup("", ""), act);
            json.put(StringLookup.lookup("", ""), pk);
            json.put(StringLookup.lookup("", ""), adt);
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Null netType and transId become empty strings, netType is URL-encoded and reason is
     * double-encoded, as in reportDetail. startTime and durationMs stay numeric.
     */
    public void reportTimedEvent(String eventId, String transId, int ret, long startTime, String netType, long durationMs, String reason) {
        try {
            JSONObject json = buildBaseJson();
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), eventId);
            json.put(StringLookup.lookup("", ""), startTime);
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), ret);
            json.put(StringLookup.lookup("", ""), urlEncode(netType != null ? netType : ""));
            json.put(StringLookup.lookup("", ""), transId != null ? transId : "");
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), durationMs);
            json.put(StringLookup.lookup("", ""), doubleEncode(reason));
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Same layout as reportTimedEvent plus a tag and the code; a null tag is passed to put
     * unchanged and so leaves that key out.
     */
    public void reportDetailedEvent(String eventId, String transId, int code, long startTime, String netType, String tag, long durationMs, String reason) {
        try {
            JSONObject json = buildBaseJson();
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), eventId);
            json.put(StringLookup.lookup("", ""), startTime);
            json.put(StringLookup.lookup("", ""), tag);
            json.put(StringLookup.lookup("", ""), code);
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), urlEncode(netType != null ? netType : ""));
            json.put(StringLookup.lookup("", ""), transId != null ? transId : "");
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), durationMs);
            json.put(StringLookup.lookup("", ""), doubleEncode(reason));
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Records the coordinates as two separate numeric fields, y written before x.
     */
    public void reportClickEvent(String adId, String posId, int adt, String transId, int x, int y, int act) {
        try {
            JSONObject json = buildBaseJson();
            putEventType(json, StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), adId);
            json.put(StringLookup.lookup("", ""), this.appId);
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), 1);
            json.put(StringLookup.lookup("", ""), posId);
            json.put(StringLookup.lookup("", ""), adt);
            json.put(StringLookup.lookup("", ""), y);
            json.put(StringLookup.lookup("", ""), x);
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Unlike the other report methods, this builds the record on the worker thread and records it
     * under the given moduleId instead of getModuleId. Fields are therefore read when the task
     * runs, not when the call is made, and any failure, including one in buildBaseJson, is logged
     * inside the task.
     */
    public void reportAsync(final String cards, final String scard, final String eventid, final String code, final String view, final String moduleId, final String detail) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = AbstractStatisticReporter.this.buildBaseJson();
                    AbstractStatisticReporter.this.putEventType(json, StringLookup.lookup("", ""));
                    AbstractStatisticReporter.putString(json, cards);
                    json.put(StringLookup.lookup("", ""), eventid);
                    json.put(StringLookup.lookup("", ""), scard);
                    json.put(StringLookup.lookup("", ""), code);
                    json.put(StringLookup.lookup("", ""), AbstractStatisticReporter.this.context.getPackageName());
                    AbstractStatisticReporter.putNullableString(json, view);
                    AbstractStatisticReporter.this.putProductId(json);
                    json.put(StringLookup.lookup("", ""), detail);
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), json);
                    AbstractStatisticReporter.this.statisticReporter.record(moduleId, json.toString());
                } catch (Exception e) {
                    Logger2.verbose(StringLookup.lookup("", ""), "", e);
                }
            }
        });
    }

    public void reportWithParams(String evtTypeCode, Map<String, String> params) {
        try {
            JSONObject json = buildBaseJson();
            json.put(StringLookup.lookup("", ""), evtTypeCode);
            putProductId(json);
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry != null) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            submit(json);
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    public void reportMap(Map<String, String> params) {
        try {
            if (params == null || params.size() <= 0) {
                Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } else {
                submit(toJson(params));
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Runs asynchronously: json is serialized only when the task runs, so callers must not change
     * the object after passing it. The recorder null check happens at that time as well, so a
     * record submitted before init is dropped with a log message. Recording errors are logged
     * without the exception.
     */
    void submit(final JSONObject json) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                if (AbstractStatisticReporter.this.statisticReporter == null) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    return;
                }
                try {
                    AbstractStatisticReporter.this.statisticReporter.record(AbstractStatisticReporter.this.getModuleId(), json.toString());
                } catch (Exception e) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
            }
        });
    }

    /**
     * success picks one of two looked-up values, the start time is stored as a string, and a null
     * errMsg becomes an empty string so the key is always present.
     */
    public void reportResult(boolean success, long reqStartTime, String errMsg) {
        try {
            JSONObject json = buildBaseJson();
            putEventType(json, StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), success ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
            json.put(StringLookup.lookup("", ""), String.valueOf(reqStartTime));
            if (errMsg == null) {
                errMsg = "";
            }
            json.put(StringLookup.lookup("", ""), errMsg);
            submit(json);
            // Logging after submit only reads the object, so it does not conflict with the worker
            // thread serializing it.
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), json);
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    protected abstract String getChannel();

    /**
     * Passes operationType into reportDetail's transaction-id slot and transId into its tags slot,
     * so the record keys follow reportDetail's order, not this signature's.
     */
    public void reportSwapped(String eventType, String transId, int ret, long startTime, String netType, String operationType, long durationMs, String reason) {
        reportDetail(eventType, operationType, transId, ret, startTime, netType, durationMs, reason);
    }

    public void reportWithType(String eventType, String netType, int reason, long ret, String cardId, long startTime, String transId) {
        // The second slot gets a fixed looked-up value and the rest shift by one position: netType
        // fills tags, reason fills result, ret fills report time, cardId fills net info, startTime
        // fills cost and transId fills the apk-name slot.
        reportDetail(eventType, StringLookup.lookup("", ""), netType, reason, ret, cardId, startTime, transId);
    }

    // Sends the record at most once a day; the last send time is restored from the record store.
    public void reportDailyOnce() {
        // 86400000 ms is 24 × 60 × 60 × 1000, one day. This first check uses only the in-memory
        // value, so while lastReportTime is still 0 it always passes, because 0 + 86400000 is
        // below any current time, and the stored time is read only later on the worker thread.
        if (this.lastReportTime + 86400000L <= System.currentTimeMillis()) {
            try {
                final JSONObject json = buildBaseJson();
                json.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
                    @Override
                    public void run() {
                        if (AbstractStatisticReporter.this.recordStore == null) {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                            return;
                        }
                        try {
                            // Example: with the stored time T loaded here, a task running at T +
                            // 3600000 returns at the next check, while one at T + 90000000 sends
                            // the record.
                            if (AbstractStatisticReporter.this.lastReportTime <= 0) {
                                AbstractStatisticReporter.this.lastReportTime = AbstractStatisticReporter.this.recordStore.getLastReportTime();
                            }
                            if (AbstractStatisticReporter.this.lastReportTime + 86400000L > System.currentTimeMillis()) {
                                return;
                            }
                            if (AbstractStatisticReporter.this.statisticReporter == null) {
                                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                                return;
                            }
                            AbstractStatisticReporter.this.statisticReporter.recordDaily(json.toString());
                            // The new send time is kept only in memory, so later calls within a
                            // day stop at the caller-side check without building a record.
                            AbstractStatisticReporter.this.lastReportTime = System.currentTimeMillis();
                        } catch (Exception e) {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
    }

    /**
     * Failures are swallowed: if buildBaseJson throws, the session gets a null object; if a later
     * put fails, it gets the partly filled base object. In both cases the session is still created
     * with this reporter.
     */
    public ReportHelper.Reporter createSession() {
        JSONObject json = null;
        try {
            json = buildBaseJson();
            json.put(StringLookup.lookup("", ""), this.productId + "");
            json.put(StringLookup.lookup("", ""), this.context.getPackageName());
        } catch (Exception e) {
        }
        return new ReportHelper.Reporter(this, json);
    }
}
