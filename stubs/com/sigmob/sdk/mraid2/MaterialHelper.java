// Stand-in for the Sigmob SDK's preloaded page holder: this build preloads no page, so a page builds its own container.
package com.sigmob.sdk.mraid2;

public final class MaterialHelper {
    private static final MaterialHelper INSTANCE = new MaterialHelper();

    public static MaterialHelper getInstance() {
        return INSTANCE;
    }

    public MraidAdContainer getAdContainer(String uuid) {
        return null;
    }
}
