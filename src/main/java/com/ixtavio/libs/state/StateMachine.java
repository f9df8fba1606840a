/*
 * Keeps an integer state that may move only along the from-to pairs collected by a Builder, which
 * the constructor copies into its own table. transitionTo tries a fast path under the shared read
 * lock, retrying compareAndSet up to three times, and then falls back to transitionWhen.
 * transitionWhen holds the exclusive write lock while it checks the table and, when given a
 * callable, lets transitionIf run that condition before the state moves.
 */
package com.ixtavio.libs.state;

import com.ixtavio.cmn.an.log.LogTool;

import app.strings.StringLookup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 内部的读写锁采用读锁，方便外部使用的时候尽可能减小并发锁的开销。
 */
public class StateMachine {

    // 状态对象表示当前状态机的状态，考虑到不同线程资源抢占以及状态变更的正确性，状态会采用原子类处理。 注意：这里比较重要的全局安全设计是：状态的变更必须通过本方法内部的几个公共方法进行。
    private AtomicInteger                state;
    /**
     * Built once by copyTransitions and only read afterwards; it stays null when the constructor
     * gets a null or empty map, and then isAllowed refuses every move.
     */
    private Map<Integer, Set<Integer>>   transitions;
    /**
     * Concurrent transitionTo calls share the read lock and race only through compareAndSet; the
     * write lock in transitionWhen shuts them all out while it runs.
     */
    private ReentrantReadWriteLock       lock = new ReentrantReadWriteLock();

    protected StateMachine(int defaultState, Map<Integer, Set<Integer>> transitions) {
        state = new AtomicInteger(defaultState);
        copyTransitions(transitions);
    }

    /**
     * @return 返回最新的状态。
     */
    private int transitionIf(int current, int next, Callable<Boolean> callable) {
        try {
            // A null result fails to unbox in the if below, and the catch turns that into
            // returning current, just as for any exception the callable throws.
            Boolean allow = callable.call();
            if (allow)
            {
                //这样有两层校验：1.状态是否允许转变;2.状态是否处于要去的状态;
                if (!state.compareAndSet(current, next))
                {
                    LogTool.verbose(StringLookup.lookup("",""), StringLookup.lookup("",""));
                    onTransitionFailed();
                }
                return next;
            }
            LogTool.verbose(StringLookup.lookup("",""), StringLookup.lookup("",""));
            return current;
        } catch (Exception e) {
            LogTool.info(StringLookup.lookup("",""), StringLookup.lookup("","") + e);
            return current;
        }
    }

    private void copyTransitions(Map<Integer, Set<Integer>> sources) {
        if (sources == null || sources.isEmpty()) {
            return;
        }
        // Each set is copied into a new HashSet, so later changes to the Builder's map or sets
        // leave this table untouched.
        transitions = new HashMap<>();
        for (Integer state : sources.keySet()) {
            Set<Integer> value = sources.get(state);
            // States mapped to a null or empty set are skipped and so end up with no allowed
            // outgoing moves.
            if (value == null || value.isEmpty()) {
                continue;
            }
            transitions.put(state, new HashSet<>(sources.get(state)));
        }
    }

    /**
     * With a table of 1->{2,3}, the pair (1,3) passes, while (2,1) fails because 2 has no entry.
     */
    private boolean isAllowed(int current, int next) {
        if (transitions == null) {
            LogTool.verbose(StringLookup.lookup("",""), StringLookup.lookup("",""));
            return false;
        }
        if (!transitions.containsKey(current)) {
            LogTool.verbose(StringLookup.lookup("",""), StringLookup.lookup("","") + current);
            return false;
        }
        if (!transitions.get(current).contains(next)) {
            LogTool.verbose(StringLookup.lookup("",""),
                    StringLookup.lookup("","") + current + StringLookup.lookup("","") + next);
            return false;
        }
        return true;
    }

    /**
     * Called when compareAndSet loses after the move was approved; its body is empty.
     */
    private void onTransitionFailed() {
        // default do nothing.
    }

    /**
     * @return 获取当前状态。
     */
    public int getState() {
        return state.get();
    }

    /**
     * @param next 下一个状态。
     * @return if next state isn't allow to transition to , return current state.
     */
    public int transitionTo(int next) {
        LogTool.verbose(StringLookup.lookup("",""), StringLookup.lookup("","") + next);
        try{
            lock.readLock().lock();
            int current = state.get();
            // Asking for the state already held succeeds without consulting the table.
            if (current == next) {
                return next;
            }
            // After a lost compareAndSet, each pass re-reads current and checks the table again.
            // For example, if state 1 is moving to 2 but another thread sets it to 3 first, the
            // next pass tests (3, 2).
            int retry = 3;
            while (retry > 0) {
                if (!isAllowed(current, next)) {
                    return current;
                }
                if (state.compareAndSet(current, next)) {
                    return next;
                }
                retry--;
                current = state.get();
            }
        }finally {
            lock.readLock().unlock();
        }
        // This line is reached only after three lost races. The read lock is already released
        // here, which matters because a thread still holding the read lock cannot take the write
        // lock.
        return transitionWhen(next, null);
    }

    /**
     * @param next     下一个状态。
     * @param callable 自定义的条件是否变更。 如果满足条件，则继续最终假若状态变化的时机，如果条件满足，则状态一定会变更，否则一定不会变更。 返回为true表示状态一定会变更，false表示不会变更。
     * @return the state when leave method.
     */
    public int transitionWhen(int next, Callable<Boolean> callable) {
        LogTool.verbose(StringLookup.lookup("",""), StringLookup.lookup("","") + next + StringLookup.lookup("","")
                + callable + StringLookup.lookup("","") + state.get());
        try{
            // The exclusive lock covers the whole check-and-set, including the callable, so other
            // threads' transitions wait for it.
            lock.writeLock().lock();
            int current = state.get();
            if (current == next) {
                LogTool.verbose(StringLookup.lookup("",""), StringLookup.lookup("","") + next);
                return current;
            }
            if (!isAllowed(current, next)) {
                LogTool.verbose(StringLookup.lookup("",""), StringLookup.lookup("","") + next);
                return current;
            }

            // With no callable the move is made directly; because the write lock is held, no
            // transitionTo caller can change the state between the read and the compareAndSet.
            if (callable == null) {
                if (!state.compareAndSet(current, next)) {
                    onTransitionFailed();
                }
                return next;
            }
            return transitionIf(current, next, callable);
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * StateMachine 的创建工具类，ensure molde correct when create modle.
     * 
     */
    public static class Builder {
        private Map<Integer, Set<Integer>> transitions = new HashMap<Integer, Set<Integer>>();
        private int                        defaultState;

        /**
         * @param defaultState default state.
         */
        public Builder(int defaultState) {
            this.defaultState = defaultState;
        }

        /**
         * Add an alowed transition from a state to another.
         * 
         * @param from current state
         * @param to next state
         * @return Builder
         */
        public Builder addTransition(int from, int to) {
            // Repeated calls for the same from share one set, so duplicate pairs collapse.
            Set<Integer> ss = transitions.get(from);
            if (ss == null) {
                ss = new HashSet<Integer>();
                transitions.put(from, ss);
            }
            ss.add(to);
            return this;
        }

        /**
         * Add alowed transitions from a state to others.
         * 
         * @param from current state
         * @param tos others for next state
         * @return Builder
         */
        public Builder addTransitions(int from, int... tos) {
            // A null array adds nothing, but an empty one still creates an empty set for from,
            // which copyTransitions later drops.
            if (tos == null) {
                return this;
            }
            Set<Integer> ss = transitions.get(from);
            if (ss == null) {
                ss = new HashSet<Integer>();
                transitions.put(from, ss);
            }
            for (int to : tos) {
                ss.add(to);
            }

            return this;
        }

        /**
         * build StateMachine instance.
         * 
         * @return state machine
         */
        public StateMachine build() {
            // The constructor copies this map, so adding transitions afterwards does not affect
            // machines already built.
            return new StateMachine(defaultState, transitions);
        }
    }
}
