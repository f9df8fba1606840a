// Stand-in for the vivo HTTP DNS settings manager: loads the kept settings, fetches new ones from the settings
// servers when they expire (through the SDK's ConfigRetryLoader and ConfigLoader) and keeps them.
package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.core.Dispatcher;
import com.vivo.httpdns.core.RunnableTask;
import com.vivo.httpdns.fetch.config.ConfigLoader;
import com.vivo.httpdns.fetch.config.ConfigRetryLoader;
import com.vivo.httpdns.http.HttpConnection;
import com.vivo.httpdns.interceptor.InterceptorChain;
import com.vivo.httpdns.request.AbstractCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigManager {
    private final Dispatcher dispatcher;
    private final AtomicBoolean refreshing = new AtomicBoolean();
    private volatile Config config = new Config(0);

    public ConfigManager(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void init(Context context, String appId) {
        config = new Config(context, appId == null ? context.getPackageName() : appId);
    }

    public Config getConfig() {
        return config;
    }

    /** Whether the settings are past their time and a settings server is known. */
    public boolean needsRefresh() {
        Config c = config;
        return !refreshing.get() && !c.getBackDomains().isEmpty()
                && System.currentTimeMillis() >= c.getUpdateTime() + c.getExpireTime() * 1000L;
    }

    public void start() {
        if (needsRefresh()) {
            refresh();
        }
    }

    public void refresh() {
        if (!refreshing.compareAndSet(false, true)) {
            return;
        }
        dispatcher.enqueue(new RunnableTask("config") {
            @Override
            protected void runTask() {
                try {
                    fetch();
                } finally {
                    refreshing.set(false);
                    dispatcher.onTaskFinished(this);
                }
            }
        });
    }

    /** Asks the settings servers in turn; keeps what the first good answer set. */
    Config fetch() {
        final Config c = config;
        c.resetFetch();
        List<InterceptorChain<Config>> chain = new ArrayList<>();
        chain.add(new ConfigRetryLoader());
        chain.add(new ConfigLoader());
        AbstractCall<Config> call = new AbstractCall<>(dispatcher, new HttpConnection(c.getBackDomains()), c, null, chain);
        try {
            call.execute();
        } catch (IOException ignored) {
            // the settings stay as they were
        }
        if (!c.shouldShiftServer()) {
            c.apply();
        }
        return c;
    }
}
