// Stand-in for the vivo HTTP DNS call tracer: told when each step starts, ends and answers.
package com.vivo.httpdns.request;

import com.vivo.httpdns.interceptor.InterceptorChain;

public interface EventListener {
    void onInterceptorStart(InterceptorChain.Chain<?> chain, InterceptorChain<?> interceptor);

    void onInterceptorEnd(InterceptorChain.Chain<?> chain, InterceptorChain<?> interceptor);

    void onResult(InterceptorChain.Chain<?> chain, InterceptorChain<?> interceptor, Object result);
}
