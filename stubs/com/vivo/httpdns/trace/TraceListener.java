// Stand-in for the vivo HTTP DNS tracer: hands the name of each step that answered to the app's collector.
package com.vivo.httpdns.trace;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.request.EventListener;

public class TraceListener implements EventListener {
    private final BaseCollector collector;

    public TraceListener(BaseCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onInterceptorStart(InterceptorChain.Chain<?> chain, InterceptorChain<?> interceptor) {
    }

    @Override
    public void onInterceptorEnd(InterceptorChain.Chain<?> chain, InterceptorChain<?> interceptor) {
    }

    @Override
    public void onResult(InterceptorChain.Chain<?> chain, InterceptorChain<?> interceptor, Object result) {
        if (collector != null && interceptor != null) {
            collector.onEvent(interceptor.getName());
        }
    }
}
