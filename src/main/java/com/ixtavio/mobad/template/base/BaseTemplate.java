/*
 * Wraps an ad template in a small state machine and relays playback, view and lifecycle events to
 * one replaceable TemplateListener. Lifecycle calls move the machine to a target state:
 * startWithCallback to 2, prepare to 3, play to 4, resume to 5, start to 6, stop to 7, notifyError
 * and notifyStatus to 1, and release to 8. Each move runs a gate callback first, and the state
 * changes only if that callback returns true. Most notify methods drop the event once the state is
 * 8, and view listeners forward taps only while the state is between 3 and 7. Subclasses supply
 * canPlay, canStart and onDestroy, which decide the gates and the teardown.
 */
package com.ixtavio.mobad.template.base;

import app.strings.StringLookup;

import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.ViewBinder;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.error.ErrorCodeMapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTemplate implements AdTemplate2 {
  /**
   * Holds the duration taken from the first accepted updateProgress call. Later progress reports
   * and notifyFinished reuse it.
   */
  private long progress;
  
  private int templateType;
  
  /**
   * Receives every event. release sets it to null, so each reader copies it to a local before
   * checking it, which keeps the check and the call on the same reference.
   */
  public AdTemplate2.TemplateListener listener;
  
  /**
   * Handed to views by attachShowListener. It turns a click into notifyViewTap, but only while
   * isActive holds; outside that range it only logs the state.
   */
  private ClickListener showListener = new ClickListener() {
      @Override
      public void onClick(View view, int[] location) {
        if (!BaseTemplate.this.isActive()) {
          Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + BaseTemplate.this.isActive() + StringLookup.lookup("", "") + BaseTemplate.this.stateMachine.getState());
          return;
        } 
        BaseTemplate.this.notifyViewTap(view, location);
      }
    };
  
  /**
   * Set on a ViewBinder by attachView, so that binder's visibility changes reach notifyVisibility.
   */
  private ViewEventListener exposureListener = new ViewEventListener() {
      @Override
      public void onVisibilityChanged(View param1View, int param1Int, boolean param1Boolean) {
        Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + param1Int + StringLookup.lookup("", "") + param1Boolean + StringLookup.lookup("", "") + param1View.getClass().getName());
        BaseTemplate.this.notifyVisibility(param1View, param1Int, param1Boolean);
      }
    };
  
  /**
   * Guards notifyClick the same way the other click listeners guard their events: nothing is
   * forwarded outside the active range.
   */
  private ClickListener clickListener = new ClickListener() {
      @Override
      public void onClick(View view, int[] location) {
        if (!BaseTemplate.this.isActive()) {
          Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + BaseTemplate.this.isActive() + StringLookup.lookup("", "") + BaseTemplate.this.stateMachine.getState());
          return;
        } 
        BaseTemplate.this.notifyClick(view, location);
      }
    };
  
  /**
   * Handed to views by attachTouchListener. It reports clicks as long presses, and only in the
   * active range.
   */
  private ClickListener touchListener = new ClickListener() {
      @Override
      public void onClick(View view, int[] location) {
        if (!BaseTemplate.this.isActive()) {
          Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + BaseTemplate.this.isActive() + StringLookup.lookup("", "") + BaseTemplate.this.stateMachine.getState());
          return;
        } 
        BaseTemplate.this.notifyViewLongPress(view, location);
      }
    };
  
  /**
   * Tells updateProgress whether the first progress sample has already been taken.
   */
  protected boolean started = false;
  
  /**
   * Each instance gets its own machine, which starts in state 0.
   */
  protected StateMachine stateMachine;
  
  /**
   * The state machine is built before anything else, so every listener and notify method can read
   * a state as soon as the object exists.
   */
  public BaseTemplate(int paramInt) {
    this.stateMachine = createStateMachine();
    templateType = paramInt;
  }
  
  /**
   * Delivered through ThreadUtil.execute. The release check runs when the task executes, not when
   * it is queued, so a release in between suppresses the report.
   */
  protected void notifyPlayProgress(final long paramLong1, final long paramLong2) {
    ThreadUtil.execute(new Runnable() {
          public void run() {
            if (BaseTemplate.this.getState() == 8)
              return; 
            AdTemplate2.TemplateListener listener = BaseTemplate.this.listener;
            if (listener != null)
              listener.onPlayProgress(paramLong1, paramLong2); 
          }
        });
  }
  
  // States 3 to 7 are the ones in which view events are forwarded; 8 means released.
  private boolean isActive() {
    boolean bool;
    if (getState() >= 3 && getState() < 8) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }
  
  /**
   * Gates the moves into 4 (play) and 5 (resume). Returning false leaves the state unchanged.
   */
  protected abstract boolean canPlay();
  
  /**
   * Gates both start (to 6) and stop (to 7).
   */
  protected abstract boolean canStart();
  
  // Each entry lists a source state followed by the states it may move to.
  protected static final StateMachine createStateMachine() {
    return (new StateMachine.Builder(0)).addTransitions(0, new int[] { 2, 1, 8 }).addTransition(1, 8).addTransitions(2, new int[] { 3, 8 }).addTransitions(3, new int[] { 4, 5, 8 }).addTransitions(4, new int[] { 7, 6, 1, 8 }).addTransitions(5, new int[] { 7, 6, 1, 8 }).addTransitions(7, new int[] { 4, 5, 8 }).addTransitions(6, new int[] { 5, 8 }).build();
  }
  
  /**
   * The notify methods from here on share one pattern: return silently in state 8, otherwise pass
   * the arguments to the listener unchanged, and do nothing if no listener is set.
   */
  protected void notifyEvent(int paramInt, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onEvent(paramInt, paramArrayOfint); 
  }
  
  protected void notifyFinish(int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onFinish(paramArrayOfint); 
  }
  
  protected void notifyPrompt(int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onPrompt(paramArrayOfint); 
  }
  
  protected void notifyViewShow(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewShow(paramView, paramArrayOfint); 
  }
  
  protected void notifyViewTouch(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewTouch(paramView, paramArrayOfint); 
  }
  
  protected abstract void onDestroy();
  
  /**
   * Only states 3 and 7 list 4 as a target. From 3, canPlay true makes the state 4; from 0,
   * canTransition fails and the state stays 0 without calling canPlay.
   */
  protected void play() {
    this.stateMachine.transition(4, new Callable<Boolean>() {
          @Override
          public Boolean call() throws Exception {
            return Boolean.valueOf(BaseTemplate.this.canPlay());
          }
        });
  }
  
  /**
   * Does nothing once released, so a released template never hands its listener to new views.
   */
  public void attachShowListener(View paramView) {
    if (this.stateMachine.getState() == 8)
      return; 
    ClickListener.attach(paramView, this.showListener);
  }
  
  /**
   * Has no state check of its own and is posted through ThreadUtil. The click listener's isActive
   * test is the only gate shown.
   */
  public void notifyClick(final View paramView, final int[] paramArrayOfint) {
    ThreadUtil.post(new Runnable() {
          public void run() {
            AdTemplate2.TemplateListener listener = BaseTemplate.this.listener;
            if (listener != null)
              listener.onClick(paramView, paramArrayOfint); 
          }
        });
  }
  
  /**
   * onError is sent from inside the gate callback, so it fires only when the move to 1 is allowed,
   * that is, from 0, 4 or 5. In state 1 the target equals the current state, so a second error is
   * neither delivered nor changes anything.
   */
  public void notifyError(final int paramInt, final String paramString) {
    ThreadUtil.post(new Runnable() {
          public void run() {
            // The code is passed through ErrorCodeMapper before it reaches the listener. The
            // callback always returns true, so an allowed move always lands in 1.
            BaseTemplate.this.stateMachine.transition(1, new Callable<Boolean>() {
                  @Override
                  public Boolean call() throws Exception {
                    AdTemplate2.TemplateListener listener = BaseTemplate.this.listener;
                    if (listener != null)
                      listener.onError(ErrorCodeMapper.map(paramInt), paramString); 
                    return Boolean.valueOf(true);
                  }
                });
          }
        });
  }
  
  // the template's data is bound for the first time: the listener is told it is ready
  protected void onFirstBind() {
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onFirstBind(); 
  }
  
  /**
   * Reports the stored duration as both arguments. There is no release check here; after release
   * the listener is null, so nothing is sent.
   */
  public void notifyFinished() {
    ThreadUtil.post(new Runnable() {
          public void run() {
            AdTemplate2.TemplateListener listener = BaseTemplate.this.listener;
            if (listener != null)
              listener.onFinished(BaseTemplate.this.progress, BaseTemplate.this.progress); 
          }
        });
  }
  
  public void notifyPlayState(int paramInt) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onPlayState(paramInt); 
  }
  
  public void notifyProgress(long paramLong1, long paramLong2) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onProgress(paramLong1, paramLong2); 
  }
  
  /**
   * Shares notifyError's gating: onStatus reaches the listener only when the current state may
   * move to 1, and the state then becomes 1.
   */
  public void notifyStatus(final int paramInt) {
    ThreadUtil.post(new Runnable() {
          public void run() {
            BaseTemplate.this.stateMachine.transition(1, new Callable<Boolean>() {
                  @Override
                  public Boolean call() throws Exception {
                    AdTemplate2.TemplateListener listener = BaseTemplate.this.listener;
                    if (listener != null)
                      listener.onStatus(paramInt); 
                    return Boolean.valueOf(true);
                  }
                });
          }
        });
  }
  
  public void notifyTimeUpdate(long paramLong1, long paramLong2) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onTimeUpdate(paramLong1, paramLong2); 
  }
  
  /**
   * Inside the active range, a blur is passed on as a view release.
   */
  public void notifyViewBlur(View paramView, int[] paramArrayOfint) {
    if (!isActive()) {
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + isActive() + StringLookup.lookup("", "") + this.stateMachine.getState());
      return;
    } 
    notifyViewRelease(paramView, paramArrayOfint);
  }
  
  public void notifyViewBounds(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewBounds(paramView, paramArrayOfint); 
  }
  
  /**
   * Inside the active range, a change is passed on as a bounds update.
   */
  public void notifyViewChange(View paramView, int[] paramArrayOfint) {
    if (!isActive()) {
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + isActive() + StringLookup.lookup("", "") + this.stateMachine.getState());
      return;
    } 
    notifyViewBounds(paramView, paramArrayOfint);
  }
  
  /**
   * Inside the active range, a focus is passed on as a press.
   */
  public void notifyViewFocus(View paramView, int[] paramArrayOfint) {
    if (!isActive()) {
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + isActive() + StringLookup.lookup("", "") + this.stateMachine.getState());
      return;
    } 
    notifyViewPress(paramView, paramArrayOfint);
  }
  
  public void notifyViewHover(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewHover(paramView, paramArrayOfint); 
  }
  
  public void notifyViewLoad(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewLoad(paramView, paramArrayOfint); 
  }
  
  public void notifyViewLongPress(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewLongPress(paramView, paramArrayOfint); 
  }
  
  public void notifyViewPress(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewPress(paramView, paramArrayOfint); 
  }
  
  public void notifyViewRelease(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewRelease(paramView, paramArrayOfint); 
  }
  
  public void notifyViewScroll(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewScroll(paramView, paramArrayOfint); 
  }
  
  public void notifyViewState(View paramView, int[] paramArrayOfint, boolean paramBoolean) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewState(paramView, paramArrayOfint, paramBoolean); 
  }
  
  public void notifyViewSwipe(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewSwipe(paramView, paramArrayOfint); 
  }
  
  public void notifyViewTap(View paramView, int[] paramArrayOfint) {
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onViewTap(paramView, paramArrayOfint); 
  }
  
  /**
   * The log line runs before the release check, so visibility changes are logged even after
   * release.
   */
  public void notifyVisibility(View paramView, int paramInt, boolean paramBoolean) {
    Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + paramInt + StringLookup.lookup("", "") + paramBoolean + StringLookup.lookup("", "") + paramView.getClass().getName());
    if (this.stateMachine.getState() == 8)
      return; 
    AdTemplate2.TemplateListener listener = this.listener;
    if (listener != null)
      listener.onVisibilityChanged(paramView, paramInt, paramBoolean); 
  }
  
  /**
   * Posted through ThreadUtil. The check then reads the state on that task, not on the caller's
   * thread.
   */
  public void prepare() {
    ThreadUtil.post(new Runnable() {
          public void run() {
            // Any state from 3 up, including released, refuses to prepare again. Of the lower
            // states, only 2 lists 3 as a target; from 0 or 1 canTransition rejects the move.
            if (BaseTemplate.this.stateMachine.getState() >= 3) {
              Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + BaseTemplate.this.stateMachine.getState());
              return;
            } 
            BaseTemplate.this.stateMachine.transition(3, new Callable<Boolean>() {
                  @Override
                  public Boolean call() throws Exception {
                    // onPrepared is queued with ThreadUtil.execute rather than called inside the
                    // gate, and the gate returns true without waiting for it.
                    ThreadUtil.execute(new Runnable() {
                          public void run() {
                            AdTemplate2.TemplateListener listener = BaseTemplate.this.listener;
                            if (listener != null)
                              listener.onPrepared(); 
                          }
                        });
                    return Boolean.valueOf(true);
                  }
                });
          }
        });
  }
  
  /**
   * Every state except 1's only exit and 8 itself lists 8 as a target, and state 1 lists only 8. A
   * second release finds the state already 8 and does nothing.
   */
  @Override
  public void release() {
    this.stateMachine.transition(8, new Callable<Boolean>() {
          @Override
          public Boolean call() throws Exception {
            // This runs while the state is still the old one, so events fired from onDestroy are
            // not yet blocked by the release checks.
            BaseTemplate.this.onDestroy();
            BaseTemplate.this.listener = null;
            return Boolean.valueOf(true);
          }
        });
  }
  
  /**
   * Allowed from 3, 6 and 7, gated by canPlay.
   */
  @Override
  public void resume() {
    this.stateMachine.transition(5, new Callable<Boolean>() {
          @Override
          public Boolean call() throws Exception {
            return Boolean.valueOf(BaseTemplate.this.canPlay());
          }
        });
  }
  
  @Override
  public void setListener(AdTemplate2.TemplateListener paramTemplateListener) {
    this.listener = paramTemplateListener;
  }
  
  /**
   * Allowed only from 4 or 5. From state 6 the only ways out are 5 (resume) and 8.
   */
  @Override
  public void start() {
    this.stateMachine.transition(6, new Callable<Boolean>() {
          @Override
          public Boolean call() throws Exception {
            return Boolean.valueOf(BaseTemplate.this.canStart());
          }
        });
  }
  
  /**
   * Same as startWithCallback, with no extra callback.
   */
  public void startDefault() {
    startWithCallback((Callable) null);
  }
  
  /**
   * The move to 2 is listed only from 0, so this takes effect once, on a fresh template.
   */
  public void startWithCallback(final Callable callback) {
    ThreadUtil.post(new Runnable() {
          public void run() {
            BaseTemplate.this.stateMachine.transition(2, new Callable<Boolean>() {
                  @Override
                  public Boolean call() throws Exception {
                    AdTemplate2.TemplateListener listener = BaseTemplate.this.listener;
                    if (listener != null)
                      listener.onStart(); 
                    // Runs after onStart inside the gate and its return value is ignored. If it
                    // throws, runTransition catches the exception and the state stays 0, although
                    // onStart has already been delivered.
                    if (callback != null)
                      callback.call(); 
                    return Boolean.valueOf(true);
                  }
                });
          }
        });
  }
  
  /**
   * Allowed from 4 or 5. It uses the same canStart gate as start.
   */
  public void stop() {
    this.stateMachine.transition(7, new Callable<Boolean>() {
          @Override
          public Boolean call() throws Exception {
            return Boolean.valueOf(BaseTemplate.this.canStart());
          }
        });
  }
  
  /**
   * Logs on the caller's thread. The state check and the report happen later, on the posted task.
   */
  public void updateProgress(final long position, final long duration) {
    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + position + StringLookup.lookup("", "") + duration + StringLookup.lookup("", "") + this.stateMachine.getState());
    ThreadUtil.post(new Runnable() {
          public void run() {
            int i = BaseTemplate.this.stateMachine.getState();
            // Progress is reported only in 4 or 5; samples in other states are dropped.
            if (i != 4 && i != 5)
              return; 
            // The first accepted sample fixes the duration and reports position 0. For example,
            // (1500, 30000) is sent as (0, 30000), and a later (5000, 31000) is sent as (5000,
            // 30000).
            if (!BaseTemplate.this.started) {
              BaseTemplate.this.progress = duration;
              BaseTemplate.this.started = true;
              BaseTemplate.this.notifyPlayProgress(0L, BaseTemplate.this.progress);
              return;
            } 
            BaseTemplate.this.notifyPlayProgress(position, BaseTemplate.this.progress);
          }
        });
  }
  
  public int getState() {
    return this.stateMachine.getState();
  }
  
  @Override
  public int getTemplateType() {
    return this.templateType;
  }
  
  public void attachTouchListener(View paramView) {
    if (this.stateMachine.getState() == 8)
      return; 
    ClickListener.attach(paramView, this.touchListener);
  }
  
  /**
   * A null binder is ignored. Only visibility events flow through this path, and they are not
   * limited to the active range.
   */
  public void attachView(ViewBinder paramViewBinder) {
    if (this.stateMachine.getState() == 8)
      return; 
    if (paramViewBinder != null)
      paramViewBinder.setViewEventListener(this.exposureListener); 
  }
  
  /**
   * Holds an integer state and a table of allowed moves. Changes happen only through transition.
   */
  static class StateMachine {
    /**
     * Atomic, so readers on any thread see the latest value and moves use compareAndSet.
     */
    private AtomicInteger state;
    
    /**
     * Maps a source state to its allowed targets. It stays null when the builder supplied no
     * usable entries, and then every move is refused.
     */
    private Map<Integer, Set<Integer>> transitions;
    
    protected StateMachine(int param1Int, Map<Integer, Set<Integer>> param1Map) {
      this.state = new AtomicInteger(param1Int);
      copyTransitions(param1Map);
    }
    
    /**
     * Refuses when the table is absent, when the source has no entry, or when the target is not in
     * the source's set. State 8 has no entry, so nothing leaves it.
     */
    private boolean canTransition(int param1Int1, int param1Int2) {
      if (this.transitions == null) {
        logMessage(StringLookup.lookup("", ""));
        return false;
      } 
      if (!this.transitions.containsKey(Integer.valueOf(param1Int1))) {
        logMessage(StringLookup.lookup("", "") + param1Int1);
        return false;
      } 
      if (((Set)this.transitions.get(Integer.valueOf(param1Int1))).contains(Integer.valueOf(param1Int2)))
        return true; 
      logMessage(StringLookup.lookup("", "") + param1Int1 + StringLookup.lookup("", "") + param1Int2);
      return false;
    }
    
    /**
     * The state changes only after the callback returns true. If it returns false or throws, the
     * source state is returned and the state is left as it was.
     */
    private int runTransition(int param1Int1, int param1Int2, Callable<Boolean> param1Callable) {
      try {
        if (((Boolean)param1Callable.call()).booleanValue()) {
          if (!this.state.compareAndSet(param1Int1, param1Int2)) {
            logMessage(StringLookup.lookup("", ""));
            onConflict();
          } 
          return param1Int2;
        } 
        logMessage(StringLookup.lookup("", ""));
        return param1Int1;
      } catch (Exception exception) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringLookup.lookup("", ""));
        stringBuilder.append(exception);
        logMessage(stringBuilder.toString());
        return param1Int1;
      } 
    }
    
    private static final void logMessage(String param1String) {
      Logger2.debug(StringLookup.lookup("", ""), param1String);
    }
    
    /**
     * Copies each set so later builder changes cannot alter this machine. Keys whose set is null
     * or empty are left out, so such a source behaves as if it had no entry.
     */
    private void copyTransitions(Map<Integer, Set<Integer>> param1Map) {
      if (param1Map == null || param1Map.isEmpty())
        return; 
      this.transitions = new HashMap<Integer, Set<Integer>>();
      for (Iterator<Integer> iterator = param1Map.keySet().iterator(); iterator.hasNext(); ) {
        Integer integer = iterator.next();
        Set set = param1Map.get(integer);
        if (set != null && !set.isEmpty())
          this.transitions.put(integer, new HashSet<Integer>(param1Map.get((Integer)integer))); 
      } 
    }
    
    private void onConflict() {}
    
    public int getState() {
      return this.state.get();
    }
    
    /**
     * Returns the state after the attempt: the target on success, otherwise the state read at the
     * start. The callers in this document ignore the value.
     */
    public int transition(int param1Int, Callable<Boolean> param1Callable) {
      StringBuilder stringBuilder1 = new StringBuilder();
      stringBuilder1.append(StringLookup.lookup("", ""));
      stringBuilder1.append(param1Int);
      stringBuilder1.append(StringLookup.lookup("", ""));
      stringBuilder1.append(param1Callable);
      stringBuilder1.append(StringLookup.lookup("", ""));
      stringBuilder1.append(this.state.get());
      logMessage(stringBuilder1.toString());
      int j = this.state.get();
      int i = j;
      // A request for the current state is only logged. No callback runs, which is why repeated
      // error or release calls have no effect.
      if (j != param1Int) {
        if (canTransition(j, param1Int)) {
          // With no callback, the move is unconditional once the table allows it.
          if (param1Callable == null) {
            if (!this.state.compareAndSet(j, param1Int))
              onConflict(); 
            i = param1Int;
          } else {
            i = runTransition(j, param1Int, param1Callable);
          } 
        } else {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append(StringLookup.lookup("", ""));
          stringBuilder.append(param1Int);
          logMessage(stringBuilder.toString());
          i = j;
        } 
      } else {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringLookup.lookup("", ""));
        stringBuilder.append(param1Int);
        logMessage(stringBuilder.toString());
      } 
      return i;
    }
    
    /**
     * Collects source-to-target entries. Repeated targets for the same source merge into one set.
     */
    public static class Builder {
      private int initialState;
      
      private Map<Integer, Set<Integer>> transitionMap = new HashMap<Integer, Set<Integer>>();
      
      public Builder(int param2Int) {
        this.initialState = param2Int;
      }
      
      public Builder addTransition(int param2Int1, int param2Int2) {
        Set<Integer> set2 = this.transitionMap.get(Integer.valueOf(param2Int1));
        Set<Integer> set1 = set2;
        if (set2 == null) {
          set1 = new HashSet();
          this.transitionMap.put(Integer.valueOf(param2Int1), set1);
        } 
        set1.add(Integer.valueOf(param2Int2));
        return this;
      }
      
      /**
       * Adds every listed target to the source's set, creating the set on first use.
       */
      public Builder addTransitions(int param2Int, int... param2VarArgs) {
        // Null varargs add nothing. Empty varargs create an empty set, which copyTransitions later
        // drops.
        if (param2VarArgs == null)
          return this; 
        Set<Integer> set2 = this.transitionMap.get(Integer.valueOf(param2Int));
        Set<Integer> set1 = set2;
        if (set2 == null) {
          set1 = new HashSet();
          this.transitionMap.put(Integer.valueOf(param2Int), set1);
        } 
        for (param2Int = 0; param2Int < param2VarArgs.length; param2Int++) {
          int i = param2VarArgs[param2Int];
          set1.add(Integer.valueOf(i));
        } 
        return this;
      }
      
      /**
       * The builder's map is copied by the StateMachine constructor, so the built machine does not
       * change if the builder is reused.
       */
      public BaseTemplate.StateMachine build() {
        return new BaseTemplate.StateMachine(this.initialState, this.transitionMap);
      }
    }
  }
}
