/*
 * Adds a show phase to BaseAdLoader using the extended state graph. showAd runs show inside a move
 * to state 3 through dispatch, and an error during a show moves the machine from 3 to 4. onLoaded
 * also ends in state 4 before onFinished is sent. Callbacks go to the AdPlacement.Callback that
 * the base class also holds.
 */
package com.ixtavio.mobad.base;

import app.strings.StringLookup;

import android.app.Activity;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdPlacement;

import java.util.concurrent.Callable;

public abstract class ReflectBridge extends BaseAdLoader implements AdPlacement
{

    private AdPlacement.Callback callback;

    public ReflectBridge(AdPlacement.Callback callback)
    {
        super(callback);
        this.callback = callback;
    }

    @Override
    public void showAd(final Activity activity)
    {
        this.dispatch(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return ReflectBridge.this.show(activity);
            }
        });
    }

    protected abstract boolean show(Activity activity);

    final void dispatch(Callable<Boolean> callable)
    {
        int stage = 3;

        int exeResult = this.stateMachine.transitionIf(stage, callable);
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + exeResult + StringLookup.lookup("", "") + this);
        // Results 2 and 3 mean the show ran, and nothing is reported. Results 0, 1 and 6 give
        // 10006, 5 (destroyed) gives 11001, 4 gives 10008, and anything else gives -1 with the
        // number appended.
        switch(exeResult)
        {
            case 0:
            case 1:
            case 6:
                this.fail(10006, StringLookup.lookup("", ""));
                return;
            case 5:
                this.fail(11001, StringLookup.lookup("", ""));
                return;
            case 2:
            case 3:
                return;
            case 4:
                this.fail(10008, StringLookup.lookup("", ""));
                return;
            default:
                this.fail(-1, StringLookup.lookup("", "") + exeResult);
        }
    }

    protected final void reportError(final int errorCode, final String errorMsg)
    {
        // 非展示状态，要停止加载计时器
        if (this.getState() != 3)
        {
            super.postError(errorCode, errorMsg);
            return;
        }

        // Posted so that the state check and the callback happen on the main thread.
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Only a show still in 3 moves to 4 and reports the caller's code; a result of 5
                // stays silent, and any other result becomes -1 with the number appended.
                int exeResult = stateMachine.compareAndTransition(3, 4);
                Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + exeResult + StringLookup.lookup("", "") + this);
                if (exeResult == 5)
                {
                    return;
                }
                if (exeResult == 4)
                {
                    fail(errorCode, errorMsg);
                }
                else
                {
                    fail(-1, StringLookup.lookup("", "") + exeResult);
                }
            }
        });
    }

    @Override
    void initStateMachine()
    {
        // Runs from BaseAdLoader's constructor, before this class's fields are set; it only
        // touches the inherited machine.
        this.stateMachine = StateGraphs.createExtendedGraph();
    }

    @Override
    protected void onLoaded()
    {
        int loadedState = 4;
        // onFinished is sent only if the move to 4 succeeds.
        if(loadedState == this.stateMachine.transitionTo(loadedState))
        {
            if(this.callback != null)
            {
                this.callback.onFinished();
            }
        }
    }

    protected final void notifyStart()
    {
        // Skipped after destroy; otherwise it reports progress 0 to mark the start.
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.callback)
        {
            this.callback.onProgress(0L);
        }
    }

    protected final void notifyMessage()
    {
        if(5 == this.getState())
        {
            return;
        }

        if(null != this.callback)
        {
            this.callback.onMessage("");
        }
    }
}
