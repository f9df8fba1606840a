// Stand-in for the Kuaishou ad SDK's ad request: the slot id and how many ads to load.
package com.kwad.sdk.api;

import com.kwad.sdk.internal.api.SceneImpl;

public interface KsScene {
    long getPosId();

    int getAdNum();

    void setAdNum(int adNum);

    final class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new SceneImpl(posId);
        }
    }
}
