// Stand-in for the Kuaishou ad SDK's ad request builder.
package com.kwad.components.core.request.model.load;

import com.kwad.components.core.request.AdLoadListener;
import com.kwad.components.core.request.RequestStartListener;
import com.kwad.components.core.request.model.ImpInfo;

public final class LoadRequestBuilder {
    private ImpInfo impInfo;
    private boolean autoLoad;
    private RequestStartListener startListener;
    private AdLoadListener loadListener;

    public LoadRequestBuilder setImpInfo(ImpInfo impInfo) {
        this.impInfo = impInfo;
        return this;
    }

    public LoadRequestBuilder setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        return this;
    }

    public LoadRequestBuilder setStartListener(RequestStartListener startListener) {
        this.startListener = startListener;
        return this;
    }

    public LoadRequestBuilder setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    public LoadRequest build() {
        return new LoadRequest(this);
    }

    public static final class LoadRequest {
        public final ImpInfo impInfo;
        public final boolean autoLoad;
        public final RequestStartListener startListener;
        public final AdLoadListener loadListener;

        LoadRequest(LoadRequestBuilder builder) {
            impInfo = builder.impInfo;
            autoLoad = builder.autoLoad;
            startListener = builder.startListener;
            loadListener = builder.loadListener;
        }
    }
}
