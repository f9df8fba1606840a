/*
 * Calls the rest of the interceptor chain once, then again while the response lacks a valid DNS
 * record and the request still allows retries, returning the last response even if it is still
 * invalid.
 */
package com.vivo.httpdns.interceptor2;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

import app.strings.StringLookup;

/**
 * 解析结果无效且请求允许重试时，重新执行请求
 */
public class RetryInterceptor2 extends AbstractInterceptor<DnsResponse> {

    private static final String TAG = StringLookup.get("", "");

    public RetryInterceptor2() {
        super(StringLookup.get("", ""));
    }

    /**
     * Valid only when the response is non-null and has a record whose IPs are not marked invalid.
     */
    private boolean isValid(DnsResponse response) {
        if (response == null) {
            return false;
        }
        DnsRecord dnsRecord = response.getDnsRecord();
        if (dnsRecord == null) {
            return false;
        }
        return !dnsRecord.isIpsInvalid();
    }

    @Override
    public DnsResponse doIntercept(InterceptorChain.Chain<DnsResponse> chain) throws IOException {
        // The cast requires the context's request to be a DnsRequest; any other type throws
        // ClassCastException here.
        HttpRequest httpRequest = (DnsRequest) chain.getContext().getRequest();
        if (Logger2.loggingEnabled){
            String en = StringLookup.get("", "") + httpRequest.getLogInfo();
            Logger2.info(TAG, en);
        }
        DnsResponse dnsResponse = chain.proceed();
        // The loop keeps no count of its own, so the number of extra proceed() calls is set
        // entirely by canRetry().
        while (!isValid(dnsResponse) && httpRequest.canRetry()) {
            if (Logger2.loggingEnabled) {
                String intrrupt = StringLookup.get("", "") + httpRequest.getLogInfo();
                Logger2.info(TAG, intrrupt);
            }
            // 结果无效，重新请求
            dnsResponse = chain.proceed();
        }
        return dnsResponse;
    }
}
