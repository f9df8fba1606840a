/*
 * Routes touch input on a lock-screen layer to the engine's DragListener elements and to the
 * engine host. dispatchTouchEvent keeps only the first pointer and, on up, gathers the elements
 * that qualify for a single click. onInterceptTouchEvent runs on each down to record which
 * elements lie under the finger and when, which is how double taps are found. onTouchEvent then
 * passes down, move, up and cancel to report methods that publish scaled coordinates as engine
 * variables and notify the host and the listeners. A main-looper Handler delivers the delayed
 * single click and the release, and child views are mirrored in a list and attached or detached on
 * the engine's main thread.
 */
package com.zk.adengine.lk_view;

import app.strings.StringLookup;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.DragListener;
import com.zk.adengine.lk_sdk.interfaces.ViewElement;
import com.zk.adengine.lk_unlock.UnlockElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GestureLayer extends ViewGroup {
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Every child is placed at the top-left corner at its measured size, so children overlap
	 * rather than being arranged.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}
	
	/**
	 * clickables, doubleTapped and selected are copy-on-write lists, so a loop in the handler or a
	 * touch method iterates a snapshot even if another touch method changes the list meanwhile.
	 */
	public GestureLayer(LockScreenEngine ctx) {
		super(ctx.context);
		context = ctx;
		childViews = new ArrayList<View>();
		clickables = new CopyOnWriteArrayList<DragListener>();
		touchTimes = new HashMap<DragListener, Long>();
		doubleTapped = new CopyOnWriteArrayList<DragListener>();
		selected = new CopyOnWriteArrayList<DragListener>();
		touchListeners = new ArrayList<View.OnTouchListener>();
		// Runs on the main looper; message 0 is queued by reportUp with a delay, and message 2
		// carries a Point2 with the up position.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 0: single click, 1: long press reset, 2: release at a point
				if (msg.what == 0) {
					try {
						if (!selected.isEmpty()) {
							for (DragListener listener : selected) {
								listener.onSingleClick();
							}
						}
					} catch (Throwable ex) {
					}
				} else if (msg.what == 1) {
					if (doubleTapped != null) {
						doubleTapped.clear();
					}
					if (selected != null) {
						selected.clear();
					}
					if (context != null && context.host != null) {
						context.host.onLongPress();
					}
				} else {
					try {
						// The release is skipped only when a double tap and a pending single-click
						// selection both exist at once.
						if (msg.what == 2 && (doubleTapped.isEmpty() || selected.isEmpty())) {
							for (DragListener listener : clickables) {
								Point2 pt = (Point2)msg.obj;
								listener.updatePosition(pt.x, pt.y);
								listener.onRelease(pt.x, pt.y);
							}
						}
					} catch (Throwable ex) {
					}
				}
			}	
		};
		BounceInterpolator interpolator = new BounceInterpolator();
		// The scroller drives the layer's translation in computeScroll; the bounce interpolator
		// shapes the end of each animation.
		scroller = new Scroller(context.context, interpolator);
		if (context != null) {
			// The detector and its touch listener are created on the main thread; when posted,
			// gestureDetector stays null and no listener is registered until the post runs.
			if (Thread.currentThread() == context.mainThread) {
				setupGestures();
			} else {
				Runnable r = new Runnable() {
					@Override
					public void run() {
						setupGestures();
					}
				};
				context.mainHandler.post(r);
			}
		}
	}
	
	private class Point2 {
		private float x;
		private float y;
		public Point2(float x2, float y2) {
			x = x2;
			y = y2;
		}
	}
	
	private void setupGestures() {
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent arg0) {
				return false;
			}
			
			@Override
			public void onLongPress(MotionEvent ev) {				
				// longPressed is set only when a host exists to receive the long press.
				if (context != null && context.host != null) {
					context.host.onLongPress();
					longPressed = true;
				}
			}
			
			@Override
			public boolean onScroll(MotionEvent ev, MotionEvent ev2, float arg2, float arg3) {
				return true;
			}
			
			@Override
			public void onShowPress(MotionEvent arg0) {}
			
			@Override
			public boolean onSingleTapUp(MotionEvent arg0) {
				return true;
			}
			
			@Override
			public boolean onFling(MotionEvent ev1, MotionEvent ev2, final float velocityX, float velocityY) {
				try {
					if (context != null && context.host != null) {
						context.host.onFling(ev1, ev2, velocityX, velocityY);
						flinging = true;
					}
					// A fling is detected on ACTION_UP, after onTouchEvent has already called
					// reportUp, so lastX and lastY hold this up position; only UnlockElement
					// clickables are released here.
					for (DragListener listener : clickables) { 
						if (listener instanceof UnlockElement) {
							listener.updatePosition(lastX, lastY);
							listener.onRelease(lastX, lastY);
						}
					}
				} catch (Throwable ex) {
				}
				return true;
			}
		});
		
		// onTouchEvent calls this listener with a null view, so it must not use v.
		addTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if (gestureDetector != null) {
					gestureDetector.onTouchEvent(ev);
				}
				return true;
			}
		});
	}
	
	/**
	 * Called from dispatchTouchEvent on ACTION_UP, before the event reaches onTouchEvent, so
	 * reportUp sees the new selection. An element qualifies if it is enabled, under the up point,
	 * not double-tapped, and its last down was at most 100 ms ago: a down at 1000 and an up at
	 * 1080 selects it, an up at 1150 does not. clickables and touchTimes are filled together, so a
	 * clickable element has a recorded time.
	 */
	private void collectHits(MotionEvent ev) {
		try {
			selected.clear();
			float x = ev.getX();
			float y = ev.getY();
			long now = SystemClock.uptimeMillis();

			for (DragListener listener : context.elements) {
				if (listener.isDisabled()) {
					continue;
				}
				if (listener.contains(x, y)) {
					if (doubleTapped.contains(listener)) {
						continue;
					}
					if (clickables.contains(listener)) {
						long ellapsed = now - touchTimes.get(listener);
						if (ellapsed <= 100) {
							selected.add(listener);
						}
					}
				}
			}
		} catch (Throwable ex) {}
	}
	
	private void reportCancel(MotionEvent ev, float x, float y) {
		// Coordinates are divided by context.scale before publishing; x = 540 with scale 1.5 is
		// published as "360.0". Pressure is published only when context.videoMuted is true.
		context.setVariable(StringLookup.lookup("", ""), "" + (x / context.scale));
		context.setVariable(StringLookup.lookup("", ""), "" + (y / context.scale));
		if (context.videoMuted) {
			context.setVariable(StringLookup.lookup("", ""), "" + ev.getPressure());
		}
		if (doubleTapped.isEmpty() || selected.isEmpty()) {	
			for (DragListener listener : clickables) {
				listener.updatePosition(x, y);
				listener.onCancel(x, y);
			}
		}
    }
	
	private float downX;
	private float downY;
	private void reportDown(MotionEvent ev, float x, float y) {
        // The down point is kept so reportMove can measure how far the finger has travelled.
        this.downX = x;
        this.downY = y;
        context.setVariable(StringLookup.lookup("", ""), "" + (x / context.scale));
        context.setVariable(StringLookup.lookup("", ""), "" + (y / context.scale));
        if (context.host != null) {
            context.host.onTouchDown(ev, (int)x, (int)y);
        }
        if (context.videoMuted) {
        	context.setVariable(StringLookup.lookup("", ""), "" + ev.getPressure());
        }
    }

	private float lastX = 0;
	private float lastY = 0;
	
    private void reportMove(MotionEvent ev, float x, float y) {
    	context.setVariable(StringLookup.lookup("", ""), "" + (x / context.scale));
    	context.setVariable(StringLookup.lookup("", ""), "" + (y / context.scale));
    	if (context.host != null) {
    		context.host.onTouchMove(ev, (int)x, (int)y);
    	}
    	if (context.videoMuted) {
    		context.setVariable(StringLookup.lookup("", ""), "" + ev.getPressure());
    	}
        
        // Positions go to the elements only when this gesture's down was not a double tap.
        if (doubleTapped.isEmpty()) {
            for (DragListener listener : this.clickables) {
                listener.updatePosition(x, y);
            }
        }
        try {
            float dx = (x - downX);
            float dy = (y - downY);
            double distance = Math.sqrt((dx * dx) + (dy * dy));
            // 10 dp converted to pixels; at density 2.75 the limit is 27.5 px, and moving farther
            // removes any pending message 1.
            float convertDpToPixel = (10 * getResources().getDisplayMetrics().density);
            // moved more than 10dp: no long press
            if (distance > convertDpToPixel) {
                handler.removeMessages(1);
            }
        } catch (Throwable th) {
        }
    }

    private void reportUp(MotionEvent ev, float x, float y) {
    	context.setVariable(StringLookup.lookup("", ""), "" + (x / context.scale));
    	context.setVariable(StringLookup.lookup("", ""), "" + (y / context.scale));
        if (context.host != null) {
            context.host.onTouchUp(ev, (int)x, (int)y);
        }
        if (context.videoMuted) {
        	context.setVariable(StringLookup.lookup("", ""), "" + ev.getPressure());
        }
        // Pending long-press and release messages are dropped before the new release is queued; it
        // runs on the main looper after the current event finishes.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = new Point2(x, y);
            handler.sendMessage(msg);
        }
        this.lastX = x;
        this.lastY = y;
        // The click fires 300 ms later against whatever selected holds then, so a second down that
        // is a double tap removes the element from selected and suppresses the single click.
        if (!selected.isEmpty() && handler != null) {
            handler.sendEmptyMessageDelayed(0, 300);
        }
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			float x = ev.getX();
			float y = ev.getY();
			
			// getAction() is compared with the plain constants, so only these four actions are
			// reported; any other action goes to the touch listeners alone.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_CANCEL:
				reportCancel(ev, x, y);
				break;
			case MotionEvent.ACTION_DOWN:
				reportDown(ev, x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				reportMove(ev, x, y);
				break;
			case MotionEvent.ACTION_UP:
				reportUp(ev, x, y);
				break;
			}
			
			for (View.OnTouchListener listener : touchListeners) {
				listener.onTouch(null, ev);
			}
		} catch (Throwable th) {}
		
		// Always consumes the event so the layer keeps receiving the rest of the gesture.
		return true;
	}
	
	private long downTime = 0;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			if (ev.getAction() != MotionEvent.ACTION_DOWN) {
				return false;
			}
			
			float x = ev.getX();
			float y = ev.getY();
			context.setVariable(StringLookup.lookup("", ""), "" + (x / context.scale));
			context.setVariable(StringLookup.lookup("", ""), "" + (y / context.scale));
			context.setVariable(StringLookup.lookup("", ""), "" + (x / context.scale));
			context.setVariable(StringLookup.lookup("", ""), "" + (y / context.scale));
			doubleTapped.clear();
			long now = SystemClock.uptimeMillis();
			
			if (downTime == 0) {
				downTime = now;
			}

			// a second down on the same element within 300 ms is a double tap
			for (DragListener listener : context.elements) {
				if (!listener.isDisabled() && listener.contains(x, y)) {
					
					// An element already in clickables from an earlier down becomes double-tapped
					// if this down is at most 300 ms later: downs at 5000 and 5250 (250 ms)
					// qualify, 5000 and 5400 do not.
					if (clickables.contains(listener)) {
						long ellapsed = now - touchTimes.get(listener);
						if (ellapsed <= 300) {
							doubleTapped.add(listener);
							selected.remove(listener);
						}
					}
					
					touchTimes.put(listener, now);
					
					if (!clickables.contains(listener)) {
						clickables.add(listener);
					}
				} else {
					// Elements not under this down are dropped from both collections, so the next
					// down on them cannot count as a double tap.
					clickables.remove(listener);
					touchTimes.remove(listener);
				}
			}
			
			// When any element is double-tapped, only the double-tapped ones get onDoubleClick and
			// no clickable gets onTouchDown for this down.
			if (doubleTapped.isEmpty()) {	
				for (DragListener listener : clickables) {
					listener.onTouchDown(x, y);
				}
			} else {	
				for (DragListener listener : doubleTapped) {
					selected.remove(listener);
					listener.onDoubleClick();
				}
			}
		} catch (Throwable th) {}

		return false;
	}
	
    @Override
	public void computeScroll() {
        // While the scroller runs, its current position becomes the translation, and
        // postInvalidate keeps computeScroll being called until it finishes.
        if (this.scroller.computeScrollOffset()) {
            this.setTranslationY(this.scroller.getCurrY());
            this.setTranslationX(this.scroller.getCurrX());
            this.postInvalidate();
        }
    }
    
    private int pointerId;

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Returning false while touch is disabled leaves the event unconsumed by this layer.
    	if (context.touchDisabled) {
    		return false;
    	}
    	
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pointerId = ev.getPointerId(0);	
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            collectHits(ev);
        }
        
        // only the first pointer is passed on
        if (ev.findPointerIndex(pointerId) != 0) {
            // Events where the first pointer is not at index 0 are consumed without reaching
            // onTouchEvent.
            return true;
        }
        
        // A pointer-up whose action carries index 0 is turned into ACTION_UP so the gesture ends
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
        	ev.setAction(MotionEvent.ACTION_UP);
        }
        
        return super.dispatchTouchEvent(ev);
    }

	private LockScreenEngine context;
	/**
	 * Records views added through addChildView, even before a posted addView has run;
	 * getMyChildCount and getChildView read it first.
	 */
	private ArrayList<View> childViews;
	/**
	 * Enabled elements under the most recent down; getCurClickable exposes this same list.
	 */
	private List<DragListener> clickables;
	/**
	 * Uptime in milliseconds of each clickable element's latest down, used for the 100 ms and 300
	 * ms windows.
	 */
	private HashMap<DragListener, Long> touchTimes;	
    /**
     * Elements due a single click when message 0 runs.
     */
    private List<DragListener> selected;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private Rect clipRect;
    /**
     * Elements whose latest down was a double tap; cleared on every down and by message 1.
     */
    private List<DragListener> doubleTapped;
    private ArrayList<OnTouchListener> touchListeners;
    private Handler handler;
    private boolean longPressed;
    private boolean flinging;
    
    
    @Override
    public void draw(Canvas canvas) {
        // The clip is set before super.draw, so background and children are both limited to
        // clipRect.
        if (clipRect != null) {

            canvas.clipRect(clipRect);
        }
        
        super.draw(canvas);
    }
    
    public Rect getClipRect(){
        return clipRect;
    }
    
    public void setClipRect(Rect clipRect){
        this.clipRect = clipRect;
        invalidate();
    }
    
    public int getMyChildCount() {
		if (childViews != null)
			return childViews.size();
			
		return super.getChildCount();
    }
    
    public View getChildView(int i) {
    	// An index past the mirrored list falls back to the ViewGroup's own child at that index.
    	if (childViews != null && i < childViews.size())
    		return childViews.get(i);
    	
    	return super.getChildAt(i);
    }
    
    public List<DragListener> getCurClickable() {
    	return clickables;
    }
    
    public void addTouchListener(OnTouchListener listener) {
    	touchListeners.add(listener);
    }
    
    /**
     * The list is updated at once on the calling thread while addView may be posted, so the count
     * can include a view not yet attached.
     */
    public void addChildView(final View view) {
    	childViews.add(view);
    	
		if (Thread.currentThread() == context.mainThread) {
			addView(view);
		} else {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					addView(view);
				}
			};
			context.mainHandler.post(r);
		}
    }
    
    /**
     * ExpressionView and TextView elements are attached, ContainerView2 elements are flattened
     * recursively, and all other types are ignored.
     */
    public void addElement(ViewElement v) {
    	if (v instanceof ExpressionView || v instanceof TextView) {
    		addChildView((View) v);
    	} else if (v instanceof ContainerView2) {
    		List<ViewElement> l = ((ContainerView2)v).getListeners();
    		
    		for (ViewElement s : l) {
    			addElement(s);
    		}
    	}
    }
    
    /**
     * The list entry is removed at once; the view itself is removed now or posted to the main
     * thread, and exceptions are printed and swallowed.
     */
    public void removeChildView(final View view) {
    	try {
    		childViews.remove(view);
    		
    		if (Thread.currentThread() == context.mainThread) {
    			removeView(view);
    		} else {
    			Runnable r = new Runnable() {
    				@Override
    				public void run() {
    					removeView(view);
    				}
    		};	
    		context.mainHandler.post(r);
    		} 
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
}
