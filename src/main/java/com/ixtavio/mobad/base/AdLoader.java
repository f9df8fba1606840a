/*
 * Runs one ad load through a shared state machine and reports the outcome to a typed listener.
 * Every working loadAd overload ends in execute, which asks the machine to move to state 1 while
 * running a callable that arms the timeout and calls load or loadImpl. Subclasses end the load
 * with succeed or failAsync. The timeout runnable, run by the main-thread handler, calls
 * onTimeout, and destroy moves the machine to state 5. Each of succeed, failAsync and onTimeout
 * stops the timer first, and a callback fires only when the machine accepts the matching move.
 */
package com.ixtavio.mobad.base;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.event.Listener;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class AdLoader<T> extends AdInteraction.Base implements AdInstance
{
    /**
     * Owns the load lifecycle; every result check below compares against the state number this
     * machine returns.
     */
    private StateMachine stateMachine;
    private TimeoutController timeoutController;
    protected Handler handler;
    private Listener<T> listener;

    public AdLoader(Listener<T> listener)
    {
        this.stateMachine = StateGraphs.createDefaultGraph();
        // Bound to the main looper, so the timeout runnable and the posted failAsync work run on
        // the UI thread, whatever thread started the load.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutController = new TimeoutController(this.handler, new Runnable()
        {
            @Override
            public void run()
            {
                onTimeout();
            }
        });
        this.listener = listener;
    }

    @Override
    public void loadAd()
    {
        loadAd(Constants.defaultPlacement());
    }

    @Override
    public void loadAd(int timeoutMills)
    {
        loadAd(Constants.defaultPlacement(), timeoutMills);
    }

    @Override
    public void loadAdWithAccount(String account)
    {
        // With no timeout given, 30000 ms is used, and the account path then reaches loadImpl with
        // a null activeX list.
        loadAdWithAccount(30000, account);
    }

    @Override
    public void loadAd(final String adPlacementToken, final int timeoutMills)
    {
        Logger2.debug("", StringLookup.lookup("", "") + adPlacementToken
                + StringLookup.lookup("", "") + timeoutMills);
        // The load body runs as the callable of the move to state 1, so it only runs when
        // execute's move is allowed.
        execute(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return loadWithTimeout(adPlacementToken, timeoutMills);
            }
        });
    }


    @Override
    public void loadAdWithAccount(int timeoutMills, String account)
    {
        // Routes through the four-argument overload, so by default it ends in the three-argument
        // loadImpl, which returns false unless a subclass overrides it.
        loadAd(Constants.defaultPlacement(), timeoutMills, null, account);
    }

    @Override
    public void loadAd(String adPlacementToken, int timeoutMills, List<String> activeXList)
    {
        Logger2.debug("", StringLookup.lookup("", "") + adPlacementToken
                + StringLookup.lookup("", "") + timeoutMills
                + StringLookup.lookup("", "") + activeXList);
        execute(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return loadWithTimeout(adPlacementToken, timeoutMills, activeXList);
            }
        });
    }

    @Override
    public void loadAd(final String adPlacementToken, final int timeoutMills, final List<String> activeXList, final String account)
    {
        Logger2.debug("", StringLookup.lookup("", "") + adPlacementToken
                + StringLookup.lookup("", "") + timeoutMills);
        execute(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return loadWithTimeout(adPlacementToken, timeoutMills, activeXList, account);
            }
        });
    }

    @Override
    public void destroy()
    {
        // Cancels the timer before the move to state 5; once there, execute reports 11001 and
        // failAsync drops its callback.
        this.timeoutController.cancel();
        this.stateMachine.transitionTo(5);
    }

    @Override
    public void loadAd(String adPlacementToken)
    {
        Logger2.debug("", StringLookup.lookup("", "") + adPlacementToken);
        // Uses a default timeout of 30000 ms; pass 0 or less to another overload to load with no
        // timer.
        loadAd(adPlacementToken, 30000);
    }

    @Override
    public boolean isValid()
    {
        return false;
    }

    @Override
    public void loadAd(List<String> key)
    {

    }

    @Override
    public void loadAd(int totalTime, List<String> key)
    {

    }

    @Override
    public int getState()
    {
        return this.stateMachine.getState();
    }

    /**
     * Subclass hook for a plain load; its boolean becomes the callable's result inside execute.
     */
    protected abstract boolean load(String key);

    protected boolean loadImpl(String key, List<String> activeXList)
    {
        return false;
    }

    protected boolean loadImpl(String key, List<String> activeXList, String account)
    {
        return false;
    }

    /**
     * Delivers on the calling thread; a null listener means the error is dropped.
     */
    protected void fail(int errorCode, String errorMsg)
    {
        if(null != this.listener)
        {
            this.listener.onError(errorCode, errorMsg);
        }
    }

    protected final void failAsync(final int errorCode, final String errorMsg)
    {
        // Stopped on the caller's thread before posting, so the timer is not left running while
        // the failure waits in the queue.
        this.timeoutController.stop();

        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Only a machine still in state 1 goes back to 0, which frees it for the next
                // load; a result of 5 means destroyed and the error is dropped, while any other
                // result still reaches fail.
                int execResult = stateMachine.compareAndTransition(1, 0);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + execResult + StringLookup.lookup("", "") + toString());
                // 已销毁
                if(5 == execResult)
                {
                    return;
                }
                fail(errorCode, errorMsg);
            }
        });
    }

    protected final void succeed(List<T> results)
    {
        this.timeoutController.stop();
        // The listener hears of success only when the machine ends in state 2; if that move is
        // refused, the results are discarded.
        if(2 == this.stateMachine.transitionTo(2))
        {
            if(null != this.listener)
            {
                this.listener.onSuccess(results);
            }
        }
    }

    protected void onTimeout()
    {
        this.timeoutController.stop();
        // Reports -1 only when the move to state 6 succeeds, so a timeout the graph refuses is not
        // reported.
        int exeResult = this.stateMachine.transitionTo(6);
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + exeResult + StringLookup.lookup("", "") + this);
        if(6 == exeResult)
        {
            fail(-1, StringLookup.lookup("", ""));
        }
    }

    private  final void execute(Callable<Boolean> task)
    {
        // A result of 1 means the load started, and 5 means destroyed, reported as 11001; anything
        // else becomes -1 with the number appended, e.g. a result of 6 gives a message ending in
        // 6.
        int execResult = this.stateMachine.transitionIf(1, task);
        Logger2.debug("", StringLookup.lookup("", "") + execResult
                + StringLookup.lookup("", "") + this);

        // 已执行
        if(1 == execResult)
        {
            return;
        }

        // 已销毁
        if(5 == execResult)
        {
            fail(11001, StringLookup.lookup("", ""));
            return;
        }

        // 未知错误
        fail(-1, StringLookup.lookup("", "") + execResult);
    }

    protected boolean loadWithTimeout(String key, int timeoutMills)
    {
        // A positive timeout arms the timer before loading; 0 or a negative value stops any
        // running timer, so the load has no time limit. For example, 5000 sets onTimeout to run
        // 5000 ms later unless succeed or failAsync stops it first.
        if(timeoutMills > 0)
        {
            this.timeoutController.start(timeoutMills);
        }
        else
        {
            this.timeoutController.stop();
        }
        return this.load(key);
    }

    /**
     * Same timer rule as above, then the activeX list goes to loadImpl, which returns false unless
     * overridden.
     */
    protected boolean loadWithTimeout(String key, int timeoutMills, List<String> activeXList)
    {
        if(timeoutMills > 0)
        {
            this.timeoutController.start(timeoutMills);
        }
        else
        {
            this.timeoutController.stop();
        }
        return this.loadImpl(key, activeXList);
    }

    protected boolean loadWithTimeout(String key, int timeoutMills, List<String> activeXList, String account)
    {
        if(timeoutMills > 0)
        {
            this.timeoutController.start(timeoutMills);
        }
        else
        {
            this.timeoutController.stop();
        }
        return this.loadImpl(key, activeXList, account);
    }

}
