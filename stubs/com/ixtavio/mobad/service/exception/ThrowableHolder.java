// Stand-in for the MobAd SDK's pending-exception record.
package com.ixtavio.mobad.service.exception;

public class ThrowableHolder {
    public final Throwable throwable;

    public ThrowableHolder(Throwable throwable) {
        this.throwable = throwable;
    }
}
