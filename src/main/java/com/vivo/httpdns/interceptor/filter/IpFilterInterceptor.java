/*
 * Checks the cached DNS record and the chosen server for the request's host, lets the rest of the
 * interceptor chain resolve it, then filters the resolved IPs against the request's excluded IPs.
 * Failures end with a negative-coded DnsResponse built for this interceptor: -43 for no server, -5
 * when a usable cached record leaves no attempts, -6 when no IP survives the exclusion, -7 when no
 * valid record comes back. A missing, invalid or outdated cached record only sets a provisional
 * -42 or -41 response, which the first chain.proceed() result replaces. Remote results are written
 * back to the shared DnsCache.
 */
package com.vivo.httpdns.interceptor.filter;

import com.vivo.httpdns.cache.DnsCache;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.DomainUtils;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.Arrays;

import app.strings.StringLookup;

public class IpFilterInterceptor extends AbstractInterceptor<DnsResponse> {
    
    private static final String TAG = StringLookup.get("", "");
    /**
     * Caps how many times this interceptor calls chain.proceed() per request, separately from the
     * request's own attempt counter; the constructor fixes it at 2.
     */
    private final int maxAttempts;

    public IpFilterInterceptor() {
        super(StringLookup.get("", ""));
        this.maxAttempts = 2;
    }

    @Override
    public DnsResponse doIntercept(InterceptorChain.Chain<DnsResponse> chain) throws IOException {
        // Stays null when the cached record is usable and the loop never calls proceed(); the
        // final check turns that case into -7.
        DnsResponse dnsResponse = null;

        HttpRequest httpRequest = chain.getContext().getRequest();

        DnsCache dnscache = chain.getContext().getCache();
        // 获取cache中的解析记录
        DnsRecord dnsRecordInCache = dnscache.getRecord(httpRequest.getHost());
        Config config = chain.getContext().getConfig();

        // A missing or invalid cached record does not end the interceptor: this -42 response is
        // kept only if the loop below never calls proceed(), and the attempt check in the last
        // branch is skipped for this case.
        if (dnsRecordInCache == null || dnsRecordInCache.isIpsInvalid()) {
            String illegal = StringLookup.get("", "");
            if(Logger2.loggingEnabled)
            Logger2.warn(TAG, illegal);
            dnsResponse = new DnsResponse
                    .Builder(chain, this)
                    .code(-42)
                    .message(illegal)
                    .build();
        }
        else if (dnsRecordInCache.isOutdated(config)) {
            // Staleness is judged against Config by isOutdated; like -42, this -41 response is
            // provisional and is overwritten by the first proceed() result.
            String expire = StringLookup.get("", "");
            if(Logger2.loggingEnabled)
            Logger2.warn(TAG, expire);
            dnsResponse = new DnsResponse
                    .Builder(chain, this)
                    .code(-41)
                    .message(expire)
                    .build();
        }
        else {
            // Only a usable cached record reaches here: its flags are copied onto the request
            // before any network attempt.
            int sameRegionFlag = dnsRecordInCache.getFlags();
            httpRequest.applyFlags(sameRegionFlag);
            if (Logger2.loggingEnabled) {
                String flag = StringLookup.get("", "") + sameRegionFlag + StringLookup.get("", "") + httpRequest.getAttemptCount();
                Logger2.info(TAG, flag);
            }
            // Returns at once, unlike the -42 and -41 cases, so an exhausted request never reaches
            // the server check or contacts a server.
            if (!httpRequest.hasAttemptsLeft()) {
                String illegal = StringLookup.get("", "");
                if(Logger2.loggingEnabled)
                Logger2.error(TAG, illegal);
                return new DnsResponse
                        .Builder(chain, this)
                        .code(-5)
                        .message(illegal)
                        .build();
            }
        }
        // 检查服务器地址
        if (null == chain.getServer()) {
            // A missing server ends the request with -43 whatever the cache checks produced,
            // including a provisional -42 or -41.
            String ipt = StringLookup.get("", "");
            if(Logger2.loggingEnabled)
            Logger2.error(TAG, ipt);
            return new DnsResponse
                    .Builder(chain, this)
                    .code(-43)
                    .message(ipt)
                    .build();
        }
        else {
            if(Logger2.loggingEnabled) {
                String resolve = StringLookup.get("", "") + chain.getServer().getAddress() + StringLookup.get("", "");
                Logger2.info(TAG, resolve);
            }
        }

        // num counts proceed() calls made here; the loop stops when the request has no attempts
        // left or maxAttempts calls were made, e.g. with 3 attempts left and maxAttempts 2,
        // proceed() runs at most twice.
        int num = 0;
        while (httpRequest.hasAttemptsLeft() && num < maxAttempts) {
            num++;
            // 拿到解析记录
            dnsResponse = chain.proceed();
            DnsRecord dnsRecordInQuery = dnsResponse.getDnsRecord();
            // A null or invalid record sends the loop round again; any valid record ends the
            // interceptor on this pass, so a second call happens only after an invalid first
            // result.
            if (null != dnsRecordInQuery && false == dnsRecordInQuery.isIpsInvalid()) {
                // 服务返回的ip列表 和chain里传递的不能同命中的ip列表做差集
                String[] touchedIps = dnsRecordInQuery.getIps();
                // A null or empty result from the exclusion is treated below as every returned IP
                // being excluded.
                String[] untouchedIps = DomainUtils.subtractArraysPlain(touchedIps, httpRequest.getExcludedIps());
                // 记录缓存中的标志
                dnsRecordInQuery.addFlag(dnsRecordInCache == null ? 0 : dnsRecordInCache.getFlags());
                if (untouchedIps != null && untouchedIps.length > 0) {
                    // The record's IP list is replaced before putRecord and replaced again with
                    // untouchedIps afterwards, so the returned response carries only the
                    // non-excluded IPs.
                    dnsRecordInQuery.setIps(DomainUtils.subtractArrays(touchedIps, untouchedIps));
                    // Records from a local source are never written to the cache, here or in the
                    // -6 branch.
                    if (!dnsRecordInQuery.isLocalSource()) {
                        if(Logger2.loggingEnabled) {
                            String except = StringLookup.get("", "") + Arrays.toString(dnsRecordInQuery.getIps());
                            Logger2.info(TAG, except);
                        }
                        dnscache.putRecord(httpRequest.getHost(), dnsRecordInQuery);
                    }
                    dnsRecordInQuery.setIps(untouchedIps);
                    return dnsResponse;
                }
                else {
                    // Even when every returned IP is excluded, a non-local record is cached with
                    // its unfiltered IP list before -6 is returned.
                    if (!dnsRecordInQuery.isLocalSource()) {
                        if(Logger2.loggingEnabled) {
                            String bye = StringLookup.get("", "") + Arrays.toString(dnsRecordInQuery.getIps());
                            Logger2.info(TAG, bye);
                        }
                        dnscache.putRecord(httpRequest.getHost(), dnsRecordInQuery);
                    }
                    String network = StringLookup.get("", "");
                    if(Logger2.loggingEnabled)
                    Logger2.error(TAG, network);
                    return new DnsResponse
                            .Builder(chain, this)
                            .code(-6)
                            .message(network)
                            .build();
                }
            }
        }
        // Any response still lacking a valid record here, whether the last invalid proceed()
        // result, a provisional -42 or -41 response, or null, is replaced by -7.
        if (null == dnsResponse || null == dnsResponse.getDnsRecord() || true == dnsResponse.getDnsRecord().isIpsInvalid()) {
            String net = StringLookup.get("", "");
            if(Logger2.loggingEnabled)
            Logger2.error(TAG, net);
            return new DnsResponse
                    .Builder(chain, this)
                    .code(-7)
                    .message(net)
                    .build();
        }
        // Reached only with a valid record the loop never filtered, since the loop returns on
        // every valid record it sees.
        return dnsResponse;
    }
}
