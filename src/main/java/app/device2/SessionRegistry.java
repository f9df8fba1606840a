/*
 * Keeps a process-wide table of registered apps and runs a one-time setup on the first
 * registration. register resolves an id and runs initialize, then serialises the app's settings
 * into a JSON array and stores the entry only if handler 0x4000001 accepts it. initialize stores
 * the application context, fetches an id, fills MaterialHelper with numbered handlers and invokes
 * handler 0x1000003 last. openSession works only after both steps; it builds an AnalyticsReporter
 * from the stored entry and a Long from handler 0x4000002. Every entry point locks the class, so
 * registration and setup never interleave.
 */
package app.device2;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.mobsec.metasec.ml.MCSInitEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public class SessionRegistry {
    /**
     * Keyed by appId, or by token when appId is empty. Entries are added only by a successful
     * register and are never removed here.
     */
    private static Map<String, BaseInfo> registry = new ConcurrentHashMap<>();

    // 懒启动标志，保证 initialize 只执行一次
    private static volatile boolean initialized = false;

    /**
     * 懒启动初始化：注册各模块处理器。
     * 使用 synchronized 保证多线程安全，只执行一次。
     */
    static synchronized void initialize(Context context, String lazyInvoke) {
        if (initialized) {
            return;
        }
        // Only the application context is kept, so the stored context does not depend on the
        // lifetime of whatever component called register.
        Context ctx = context.getApplicationContext();
        ContextHolder.getInstance().setContext(ctx);
        IdUtils.fetchId(ctx, lazyInvoke);

        byte[] emptyBytes = new byte[0];
        String installerMethodName = StringLookup.lookup("", "");
        String apkName = (String) ReflectBridge.call(0x1000001, 0, 0L, installerMethodName, emptyBytes);
        // Each number gets one handler here, and 0x1000003 must be registered before it is invoked
        // at the end of this method.
        MaterialHelper.register(0x1000002, new SignatureProvider());
        MaterialHelper.register(0x1000001, new StringDecoder());

        byte[] emptyBytes2 = new byte[0];
        String sourceDirMethodName = StringLookup.lookup("", "");
        String apkPath = (String) ReflectBridge.call(0x1000001, 0, 0L, sourceDirMethodName, emptyBytes2);
        MaterialHelper.register(0x1000003, new ContextInitHandler());
        MaterialHelper.register(0x1000005, new ExternalInfoProvider());
        MaterialHelper.register(0x1000006, new ReflectiveInvokeProvider());
        MaterialHelper.register(0x1000007, new AssetInstallerProvider());
        MaterialHelper.register(0x1000008, new NetworkInfoProvider());
        MaterialHelper.register(0x1000009, new TimeZoneProvider());
        MaterialHelper.register(0x100000a, new LocaleTagReader());
        MaterialHelper.register(0x100000b, new WifiDeviceIdReader());
        MaterialHelper.register(0x100000c, new FilesDirProvider());
        MaterialHelper.register(0x1000010, new VersionCodeProvider());
        MaterialHelper.register(0x1000011, new VersionNameProvider());
        MaterialHelper.register(0x1000013, new StorageInfoProvider());
        MaterialHelper.register(0x1000016, new AppPackageProvider());
        MaterialHelper.register(0x1000017, new ProcessIdReader());
        MaterialHelper.register(0x1000019, new ServiceStarter());
        MaterialHelper.register(0x100001a, new LocaleTagReaderAlt());
        MaterialHelper.register(0x100001b, new NetworkNameFinder());
        MaterialHelper.register(0x100001c, new DnsInfoProvider());
        MaterialHelper.register(0x100001d, new SimStateCheck());
        MaterialHelper.register(0x100001e, new ProviderInitTask());
        MaterialHelper.register(0x100001f, new ServiceInitTask());
        MaterialHelper.register(0x1000020, new CacheInitTask());
        MaterialHelper.register(0x1000021, new ContextHandler());
        MaterialHelper.register(0x1000022, new PrefsReader());
        MaterialHelper.register(0x1000023, new PrefsWriteTask());
        MaterialHelper.register(0x1000018, new BroadcastSender());
        MaterialHelper.register(0x1000024, new NetworkConnectivityChecker());
        MaterialHelper.register(0x1000025, new SourceDirProvider());
        MaterialHelper.register(0x1000026, new UuidProvider());
        MaterialHelper.register(0x1000027, new StackTraceProvider());
        MaterialHelper.register(0x1000028, new StackMethodFinder());
        // The 0x2000001 slot is always filled; the flag only chooses which handler answers it.
        if (FeatureFlags.isEnabled()) {
            MaterialHelper.register(0x2000001, new SecurityFactorHandler());
        } else {
            MaterialHelper.register(0x2000001, new NullResultHandler());
        }

        RuntimeRegistrar.registerHandlers();

        MCSInitEntry.init();

        // 以 Application context 调用 0x1000003 处理器
        ReflectBridge.call(0x1000003, 0, 0L, null, ctx);

        // Set only after every step has returned, so a throw anywhere above leaves the flag false
        // and the next register call repeats the whole setup.
        initialized = true;
    }

    /**
     * 获取会话监听器；尚未初始化或未注册时返回 null。
     *
     * @param appId       appId 或 token
     *
     * @return 会话监听器
     */
    public static synchronized SessionListener openSession(String appId) {
        // A null id fails at once, before the initialised check.
        if (appId == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        // 检查懒启动标记
        if (!initialized) {
            return null;
        }

        // This is asked before the registry lookup, so handler 0x4000002 is consulted even for ids
        // that were never registered; its result must be a Long for the cast below.
        Object expectedValue = MaterialHelper.callWithArg(0x4000002, appId);
        if (expectedValue == null) {
            return null;
        }

        BaseInfo val = registry.get(appId);
        if (val == null) {
            return null;
        }

        // Builds a new reporter on every call instead of caching one per id.
        AnalyticsReporter reporter = new AnalyticsReporter(val, ContextHolder.getInstance().getContext(), (Long) expectedValue);
        return reporter;
    }

    public interface SessionListener {
        void onSessionReady(String appId);
    }

    /**
     * @param context     上下文
     * @param lazyInvoke  懒启动参数
     * @param baseInfo    基础信息
     *
     * @return 是否注册成功
     */
    public static synchronized boolean register(Context context, BaseInfo baseInfo, String lazyInvoke) {
        if (context == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        if (baseInfo == null) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        // Falls back to token when appId is null or empty, and throws if both are. Example: an
        // empty appId with token t1 registers under t1.
        String appId = baseInfo.appId;
        if (appId == null || appId.length() <= 0) {
            appId = baseInfo.token;
        }
        if (appId == null || appId.length() <= 0) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }

        // 懒启动初始化
        initialize(context, lazyInvoke);

        // An id that is already present is not updated: the call skips serialisation and returns
        // false.
        if (!registry.containsKey(appId)) {
            // Fixed layout of fifteen elements: ten normalised strings, then scene, retryCount and
            // timeout as strings, then the headers and params arrays. The raw appId goes in even
            // when the key came from token.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(baseInfo.normalize(baseInfo.appId));
            jsonArray.put(baseInfo.normalize(baseInfo.region));
            jsonArray.put(baseInfo.normalize(baseInfo.token));
            jsonArray.put(baseInfo.normalize(baseInfo.serviceName));
            jsonArray.put(baseInfo.normalize(ConfigValues.getValue()));
            jsonArray.put(baseInfo.normalize(baseInfo.appSecret));
            jsonArray.put(baseInfo.normalize(baseInfo.channel));
            jsonArray.put(baseInfo.normalize(baseInfo.extra));
            jsonArray.put(baseInfo.normalize(baseInfo.userId));
            jsonArray.put(baseInfo.normalize(baseInfo.sdkVersion));
            jsonArray.put(String.valueOf(baseInfo.scene));
            jsonArray.put(String.valueOf(baseInfo.retryCount));
            jsonArray.put(String.valueOf(baseInfo.timeout));

            // Flattened as key, value, key, value; entries with an empty key are dropped, so
            // headers a=1 plus an empty key yield only the normalised pair for a.
            JSONArray headersArray = new JSONArray();
            for (Map.Entry<String, String> entry : baseInfo.headers.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    headersArray.put(baseInfo.normalize(entry.getKey()));
                    headersArray.put(baseInfo.normalize(entry.getValue()));
                }
            }
            jsonArray.put(headersArray);

            JSONArray paramsArray = new JSONArray();
            for (Map.Entry<String, String> entry : baseInfo.params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    paramsArray.put(baseInfo.normalize(entry.getKey()));
                    paramsArray.put(baseInfo.normalize(entry.getValue()));
                }
            }
            jsonArray.put(paramsArray);

            // Unboxing means a null answer from handler 0x4000001 throws instead of returning
            // false; only true stores the entry.
            boolean persist = (Boolean) MaterialHelper.callWithArg(0x4000001, jsonArray.toString());
            if (persist) {
                registry.put(appId, baseInfo);
                return true;
            }
        }

        return false;
    }
}
