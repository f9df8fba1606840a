/*
 * Base class for one ad's lifecycle that routes every step through a StateMachine starting in
 * state 1 and reports accepted moves to an optional AdCallback. start moves to 2 and runs onLoad.
 * From there, notifyReady or runGuardedStep moves to 3, or notifyLoaded moves to 4. show moves
 * from 3 to 5 and runs onPrepare, notifyRendered or notifyExposed then moves to 6 or 7, and stop
 * moves to 8 and runs onStopped. Each method acts only when the state it gets back equals its
 * target; otherwise it logs, and most of them stay silent when the machine is already at 8.
 */
package com.ixtavio.mobad.model.track;

import ZN6hfv.UxhSlYxRhr_2;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.base.StateMachine;
import com.ixtavio.mobad.model.data.AdData;

import java.util.concurrent.Callable;

public abstract class AdStateMachine implements AdFlow {

    private AdCallback listener;
    private StateMachine stateMachine;

    public AdStateMachine(AdCallback listener) {
        this.listener = listener;
        // States 1..7 may only move forward along these edges; 8 is the terminal state
        stateMachine = new StateMachine.Builder(1)
                .setTag(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                .addTransitions(1, 2, 8)
                .addTransitions(2, 3, 4, 8)
                .addTransitions(3, 5, 8)
                .addTransitions(4, 8)
                .addTransitions(5, 6, 7, 8)
                .addTransitions(6, 8)
                .addTransitions(7, 8)
                .build();
    }

    protected abstract void onPrepare();
    protected abstract void onStopped();
    protected abstract void onLoad();

    /**
     * Moves to 3 only when transitionIf accepts the guard, then reports onLoaded and returns true.
     * The only edge into 3 is from 2, so this works only after start.
     */
    protected boolean runGuardedStep(Callable<Boolean> guard, AdData adData) {
        int stateNow = stateMachine.transitionIf(3, guard);
        if (stateNow == 3) {
            if (listener != null) {
                listener.onLoaded(adData);
            }
            return true;
        } else if (8 != stateNow) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateNow
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + "");
        }
        return false;
    }

    /**
     * Same outcome as runGuardedStep but without a guard: compareAndTransition moves to 3 only
     * when the current state is 2.
     */
    protected boolean notifyReady(AdData adData) {
        int stateNow = stateMachine.compareAndTransition(2, 3);
        if (stateNow == 3) {
            if (listener != null) {
                listener.onLoaded(adData);
            }
            return true;
        } else if (8 != stateNow) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateNow
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + "");
        }
        return false;
    }

    /**
     * Moves to 4 and reports listener.onFailed. State 4 is reachable only from 2, and its only
     * edge leads to 8, so after this only stop can move the machine.
     */
    protected boolean notifyLoaded(AdData adData) {
        int stateNow = stateMachine.transitionTo(4);
        if (stateNow == 4) {
            if (listener != null) {
                listener.onFailed(adData);
            }
            return true;
        } else if (8 != stateNow) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateNow
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + "");
        }
        return false;
    }

    @Override
    public void start() {
        // onLoad runs as the callable for the move from 1 to 2, and it returns true once onLoad
        // returns.
        int stateNow = stateMachine.transitionIf(2, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                onLoad();
                return true;
            }
        });

        if (stateNow != 2) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateNow
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + "");
        }
    }

    @Override
    public void show() {
        // The only edge into 5 is from 3, so calling show before the ad reached 3 is logged, and
        // onPrepare does not run.
        int stateNow = stateMachine.transitionTo(5);
        if (5 != stateNow) {
            Logger2.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateNow
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + "");
            return;
        }
        onPrepare();
    }

    public void stop() {
        // Every state from 1 to 7 has an edge to 8, so stop can be called at any point; onStopped
        // runs as the callable, and the resulting state is discarded.
        stateMachine.transitionIf(8, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                onStopped();
                return true;
            }
        });
    }

    /**
     * Moves to 6 and reports onClosed. Both 6 and 7 are reachable only from 5 and lead only to 8,
     * so once one of them is reached the other is refused.
     */
    protected void notifyRendered(AdData adData) {
        int stateNow = stateMachine.transitionTo(6);
        if (stateNow == 6) {
            if (listener != null) {
                listener.onClosed(adData);
            }
        } else if (8 != stateNow) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateNow
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + "");
        }
    }

    /**
     * Moves to 7 and reports onShown, under the same rule that 6 and 7 exclude each other.
     */
    protected void notifyExposed(AdData adData) {
        int stateNow = stateMachine.transitionTo(7);
        if (stateNow == 7) {
            if (listener != null) {
                listener.onShown(adData);
            }
        } else if (8 != stateNow) {
            Logger2.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + stateNow
                    + UxhSlYxRhr_2.UxhSlYxRhr("", "") + "");
        }
    }

    public int getState() {
        return  stateMachine.getState();
    }
}
