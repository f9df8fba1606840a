// Stand-in for the lock-screen engine's one-argument callback; its users name the call call(), apply() or handle().
package com.zk.adengine.lk_sdk.interfaces;

public interface Callback2<A, R> {
    default R call(A arg) {
        return apply(arg);
    }

    default R apply(A arg) {
        return handle(arg);
    }

    default R handle(A arg) {
        return null;
    }
}
