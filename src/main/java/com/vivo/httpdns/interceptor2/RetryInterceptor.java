/*
 * Runs the rest of the chain and, when the answer has no usable record, calls it again while the
 * DnsRequest still permits retries. The last response is returned whether or not it became usable.
 */
package com.vivo.httpdns.interceptor2;

import strings.StringDecoder;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.interceptor.InterceptorChain.Chain;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

public class RetryInterceptor extends AbstractInterceptor<DnsResponse> {
  private static final String logTag = StringDecoder.decode("", "");

  public RetryInterceptor() {
    super(StringDecoder.decode("", ""));
  }

  /**
   * Usable means a non-null response whose record is present and not marked as having invalid IPs.
   */
  private boolean hasUsableResult(DnsResponse response) {
    if (response == null) {
        return false;
    }
    DnsRecord record = response.getRecord();
    if (record == null) {
        return false;
    }
    return !record.isIpsInvalid();
  }

  @Override
  public DnsResponse doIntercept(Chain<DnsResponse> chain)
      throws IOException {
    // The cast requires the context's request to be a DnsRequest; any other HttpRequest type fails
    // with ClassCastException.
    DnsRequest request = (DnsRequest) chain.getContext().getRequest();
    String error;
    if (Logger2.ENABLED) {
      error = StringDecoder.decode("", "") + request.getHostname();
      Logger2.info(logTag, error);
    }
    DnsResponse firstResponse = chain.proceed();
    DnsResponse finalResponse = firstResponse;
    if (!hasUsableResult(firstResponse)) {
        while (request.canRetry()) {
            // The retry is consumed before proceeding, so the count drops even when that attempt
            // succeeds.
            request.consumeRetry();
            if (Logger2.ENABLED) {
                error = StringDecoder.decode("", "") + request.getHostname();
                Logger2.info(logTag, error);
            }
            finalResponse = chain.proceed();
            if (hasUsableResult(finalResponse)) {
                break;
            }
        }
    }
    return finalResponse;
  }
}
