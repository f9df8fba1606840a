// Stand-in for the Noah SDK's JS bridge thread hooks (vendor SDK not served): main thread, worker, delayed.
package com.elravo.adn.base.web.js.jssdk;

public interface NetRequest {
    void post(Runnable task);

    void submit(Runnable task);

    void postDelayed(Runnable task, long delayMillis);
}
