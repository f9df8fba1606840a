// Stand-in for the vivo HTTP DNS step answer: code, message, HTTP status, record and its source. A committed
// answer is reported to the chain; a failed one becomes the call's last error.
package com.vivo.httpdns.response;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.parser.IpResolver;

public class DnsResponse {
    private final InterceptorChain.Chain<DnsResponse> chain;
    private final InterceptorChain<DnsResponse> interceptor;
    private int code;
    private String msg;
    private int httpStatus;
    private boolean success;
    private DnsRecord record;
    private int source;

    private DnsResponse(InterceptorChain.Chain<DnsResponse> chain, InterceptorChain<DnsResponse> interceptor) {
        this.chain = chain;
        this.interceptor = interceptor;
    }

    public DnsRecord getRecord() {
        return record;
    }

    public DnsRecord getDnsRecord() {
        return record;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public boolean isSuccess() {
        return success;
    }

    public DnsResponse success(boolean success) {
        this.success = success;
        return this;
    }

    public DnsResponse source(int source) {
        this.source = source;
        return this;
    }

    public DnsResponse code(int code) {
        this.code = code;
        return this;
    }

    public DnsResponse httpStatus(int status) {
        this.httpStatus = status;
        return this;
    }

    public DnsResponse message(String msg) {
        this.msg = msg;
        return this;
    }

    public DnsResponse commit() {
        if (record != null && source != 0) {
            record.setSourceAndFlags(source);
        }
        if (chain != null) {
            if (!success && chain.getListener() != null) {
                chain.getListener().onFailure(this, code + ": " + msg);
            }
            chain.notifyResult(interceptor, this);
        }
        return this;
    }

    public static class Builder {
        private final DnsResponse response;

        public Builder(InterceptorChain.Chain<DnsResponse> chain, InterceptorChain<DnsResponse> interceptor) {
            response = new DnsResponse(chain, interceptor);
        }

        public Builder code(int code) {
            response.code = code;
            return this;
        }

        public Builder message(String msg) {
            response.msg = msg;
            return this;
        }

        public Builder success(boolean success) {
            response.success = success;
            return this;
        }

        public Builder record(DnsRecord record) {
            response.record = record;
            return this;
        }

        public Builder source(int source) {
            response.source = source;
            return this;
        }

        public Builder httpStatus(int status) {
            response.httpStatus = status;
            return this;
        }

        /** Reads the record out of the answer text. */
        public Builder resolve(String ip, IpResolver resolver) {
            InterceptorChain.Chain<DnsResponse> chain = response.chain;
            response.record = resolver.resolve(response, chain.getContext().getRequest(),
                    chain.getContext().getConfig(), ip);
            return this;
        }

        /** The answer, not yet reported. */
        public DnsResponse create() {
            return response;
        }

        public DnsResponse build() {
            return response.commit();
        }
    }
}
