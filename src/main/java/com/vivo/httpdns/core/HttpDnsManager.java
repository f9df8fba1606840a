/*
 * Resolves host names to IP addresses through an HTTP client, with blocking and callback-based
 * variants that all funnel into requestIps or requestIpsAsync. init stores the options and
 * context, moves state from 0 to 1 and hands setup to an InitTask on the executor. That task fills
 * in the config, the HTTP client and the other shared fields, then sets state to 2, and every
 * lookup path refuses to run before then. Each request passes a host validity and degradation
 * check, then a whitelist check that can mark it as a fallback or reject it, then flag masking,
 * before a call is built. The manager is passed to newCall as the Dispatcher and uses a running
 * queue and a waiting queue to keep running tasks at or below maxConcurrent.
 */
package com.vivo.httpdns.core;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.cache.DnsCache;
import com.vivo.httpdns.trace.TraceListener;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.Callback2;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.DomainUtils;
import com.vivo.httpdns.net.NetworkStates;
import com.vivo.httpdns.net.ProcessUtils;
import com.vivo.httpdns.param.ParamSource;
import com.vivo.httpdns.request.AbstractCall;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.test.ApiInterface;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class HttpDnsManager implements Dispatcher {
    private static final String TAG = StringLookup.lookup("", "");
    /**
     * Lifecycle marker using the State values: 0 before init, 1 while InitTask runs, 2 once it has
     * finished. It is volatile, so a lookup on any thread that reads 2 also sees the fields
     * InitTask wrote before it.
     */
    volatile int state = 0;
    Context appContext;
    ConfigOptions options;
    String appId;
    /**
     * Assigned only by InitTask, so it is null until that task runs.
     */
    HttpClient httpClient;
    /**
     * Assigned only by InitTask, so it is null until that task runs.
     */
    DnsCache netMonitor;
    /**
     * Assigned only by InitTask, so it is null until that task runs.
     */
    ParamSource dnsCache;
    BaseCollector collector;
    private ApiInterface testApi;
    private ProcessUtils storage;
    private DegradationFilter degradationFilter;
    /**
     * Cap on the size of runningQueue; enqueue and onTaskFinished never push it above this.
     */
    private int maxConcurrent = 16;
    /**
     * Both deques are touched only inside the synchronized enqueue and onTaskFinished, so this
     * object's monitor guards them.
     */
    private final Deque<RunnableTask> waitingQueue = new ArrayDeque();
    private final Deque<RunnableTask> runningQueue = new ArrayDeque();
    /**
     * Runs both InitTask and the dispatched tasks; InitTask is submitted directly, so it does not
     * count against maxConcurrent.
     */
    private final ExecutorService executor = ThreadPools.newCachedThreadPool();
    final ConfigManager configManager = new ConfigManager(this);

    /**
     * Blocking lookup with flag 14 (bits 2, 4 and 8). It returns an empty array, never null, when
     * the manager is not ready, the host is rejected, the call fails or the record is empty.
     */
    public String[] getIps(String host) {
        DnsResponse response = this.requestIps(host, 14, false, (String[]) null);
        return response != null && response.getRecord() != null && !response.getRecord().isEmpty() ? response.getRecord().getIps() : new String[0];
    }

    /**
     * Wraps the blocking lookup in a DnsResult. A non-empty record gives code 0. An empty or
     * missing record keeps the response's own code and message with no addresses. A null response
     * (not ready, rejected, or I/O failure) gives DnsResult.empty.
     */
    public DnsResult resolve(String host) {
        DnsResponse response = this.requestIps(host, 14, false, (String[]) null);
        if (response != null) {
            DnsResult dnsResult;
            if (response.getRecord() != null && !response.getRecord().isEmpty()) {
                dnsResult = new DnsResult(response.getRecord());
                dnsResult.setCode(0).setMsg(StringLookup.lookup("", ""));
            } else {
                dnsResult = new DnsResult(host, new String[0]);
                dnsResult.setCode(response.getCode()).setMsg(response.getMsg());
            }

            return dnsResult;
        } else {
            return DnsResult.empty(host);
        }
    }

    @Override
    public ConfigManager getConfigManager() {
        return this.configManager;
    }

    @Override
    public ProcessUtils getStorage() {
        return this.storage;
    }

    /**
     * Frees the finished task's slot, then promotes waiting tasks in FIFO order until the running
     * set is back at maxConcurrent or nothing is left waiting. Example with a cap of 16: 16
     * running and 3 waiting, one finishes, leaving 15 running. The head of the waiting queue is
     * moved and started, the size reaches 16, the loop stops, and 2 tasks stay waiting.
     */
    @Override
    public synchronized void onTaskFinished(RunnableTask task) {
        this.runningQueue.remove(task);
        if (this.runningQueue.size() >= this.maxConcurrent) {
            return;
        }

        if (this.waitingQueue.isEmpty()) {
            return;
        }

        Iterator iterator = this.waitingQueue.iterator();

        while (true) {
            RunnableTask t;
            // Each pass removes the head through the iterator, so the deque is not changed behind
            // the iterator's back. It starts that task before rechecking the cap, so the outer
            // loop body runs only once.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                t = (RunnableTask) iterator.next();
                iterator.remove();
                this.runningQueue.add(t);
                this.executor.execute(t);
            } while (this.runningQueue.size() < this.maxConcurrent);

            return;
        }
    }

    /**
     * Options are replaced even when the context is null or init already ran. appId is taken only
     * from caller options, so it stays unset with the default options. A repeat call while state
     * is 1 or 2 returns true without scheduling setup again. The return value of true means setup
     * was scheduled, not finished.
     */
    public boolean init(Context context, ConfigOptions options) {
        if (options == null) {
            // Default options when none are given, with the sensitive flag set to 0.
            this.options = (new ConfigOptions.Builder()).setSensitiveFlag(0).build();
            this.collector = this.options.getCollector();
        } else {
            this.options = options;
            this.appId = options.getAppId();
            this.collector = options.getCollector();
        }

        if (context == null) {
            Logger2.error(TAG, StringLookup.lookup("", ""));

            return false;
        } else {
            // The given context is stored as is only when it reports no application context.
            if (context.getApplicationContext() != null) {
                this.appContext = context.getApplicationContext();
            } else {
                this.appContext = context;
            }

            if (this.state != 0) {
                if (Logger2.loggingEnabled) {
                    Logger2.info(TAG, StringLookup.lookup("", ""));
                }

                return true;
            }

            // Set before the task is submitted, so a later init call sees a non-zero state and
            // returns early.
            this.state = 1;
            Logger2.init(this.appContext, false);
            this.storage = new ProcessUtils(this.appContext);

            ExecutorService executor = this.executor;
            Object[] inputs = new Object[0];
            String taskName = StringLookup.lookup("", "");
            // InitTask gets the caller's original context, which it uses only for the package name
            // in its log line; the rest of setup reads appContext.
            executor.execute(new InitTask(this, taskName, inputs, context));
            return true;
        }
    }

    @Override
    public BaseCollector getCollector() {
        return this.collector;
    }

    @Override
    public HttpClient getHttpClient() {
        return this.httpClient;
    }

    /**
     * Returns true when the host must not be sent. Invalid domain syntax and IPv4 literals report
     * code 3, and a host the degradation filter matches reports code 4. With no filter set, only
     * the first two checks apply. The callback is optional; with null, the caller handles the
     * rejection itself.
     */
    private boolean checkDegraded(String host, Callback callback) {
        if (!DomainUtils.isValidDomain(host)) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + host);
            }

            if (callback != null) {
                callback.failed(3, StringLookup.lookup("", ""));
            }

            return true;
        } else if (DomainUtils.isIpv4Address(host)) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + host);
            }

            if (callback != null) {
                callback.failed(3, StringLookup.lookup("", ""));
            }

            return true;
        } else {
            DegradationFilter filter = this.degradationFilter;
            if (filter != null && filter.shouldDegradeHttpDNS(host)) {
                if (Logger2.loggingEnabled) {
                    Logger2.error(TAG, StringLookup.lookup("", "") + host);
                }

                if (callback != null) {
                    callback.failed(4, StringLookup.lookup("", ""));
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The collector is stored even when it cannot be initialised yet. It is initialised only when
     * non-null and once appContext exists, that is, after init. dnsCache is assigned by InitTask,
     * so a call between init and the end of that task passes it as null.
     */
    public void setCollector(BaseCollector collector) {
        this.collector = collector;
        if (this.appContext == null) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", ""));
            }

        } else if (collector == null) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", ""));
            }

        } else {
            collector.init(this.appContext, this.configManager.getConfig(), this.dnsCache);
        }
    }

    /**
     * Same as getIps but with a caller-chosen flag; requestIps decides how the flag bits gate the
     * request.
     */
    public String[] getIpsByType(String host, int flag) {
        DnsResponse response = this.requestIps(host, flag, false, (String[]) null);
        return response != null && response.getRecord() != null && !response.getRecord().isEmpty() ? response.getRecord().getIps() : new String[0];
    }

    /**
     * Like resolve, but the request is marked needIps and carries the given addresses.
     */
    public DnsResult resolveWithIps(String host, String[] ips) {
        DnsResponse response = this.requestIps(host, 14, true, ips);
        if (response != null) {
            DnsResult dnsResult;
            if (response.getRecord() != null && !response.getRecord().isEmpty()) {
                dnsResult = new DnsResult(response.getRecord());
                dnsResult.setCode(0).setMsg(StringLookup.lookup("", ""));
            } else {
                dnsResult = new DnsResult(host, new String[0]);
                dnsResult.setCode(response.getCode()).setMsg(response.getMsg());
            }

            return dnsResult;
        } else {
            return DnsResult.empty(host);
        }
    }

    /**
     * Shared blocking path; every rejection returns null instead of throwing, and so does an
     * IOException from the call. The steps run in this order: readiness, optional test hook,
     * config refresh, host check, whitelist and fallback decision, HTTP-only gate, flag masking,
     * and finally a synchronous execute with this manager as dispatcher and a TraceListener
     * reporting to the collector.
     */
    private DnsResponse requestIps(String host, int flag, boolean needIps, String[] ips) {
        if (this.state != 2) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
            }

            return null;
        } else {
            Config config = this.configManager.getConfig();
            if (this.testApi != null) {
                this.testApi.doRequestIpsByHostSync(config);
            }

            if (this.configManager.needsRefresh()) {
                this.configManager.refresh();
            }

            if (this.checkDegraded(host, (Callback) null)) {
                if (Logger2.loggingEnabled) {
                    Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
                }

                return null;
            } else {
                DnsRequest request = (DnsRequest) this.httpClient.newRequest(host);
                if (needIps) {
                    request.setNeedIps(true);
                    request.setIps(ips);
                }

                // A host outside the whitelist is still resolved as a fallback request, but only
                // if the flag has bit 2. Example: flag 14 (binary 1110) has bit 2, so it proceeds
                // with fallback set; flag 4 (0100) lacks it and returns null.
                boolean inWhiteList = this.isInWhiteList(host, config);
                if (!inWhiteList) {
                    if (Logger2.loggingEnabled) {
                        Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
                    }

                    request.setFallback(true);
                    if ((flag & 2) == 0) {
                        if (Logger2.loggingEnabled) {
                            Logger2.error(TAG, StringLookup.lookup("", ""));
                        }

                        return null;
                    }
                }

                // Only a flag of exactly 4 counts as HTTP-only, and the config must allow it; flag
                // 6, for instance, skips this block. With provider 1, one extra request parameter
                // is added.
                if (flag == 4) {
                    if (!config.isAllowHttpOnly()) {
                        if (Logger2.loggingEnabled) {
                            Logger2.error(TAG, StringLookup.lookup("", ""));
                        }

                        return null;
                    }

                    request.setHttpOnly(true);
                    if (config.getProvider() == 1) {
                        request.addParam(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                }

                // Keeps only bits 2, 4 and 8 and drops bit 1 and everything above 8. Example: 15
                // becomes 14, 1 becomes 0, 30 becomes 14.
                request.setFlags(flag & 14);

                try {
                    // Blocks the calling thread until the call completes or throws.
                    DnsResponse response = (DnsResponse) this.httpClient.newCall(this, request, new TraceListener(this.collector)).execute();
                    if (Logger2.loggingEnabled) {
                        if (response != null && response.getRecord() != null) {
                            if (!response.getRecord().isEmpty()) {
                                Logger2.info(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
                            } else {
                                Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
                            }
                        } else {
                            Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
                        }
                    }

                    return response;
                } catch (IOException e) {
                    if (Logger2.loggingEnabled) {
                        Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", "") + e.toString());
                    }

                    return null;
                }
            }
        }
    }

    /**
     * Callback contract: succeed gets the address array for a non-empty record. failed(6) means no
     * response came back, and failed(5) means the record was missing or empty. Earlier rejections
     * are reported by requestIpsAsync with codes 0, 3, 4 or 7.
     */
    public void resolveAsync(final String host, final Callback callback) {
        this.requestIpsAsync(host, 14, false, (String[]) null, callback, new ResultListener<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, StringLookup.lookup("", "") + host);
                } else if (response.getRecord() != null && !response.getRecord().isEmpty()) {
                    String[] ips = response.getRecord().getIps();
                    callback.succeed(ips);
                } else {
                    callback.failed(5, StringLookup.lookup("", "") + host);
                }

            }
        });
    }

    /**
     * Same result mapping as resolveAsync with a caller flag. A flag without bit 2 fails with code
     * 7 for hosts outside the whitelist.
     */
    public void resolveAsyncByType(final String host, final int flag, final Callback callback) {
        this.requestIpsAsync(host, flag, false, (String[]) null, callback, new ResultListener<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, StringLookup.lookup("", "") + host);
                } else if (response.getRecord() != null && !response.getRecord().isEmpty()) {
                    String[] ips = response.getRecord().getIps();
                    callback.succeed(ips);
                } else {
                    callback.failed(5, StringLookup.lookup("", "") + host);
                }

            }
        });
    }

    /**
     * Unlike resolveAsync, an empty record is reported with the response's own code and message
     * instead of 5.
     */
    public void resolveAsyncResult(final String host, final DnsCallback<DnsResult> callback) {
        this.requestIpsAsync(host, 14, false, (String[]) null, callback, new ResultListener<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, StringLookup.lookup("", "") + host);
                } else if (response.getRecord() != null && !response.getRecord().isEmpty()) {
                    DnsResult dnsResult = new DnsResult(response.getRecord());
                    dnsResult.setCode(0).setMsg(StringLookup.lookup("", ""));
                    callback.succeed(dnsResult);
                } else {
                    callback.failed(response.getCode(), response.getMsg());
                }

            }
        });
    }

    /**
     * Async counterpart of resolveWithIps, with the same result mapping as resolveAsyncResult.
     */
    public void resolveAsyncWithIps(final String host, String[] ips, final DnsCallback<DnsResult> callback) {
        this.requestIpsAsync(host, 14, true, ips, callback, new ResultListener<DnsResponse>() {
            @Override
            public void onResult(DnsResponse response) {
                if (response == null) {
                    callback.failed(6, StringLookup.lookup("", "") + host);
                } else if (response.getRecord() != null && !response.getRecord().isEmpty()) {
                    DnsResult dnsResult = new DnsResult(response.getRecord());
                    dnsResult.setCode(0).setMsg(StringLookup.lookup("", ""));
                    callback.succeed(dnsResult);
                } else {
                    callback.failed(response.getCode(), response.getMsg());
                }

            }
        });
    }

    /**
     * Mirrors requestIps but reports each rejection through the callback instead of returning
     * null. The codes are 0 when not ready, 3 or 4 from checkDegraded, and 7 for a non-whitelisted
     * host without flag bit 2 or a disallowed HTTP-only request. A null callback ends the call
     * after logging, with no request and no listener call. On completion the listener turns the
     * response into a callback result.
     */
    private void requestIpsAsync(String host, int flag, boolean needIps, String[] ips, Callback callback, ResultListener<DnsResponse> listener) {
        if (callback == null) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
            }

        } else if (this.state != 2) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
            }

            callback.failed(0, StringLookup.lookup("", "") + host);
        } else {
            Config config = this.configManager.getConfig();
            if (this.testApi != null) {
                this.testApi.doRequestIpsByHostAsync(config);
            }

            if (this.configManager.needsRefresh()) {
                this.configManager.refresh();
            } else if (Logger2.loggingEnabled) {
                Logger2.info(TAG, StringLookup.lookup("", ""));
            }

            // checkDegraded has already notified the callback, so nothing more is sent here.
            if (this.checkDegraded(host, callback)) {
                if (Logger2.loggingEnabled) {
                    Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
                }

            } else {
                DnsRequest request = (DnsRequest) this.httpClient.newRequest(host);
                if (needIps) {
                    request.setNeedIps(true);
                    request.setIps(ips);
                }

                boolean inWhiteList = this.isInWhiteList(host, config);
                if (!inWhiteList) {
                    if (Logger2.loggingEnabled) {
                        Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
                    }

                    request.setFallback(true);
                    if ((flag & 2) == 0) {
                        if (Logger2.loggingEnabled) {
                            Logger2.error(TAG, StringLookup.lookup("", ""));
                        }

                        callback.failed(7, StringLookup.lookup("", ""));
                        return;
                    }
                }

                if (flag == 4) {
                    if (!config.isAllowHttpOnly()) {
                        if (Logger2.loggingEnabled) {
                            Logger2.error(TAG, StringLookup.lookup("", ""));
                        }

                        callback.failed(7, StringLookup.lookup("", ""));
                        return;
                    }

                    request.setHttpOnly(true);
                    if (config.getProvider() == 1) {
                        request.addParam(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                }

                request.setFlags(flag & 14);
                // Does not block; the outcome arrives on exactly one of the two methods below.
                this.httpClient.newCall(this, request, new TraceListener(this.collector)).enqueue(new Callback2<DnsResponse>() {
                    @Override
                    public void succeed(DnsResponse response) {
                        if (Logger2.loggingEnabled) {
                            if (response == null) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(StringLookup.lookup("", "")).append(host).append(StringLookup.lookup("", ""));
                                Logger2.error(StringLookup.lookup("", ""), sb.toString());
                            } else if (response.getRecord() != null && !response.getRecord().isEmpty()) {
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(StringLookup.lookup("", "")).append(host).append(StringLookup.lookup("", ""));
                                Logger2.info(StringLookup.lookup("", ""), sb2.toString());
                            } else {
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(StringLookup.lookup("", "")).append(host).append(StringLookup.lookup("", ""));
                                Logger2.error(StringLookup.lookup("", ""), sb3.toString());
                            }
                        }

                        if (listener != null) {
                            listener.onResult(response);
                        }

                    }

                    @Override
                    public void failed(int code, String message) {
                        if (Logger2.loggingEnabled) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(StringLookup.lookup("", "")).append(host).append(StringLookup.lookup("", "")).append(code).append(StringLookup.lookup("", "")).append(message);
                            Logger2.error(StringLookup.lookup("", ""), sb.toString());
                        }

                        // The transport code and message are only logged; the caller always sees
                        // code 6 here.
                        callback.failed(6, StringLookup.lookup("", "") + host);
                    }
                });
            }
        }
    }

    /**
     * checkDegraded consults this filter on every lookup; null turns the filter check off.
     */
    public void setDegradationFilter(DegradationFilter degradationFilter) {
        this.degradationFilter = degradationFilter;
    }

    /**
     * Passes appContext, which only init sets, together with the new options' sensitivity to
     * NetworkStates.
     */
    public void setConfigOptions(ConfigOptions config) {
        this.options = config;
        NetworkStates.updateNetworkDetail(this.appContext, config.isSensitive());
    }

    /**
     * Starts the task at once if fewer than maxConcurrent are running; otherwise it goes to the
     * tail of waitingQueue for onTaskFinished to promote. Example: with 16 running, a 17th task
     * waits.
     */
    @Override
    public synchronized void enqueue(RunnableTask task) {
        if (this.runningQueue.size() < this.maxConcurrent) {
            this.runningQueue.add(task);
            this.executor.execute(task);
        } else {
            this.waitingQueue.add(task);
        }

    }

    @Override
    public DnsCache getConnectivity() {
        return this.netMonitor;
    }

    /**
     * Blocking warm-up lookup whose result is only logged. Unlike requestIps it uses no flags, so
     * a host outside the whitelist is still sent as a fallback instead of being rejected. Empty or
     * degraded hosts are skipped. An IOException is logged even when logging is disabled.
     */
    @Override
    public void preResolve(String host) {
        if (this.state != 2) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
            }
            return;
        }

        if (TextUtils.isEmpty(host)) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", ""));
            }

        } else if (this.checkDegraded(host, (Callback) null)) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.lookup("", "") + host);
            }

        } else {
            HttpRequest request = this.httpClient.newRequest(host);
            boolean inWhiteList = this.isInWhiteList(host, this.configManager.getConfig());
            if (!inWhiteList) {
                if (Logger2.loggingEnabled) {
                    Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", ""));
                }

                request.setFallback(true);
            }

            try {
                DnsResponse response = (DnsResponse) this.httpClient.newCall(this, request, new TraceListener(this.collector)).execute();
                if (response != null && response.getRecord() != null) {
                    if (!response.getRecord().isEmpty()) {
                        if (Logger2.loggingEnabled) {
                            Logger2.info(TAG, StringLookup.lookup("", "") + host);
                        }
                    } else if (Logger2.loggingEnabled) {
                        Logger2.error(TAG, StringLookup.lookup("", "") + host);
                    }
                } else if (Logger2.loggingEnabled) {
                    Logger2.error(TAG, StringLookup.lookup("", "") + host);
                }
            } catch (IOException e) {
                Logger2.error(TAG, StringLookup.lookup("", "") + host + StringLookup.lookup("", "") + e.toString());
            }

        }
    }

    @Override
    public void onEvent(AbstractCall call) {
    }

    /**
     * The test hook is kept only if logging is enabled at the moment of the call; otherwise the
     * argument is ignored and testApi keeps its previous value.
     */
    public void setApiInterface(ApiInterface api) {
        if (Logger2.loggingEnabled) {
            this.testApi = api;
        }

    }

    /**
     * An empty whitelist lists no host, so every host becomes a fallback request. Blank entries
     * are skipped, and an entry with a certain prefix gets another string put in front of it
     * before matching. An entry matches when its trimmed text equals the host, or when the host
     * matches the untrimmed entry as a regular expression.
     */
    private boolean isInWhiteList(String host, Config config) {
        List<String> whiteList = config.getWhiteList();
        if (whiteList.isEmpty()) {
            return false;
        } else {
            Iterator iterator = whiteList.iterator();

            while (iterator.hasNext()) {
                String s = (String) iterator.next();
                if (!TextUtils.isEmpty(s)) {
                    if (s.startsWith(StringLookup.lookup("", ""))) {
                        s = StringLookup.lookup("", "") + s;
                    }

                    if (s.trim().equals(host) || host.matches(s)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Named values for the state field; init writes the initializing value and InitTask the ready
     * value.
     */
    interface State {
        int STATE_IDLE = 0;
        int STATE_INITIALIZING = 1;
        int STATE_READY = 2;
    }
}
