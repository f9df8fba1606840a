// Stand-in for the Sigmob SDK's redirect resolver: with no network it hands the link back as it is.
package com.sigmob.sdk.base.common;

public final class UrlResolver {
    public interface ResolveListener {
        void onSuccess(String resolvedUrl);

        void onFailure(String failedUrl, Throwable e);
    }

    private UrlResolver() {
    }

    public static void resolve(String url, ResolveListener listener) {
        listener.onSuccess(url);
    }
}
