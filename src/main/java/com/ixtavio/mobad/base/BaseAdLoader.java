/*
 * Base for ad loaders that report through an AdInstance.AdCallback and may expire after loading.
 * Loads enter through submit, which moves the state machine to 1 while running a callable that
 * arms the timeout and calls load or loadImpl. Subclasses then finish with notifyShown,
 * finishLoad, failAsync or postError, each of which stops the timer first. The constructor builds
 * the machine through the overridable initStateMachine, and the machine, the main-thread handler
 * and the timer are shared with subclasses. A loader counts as valid while in state 2 and, when
 * validityMillis is positive, only until that many milliseconds after notifyShown.
 */
package com.ixtavio.mobad.base;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdInteraction;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseAdLoader extends AdInteraction.Base implements AdInstance
{
    /**
     * Lifetime of a loaded ad in ms. A value of 0 or less never expires, and the one-argument
     * constructor passes -1.
     */
    private int validityMillis;
    /**
     * The elapsedRealtime at which the machine entered state 2; isValid measures expiry from here.
     */
    private long shownTime;
    /**
     * Package-private so ReflectBridge can drive it; it is assigned in initStateMachine, not here.
     */
    StateMachine stateMachine;
    protected Handler handler;
    private AdInstance.AdCallback callback;
    private TimeoutController timeoutController;

    public BaseAdLoader(AdInstance.AdCallback callback)
    {
        this(-1, callback);
    }

    public BaseAdLoader(int validityMillis, AdInstance.AdCallback callback)
    {
        // Called before any subclass constructor body runs, so an override such as ReflectBridge's
        // must not rely on subclass fields.
        this.initStateMachine();
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutController = new TimeoutController(this.handler, new Runnable()
        {
            @Override
            public void run()
            {
                BaseAdLoader.this.onTimeout();
            }
        });
        this.callback = callback;
        this.validityMillis = validityMillis;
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
        // Uses a 30000 ms default timeout, with a null activeX list down the account path.
        loadAdWithAccount(30000, account);
    }

    @Override
    public void loadAd(final String adPlacementToken, final int timeoutMills)
    {
        Logger2.debug("", StringLookup.lookup("", "") + adPlacementToken
                + StringLookup.lookup("", "") + timeoutMills);
        this.submit(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return BaseAdLoader.this.loadWithTimeout(adPlacementToken, timeoutMills);
            }
        });
    }


    @Override
    public void loadAdWithAccount(int timeoutMills, String account)
    {
        loadAd(Constants.defaultPlacement(), timeoutMills, null, account);
    }

    @Override
    public void loadAd(String adPlacementToken, int timeoutMills, List<String> activeXList)
    {
        Logger2.debug("", StringLookup.lookup("", "") + adPlacementToken
                + StringLookup.lookup("", "") + timeoutMills
                + StringLookup.lookup("", "") + activeXList);
        this.submit(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return BaseAdLoader.this.loadWithTimeout(adPlacementToken, timeoutMills, activeXList);
            }
        });
    }

    @Override
    public void loadAd(final String adPlacementToken, final int timeoutMills, final List<String> activeXList, final String account)
    {
        Logger2.debug("", StringLookup.lookup("", "") + adPlacementToken
                + StringLookup.lookup("", "") + timeoutMills
                + StringLookup.lookup("", "") + account);
        // Logs the activeX entries as an array, or an empty string when the list is null, so a
        // null list is never dereferenced here.
        Logger2.debug("", StringLookup.lookup("", "")
                , (activeXList == null ? "" : activeXList.toArray()));
        this.submit(new Callable<Boolean>()
        {
            @Override
            public Boolean call() throws Exception
            {
                return BaseAdLoader.this.loadWithTimeout(adPlacementToken, timeoutMills, activeXList, account);
            }
        });
    }

    @Override
    public void destroy()
    {
        // Cancels the timer before the move to state 5; after that, submit fails with 11001 and
        // the posted failure paths drop their callbacks.
        this.timeoutController.cancel();
        this.stateMachine.transitionTo(5);
    }

    @Override
    public void loadAd(String adPlacementToken)
    {
        Logger2.debug("", StringLookup.lookup("", "") + adPlacementToken);
        loadAd(adPlacementToken, 30000);
    }

    @Override
    public boolean isValid()
    {
        // Any state other than 2 is invalid. For example, validityMillis 60000 and shownTime
        // 1000000 stay valid up to elapsedRealtime 1060000; at 1060001 the sum is below now, so
        // the method returns false.
        if (2 == this.getState())
        {
            if (this.validityMillis > 0)
            {
                if (this.shownTime + this.validityMillis < SystemClock.elapsedRealtime())
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void loadAd(List<String> activeXList)
    {

    }

    @Override
    public void loadAd(int isMobArrive, List<String> activeXList)
    {

    }

    @Override
    public int getState()
    {
        return this.stateMachine.getState();
    }

    /**
     * 子类重写
     */
    protected abstract boolean load(String adPlacementToken);

    protected boolean loadImpl(String adPlacementToken, List<String> activeXList)
    {
        return false;
    }

    protected boolean loadImpl(String adPlacementToken, List<String> activeXList, String account)
    {
        return false;
    }

    /**
     * Called directly by submit and onTimeout, so it runs on whichever thread those ran on;
     * subclasses may override it to reroute the error.
     */
    protected void fail(int errorCode, String errorMsg)
    {
        if(null != this.callback)
        {
            this.callback.onFailed(errorCode, errorMsg);
        }
    }

    protected final void failAsync(final int errorCode, final String errorMsg)
    {
        this.timeoutController.stop();

        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // A timeout has already moved the machine to 6 and reported -1 through onTimeout,
                // so a late failure is swallowed rather than reported twice.
                if (6 == stateMachine.getState())
                {
                    Logger2.debug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""));
                    return;
                }

                // Only state 1 returns to 0, which lets the loader load again; a result of 5 means
                // destroyed, and nothing is sent.
                int execResult = BaseAdLoader.this.stateMachine.compareAndTransition(1, 0);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + execResult + StringLookup.lookup("", "") + toString());
                // 已销毁
                if(5 == execResult)
                {
                    return;
                }
                BaseAdLoader.this.fail(errorCode, errorMsg);
            }
        });

    }

    protected final void runOnMainThread(Runnable runnable)
    {
        // Runs the work inline when already on the main looper and posts it otherwise, so callers
        // on the main thread get the callback synchronously.
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            runnable.run();
        }
        else
        {
            this.handler.post(runnable);
        }
    }

    protected final void notifyShown()
    {
        this.timeoutController.stop();
        // Only a successful move to 2 records shownTime and calls onLoaded; if the move is
        // refused, the ad stays invalid and no callback is sent.
        if (2 == this.stateMachine.transitionTo(2))
        {
            this.shownTime = SystemClock.elapsedRealtime();
            this.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (BaseAdLoader.this.callback != null)
                    {
                        BaseAdLoader.this.callback.onLoaded();
                    }
                }
            });
        }
    }

    /**
     * A load that handed its work on is over: the loader may load again. Posted, as a load runs inside the move to
     * "loading" and only gets there once it returns.
     */
    protected final void finishLoad()
    {
        this.timeoutController.stop();
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The result is not checked, and no callback fires either way.
                stateMachine.compareAndTransition(1, 0);
            }
        });
    }

    protected void onTimeout()
    {
        this.timeoutController.stop();
        // Reached from the timer runnable on the main thread. Only an accepted move to 6 produces
        // the -1 failure, and failAsync relies on that to skip its own.
        int exeResult = this.stateMachine.transitionTo(6);
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + exeResult + StringLookup.lookup("", "") + this);
        if(6 == exeResult)
        {
            this.fail(-1, StringLookup.lookup("", ""));
        }
    }

    final void submit(Callable<Boolean> task)
    {
        // A result of 1 means the load callable ran inside the move, and 5 means destroyed,
        // reported as 11001; any other result is reported as -1 with the number appended.
        int execResult = this.stateMachine.transitionIf(1, task);
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + execResult
                + StringLookup.lookup("", "") + this);

        // 已执行
        if(1 == execResult)
        {
            return;
        }

        // 已销毁
        if(5 == execResult)
        {
            this.fail(11001, StringLookup.lookup("", ""));
            return;
        }

        // 未知错误
        this.fail(-1, StringLookup.lookup("", "") + execResult);
    }

    protected void execute(Callable<Boolean> callable)
    {
        // Stops the timer as onTimeout does, runs the callable within a move to state 6 (the state
        // onTimeout enters), and reports -1 when the machine ends there.
        this.timeoutController.stop();
        int exeResult = this.stateMachine.transitionIf(6, callable);
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + exeResult + StringLookup.lookup("", "") + this);
        if(6 == exeResult)
        {
            this.fail(-1, StringLookup.lookup("", ""));
        }
    }

    protected final void notifyShown(Callable<Boolean> callable)
    {
        this.timeoutController.stop();
        // Like notifyShown() except that the subclass's callable runs as part of the move to 2;
        // shownTime and onLoaded follow only when the result is 2.
        if (2 == this.stateMachine.transitionIf(2, callable))
        {
            this.shownTime = SystemClock.elapsedRealtime();
            this.runOnMainThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (callback != null)
                    {
                        callback.onLoaded();
                    }
                }
            });
        }
    }

    protected final void postError(final int errorCode, final String errorMsg)
    {
        this.timeoutController.stop();
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Unlike failAsync, this moves to 0 from any state the graph allows and does not
                // skip state 6; only state 5 silences the callback.
                int exeResult = stateMachine.transitionTo(0);
                Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + exeResult + StringLookup.lookup("", "") + this);
                if(5 == exeResult)
                {
                    return;
                }
                BaseAdLoader.this.fail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Overridable so a subclass can pick a different graph; it runs from the constructor.
     */
    void initStateMachine()
    {
        this.stateMachine = StateGraphs.createDefaultGraph();
    }

    /**
     * Hook for subclasses that only forwards onFinished here, while ReflectBridge's version first
     * moves the machine to state 4.
     */
    protected void onLoaded()
    {
        if (this.callback != null)
        {
            this.callback.onFinished();
        }
    }

    protected boolean loadWithTimeout(String adPlacementToken, int timeoutMills)
    {
        // A positive timeout arms the timer, and 0 or less stops it, so for example loadAd(token,
        // 0) waits with no limit.
        if(timeoutMills > 0)
        {
            this.timeoutController.start(timeoutMills);
        }
        else
        {
            this.timeoutController.stop();
        }
        return this.load(adPlacementToken);
    }

    /**
     * Same timer rule as above, then the activeX list goes to loadImpl, which returns false unless
     * overridden.
     */
    protected boolean loadWithTimeout(String adPlacementToken, int timeoutMills, List<String> activeXList)
    {
        if(timeoutMills > 0)
        {
            this.timeoutController.start(timeoutMills);
        }
        else
        {
            this.timeoutController.stop();
        }
        return this.loadImpl(adPlacementToken, activeXList);
    }

    protected boolean loadWithTimeout(String adPlacementToken, int timeoutMills, List<String> activeXList, String account)
    {
        if(timeoutMills > 0)
        {
            this.timeoutController.start(timeoutMills);
        }
        else
        {
            this.timeoutController.stop();
        }
        return this.loadImpl(adPlacementToken, activeXList, account);
    }

}
