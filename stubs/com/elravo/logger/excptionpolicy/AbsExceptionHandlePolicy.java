// Stand-in for the Noah SDK's crash policy base (vendor SDK not served): what its policies implement.
package com.elravo.logger.excptionpolicy;

public abstract class AbsExceptionHandlePolicy {

    public abstract String policyName();

    protected abstract boolean shouldHandle(Thread thread, Throwable throwable);

    protected abstract boolean handle(Thread thread, Throwable throwable);

    protected boolean shouldThreadHandle(String threadName) {
        return true;
    }
}
