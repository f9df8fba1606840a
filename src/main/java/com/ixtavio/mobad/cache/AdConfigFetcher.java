/*
 * Fetches a remote display configuration on a background thread and turns the outcome into a
 * status code, where 0 means usable and 1 means not. buildBaseRequest gathers device and ROM
 * identifiers. fetchConfig wraps them with the session id, a flag derived from mode, the caller's
 * key and the package name, and sends them. scheduleFetch runs that fetch inside a FutureTask.
 * Each successful, enabled fetch is stamped per request type in requestTimes, and canRequest later
 * reads that stamp so a success stays valid for a window.
 */
package com.ixtavio.mobad.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavio.cmn.an.device.ChannelId;
import com.ixtavio.cmn.an.device.RomInfo;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.stat.SdkInfo;
import com.ixtavio.mobad.protocol.AdRequest;
import com.ixtavio.mobad.protocol.AdRequest3;
import com.ixtavio.mobad.protocol.AppInfo2;
import com.ixtavio.mobad.protocol.ClientExtra;
import com.ixtavio.mobad.protocol.DeviceInfo;
import com.ixtavio.mobad.protocol.DisplayConfig;
import com.ixtavio.mobad.protocol.FeatureFlags;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;
import com.ixtavio.mobad.service.request.HttpClient;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

import okio.BufferedSource;

public class AdConfigFetcher {

    /**
     * Shared configuration object; only its event tracker is used here, in reportEvent.
     */
    private AdConfig2 provider;
    private String sessionId;
    /**
     * Selects the feature flag sent with each fetch and also gates scheduleFetch, which schedules
     * nothing while this is 0; reset puts it back to 0.
     */
    private int mode = 0;
    private ResultListener listener;
    /**
     * Maps a request type to the elapsedRealtime of its last successful, enabled fetch. It is a
     * concurrent map because background fetch tasks write it while callers on other threads read
     * it through requestStatus.
     */
    private Map<Integer, Long> requestTimes = new ConcurrentHashMap();
    
    /**
     * Receives the code passed to reportEvent, and only while a session id is set.
     */
    public interface ResultListener {

        void onResult(int code);
    }

    public AdConfigFetcher(AdConfig2 provider) {
        this.provider = provider;
    }

    /**
     * Builds the device part shared by every request. The device section is filled from
     * LocationProvider, SdkInfo and the OpenIdManager identifiers, a client extra carries OS and
     * ROM version strings, and the outer request adds the channel id for the context and the
     * device model. It keeps no state, so it is rebuilt on every fetch.
     */
    private static final AdRequest buildBaseRequest(Context context) {
        DeviceInfo.DeviceInfoBuilder builder = new DeviceInfo.DeviceInfoBuilder()
                .setModel(LocationProvider.getInstance().getDeviceId())
                .setOsVersion(SdkInfo.getSdkVersion())
                .setAppVersion(OpenIdManager.getInstance().getOaid())
                .setPackageName(OpenIdManager.getInstance().getVaid())
                .setChannel(OpenIdManager.getInstance().getAaid())
                .setAllowTracking(Boolean.valueOf(OpenIdManager.getInstance().isAllowReport()))
                .setDebugMode(Boolean.valueOf(OpenIdManager.getInstance().isEnabled()))
                .setRegion(OpenIdManager.getInstance().getExtraId());
        OpenIdManager.DeviceIdHolder providerNode = OpenIdManager.getInstance().getConfig();
        // Without a holder the brand becomes an empty string and the version code stays unset;
        // only a present holder supplies its value and version code 1.
        if (providerNode != null) {
            builder.setBrand(providerNode.value).setVersionCode(Integer.valueOf(1));
        } else {
            builder.setBrand("");
        }
        DeviceInfo deviceInfo = builder.build();
        ClientExtra clientExtra = new ClientExtra.ClientExtraBuilder()
                .setSource(com.ixtavio.cmn.an.device.DeviceInfo.getOsVersion())
                .setName(RomInfo.getRomOsVersion())
                .setValue(RomInfo.getRomVersion())
                .build();
        return new AdRequest.AdRequestBuilder()
                .setDeviceInfo(deviceInfo)
                .setClientExtra(clientExtra)
                .setPlacement(ChannelId.getChannelId(context))
                .setToken(com.ixtavio.cmn.an.device.DeviceInfo.getModel())
                .build();
    }

    /**
     * Performs one blocking network request on the calling thread; its only caller runs it inside
     * a pooled task. It returns whatever HttpClient.doRequest returns, which may be null, and the
     * body is a parsed DisplayConfig or null.
     */
    private HttpClient.Result2<DisplayConfig> fetchConfig(Context context, String key) {
        AppInfo2.AppInfoBuilder appInfoBuilder = (new AppInfo2.AppInfoBuilder()).setName(sessionId);
        int currentMode = mode;
        FeatureFlags flag;
        // Maps mode to a flag: 1 gives ACTIVE, 0 gives INACTIVE, and -1 or any other value gives
        // DEFAULT, so for example mode 2 sends DEFAULT.
        if (currentMode != -1) {
            if (currentMode != 0) {
                if (currentMode == 1) {
                    flag = FeatureFlags.ACTIVE;
                } else {
                    flag = FeatureFlags.DEFAULT;
                }
            } else {
                flag = FeatureFlags.INACTIVE;
            }
        } else {
            flag = FeatureFlags.DEFAULT;
        }

        appInfoBuilder.setDetail(flag);
        com.heytap.nearx.a.a.b request = (new AdRequest3.AdRequestBuilder())
                .setApp(appInfoBuilder.build())
                .setSettings(buildBaseRequest(context))
                .setKey(key)
                .setToken(context.getPackageName())
                .build();
        HttpClient.Result2 result = HttpClient.doRequest(context, StringLookup.lookup("","")
                , request.b(), new HttpClient.ResponseParser() {
            @Override
            public DisplayConfig parse(BufferedSource source) throws IOException {
                // A null source yields a null body rather than an exception, and scheduleFetch
                // then treats that as a failed fetch.
                return source == null ? null : DisplayConfig.ADAPTER.a(source);
            }
        });
        Logger2.debug(StringLookup.lookup("",""),
                StringLookup.lookup("","") + (result != null ? (DisplayConfig) result.body : null));
        return result;
    }

    /**
     * Returns null without doing any work when the session id is empty or mode is 0, so callers
     * must check for null before calling get. Otherwise the task is handed to the thread pool and
     * also returned, so the caller can wait for its status.
     */
    private FutureTask<Integer> scheduleFetch(final Context context, final String s, final int requestType) {
        if (!TextUtils.isEmpty(sessionId) && mode != 0) {
            FutureTask task = new FutureTask(new Callable() {
                public Integer fetch() throws Exception {
                    HttpClient.Result2 result = fetchConfig(context, s);
                    int status;
                    // Only an HTTP 200 with a parsed body counts as an answer. An enabled body
                    // stamps the current time for this type and yields 0, while a disabled body
                    // yields 1 and leaves the stamp alone. Any other outcome falls back to the
                    // last success: with a stamp at 10000 ms, a failed fetch at 50000 ms still
                    // yields 0, but one at 80000 ms yields 1.
                    if (result != null && result.code == 200 && result.body != null) {
                        if (((DisplayConfig) result.body).enabled) {
                            requestTimes.put(requestType, SystemClock.elapsedRealtime());
                            status = 0;
                        } else {
                            status = 1;
                        }
                    } else {
                        status = requestStatus(requestType);
                    }

                    return status;
                }

                @Override
                public Object call() throws Exception {
                    return this.fetch();
                }
            });
            ThreadPoolManager.executeCachedOrDiscard(task);
            return task;
        } else {
            return null;
        }
    }
    

    // A successful fetch for a request type stays valid for 60 seconds.
    private boolean canRequest(int requestType) {
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes. A type that
        // was never stamped counts as expired, and because the comparison is strict, exactly 60000
        // ms after the stamp is still valid.
        Long lastTime = (Long)requestTimes.get(Integer.valueOf(requestType));
        if (lastTime == null) {
            Logger2.debug(StringLookup.lookup("",""),
                    StringLookup.lookup("","") + requestType);
            return false;
        } else if (SystemClock.elapsedRealtime() > lastTime + 60000) {
            Logger2.debug(StringLookup.lookup("",""),
                    StringLookup.lookup("","") + requestType);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Inverts canRequest into the status scale the fetch tasks use: 0 while a recent success
     * exists, 1 otherwise.
     */
    public int requestStatus(int requestType) {
        return !canRequest(requestType) ? 1 : 0;
    }

    /**
     * Uses request type 5, the same type that checkRequestNow reads.
     */
    public FutureTask<Integer> requestConfig(Context context, String s) {
        return scheduleFetch(context, s, 5);
    }

    public FutureTask<Integer> requestConfig(Context context, String s, int requestType) {
        return scheduleFetch(context, s, requestType);
    }

    /**
     * Drops every stamp, so requestStatus reports 1 for every type until a new successful fetch.
     */
    public void reset() {
        sessionId = null;
        mode = 0;
        listener = null;
        requestTimes = new ConcurrentHashMap();
    }

    /**
     * The event and the five strings always go to the provider's tracker together with the current
     * session id, which may be null. The code is used only for the listener, which is called only
     * when a session id is set. Anything the listener throws is logged and swallowed, so reporting
     * never fails the caller.
     */
    public void reportEvent(String event, int code, String arg1, String arg2, String arg3, String arg4, String arg5) {
        Logger2.debug(StringLookup.lookup("",""),
                StringLookup.lookup("",""));
        provider.getEventTracker().onEvent(event, arg1, arg2, arg3, arg4, arg5, sessionId);
        if (!TextUtils.isEmpty(sessionId)) {
            // The listener is read into a local once, so a concurrent reset between the null check
            // and the call cannot cause a NullPointerException.
            ResultListener currentListener = listener;
            if (currentListener != null) {
                try {
                    currentListener.onResult(code);
                } catch (Throwable throwable) {
                    Logger2.debug(StringLookup.lookup("",""),
                            StringLookup.lookup("",""), throwable);
                }
            }
        }

    }

    public String getSessionId() {
        return sessionId;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Same as requestStatus(5): 0 while a type-5 fetch succeeded within the window, 1 otherwise.
     */
    public int checkRequestNow() {
        return requestStatus(5);
    }
    
}
