// Stand-in for the process bridge's server-side registry: the filters the host registers (it registers none).
package com.ixtavio.process.bridge.server;

import com.ixtavio.process.bridge.model.CallFilter;
import com.ixtavio.process.bridge.model.RequestFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerRegistry {
    private static final ServerRegistry INSTANCE = new ServerRegistry();
    private final List<RequestFilter> requestFilters = new CopyOnWriteArrayList<>();
    private final List<CallFilter> callFilters = new CopyOnWriteArrayList<>();

    public static ServerRegistry getInstance() {
        return INSTANCE;
    }

    public List<RequestFilter> getRequestFilters() {
        return requestFilters;
    }

    public List<CallFilter> getCallFilters() {
        return callFilters;
    }
}
