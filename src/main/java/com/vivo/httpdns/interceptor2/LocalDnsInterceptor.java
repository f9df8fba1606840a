/*
 * Resolves the host with the platform resolver (InetAddress.getByName) and wraps the single
 * address in a record built by an inline IpResolver. A resolved IP that passes the error-IP/regex
 * check is returned as success with code 20 and source 2. A rejected IP gives -21 and a failed
 * lookup gives -22. Like the other steps, a failure is returned unless the chain already holds an
 * error, in which case the next interceptor's answer is used.
 */
package com.vivo.httpdns.interceptor2;

import strings.StringDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.interceptor.InterceptorChain.Chain;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.DomainUtils;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.parser.IpResolver;

import java.io.IOException;
import java.net.InetAddress;

public class LocalDnsInterceptor extends AbstractInterceptor<DnsResponse> {
  private static final String logTag = StringDecoder.decode("", "");

  public LocalDnsInterceptor() {
    super(StringDecoder.decode("", ""));
  }

  @Override
  public DnsResponse doIntercept(Chain<DnsResponse> chain)
      throws IOException {
    String error;
    String ip = "";
    DnsResponse response;
    HttpRequest request = chain.getContext().getRequest();
    String host = request.getHostname();
    // Same gate as the HTTP step but on flag 2: requests without the flag get code -44 or go
    // straight on down the chain.
    if (request.isFlagCheckEnabled()) {// 开启检查标识
      if (!request.hasFlag(2)) {// 无标识
        if (chain.getLastError() == null) {// 之前没有发生错误,返回结果
          error = StringDecoder.decode("", "");
          if (Logger2.ENABLED) {
            Logger2.error(logTag, error);
          }
          return new DnsResponse.Builder(chain, this)
              .code(-44)
              .message(error).build();
        } else {//之前有错误,继续递归
          if (Logger2.ENABLED) {
            error =
                StringDecoder.decode("", "") + chain.getLastError().getMessage()
                    + StringDecoder.decode("", "");
            Logger2.warn(logTag, error);
          }
          return chain.proceed();
        }
      } else {
        request.markFlag(2);
      }
    }
    // Any exception from the lookup is caught and leaves ip empty, so the -22 branch runs with the
    // exception text in its message.
    try {
      InetAddress inetAddress = InetAddress.getByName(host);
      // getHostAddress gives one address as text; a host that is already a literal IP comes back
      // as given, without a lookup.
      ip = (inetAddress != null ? inetAddress.getHostAddress() : "");
      error = "";
    } catch (Exception ex) {
      error = ex.toString();
      if (Logger2.ENABLED) {
        error = ex.toString();
        Logger2.error(logTag, error);
      }
    }
    if (!TextUtils.isEmpty(ip)) {
      // The inline resolver ignores the response and config and always builds a one-element record
      // from the host and this IP.
      DnsResponse.Builder builder = new DnsResponse.Builder(chain, this)
          .resolve(ip, new IpResolver() {

            @Override
            public DnsRecord resolve(DnsResponse dnsResponse,
                HttpRequest request, Config config, String ip) {
              DnsRecord record = DnsRecord.create(request.getHostname(), new String[]{ip});
              return record;
            }
          });
      // Checks the single IP against the error-IP/regex list; a false result keeps the builder but
      // switches to code -21.
      boolean allows =
          DomainUtils.isAllowedHost(ip, chain.getContext().getConfig().getErrorIpsOrRegexs());
      if (allows) {// 有ip且合法
        error = StringDecoder.decode("", "") + ip;
        if (Logger2.ENABLED) {
          Logger2.info(logTag, error);
        }
        return builder
            .code(20).success(true)
            .source(2)
            .message(error).build();
      } else {// 非法ip
        error = StringDecoder.decode("", "") + ip;
        response = builder
            .code(-21)
            .message(error)
            .build();
      }
    } else {// 解析失败
      error = StringDecoder.decode("", "") + error;
      response =
          new DnsResponse.Builder(chain, this)
              .code(-22).message(error)
              .build();
    }
    if (Logger2.ENABLED) {
      Logger2.error(logTag, error);
    }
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
    return response;
  }
}
