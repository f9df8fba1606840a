// Stand-in for the vivo HTTP DNS dispatcher: what a lookup or settings task asks of the manager that runs it.
package com.vivo.httpdns.core;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.cache.DnsCache;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.net.ProcessUtils;
import com.vivo.httpdns.request.AbstractCall;

public interface Dispatcher {
    ConfigManager getConfigManager();

    ProcessUtils getStorage();

    void onTaskFinished(RunnableTask task);

    BaseCollector getCollector();

    HttpClient getHttpClient();

    void enqueue(RunnableTask task);

    DnsCache getConnectivity();

    void preResolve(String host);

    void onEvent(AbstractCall call);
}
