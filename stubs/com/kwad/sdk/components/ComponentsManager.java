// Stand-in for the Kuaishou ad SDK's component registry: this build registers no optional components.
package com.kwad.sdk.components;

public final class ComponentsManager {
    public static <T> T getComponent(Class<T> type) {
        return null;
    }
}
