/*
 * Performs, on an executor thread, the setup that HttpDnsManager.init schedules. It initialises
 * the config, then builds the shared request parameters, HTTP client, collector setup and other
 * helpers in dependency order. It then registers a network listener, starts config handling and
 * finally marks the manager ready.
 */
package com.vivo.httpdns.core;

import app.strings.StringLookup;

import android.content.Context;

import com.vivo.httpdns.cache.DnsCache;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.PackageUtils;
import com.vivo.httpdns.param.RequestParams;
import com.vivo.httpdns.network.NetworkMonitor;

class InitTask extends RunnableTask {
    final HttpDnsManager manager;
    final Context context;

    InitTask(HttpDnsManager manager, String tag, Object[] inputs, Context context) {
        super(tag, inputs);
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected void runTask() {
        this.manager.configManager.init(this.manager.appContext, this.manager.appId);
        // Built after configManager.init because it reads the config; HttpClient and the collector
        // below both take it.
        this.manager.dnsCache = new RequestParams(this.manager.appContext, this.manager.appId, this.manager.configManager.getConfig());
        this.manager.httpClient = new HttpClient(this.manager.configManager.getConfig(), this.manager.dnsCache);
        if (this.manager.collector != null) {
            this.manager.collector.init(this.manager.appContext, this.manager.configManager.getConfig(), this.manager.dnsCache);
        }

        (new NetworkMonitor(this.manager.appContext)).registerListener(new NetworkListener(this));
        this.manager.netMonitor = new DnsCache(this.manager.appContext, this.manager.appId, this.manager);
        this.manager.configManager.start();
        // Written last because lookups check for 2 before using httpClient and config. The
        // volatile write makes the fields assigned above visible to any thread that then reads 2.
        this.manager.state = 2;
        StringBuilder sb = new StringBuilder();
        Logger2.info(StringLookup.lookup("", ""), sb.append(StringLookup.lookup("", "")).append(PackageUtils.getPackageOrDefault(this.context, this.manager.appId)).toString());
    }
}
