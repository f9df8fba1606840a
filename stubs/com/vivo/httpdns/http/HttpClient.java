// Stand-in for the vivo HTTP DNS client. The manager's client makes lookup requests and calls: the SDK's own steps
// (cache, HTTP DNS, the host's resolver, kept ips) in that order. A per-request client sends one GET to the
// request's current server (a host[:port] or a whole URL from the settings) and reads the reply.
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Dispatcher;
import com.vivo.httpdns.handler.AbstractInterceptor;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.interceptor.filter.IpFilterInterceptor;
import com.vivo.httpdns.interceptor2.CacheInterceptor;
import com.vivo.httpdns.interceptor2.GuaranteedIpInterceptor;
import com.vivo.httpdns.interceptor2.HttpInterceptor;
import com.vivo.httpdns.interceptor2.LocalDnsInterceptor;
import com.vivo.httpdns.interceptor2.RetryInterceptor;
import com.vivo.httpdns.net.RequestFilter;
import com.vivo.httpdns.param.ParamSource;
import com.vivo.httpdns.parser.TextIpParser;
import com.vivo.httpdns.request.AbstractCall;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.trace.TraceListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpClient {
    private final Config config;
    private final ParamSource params;
    private final HttpRequest request;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    public HttpClient(Config config, ParamSource params) {
        this(null, config, params, null, null);
    }

    public HttpClient(HttpRequest request, Config config, SSLSocketFactory sslSocketFactory, HostnameVerifier verifier) {
        this(request, config, null, sslSocketFactory, verifier);
    }

    private HttpClient(HttpRequest request, Config config, ParamSource params, SSLSocketFactory ssl, HostnameVerifier verifier) {
        this.request = request;
        this.config = config;
        this.params = params;
        this.sslSocketFactory = ssl;
        this.hostnameVerifier = verifier;
    }

    public HttpRequest newRequest(String host) {
        return new DnsRequest(host);
    }

    public AbstractCall<DnsResponse> newCall(Dispatcher dispatcher, HttpRequest request, TraceListener trace) {
        request.setServers(config.getServers(RequestFilter.shouldUseHttps(request, config)));
        request.addParam("host", request.getDomain());
        if (params != null) {
            request.addParams(params.buildRequestParams(request));
        }
        List<InterceptorChain<DnsResponse>> steps = new ArrayList<>();
        steps.add(new RetryInterceptor());
        if (request instanceof DnsRequest && ((DnsRequest) request).isNeedIps()) {
            steps.add(new IpFilterInterceptor());
        }
        steps.add(new CacheInterceptor());
        steps.add(new HttpInterceptor((response, req, cfg, text) ->
                new TextIpParser().parse(new com.vivo.httpdns.resolve.DnsResponse(response.getHttpStatus()), req, cfg, text)));
        steps.add(new LocalDnsInterceptor());
        steps.add(new GuaranteedIpInterceptor());
        steps.add(new LastFailure());
        return new AbstractCall<>(dispatcher, request, config, dispatcher.getConnectivity(), steps, trace);
    }

    /** Sends the request to its current server. */
    public HttpResponse execute() throws HttpException2 {
        String server = request == null ? null : request.currentServer();
        if (server == null || server.isEmpty()) {
            throw new HttpException2("no server");
        }
        boolean https = RequestFilter.shouldUseHttps(request, config);
        StringBuilder url = new StringBuilder(server.contains("://") ? server : (https ? "https://" : "http://") + server + "/");
        char sep = url.indexOf("?") >= 0 ? '&' : '?';
        try {
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (Exception e) {
            throw new HttpException2("bad query", e);
        }
        HttpResponse response = new HttpResponse();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            if (conn instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
                }
            }
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            response.statusCode = conn.getResponseCode();
            response.message = String.valueOf(conn.getResponseMessage());
            InputStream in = response.statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[2048];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
                in.close();
                response.body = buf.toString("UTF-8");
                response.ip = response.body.trim();
            }
        } catch (java.net.MalformedURLException e) {
            throw new HttpException2("bad url " + server, e);
        } catch (Exception e) {
            response.exception = e;
            response.message = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /** Last step: the chain ran out of sources, so the last failure stands. */
    private static final class LastFailure extends AbstractInterceptor<DnsResponse> {
        LastFailure() {
            super("last");
        }

        @Override
        protected DnsResponse doIntercept(InterceptorChain.Chain<DnsResponse> chain) {
            DnsResponse last = chain.getContext().getLastFailure();
            return last != null ? last : new DnsResponse.Builder(chain, this).code(-1).message("no source").build();
        }
    }
}
