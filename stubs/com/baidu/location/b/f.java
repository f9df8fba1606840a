// Stand-in for the Baidu location SDK's GPS wait: when it fires, the request stops listening for GPS fixes.
package com.baidu.location.b;

import java.util.Timer;
import java.util.TimerTask;

class f extends TimerTask {
    private final d.b request;
    private final Timer timer;

    f(d.b request, Timer timer) {
        this.request = request;
        this.timer = timer;
    }

    @Override
    public void run() {
        request.c();
        timer.cancel();
    }
}
