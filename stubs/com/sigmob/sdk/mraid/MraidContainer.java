// Stand-in for the Sigmob SDK's mraid component base: a component of an ad page under its id, with its view.
package com.sigmob.sdk.mraid;

import android.view.View;

public abstract class MraidContainer {
    public final String adId;

    public MraidContainer(String id) {
        this.adId = id;
    }

    public abstract View createView();

    public abstract void release();
}
