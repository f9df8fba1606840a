/*
 * Base class for interceptors in a chain. It stores a name and sends intercept to the subclass's
 * doIntercept, which must call chain.proceed to pass control on to the next interceptor.
 */
package com.vivo.httpdns.handler;

import app.strings.StringLookup;

import com.vivo.httpdns.interceptor.InterceptorChain;

import java.io.IOException;

public abstract class AbstractInterceptor<T> implements InterceptorChain<T> {
    public static final String KEY_C = StringLookup.lookup("httpdns_AbstractInterceptor_", "ffeceda");
    public static final String KEY_D = StringLookup.lookup("httpdns_AbstractInterceptor_", "4cfb840");
    public static final String KEY_E = StringLookup.lookup("httpdns_AbstractInterceptor_", "1efbe9e");
    public static final String KEY_F = StringLookup.lookup("httpdns_AbstractInterceptor_", "60f9786");
    private final String name;
    /**
     * Holds only the last value returned. Each intercept call overwrites it, so calls running at
     * the same time on one instance share it.
     */
    private T result;

    public AbstractInterceptor(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public T intercept(Chain<T> chain) throws IOException {
        // An exception from doIntercept propagates before the assignment, so result keeps its
        // previous value.
        result = doIntercept(chain);
        return result;
    }

    protected abstract T doIntercept(Chain<T> chain) throws IOException;

}
