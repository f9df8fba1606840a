// Stand-in for the vivo HTTP DNS interceptor: one step of a lookup or settings fetch, and the chain it runs in.
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.request.InterceptorListener;

import java.io.IOException;
import java.net.InetSocketAddress;

public interface InterceptorChain<T> {
    String getName();

    T intercept(Chain<T> chain) throws IOException;

    interface Chain<T> {
        InterceptorListener<T> getListener();

        T proceed() throws IOException;

        InterceptorChain<T> getCurrentInterceptor();

        void notifyResult(InterceptorChain<T> interceptor, T t);

        void notifyInterceptorFinished(InterceptorChain<T> interceptor);

        void notifyInterceptorStarted(InterceptorChain<T> interceptor);

        /** The call the chain runs for: request, settings, cache. */
        default InterceptorListener<T> getContext() {
            return getListener();
        }

        default InterceptorListener<T> session() {
            return getListener();
        }

        default InetSocketAddress getServer() {
            return getListener().getServer();
        }

        /** The failure an earlier step reported, or null. */
        default IOException getLastError() {
            return getListener().getLastError();
        }
    }
}
