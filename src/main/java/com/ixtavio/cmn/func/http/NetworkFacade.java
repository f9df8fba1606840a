/*
 * Exposes a lazily created process-wide singleton that forwards init and request to an HttpClient
 * obtained from ClientFactory when the singleton is first constructed.
 */
package com.ixtavio.cmn.func.http;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.func.httpclient.HttpClient;
import com.ixtavio.cmn.func.httpclient.Initializable;
import com.ixtavio.cmn.func.httpclient.RequestExecutor2;
import com.ixtavio.cmn.func.http.client.ClientFactory;

public class NetworkFacade implements Initializable, RequestExecutor2 {
    private static NetworkFacade instance;
    HttpClient delegate;

    private NetworkFacade() {
        delegate = ClientFactory.createClient();
    }

    public static NetworkFacade getInstance() {
        // The fast path skips locking once the instance exists; the null check is repeated inside
        // the lock so two threads racing here still construct only one facade.
        if (null != instance) {
            return instance;
        }
        synchronized (NetworkFacade.class) {
            if (null == instance) {
                instance = new NetworkFacade();
            }
            return instance;
        }
    }

    @Override
    public HttpResponse request(Context context, NetRequest request) {
        if (null != delegate) {
            return delegate.request(context, request);
        }
        // With no delegate, request returns null, so callers must handle a null response.
        return null;
    }

    @Override
    public void init(Context ctx) {
        if (null == ctx) {
            throw new NullPointerException(StringLookup.lookup("", ""));
        }
        if (null != this.delegate) {
            delegate.init(ctx);
        }
    }

}
