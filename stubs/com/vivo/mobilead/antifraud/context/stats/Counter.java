// Stand-in for the anti-fraud SDK's server counters: keeps the last pair the server sent.
package com.vivo.mobilead.antifraud.context.stats;

public final class Counter {
    private static final Counter INSTANCE = new Counter();
    private volatile int first = -1;
    private volatile int second = -1;

    public static Counter getInstance() {
        return INSTANCE;
    }

    public void record(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
