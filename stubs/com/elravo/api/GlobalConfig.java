// Stand-in for the Noah ad SDK's global switches (vendor SDK not served).
package com.elravo.api;

public class GlobalConfig {

    private final boolean debug;

    private GlobalConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    /** The host hands in no foreground-state helper: the SDK takes the app as in the foreground. */
    public IAppStateHelper getAppStateHelper() {
        return null;
    }

    /** The host hands in no crash-cleanup callback: the SDK's own default applies. */
    public com.elravo.api.delegate.IExceptionHandlerCallback getExceptionHandlerCallback() {
        return null;
    }

    /** The host doesn't ask for read-write locks on the SDK's databases. */
    public boolean isEnableReadWriteLock() {
        return false;
    }

    /** The host sets no user agents of its own: the SDK takes the system's. */
    public String getUa() {
        return null;
    }

    public String getUaForUCLINK() {
        return null;
    }

    /** The host adds no common request parameters. */
    public java.util.Map<String, String> getAppCommonParams() {
        return null;
    }

    /** The host hands in no gif loader. */
    public IGlideLoader getGlideLoader() {
        return null;
    }

    /** The host asks for no concurrent ADN loading. */
    public boolean shouldLoadAdConcurrently() {
        return false;
    }

    /** The host hands in no page-turn hook. */
    public IAdTurnPage getAdTurnPage() {
        return null;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
