/*
 * Periodically fetches a remote configuration and applies it locally. trySend builds a request
 * body from trackerContext.iXyml2 and posts it through settings.lifecycleHandler, accepting the
 * reply only when a status field matches an expected string. On success, the data object replaces
 * sm.reportJson. Each recognised value is range-checked, and all of them are written to sm.prefs
 * through one editor. Debug mode, a handler message and a snapshot upload are then refreshed.
 * RetryScheduler2 is fed a stored initial value, a stored base delay, the shared STEPS_MODE_0
 * backoff table and a canSend that is always true.
 */
package velroza;

import android.content.SharedPreferences;

import com.bytedance.applog.Level;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSyncTask extends RetryScheduler2 {

    @Override
    public String getTag() {
        return StringTable.StringLookup.lookup("", "");
    }

    public ConfigSyncTask(com.bytedance.bdtracker.cUR4ir_2 h) {
        // Seeds the scheduler with a long read from the shared prefs, or 0 when the key is absent.
        super(h, h.MyqMR1zK54.prefs.getLong(StringTable.StringLookup.lookup("", ""), 0L));
    }

    @Override
    public long getBaseDelay() {
        // Reads the delay from prefs on each call, so a value written by trySend takes effect at
        // the next scheduling. The fallback 21600000 is six hours in milliseconds.
        return trackerContext.MyqMR1zK54.prefs.getLong(StringTable.StringLookup.lookup("", ""), 21600000L);
    }

    @Override
    public boolean canSend() {
        return true;
    }

    @Override
    public long[] getBackoffSteps() {
        return ReportUploadTask.STEPS_MODE_0;
    }

    @Override
    public boolean trySend() throws JSONException {
        JsonUtils ju = trackerContext.iXyml2;
        JSONObject body = ju.buildBody();
        // When the state is 0 or no body could be built, nothing is sent and the method returns
        // false.
        if (ju.getState() != 0 && body != null) {
            JSONObject payload = ReportClient.wrapWithTimestamp(body);

            if (trackerContext.MyqMR1zK54.settings.isDebugMode()) {
                payload.put(StringTable.StringLookup.lookup("", ""), 1);
            }

            CryptoHelper.appendParams(settings, payload);

            String encrypted = settings.messageHandler.appendParamsToUrl(
                    ju.buildBody(), trackerContext.iXyml2().getSyncUrl(), true, Level.L1);
            ReportClient client = settings.lifecycleHandler;
            // The url returned by filterQueryParams is used for both the debug log and the fetch.
            String url = ReportClient.filterQueryParams(encrypted, CryptoHelper.filterKeys);
            client.netContext.logger.logAtDebugLevel(
                    11, StringTable.StringLookup.lookup("", ""),
                    url, payload);
            HashMap<String, String> headers = client.buildCommonParams();

            String respText;
            // A throw from the fetch is logged and turned into a null reply, so a network failure
            // goes through the same parse-and-check path as a bad reply instead of escaping
            // trySend.
            try {
                respText = client.fetchDecoded(payload, url, headers,
                        60000);
            } catch (Throwable t) {
                client.netContext.logger.logAtLevelThrowable(
                        11, StringTable.StringLookup.lookup("", ""), t);
                respText = null;
            }

            client.netContext.logger.logAtDebugLevel(
                    11, StringTable.StringLookup.lookup("", ""), respText);
            JSONObject result = client.parseJson(respText);
            boolean ok = false;
            // The reply is accepted only when its status field equals the expected string. A
            // missing field compares as empty.
            if (result != null) {
                ok = StringTable.StringLookup.lookup("", "")
                        .equals(result.optString(StringTable.StringLookup.lookup("", ""), ""));
            }

            JSONObject data = null;
            if (ok) {
                data = result.optJSONObject(StringTable.StringLookup.lookup("", ""));
            }

            SyncManager sm = trackerContext.MyqMR1zK54;
            // Listeners hear every completed request, even a rejected one with null data. The
            // changed flag is computed against sm.reportJson before that field is overwritten
            // below.
            if (settings.getListenerList() != null) {
                settings.getListenerList().onConfigResult(!ViewInfoHelper.jsonEquals(data, sm.reportJson), data);
            }

            if (data != null) {
                sm.config.logger.traceTagged(
                        Collections.singletonList(StringTable.StringLookup.lookup("", "")),
                        StringTable.StringLookup.lookup("", ""), data);
                sm.reportJson = data;
                long now = System.currentTimeMillis();
                SharedPreferences.Editor edit = sm.prefs.edit();

                // Values arrive in seconds and are stored in milliseconds. Anything outside
                // 1..604800 removes the key instead of storing it. For example, 3600 is stored as
                // 3600000, while 0 or 700000 clears the key.
                long dk = data.optInt(StringTable.StringLookup.lookup("", ""), 0);
                if (dk <= 0 || dk > 604800L) {
                    edit.remove(StringTable.StringLookup.lookup("", ""));
                } else {
                    edit.putLong(StringTable.StringLookup.lookup("", ""), dk * 1000L);
                }

                // Defaults to 60 when absent, which passes the 10..300 check and is stored as
                // 60000. A value of 5 or 400 removes the key.
                long ins = data.optInt(StringTable.StringLookup.lookup("", ""), 60);
                if (ins < 10L || ins > 300L) {
                    edit.remove(StringTable.StringLookup.lookup("", ""));
                } else {
                    edit.putLong(StringTable.StringLookup.lookup("", ""), ins * 1000L);
                }

                int smR = data.optInt(StringTable.StringLookup.lookup("", ""), -1);
                if (sm.isValidRate(smR)) {
                    edit.putInt(StringTable.StringLookup.lookup("", ""), smR);
                } else {
                    edit.remove(StringTable.StringLookup.lookup("", ""));
                }

                // Unlike its neighbours, this value is stored as given, without the
                // seconds-to-milliseconds conversion.
                int rt = data.optInt(StringTable.StringLookup.lookup("", ""), 0);
                if (rt <= 0 || rt > 604800L) {
                    edit.remove(StringTable.StringLookup.lookup("", ""));
                } else {
                    edit.putInt(StringTable.StringLookup.lookup("", ""), rt);
                }

                // The lower bound is exclusive, so 20 clears the key and 21 is stored as 21000.
                long lt = data.optInt(StringTable.StringLookup.lookup("", ""), 0);
                if (lt <= 20L || lt > 604800L) {
                    edit.remove(StringTable.StringLookup.lookup("", ""));
                } else {
                    edit.putLong(StringTable.StringLookup.lookup("", ""), lt * 1000L);
                }

                boolean de = sm.settings.isFeatureOnByDefault();
                // The server flag overrides the settings default, and the result is both persisted
                // and mirrored into sm.state as 1 or 0.
                boolean en = data.optBoolean(StringTable.StringLookup.lookup("", ""), de);
                edit.putBoolean(StringTable.StringLookup.lookup("", ""), en);
                sm.state = en ? 1 : 0;

                boolean oi = sm.settings.isOptInEnabled();
                oi = data.optBoolean(StringTable.StringLookup.lookup("", ""), oi);
                edit.putBoolean(StringTable.StringLookup.lookup("", ""), oi);

                JSONArray eventBlacklist;

        		// An empty or missing array removes the stored string rather than saving an empty
        		// list. The in-memory blockedEvents is reset to null in both cases.
        		eventBlacklist = data.optJSONArray(StringTable.StringLookup.lookup("", ""));
        		if (eventBlacklist != null && eventBlacklist.length() > 0) {
        			String blackListJson = eventBlacklist.toString();
        			edit.putString(StringTable.StringLookup.lookup("", ""), blackListJson);

        		} else {
        			edit.remove(StringTable.StringLookup.lookup("", ""));
        		}
        		sm.blockedEvents = null;


                JSONArray tlEvent = data.optJSONArray(StringTable.StringLookup.lookup("", ""));
                if (tlEvent != null && tlEvent.length() > 0) {
                    edit.putString(StringTable.StringLookup.lookup("", ""), tlEvent.toString());
                } else {
                    edit.remove(StringTable.StringLookup.lookup("", ""));
                }

                // The time stamp taken before editing is stored here and is also attached to the
                // copy passed to the callback below.
                edit.putLong(StringTable.StringLookup.lookup("", ""), now);

                // -1 stands for absent and leaves the stored flag untouched. A value of 0 stores
                // false, and any positive value stores true.
                int push = data.optInt(StringTable.StringLookup.lookup("", ""), -1);
                if (push >= 0) {
                    edit.putBoolean(StringTable.StringLookup.lookup("", ""), push > 0);
                }

                // Seconds are converted first, then clamped. Anything outside 1800000..172800000
                // falls back to 21600000 rather than being removed; for example, 600 becomes
                // 600000 and is replaced.
                long phb = data.optLong(StringTable.StringLookup.lookup("", ""), 21600L) * 1000L;

                if (phb < 1800000L || phb > 172800000L) {
                    phb = 21600000L;
                }

                edit.putLong(StringTable.StringLookup.lookup("", ""), phb);

                // These flags are written only when their key is present, so a previously stored
                // value survives a reply that omits it.
                if (data.has(StringTable.StringLookup.lookup("", ""))) {
                    edit.putBoolean(StringTable.StringLookup.lookup("", ""),
                            data.optInt(StringTable.StringLookup.lookup("", ""), 0) == 1);
                }

                if (data.has(StringTable.StringLookup.lookup("", ""))) {
                    edit.putBoolean(StringTable.StringLookup.lookup("", ""),
                            data.optInt(StringTable.StringLookup.lookup("", "")) == 1);
                }

                // apply() updates the in-memory prefs immediately, so the getBoolean read just
                // below already sees the new values even though the disk write is asynchronous.
                edit.apply();
                sm.uploadSnapshot();
                settings.setDebugMode(
                        sm.prefs.getBoolean(StringTable.StringLookup.lookup("", ""), false));
                if (!sm.isFeatureOn()) {
                    trackerContext.iIS7rKpoN = null;
                }
                // Removing before sending collapses any queued message 13 into a single pending
                // one.
                trackerContext.handler.removeMessages(13);
                trackerContext.handler.sendEmptyMessage(13);

                // When isDebugMode reports true, sessionTracker is replaced with one built from a
                // looked-up key and the new data.
                if (trackerContext.MyqMR1zK54.settings.isDebugMode()) {

                    String ek = com.bytedance.bdtracker.UxhSlYxRhr_2.UxhSlYxRhr(settings, StringTable.StringLookup.lookup("", ""));
                    settings.sessionTracker = KeyFilterBase.create(
                                trackerContext.MyqMR1zK54(), ek, data);
         }

                // configSource is a final alias so the anonymous callback can capture it. The put
                // goes into a new JSONObject, which keeps the extra field out of the stored data
                // object.
                final JSONObject configSource = data;
                Log2.Tracker.sendWithCallback(StringTable.StringLookup.lookup("", ""), new Log2.Tasks.Callable2() {
                    @Override
                    public Object call() {
                        JSONObject configData = new JSONObject();
                        ViewInfoHelper.copyJsonInto(configSource, configData);
                        try {
                            configData.put(StringTable.StringLookup.lookup("", ""), now);
                        } catch (Throwable ignored) {
                        }
                        return configData;
                    }
                });

                // Returns true only for an accepted reply carrying a data object; every other path
                // ends in false.
                return true;
            }
        }
        return false;
    }
}
