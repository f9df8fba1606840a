// Stand-in for the vivo HTTP DNS service interface: lookups per app id.
package com.vivo.httpdns.core;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

interface DnsService {
    boolean initialize(Context context, ConfigOptions options);

    DnsResult resolve(String appId, String host);

    void setCollector(String appId, BaseCollector collector);

    String[] resolveAll(String appId, String host);

    void resolveAsync(String appId, String host, Callback callback);

    String[] resolveIps(String appId, String host, int type);

    void resolveIpsAsync(String appId, String host, int type, Callback callback);

    void resolveAsyncResult(String appId, String host, DnsCallback<DnsResult> callback);

    DnsResult resolveWithIps(String appId, String host, String[] ips);

    void resolveWithIpsAsync(String appId, String host, String[] ips, DnsCallback<DnsResult> callback);

    void setDegradationFilter(String appId, DegradationFilter filter);

    void setConfigOptions(String appId, ConfigOptions options);

    void setApiInterface(String appId, ApiInterface apiInterface);
}
