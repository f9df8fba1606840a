package velroza

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.annotation.WorkerThread
import analytics.event.EventPolicyProvider
import app.bits.BitFlags
import app.worker.callback.WorkerCallback
import com.bytedance.applog.exposure.ViewExposureManager
import com.bytedance.applog.simulate.SimulateLaunchActivity
import com.bytedance.bdtracker.AppStateWatcher
import com.bytedance.bdtracker.ConfigStore
import com.bytedance.bdtracker.CrashEvent
import com.bytedance.bdtracker.DebugProfiler
import com.bytedance.bdtracker.TrackerContext
import network.RequestSender
import org.json.JSONObject
import velroza.StringTable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds one tracker instance: the config-derived objects built in init, the buffers used before
 * init finishes, and the public tracking API. Most getters first check that the object they need
 * exists and return an empty string or null when it does not.
 */
class AppLogClient : ExtraSources.AppLogApi {

    /**
     * Every constructed client is added to instances and counted in instanceCount. Nothing in this
     * class removes an entry or lowers the count, so toString reports how many clients have been
     * created.
     */
    companion object {
        @JvmField
        val instances = CopyOnWriteArrayList<AppLogClient>()
        @JvmField
        val instanceCount = AtomicInteger(0)
    }

    /**
     * Filled in lazily by getStorage. It is volatile so the unlocked fast-path read there sees a
     * fully assigned sender.
     */
    @JvmField
    @Volatile
    var storage: RequestSender? = null
    /**
     * Null until init builds it. Accessors guarded by isStateUnavailable return their empty
     * default until then.
     */
    @Volatile
    var coreState: JsonUtils? = null
    @JvmField
    var bridge: WorkerCallback? = null
    /**
     * Built in init from the config. syncUniqueIds dereferences it with !!, so it must run after
     * init assigns this field.
     */
    @JvmField
    @Volatile
    var deviceParams: SyncManager? = null
    @JvmField
    @Volatile
    var sessionTracker: KeyFilterBase? = null
    @JvmField
    @Volatile
    var eventListener: ExtraSources.JsonCallback? = null
    @JvmField
    var settings: ExtraSources.ParamProvider? = null
    val eventBuffer = EventBuffer()
    val profileBuffer = EventDispatcher()
    val metricsBuffer = MetricsBuffer()
    /**
     * Takes events and key arrays while eventDispatcher is still null. The same object is passed
     * to the TrackerContext constructor in init.
     */
    val pendingEvents = PendingEvents()
    /**
     * Holds String.hashCode values of canonical class names, which isBlockedClass checks.
     */
    val blockedHashes = HashSet<Int>()
    /**
     * Set to 1 only at the end of a successful init. It stays 0 when init rejects the config.
     */
    @JvmField
    var initState = 0
    @JvmField
    var appId = ""
    @JvmField
    @Volatile
    var application: Application? = null
    @JvmField
    @Volatile
    var enabled = false
    @JvmField
    @Volatile
    var paused = false
    @JvmField
    @Volatile
    var dataCollectionEnabled = true
    @Volatile
    var ready = false
    /**
     * A set value is written into coreState by syncUniqueIds only when it differs from what
     * deviceParams already holds.
     */
    val primaryIdSlot = ValueSlot<String>()
    val secondaryIdSlot = ValueSlot<String>()
    @JvmField
    val logger: Log2.Logger2 = Log2.Logger2()
    @JvmField
    val messageHandler = ParamsAssembler(this)
    @JvmField
    val lifecycleHandler = ReportClient(this)
    /**
     * Created on first addNetworkCallback under the instance lock.
     */
    var listenerList: ListenerBroadcaster? = null
    /**
     * Null until init. recordEvent and setKeys fall back to pendingEvents while it is null.
     */
    @Volatile
    var eventDispatcher: TrackerContext? = null
    @Volatile
    @JvmField
    var extension: Placeholder? = null
    @JvmField
    var networkClient: EventPolicyProvider? = null

    init {
        ConcurrentHashMap<Any, Any>()
        HashSet<Any>()
        HashSet<Any>()
        ConcurrentHashMap<Any, Any>()
        instanceCount.incrementAndGet()
        instances.add(this)
    }

    /**
     * The lock keeps two concurrent first calls from each creating a broadcaster, which would
     * leave one listener in a discarded list.
     */
    @Synchronized
    override fun addNetworkCallback(callback: ExtraSources.NetworkCallback) {
        if (listenerList == null) {
            listenerList = ListenerBroadcaster()
        }
        listenerList!!.addListener(callback)
    }

    fun getDeviceType(): String {
        if (isStateUnavailable(StringTable.get("", ""))) return ""
        return coreState!!.deviceType()
    }

    override fun getAppId(): String = appId

    /**
     * Returns null, not defVal, when coreState has not been built yet.
     */
    fun <T> getValue(key: String?, defVal: T, type: Class<T>): T? {
        if (isStateUnavailable(StringTable.get("", ""))) return null
        return coreState!!.lookupValue(key, defVal, type)
    }

    override fun getChannel(): String {
        if (isStateUnavailable(StringTable.get("", ""))) return ""
        return coreState!!.channel()
    }

    override fun getSdkVersion(): String = StringTable.get("", "")

    fun getEventListener(): ExtraSources.JsonCallback? = eventListener

    override fun getUserAgent(): String {
        if (isStateUnavailable(StringTable.get("", ""))) return ""
        return coreState!!.userAgent()
    }

    override fun getDeepLinkUrl(): String? {
        return if (eventDispatcher != null) eventDispatcher!!.deepLink.url else null
    }

    override fun isEnabled(): Boolean = enabled

    override fun setJsonCallback(listener: ExtraSources.JsonCallback?) {
        this.eventListener = listener
    }

    /**
     * When the device id is empty, it falls back to a string stored in the core state's config
     * JSON, and that lookup defaults to "".
     */
    override fun getDid(): String {
        if (isStateUnavailable(StringTable.get("", ""))) return ""
        val did = coreState!!.getDeviceId()
        if (!TextUtils.isEmpty(did)) return did
        return coreState!!.config.optString(StringTable.get("", ""), "")
    }

    /**
     * The two slots are committed separately, each only when set and different. isEqualOrBothEmpty
     * is used for the comparison, so a slot holding "" against a stored null causes no write or
     * commit.
     */
    fun syncUniqueIds() {
        if (primaryIdSlot.isSet && !ViewInfoHelper.isEqualOrBothEmpty(primaryIdSlot.value, deviceParams!!.getAccountId())) {
            coreState!!.setUserId(primaryIdSlot.value)
            logger.trace(StringUtils2.builder(StringTable.get("", "")).append(primaryIdSlot.value).toString())
            coreState!!.commit("")
        }
        if (secondaryIdSlot.isSet && !ViewInfoHelper.isEqualOrBothEmpty(secondaryIdSlot.value, deviceParams!!.getStoredToken())) {
            coreState!!.setSecondaryId(secondaryIdSlot.value)
            logger.trace(StringUtils2.builder(StringTable.get("", "")).append(secondaryIdSlot.value).toString())
            coreState!!.commit("")
        }
    }

    fun getUserId(): String {
        if (isStateUnavailable(StringTable.get("", ""))) return ""
        return coreState!!.userId()
    }

    override fun registerStateCallback(callback: app.adsdk.StateCallback?) {
        StateNotifier.notifyState(callback)
    }

    fun getSettings(): ExtraSources.AdSdkConfig? {
        return if (deviceParams != null) deviceParams!!.settings else null
    }

    fun getInitConfig(): ExtraSources.ParamProvider? = settings

    /**
     * Lookup order: the cached field, then a sender supplied by the settings, then a lazily built
     * HttpRequestSender. The settings sender is returned on every call without being cached. The
     * second null check inside the lock stops two threads from both creating a sender.
     */
    fun getStorage(): RequestSender {
        if (storage != null) return storage!!
        if (getSettings()?.getSender() != null) return getSettings()!!.getSender()!!
        synchronized(this) {
            if (storage == null) {
                storage = HttpRequestSender(lifecycleHandler)
            }
            return storage!!
        }
    }

    fun getCustomConfig(): CustomConfig? = null
    fun getSessionId(): String = if (eventDispatcher != null) eventDispatcher!!.currentSessionId() else ""

    /**
     * The flag changes even when appId is empty; only the report is skipped. If putting appId into
     * the JSON fails, the report is sent without the nested data object.
     */
    override fun setCollectEnabled(enabled: Boolean) {
        dataCollectionEnabled = enabled
        if (ViewInfoHelper.isNotEmpty(appId)) {
            Log2.Tracker.sendWithCallback(StringTable.get("", ""), Log2.Tasks.Callable2 {
                val result = JSONObject()
                val data = JSONObject()
                try {
                    result.put(StringTable.get("", ""), appId)
                } catch (e: Throwable) {
                    return@Callable2 result
                }
                try {
                    data.put(StringTable.get("", ""), enabled)
                    result.put(StringTable.get("", ""), data)
                } catch (e: Throwable) {
                }
                result
            })
        }
    }

    override fun isDataCollectionEnabled(): Boolean = dataCollectionEnabled

    fun isReady(): Boolean = ready
    fun isHeaderFlagEnabled(): Boolean = getSettings()?.isHeaderFlagEnabled() == true
    /**
     * Callers treat a true result as the reason to return their default early. The message is the
     * given name wrapped between two table strings.
     */
    fun isDispatcherUnavailable(s: String): Boolean = ViewInfoHelper.logIfNull(eventDispatcher, StringTable.get("", "") + s + StringTable.get("", ""))
    fun isStateUnavailable(s: String): Boolean = ViewInfoHelper.logIfNull(coreState, StringTable.get("", "") + s + StringTable.get("", ""))
    fun isTracingEnabled(): Boolean = getSettings() != null && getSettings()!!.isTraceOn()
    fun isStateLoaded(): Boolean = coreState != null && coreState!!.isLoaded()

    /**
     * Locks on the class, so inits of different instances run one at a time. A config with an
     * empty app id, an empty app key, or a debug-flagged app id is only logged, leaving coreState
     * null and initState at 0.
     */
    override fun init(context: Context, config: ExtraSources.AdSdkConfig): Unit = synchronized(AppLogClient::class.java) {
        val startTime = SystemClock.elapsedRealtime()
        if (ViewInfoHelper.isEmpty(config.appId())) {
            Log.e(StringTable.get("", ""), StringTable.get("", ""))
        } else if (ViewInfoHelper.isEmpty(config.appKey())) {
            Log.e(StringTable.get("", ""), StringTable.get("", ""))
        } else if (ConfigStore.isDebug(config.appId())) {
            Log.e(StringTable.get("", ""), StringTable.get("", "") + config.appId() + StringTable.get("", ""))
        } else {
            logger.logNamed(config.appId())
            appId = config.appId()
            application = context.applicationContext as Application
            if (config.hasListener()) {
                Log2.LogRegistry.register(appId, if (config.listener() != null) ResultCallbackAdapter(config.listener()) else ClientLogAdapter(this))
            }
            logger.info(StringTable.get("", ""))
            // Recording is skipped only when all three hold: not in test mode, the config fails
            // ConfigChecks, and no extra params are present.
            if (!config.isTestMode() && !ConfigChecks.isValid(config) && config.extraParams() == null) {
                config.setSkipRecord(true)
            }
            // On a first init, deviceParams is still null, so getSettings returns null and the
            // plugin check does not stop the reflective call.
            invokeStaticHook(context)
            // The default channel has to be filled in before SyncManager receives the config.
            if (TextUtils.isEmpty(config.channel())) {
                config.setChannel(ConfigStore.defaultChannel(this, StringTable.get("", "")))
            }
            // Order matters here. JsonUtils takes deviceParams, syncUniqueIds needs both objects,
            // and TrackerContext needs both plus pendingEvents.
            deviceParams = SyncManager(this, application!!, config)
            coreState = JsonUtils(this, application!!, deviceParams!!)
            syncUniqueIds()
            eventDispatcher = TrackerContext(this, deviceParams!!, coreState!!, pendingEvents)
            Log2.Tracker.sendWithCallback(StringTable.get("", ""), DeviceInfoJson(this, config))
            AppStateWatcher.watch(application!!)
            ViewExposureManager(this)
            // The profiler starts when the low bit of flags is set or test mode is on.
            if (BitFlags.isLowBitSet(config.flags()) || config.isTestMode()) {
                DebugProfiler.start()
            }
            initState = 1
            enabled = config.isEnabled()
            Log2.Tracker.sendText(StringTable.get("", ""), appId)
            logger.info(StringTable.get("", ""))
            // Both ids being empty also counts as a match here.
            if (ViewInfoHelper.isEqualOrBothEmpty(SimulateLaunchActivity.entryAppId, appId)) {
                LoginTask.start(this)
            }
            deviceParams!!.uploadSnapshot()
            // Reports elapsed time measured from the start of init.
            EventReporter.reportNamedEvent(getSessionTracker(), StringTable.get("", ""), null, startTime)
            // Listeners get the device id here only if the state has already finished loading.
            if (coreState!!.isLoaded()) {
                StateNotifier.onIdsLoaded(getDid())
            }
        }
    }

    fun getSessionTracker(): Marker? {
        if (isDispatcherUnavailable(StringTable.get("", ""))) return null
        return eventDispatcher!!.sessionMarker
    }

    /**
     * Sends pending events on the calling thread, hence the worker-thread annotation, then reports
     * how long the send took. It does nothing before init.
     */
    @WorkerThread
    fun flush() {
        if (isDispatcherUnavailable(StringTable.get("", ""))) return
        val startTime = SystemClock.elapsedRealtime()
        eventDispatcher!!.sendPending(null, true)
        EventReporter.reportNamedEvent(getSessionTracker(), StringTable.get("", ""), StringTable.get("", ""), startTime)
    }

    fun getSnapshot(): JSONObject? {
        if (isStateUnavailable(StringTable.get("", ""))) return null
        return coreState!!.snapshot()
    }

    /**
     * Looks up a class by name and calls a declared static method on it that takes this client and
     * the context. A missing class is traced and ignored. Any exception from the lookup or the
     * invocation is logged and not rethrown.
     */
    fun invokeStaticHook(context: Context) {
        if (getSettings() != null && !getSettings()!!.isPluginEnabled()) return
        val bridge = ViewInfoHelper.loadClassOrNull(StringTable.get("", ""))
        if (bridge == null) {
            logger.trace(StringTable.get("", ""))
            return
        }
        try {
            val method = bridge.getDeclaredMethod(StringTable.get("", ""), ExtraSources.AppLogApi::class.java, Context::class.java)
            method.isAccessible = true
            method.invoke(null, this, context)
        } catch (t: Throwable) {
            logger.error(StringTable.get("", ""), t)
        }
    }

    override fun onEventV3(eventName: String) {
        trackEvent(eventName, null as JSONObject?, 0)
    }

    override fun onEventV3(eventName: String, data: JSONObject?) {
        trackEvent(eventName, data, 0)
    }

    /**
     * An empty name is logged and dropped. The timing covers LogSupport.track, recordEvent, and
     * the tracker and session lookups. Both dispatches need a tracker, and the cast expects the
     * marker to be a TraceMarker.
     */
    fun trackEvent(eventName: String, params: JSONObject?, durationMs: Int) {
        if (TextUtils.isEmpty(eventName)) {
            logger.errorMessage(StringTable.get("", ""))
            return
        }
        var eventJson = params
        logger.traceTagged(
            listOf(StringTable.get("", ""), StringTable.get("", "")),
            StringTable.get("", ""),
            eventName,
            durationMs,
            if (eventJson != null) eventJson.toString() else null
        )
        val startTime = SystemClock.elapsedRealtime()
        LogSupport.track(logger, eventName, eventJson)
        recordEvent(CrashEvent(appId, eventName, false, eventJson?.toString(), durationMs))
        val contextTracker = getSessionTracker()
        val sessionId = getSessionId()
        val sessionEnd = SystemClock.elapsedRealtime()
        val timing = TimingEvent()
        timing.label = StringTable.get("", "")
        timing.duration = sessionEnd - startTime
        if (contextTracker != null) {
            (contextTracker as TraceMarker).dispatchEvent(timing)
        }
        if (contextTracker != null) {
            (contextTracker as TraceMarker).dispatchEvent(AppEvent(0L, sessionId, 1L))
        }
    }

    /**
     * A null or empty bundle becomes null params. eventJson is assigned before the loop, so if the
     * put for the third key throws, the event is still sent with the first two keys.
     */
    fun trackEvent(eventName: String, params: Bundle?, durationMs: Int) {
        var eventJson: JSONObject? = null
        if (params != null) {
            try {
                if (!params.isEmpty) {
                    eventJson = JSONObject()
                    for (key in params.keySet()) {
                        eventJson.put(key, params.get(key))
                    }
                }
            } catch (e: Throwable) {
                logger.error(StringTable.get("", ""), e)
            }
        }
        trackEvent(eventName, eventJson, durationMs)
    }

    /**
     * Stamps the event's scene with appId. Before init, the event is buffered in pendingEvents
     * instead of going to the dispatcher.
     */
    fun recordEvent(event: BaseEvent?) {
        if (event == null) return
        event.scene = appId
        if (eventDispatcher == null) {
            pendingEvents.add(event)
        } else {
            eventDispatcher!!.addEvent(event)
        }
        Log2.Tracker.sendObject(StringTable.get("", ""), event)
    }

    /**
     * Null or empty arrays are ignored. Removing any queued message 4 first means only the latest
     * key array is waiting on the worker handler.
     */
    fun setKeys(keys: Array<String>?) {
        if (keys != null && keys.size != 0) {
            for (key in keys) {
                StringTable.get("", "")
            }
            if (eventDispatcher == null) {
                pendingEvents.setKeys(keys)
            } else {
                val dispatcher = eventDispatcher!!
                dispatcher.workerHandler.removeMessages(4)
                dispatcher.workerHandler.obtainMessage(4, keys).sendToTarget()
            }
        }
    }

    /**
     * The current task is stopped through its flag before replacement. If the class is absent,
     * nothing replaces the stopped task. Construction or send failures are logged through the
     * dispatcher's client logger.
     */
    fun restartTask(value: String) {
        if (isDispatcherUnavailable(StringTable.get("", ""))) return
        val dispatcher = eventDispatcher!!
        val current = dispatcher.task
        if (current != null) {
            current.stopped = true
        }
        // The task class is optional and only present in some builds
        val taskClass = ViewInfoHelper.loadClassOrNull(StringTable.get("", ""))
        if (taskClass != null) {
            try {
                dispatcher.task = taskClass.getConstructor(TrackerContext::class.java, String::class.java)
                    .newInstance(dispatcher, value) as StoppableTask
                dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(9, dispatcher.task))
            } catch (e: Throwable) {
                dispatcher.client.logger.error(StringTable.get("", ""), e)
            }
        }
    }

    /**
     * Removes the callback from the broadcaster. It does nothing if no callback was ever added.
     */
    fun notifyListener(callback: ExtraSources.NetworkCallback) {
        if (listenerList != null) {
            listenerList!!.removeListener(callback)
        }
    }

    /**
     * A null or empty key is ignored. The single-entry map is logged first and then added to the
     * core state.
     */
    fun setCustomData(key: String?, value: Any?) {
        if (isStateUnavailable(StringTable.get("", ""))) return
        if (!TextUtils.isEmpty(key)) {
            val data = HashMap<String?, Any?>()
            data[key] = value
            LogSupport.putCustom(logger, data)
            coreState!!.addCustom(data)
        }
    }

    /**
     * Matches by hash, so any canonical name with an equal String.hashCode is also treated as
     * blocked. Classes without a canonical name, such as anonymous ones, return false.
     */
    fun isBlockedClass(c: Class<*>?): Boolean {
        if (c == null) return false
        val canonicalName = c.canonicalName
        if (TextUtils.isEmpty(canonicalName)) return false
        return blockedHashes.contains(canonicalName.hashCode())
    }

    /**
     * When the state is not yet loaded, a stored value is also set to null. The report follows the
     * same JSON shape as setCollectEnabled.
     */
    fun setDebugMode(debug: Boolean) {
        if (isStateUnavailable(StringTable.get("", ""))) return
        val state = coreState!!
        state.debugMode = debug
        if (!state.isLoaded()) {
            state.setValue(StringTable.get("", ""), null)
        }
        Log2.Tracker.sendWithCallback(StringTable.get("", ""), Log2.Tasks.Callable2 {
            val result = JSONObject()
            val inner = JSONObject()
            try {
                result.put(StringTable.get("", ""), appId)
            } catch (e: Throwable) {
                return@Callable2 result
            }
            try {
                inner.put(StringTable.get("", ""), debug)
                result.put(StringTable.get("", ""), inner)
            } catch (e: Throwable) {
            }
            result
        })
    }

    /**
     * Dropping any queued message 15 before sending collapses rapid calls into the last pair of
     * enabled and probeStrategy.
     */
    fun updateSetting(enabled: Boolean, probeStrategy: String?) {
        if (isDispatcherUnavailable(StringTable.get("", ""))) return
        eventDispatcher!!.handler.let {
            it.removeMessages(15)
            it.obtainMessage(15, arrayOf<Any?>(enabled, probeStrategy)).sendToTarget()
        }
    }

    /**
     * Does nothing before init.
     */
    fun setUserUniqueId(uniqueId: String) {
        if (isStateUnavailable(StringTable.get("", ""))) return
        coreState!!.setUniqueId(uniqueId)
    }

    /**
     * False before init, and after that it depends on whether the dispatcher reports itself
     * running.
     */
    fun isSessionReady(): Boolean = eventDispatcher != null && eventDispatcher!!.isRunning()

    /**
     * Combines the creation count, appId and the identity hash code.
     */
    override fun toString(): String {
        return StringUtils2.builder(StringTable.get("", ""))
            .append(instanceCount.get()).append(StringTable.get("", ""))
            .append(appId).append(StringTable.get("", ""))
            .append(hashCode()).toString()
    }
}
