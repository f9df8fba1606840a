/*
 * Answers a DNS request from the shared DnsCache when a stored record is usable, and otherwise
 * either stops with a failure or passes the request down the chain and stores the result. A record
 * is a hit only when it exists, its IPs are valid, it is not outdated under the current Config,
 * and its source bits overlap the request's source mask. The request's cache key is used for both
 * the lookup and the write-back, so both refer to the same entry.
 */
package com.vivo.httpdns.interceptor2;

import strings.StringDecoder;

import com.vivo.httpdns.cache.DnsCache;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.InterceptorChain.Chain;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.Arrays;

public class CacheInterceptor extends AbstractInterceptor<DnsResponse> {
  private static final String logTag = StringDecoder.decode("", "");

  public CacheInterceptor() {
    super(StringDecoder.decode("", ""));
  }

  @Override
  public DnsResponse doIntercept(Chain<DnsResponse> chain)
      throws IOException {
    HttpRequest request = chain.getContext().getRequest();
    DnsCache cache = chain.getContext().getCache();
    DnsRecord record = cache.getRecord(request.getCacheKey());
    Config config = chain.getContext().getConfig();
    String error;
    if (record != null && !record.isIpsInvalid()) {
      if (!record.isOutdated(config)) {
        // Bitwise test of the record's source against the allowed sources: source 4 with mask 6
        // gives 4 & 6 = 4, a hit; with mask 2 it gives 0, a miss.
        if ((record.getSource() & request.getSourceMask()) != 0) {// 有交集
          error = StringDecoder.decode("", "") + request.getHostname() + StringDecoder.decode("", "")
              + Arrays.toString(record.getIps());
          if (Logger2.ENABLED) {
            Logger2.info(logTag, error);
          }
          return new DnsResponse.Builder(chain, this)
              .code(10)
              .success(true).record(record).source(record.getSource())
              .message(error).build();
        } else {// 无交集
          error = StringDecoder.decode("", "");
          new DnsResponse.Builder(chain, this)
              .record(record)
              .code(-14)
              .success(false).message(error).build();
        }
      } else {// 过期
        error = StringDecoder.decode("", "");
        new DnsResponse.Builder(chain, this)
            .record(record)
            .code(-11).success(false).message(error).build();
      }
    } else {// 无缓存记录或者无缓存ips
      error = StringDecoder.decode("", "");
      new DnsResponse.Builder(chain, this)
          .record(record).code(-12).message(error).build();
    }
    if (Logger2.ENABLED) {
      Logger2.error(logTag, error);
    }
    // A miss with no earlier chain error ends here with code -13 and no downstream call; only when
    // an error is already recorded does the request continue down the chain.
    if (chain.getLastError() == null) {// 之前没有发生错误,返回结果
      error = StringDecoder.decode("", "");
      if (Logger2.ENABLED) {
        Logger2.error(logTag, error);
      }
      return new DnsResponse.Builder(chain, this)
          .code(-13).message(error).build();
    } else {//之前有错误,继续递归
      if (Logger2.ENABLED) {
        error =
            StringDecoder.decode("", "") + chain.getLastError().getMessage()
                + StringDecoder.decode("", "");
        Logger2.warn(logTag, error);
      }
      DnsResponse response = chain.proceed();
      DnsRecord nextRecord = response.getRecord();
      // Only a downstream record with valid IPs that is not local-source is stored, so
      // system-resolver answers never enter this cache and a failed downstream result leaves the
      // existing entry untouched.
      if (nextRecord != null && !nextRecord.isIpsInvalid() && !nextRecord.isLocalSource()) {
        if (Logger2.ENABLED) {
          error = StringDecoder.decode("", "") + Arrays.toString(nextRecord.getIps());
          Logger2.info(logTag, error);
        }
        cache.putRecord(request.getCacheKey(), nextRecord);
      }
      return response;
    }
  }
}
