/*
 * Serves fallback IPs configured per host when the service is not forbidden and the guaranteed-IP
 * option is on. The configured string is split into entries, and each entry is kept only if it
 * passes the error-IP/regex list. The surviving entries become a new record, returned as success
 * with code 30 and source 8. When nothing usable remains, the failure response is returned as it
 * is, unless the chain already holds an error; then the downstream result replaces it.
 */
package com.vivo.httpdns.interceptor2;

import strings.StringDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.interceptor.InterceptorChain.Chain;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.DomainUtils;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuaranteedIpInterceptor extends AbstractInterceptor<DnsResponse> {
  private static final String logTag = StringDecoder.decode("", "");

  public GuaranteedIpInterceptor() {
    super(StringDecoder.decode("", ""));
  }

  @Override
  protected DnsResponse doIntercept(Chain<DnsResponse> chain)
      throws IOException {
    Config config = chain.getContext().getConfig();
    String host = chain.getContext().getRequest().getHostname();
    DnsResponse response;
    String error;
    if (!config.isForbiden()) {
      if (config.isIpGuaranteedEnable()) {
        String ipStr = config.getGuaranteedIps(host);
        if (!TextUtils.isEmpty(ipStr)) {
          String[] result = ipStr.split(StringDecoder.decode("", ""));
          // String.split drops trailing empty pieces, so a value made only of separators yields an
          // empty array and falls through to code -31.
          if (result.length > 0) {
            List<String> ips = new ArrayList<String>();
            for (String r : result) {
              if (DomainUtils.isAllowedHost(r, config.getErrorIpsOrRegexs())) {
                ips.add(r);
              }
            }
            // Every entry may be filtered out, leaving the list empty and leading to the -31 path;
            // for example, two configured entries that both match the error list give no record.
            if (ips.size() > 0) {
              // 有ip
              DnsRecord record = DnsRecord
                  .create(host, ips.toArray(new String[ips.size()]));
              error =
                  StringDecoder.decode("", "") + host + StringDecoder.decode("", "") + ips;
              if (Logger2.ENABLED) {
                Logger2.info(logTag, error);
              }
              return new DnsResponse.Builder(chain, this)
                  .success(true)
                  .code(30).record(record)
                  .source(8).message(error).build();
            }
          }
          // 无数据
          error = StringDecoder.decode("", "");
          response =
              new DnsResponse.Builder(chain, this)
                  .code(-31).message(error)
                  .build();
        } else {
          // 无保底ip
          error = StringDecoder.decode("", "");
          response = new DnsResponse.Builder(chain, this)
              .code(-32).message(error)
              .build();
        }
        if (Logger2.ENABLED) {
          Logger2.error(logTag, error);
        }
        // The -31 or -32 response is kept when no earlier error exists; otherwise chain.proceed()
        // runs and its response is returned in its place.
        if (chain.getLastError() == null) {// 之前没有发生错误,返回结果
        } else {//之前有错误,继续递归
          if (Logger2.ENABLED) {
            error =
                StringDecoder.decode("", "") + chain.getLastError().getMessage()
                    + StringDecoder.decode("", "");
            Logger2.warn(logTag, error);
          }
          response = chain.proceed();
        }
      } else {// 保底ip未开启,返回错误终止
        error = StringDecoder.decode("", "");
        if (Logger2.ENABLED) {
          Logger2.error(logTag, error);
        }
        // A disabled option ends with code -33 without consulting the chain, unlike the -31 and
        // -32 cases.
        response = new DnsResponse.Builder(chain, this)
            .code(-33)
            .message(error)
            .build();
      }
    } else {// 已禁止服务,返回结果
      response =
          new DnsResponse.Builder(chain, this).code(-2)
              .message(StringDecoder.decode("", "")).build();
    }
    return response;
  }
}
