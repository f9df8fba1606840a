/*
 * Resolves a host over HTTP with an HttpClient built from the request, the Config and the
 * context's TLS socket factory and hostname verifier. The returned IP text is turned into a
 * DnsResponse through the injected IpResolver. A full success returns code 0 with source 4 and
 * stops the chain. Every other outcome (HTTP failure, rejected IPs, no address, HttpException2,
 * forbidden service) produces a coded failure. That failure is returned unless the chain already
 * carries an error, in which case the next interceptor's response is returned instead.
 */
package com.vivo.httpdns.interceptor2;

import strings.StringDecoder;

import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpException2;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpResponse;
import com.vivo.httpdns.interceptor.InterceptorChain.Chain;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.DomainUtils;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.parser.IpResolver;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpInterceptor extends AbstractInterceptor<DnsResponse> {
  private static final String logTag = StringDecoder.decode("", "");
  /**
   * Strategy that maps the HTTP answer's IP text to a DnsRecord; it is supplied by the constructor
   * and used only on the address branch.
   */
  private IpResolver ipResolver;

  public HttpInterceptor(IpResolver ipResolver) {
    super(StringDecoder.decode("", ""));
    this.ipResolver = ipResolver;
  }

  @Override
  public DnsResponse doIntercept(Chain<DnsResponse> chain)
      throws IOException {
    HttpRequest request = chain.getContext().getRequest();
    Config config = chain.getContext().getConfig();
    SSLSocketFactory sslSocketFactory = chain.getContext().getSslSocketFactory();
    HostnameVerifier hostnameVerifier = chain.getContext().getHostnameVerifier();
    HttpClient httpClient = new HttpClient(request, config, sslSocketFactory, hostnameVerifier);
    DnsResponse response;
    String error;
    // With flag checking on, this step runs only for requests that carry flag 4. Other requests
    // get code -45, or go straight to the next interceptor when an error is already recorded.
    if (request.isFlagCheckEnabled()) {// 开启检查标识
      if (!request.hasFlag(4)) {// 无标识
        if (chain.getLastError() == null) {// 之前没有发生错误,返回结果
          error = StringDecoder.decode("", "");
          if (Logger2.ENABLED) {
            Logger2.error(logTag, error);
          }
          return new DnsResponse.Builder(chain, this)
              .code(-45)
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
        request.markFlag(4);
      }
    }
    if (!config.isForbiden()) {
      try {
        HttpResponse httpResponse = httpClient.execute();
        if (httpResponse.isFailed()) {
          error = StringDecoder.decode("", "") + httpResponse.message;
          response =
              new DnsResponse.Builder(chain, this)
                  .code(1)
                  .httpStatus(httpResponse.statusCode).message(error).build();
        } else if (httpResponse.hasAddress() && !TextUtils.isEmpty(httpResponse.ip)) {
          // create() returns a response that is completed afterwards through its own setters and
          // commit(), once the IP filter has judged the record.
          DnsResponse.Builder builder = new DnsResponse.Builder(chain, this)
              .httpStatus(httpResponse.statusCode)
              .resolve(httpResponse.ip, ipResolver);
          response = builder.create();
          // Filters the resolved record against the configured error IPs or regexes; the boolean
          // result chooses between code 0 success and code 3.
          boolean allows = DomainUtils.removeMatchingDomains(response.getRecord(),
              chain.getContext().getConfig().getErrorIpsOrRegexs());
          if (allows) {// 全部ip合规
            error = StringDecoder.decode("", "") + httpResponse.ip;
            if (Logger2.ENABLED) {
              Logger2.info(logTag, error);
            }
            response
                .success(true)
                .source(4)
                .code(0)
                .httpStatus(httpResponse.statusCode)
                .message(error).commit();
            return response;
          }
          // 有ip不合规
          error = StringDecoder.decode("", "") + httpResponse.ip;
          response
              .code(3)
              .httpStatus(httpResponse.statusCode).message(error)
              .commit();
        } else {
          // Reached when the HTTP call did not fail but gave no address or an empty ip string; the
          // status code and ip text go into the code 4 message.
          int code = httpResponse.statusCode;
          error = StringDecoder.decode("", "") + code + StringDecoder.decode("", "")
              + httpResponse.ip;
          response = new DnsResponse.Builder(chain, this)
              .code(4)
              .httpStatus(code).message(error).build();
        }
      } catch (HttpException2 e) {
        error = StringDecoder.decode("", "") + e;
        // A transport error has no HTTP status, so -1 is recorded as the status, with code 2.
        response = new DnsResponse.Builder(chain, this).code(2)
            .httpStatus(-1).message(error).build();
      }
    } else {// 已禁止服务
      error = StringDecoder.decode("", "");
      response = new DnsResponse.Builder(chain, this).code(-2)
          .message(error).build();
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
