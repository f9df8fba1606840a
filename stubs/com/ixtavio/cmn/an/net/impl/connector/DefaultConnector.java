// Stand-in for the SDK's HttpURLConnection engine of one request kind: it runs the request through the
// first commit's HttpConnector and closes the connection of a cancelled sequence.
package com.ixtavio.cmn.an.net.impl.connector;

import android.content.Context;

import com.ixtavio.cmn.an.g.http.base.HttpConnector;
import com.ixtavio.cmn.an.net.MaterialHelper;
import com.ixtavio.cmn.an.net.HttpRequest;
import com.ixtavio.cmn.an.net.HttpResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultConnector implements MaterialHelper {
    private final Map<Long, HttpConnector> running = new ConcurrentHashMap<>();

    @Override
    public HttpResponse execute(Context context, long sequence, HttpRequest request) {
        HttpConnector connector = new HttpConnector(context, request);
        running.put(sequence, connector);
        return connector.execute();
    }

    @Override
    public void cancel(long sequence) {
        HttpConnector connector = running.remove(sequence);
        if (connector != null) {
            connector.close();
        }
    }
}
