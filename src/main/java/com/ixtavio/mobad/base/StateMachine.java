/*
 * Implements a state machine over integer states whose allowed moves form a table built by the
 * nested Builder and copied into the machine. The current state lives in an AtomicInteger.
 * transitionTo and compareAndTransition take the shared read lock and change it by
 * compare-and-set, while transitionIf takes the exclusive write lock, so it never runs alongside
 * them. Each transition method returns the state after the call rather than a flag, so a caller
 * has succeeded exactly when the result equals its target. A move to the state already held always
 * succeeds, even without a matching edge.
 */
package com.ixtavio.mobad.base;

import strings.EventNames;

import com.ixtavio.cmn.log.Logger2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 状态机类<BR/>
 * 一个状态机通过状态之间对应值进行状态转换验证.
 * 状态机对象都会通过{@linkplain StateMachine#transitionTo(int)},{@linkplain StateMachine#transitionIf(int, Callable)}方法来驱动，最终调用{@linkplain AtomicInteger#compareAndSet(int, int)}进行原子切换。 <BR/>
 * 一个状态机的状态节点如果要向另外一个节点进行转换，必须在创建状态机时建立了相关转换关系。
 * <BR/>通过内部类{@linkplain Builder} 创建实体对象 {@link StateMachine}。
 */
public class StateMachine {
   /**
    * 转换关系。<BR/>
    * 状态节点可以来转换去的节点集合。
    */
   private Map<Integer, Set<Integer>> transitions;
   /**
    * 标签，输出日志用。
    */
   private String tag;
   /**
    * 当前状态值。使用{@linkplain AtomicInteger}保证状态的原子性。
    */
   private AtomicInteger state;
   /**
    * 读写锁，防止其它线程修改状态，主要保护{@link #transitionIf(int, Callable)}
    */
   private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

   /**
    * 构造函数
    * @param initState 初始状态值。
    * @param transitions 转换节点集合。
    * @param tag 输出日志标签。
    */
   protected StateMachine(int initState,Map<Integer, Set<Integer>> transitions,String tag) {
       super();
       this.state = new AtomicInteger(initState);
       this.tag = tag;
       // The table is copied, so later edits to the builder's map do not reach this machine; if
       // the map is null or empty, transitions stays null and every move between different states
       // is refused.
       copyTransitions(transitions);
   }

   /**
    * 并发冲突时的处理，目前为空实现。
    */
   private void handleConflict() {

   }

   /**
    * 拷贝转换关系，空的节点集合不保留。
    */
   private void copyTransitions(Map<Integer, Set<Integer>> source) {
       if (source == null || source.isEmpty()) {
           return;
       }
      // Each destination set is copied too; a source with a null or empty set is left out, so it
      // behaves like a state with no outgoing moves.
      this.transitions = new HashMap<Integer, Set<Integer>>();
      Set<Integer> set = null;
      for (Integer key : source.keySet()) {
          set = source.get(key);
          if (set == null || set.isEmpty()) {
              continue;
          }
          this.transitions.put(key, new HashSet<Integer>(source.get(key)));
      }
   }


    /**
     * 验证 from 是否可以转换到 to
     */
    private boolean isTransitionAllowed(int from,int to) {
       boolean b = false;
       do {
           // Each failed check logs why and leaves b false; the do-while(false) lets break skip
           // the remaining checks.
           if (transitions == null) {
               log(EventNames.decode("", ""));
               break;
           }

           if (!transitions.containsKey(from)) {
               log(EventNames.decode("", "")+from);
               break;
           }

           if (!transitions.get(from).contains(to)) {
               log(EventNames.decode("", "")+from+EventNames.decode("", "")+to);
               break;
           }

           b = true;
       } while (false);
       return b;
    }

    private final void log(String log) {
        // The tag is appended to a fixed prefix; a null tag prints as "null".
        Logger2.debug(EventNames.decode("", "")+tag,log);
    }

    /**
     * 获取当前状态。
     * @return 当前的状态值
     */
    public int getState() {
        return state.get();
    }

    /**
     * 转换到一个目标状态。符合状态转换条件后，进行原子转换。<BR/>
     * 内部处理方式：
     * <p/><ol><li>第一步 快速原子转换。 先获取旧值，验证是否允许状态转换，如果允许，使用{@link AtomicInteger#compareAndSet(int, int)}进行转换，如果成功，返回目标值。</li>
     * <li>第二步 尝试三次，会返回三次冲突前的值</li>
     * <li>第三步 调用{@link #transitionIf(int, Callable)}，处理结果，返回目标值或未转换时的旧状态值。</li></ol>
     * @param targetState 目标状态
     * @return 返回状态机设置后的状态值。如果 u:{@link #getState()} == t:targetState ，设置成功。
     */
    public int transitionTo(int targetState) {
       log(EventNames.decode("", "")+targetState);
       // 0. 加读锁。 预防对状态的并发写，
       try {
           // The read lock is shared with other transitionTo and compareAndTransition calls, so
           // those can race here and are settled by compareAndSet; it only keeps out transitionIf,
           // which holds the write lock.
           lock.readLock().lock();
           int s = state.get();
           if (s == targetState) {
               return targetState;
           }

           // 1. 快速尝试将状态转换3次
           int tryTimes = 3;
           while (tryTimes > 0) {

               // Checked against the freshly read state on every attempt, since a competing call
               // may have moved the machine to a state the target is not reachable from. With the
               // default graph: from 0, a target of 2 is refused and 0 is returned, while a target
               // of 1 succeeds and 1 is returned.
               if (!isTransitionAllowed(s, targetState)) {
                   return s; // 直接返回
               }

               if (state.compareAndSet(s, targetState)) {
                   return targetState; // 设置成功,直接返回
               }
               // 重新获取状态
               s = state.get();
               tryTimes--;
           }
       } finally {
           // After three lost races the read lock is released before transitionIf takes the write
           // lock; a ReentrantReadWriteLock cannot upgrade a held read lock to a write lock, so
           // taking the write lock while still holding the read lock would block forever.
           lock.readLock().unlock();
       }


       // 3.对这种情况的条件判定并设置状态
       return transitionIf(targetState, null);
    }

    /**
     * 比较预期状态，并进行转换.
     *  <p/>与{@link #transitionTo(int)}相同。 只是预期状态进行了状态比较，如果
     *  <BR/> u:{@link #getState()} ==  t:expectedCurState,
     *  <BR/>那么转换状态为 targetState。
     * @param expectedCurState 预期的状态
     * @param targetState 转换的目标状态
     * @return 返回状态机设置后的状态值。如果 u:{@link #getState()} == t:targetState ，设置成功。
     */
    public int compareAndTransition(int expectedCurState, int targetState) {
        log(EventNames.decode("", "")+expectedCurState+EventNames.decode("", "")+targetState+EventNames.decode("", "")+state.get());
        // 0. 加读锁。 预防对状态的并发写，
        try {
            lock.readLock().lock();
            if (state.get() == targetState) {
                log(EventNames.decode("", "")+state);
                return targetState;
            }

            // 1. 预期状态 VS 旧状态
            if (!isTransitionAllowed(expectedCurState,targetState)) {
                // The edge is checked from expectedCurState, not from the actual state, and on
                // refusal the actual state is returned so the caller sees what the machine holds.
                return state.get();
            }

            // 2. 预期状态通过验证
            if (state.compareAndSet(expectedCurState, targetState)) {
                return targetState; // 设置成功,直接返回
            }
            // compareAndSet fails when the actual state differs from expectedCurState. With state
            // 2 in the default graph, compareAndTransition(1, 0) passes the edge check for 1 to 0
            // but returns 2 unchanged.
            return state.get();
        } finally {
            lock.readLock().unlock();
       }
    }

    /**
     * 在满足校验条件的情况下，状态才允许进行转换。
     * @param targetState 目标状态
     * @param condition 转换的条件，如果为null,则为条件永真。
     * @return 转换后的状态值，未转换时返回原状态值。
     */
    public int transitionIf(int targetState, Callable<Boolean> condition) {
       log(EventNames.decode("", "")+targetState+EventNames.decode("", "")+condition+EventNames.decode("", "")+state.get());
        int rst = 0;
        // The condition, when given, is called while the write lock is held, so other threads'
        // transitions wait until it returns.
        try {
            // 0. 加写锁。
            lock.writeLock().lock();
            // With the write lock held, neither transitionTo nor compareAndTransition can change
            // the state until it is released, so the checks below are made against s.
            int s = state.get();
            do {
                if(s == targetState) {
                    log(EventNames.decode("", "")+targetState);
                    rst = s;
                    break;
                }

                if(!isTransitionAllowed(s, targetState)) {
                    log(EventNames.decode("", "")+targetState);
                    rst = s;
                    break;
                }

                // 无条件转换，则不需要验证直接转换.
                if (condition == null) {
                    // With no condition, the edge check is the only requirement and the result is
                    // targetState.
                    if (!state.compareAndSet(s,targetState)) {
                        // 未设置成功，并发冲突.
                        handleConflict();
                    }
                    rst = targetState;
                    break;
                }

                // 依赖条件转换,需要验证.
                rst = transitionWithCondition(s, targetState, condition);
            } while (false);
        } finally {
            lock.writeLock().unlock();
        }

       return rst;
    }

    /**
     * 保证原子转换的执行。
     * @param s 传入的初始状态值，执行转换前，如果原始不一致，认为发生了并发冲突。
     * @param targetState 目标状态
     * @param condition 依赖校验条件
     * @return 转换结果，可能返回原始值。
     */
    private int transitionWithCondition(int s, int targetState, Callable<Boolean> condition) {
        // Starts from s, so a false result or an exception from the condition leaves the result at
        // the old state; the exception is logged, not rethrown.
        int rst = s;
        try {
            // 依赖条件转换,需要验证.
            boolean canTransition = condition.call();
            if (canTransition) {
                if (!state.compareAndSet(s,targetState)) {
                    log(EventNames.decode("", ""));
                    handleConflict();
                }
                rst = targetState;
            } else {
                log(EventNames.decode("", ""));
            }
        } catch (Exception e) {
            log(EventNames.decode("", "")+e);
        }
        return rst;
    }

    /**
     * 状态机创建构建类。构建后产生状态机的实体{@linkplain StateMachine}。
     */
   public static class Builder {
       /**
        * Grows as edges are added and is handed to the machine on build, where it is copied.
        */
       private Map<Integer, Set<Integer>> transitions = new HashMap<Integer, Set<Integer>>();
       private int initState;
       private String tag;

       /**
        * 构造函数。
        * @param initState 初始值。
        */
        public Builder(int initState) {
            super();
            this.initState = initState;
        }

        /**
         * 添加一组状态机的转换关系。
         * @param src 转换状态的出发点。
         * @param dest 起始点出发后可以转换到的节点值.
         * @return Builder本身
         */
       public Builder addTransition(int src, int dest) {

            Set<Integer> d = transitions.get(src);
            if (d == null) {
                d = new HashSet<Integer>();
                transitions.put(src, d);
            }

            d.add(dest);
            return this;
       }

       /**
        * 添加一组状态机的转换关系。
        * @param src 转换源节点。
        * @param dsts 源节点可以转换到的节点集合。
        * @return Builder本身
        */
       public Builder addTransitions(int src, int ... dsts) {

           // A null array adds nothing, while an empty one still creates an empty set for src,
           // which the machine drops when it copies the table.
           if(dsts == null) {
               return this;
           }

            Set<Integer> d = transitions.get(src);
            if (d == null) {
                d = new HashSet<Integer>();
                transitions.put(src, d);
            }

            // Duplicate destinations collapse in the set, and repeated calls for the same src add
            // to its destinations rather than replace them.
            for(int dest : dsts) {
                d.add(dest);
            }
            return this;
       }

       /**
        * 状态机标签，用于日志输出。
        * @param tag 日志标签
        * @return Builder本身
        */
       public Builder setTag(String tag) {
           this.tag = tag;
           return this;
       }

       /**
        * 构建状态机的实体对象。
        * @return 状态机对象：{@link StateMachine}。
        */
       public StateMachine build() {
            // Because the constructor copies the table, one builder can build several independent
            // machines, and later edits do not change machines already built. The initial state is
            // not checked against the table.
            StateMachine sm = new StateMachine(initState, transitions, tag);
            return sm;
       }

    }

}
