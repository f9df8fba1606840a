// Stand-in for the OM SDK (Huawei build): an ad session: its ad view and its lifecycle flags.
package com.iab.omid.library.huawei.adsession;

import android.view.View;

import com.iab.omid.library.huawei.publisher.AdSessionStatePublisher;

import java.lang.ref.WeakReference;

public abstract class a {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();
    protected WeakReference<View> adView = new WeakReference<>(null);
    protected boolean started;
    protected boolean finished;

    public View d() { return adView.get(); }
    /** finished */
    public boolean f() { return finished; }
    /** started */
    public boolean g() { return started; }
    /** started and not yet finished */
    public boolean h() { return started; }
    /** running */
    public boolean i() { return started && !finished; }

    public AdSessionStatePublisher getAdSessionStatePublisher() { return publisher; }
}
