/*
 * An embedded ad that shows through ReflectBridge's state checks and forwards playback events to
 * an AdEventListener. showAd(boolean) and the inherited showAd(Activity) both reach show(boolean)
 * through dispatch. Each event helper drops the event once the machine is in state 5, or when no
 * listener was given.
 */
package com.ixtavio.mobad.base;

import android.app.Activity;

import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.ad.listener.EmbeddedAd;

import java.util.concurrent.Callable;

public abstract class EmbeddedAdBase extends ReflectBridge implements EmbeddedAd
{

    /**
     * The same object is passed up as the AdPlacement.Callback, so it also receives load and show
     * results.
     */
    private AdEventListener listener;

    public EmbeddedAdBase(AdEventListener listener)
    {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void showAd(final boolean hidden)
    {
        // Goes through dispatch, so the show is refused with an error code unless the machine
        // accepts the move to state 3.
        this.dispatch(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return EmbeddedAdBase.this.show(hidden);
            }
        });
    }

    @Override
    public void stop()
    {

    }
    
    protected abstract boolean show(boolean hidden);

    @Override
    protected boolean show(Activity activity)
    {
        // Maps the activity path onto a non-hidden show, so showAd(Activity) also ends in
        // show(boolean).
        return this.show(false);
    }

    protected final void playProgress(long playCursor)
    {
        // Checked on each call, so events that arrive after destroy are dropped rather than sent
        // to the listener.
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.listener)
        {
            this.listener.onAdPlayProgress(playCursor);
        }
    }

    protected final void duration(long duration)
    {
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.listener)
        {
            this.listener.onAdDuration(duration);
        }
    }

    protected final void reportEvent(Object... params)
    {
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.listener)
        {
            this.listener.onAdEvent(params);
        }
    }

    protected final void complete()
    {
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.listener)
        {
            this.listener.onAdComplete();
        }
    }

    protected final void close()
    {
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.listener)
        {
            this.listener.onAdClose();
        }
    }

    protected final void reward()
    {
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.listener)
        {
            this.listener.onAdReward();
        }
    }

    protected final void click()
    {
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.listener)
        {
            this.listener.onAdClick();
        }
    }

    protected final void error(String errorMsg)
    {
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.listener)
        {
            this.listener.onAdError(errorMsg);
        }
    }

}
