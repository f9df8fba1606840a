/*
 * Runs a list of interceptors in order, one chain object per position. proceed runs the
 * interceptor at this index and gives it a new chain one step further on. Each interceptor goes
 * further by calling proceed on that chain, and values return back through the nested calls. Start
 * and finish events go to the listener's event listener when one is set.
 */
package com.vivo.httpdns.interceptor;

import app.strings.StringLookup;

import com.vivo.httpdns.request.InterceptorListener;

import java.io.IOException;
import java.util.List;

public class RealInterceptorChain<T> implements InterceptorChain.Chain<T> {
    private static final String TAG = StringLookup.lookup("httpdns_RealInterceptorChain_", "9edd790");
    private final List<InterceptorChain<T>> interceptors;
    private final InterceptorListener<T> listener;
    private final int index;

    /**
     * Callers start at index 0. The listener must not be null, because every notify method
     * dereferences it.
     */
    public RealInterceptorChain(List<InterceptorChain<T>> interceptors, int index, InterceptorListener listener) {
        this.interceptors = interceptors;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public InterceptorListener<T> getListener() {
        return listener;
    }

    @Override
    public T proceed() throws IOException {
        // Past the last interceptor there is nothing left to run, so the innermost proceed returns
        // null.
        if (index >= interceptors.size()) {
            return null;
        }

        RealInterceptorChain<T> next = new RealInterceptorChain<>(interceptors, index + 1, listener);
        InterceptorChain<T> interceptor = interceptors.get(index);
        // Events fire on the next chain object, so the event listener receives a chain whose index
        // is one past the interceptor being reported. With two interceptors, the first one's
        // events carry index 1.
        next.notifyInterceptorStarted(interceptor);
        T proceed = interceptor.intercept(next);
        // This runs only if intercept returns normally. An IOException or runtime exception skips
        // the finished event.
        next.notifyInterceptorFinished(interceptor);
        return proceed;
    }

    @Override
    public InterceptorChain<T> getCurrentInterceptor() {
        if (index < interceptors.size()) {
            return interceptors.get(index);
        }
        return null;
    }

    @Override
    public void notifyResult(InterceptorChain<T> interceptor, final T t) {
        // A missing event listener makes each notification a no-op.
        if (listener.getEventListener() == null) {
            return;
        }
        listener.getEventListener().onResult(this, interceptor, t);
    }

    @Override
    public void notifyInterceptorFinished(InterceptorChain<T> interceptor) {
        if (listener.getEventListener() == null) {
            return;
        }
        listener.getEventListener().onInterceptorEnd(this, interceptor);
    }

    @Override
    public void notifyInterceptorStarted(InterceptorChain<T> interceptor) {
        if (listener.getEventListener() == null) {
            return;
        }
        listener.getEventListener().onInterceptorStart(this, interceptor);
    }
}
