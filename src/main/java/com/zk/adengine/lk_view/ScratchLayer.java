/*
 * Keeps the scratch-off overlay for a BrushImageView: an off-screen ARGB bitmap first filled with
 * a color or with the view loader's bitmap, and a round stroke paint whose transfer mode comes
 * from the parsed mode attribute. parseAttributes must run before initPaint, because initPaint
 * reads brushWidth and the view set through setView. scheduleCheck debounces a scan on a worker
 * thread that counts fully transparent pixels, publishes the percentage and marks the layer
 * finished once it reaches the threshold.
 */
package com.zk.adengine.lk_view;

import app.strings.StringLookup;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_util.XfermodeUtil;

import org.xmlpull.v1.XmlPullParser;

public class ScratchLayer implements Expression.ValueListener {
	/**
	 * Registers with the engine's components and starts a dedicated HandlerThread that runs the
	 * pixel checks off the main thread.
	 */
	public ScratchLayer(LockScreenEngine ctx) {
		context = ctx;
		context.components.add(this);
		workerThread = new HandlerThread(StringLookup.lookup("", ""));
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper());
	}
			
	private void reportProgress(int progress) {
		// Progress is written under reportKey plus a looked-up suffix, and only when a report key
		// was parsed.
		if (!TextUtils.isEmpty(reportKey))
			context.variables.setValue(reportKey + StringLookup.lookup("", ""), "" + progress);
	}
	
	public void scheduleCheck() {
		// Pending checks are cleared first, so a burst of calls leads to one scan 50 ms after the
		// last call.
		workerHandler.removeCallbacksAndMessages(null);
		workerHandler.postDelayed(checkPixels, 50);
	}

	public void setView(BrushImageView v) {
		view = v;
	}
	
	@Override
	public void onValueChanged(String name, float newValue) {
		if (name == null)
			return;
		
		if (name.equals(StringLookup.lookup("", ""))) {
			if (brushWidth != null)
				paint.setStrokeWidth(newValue);	
		}
	}
	
	public boolean parseAttributes(XmlPullParser parser) {
		try {
			reportKey = parser.getAttributeValue(null, StringLookup.lookup("", ""));
			
			String s = parser.getAttributeValue(null, StringLookup.lookup("", ""));
			brushWidth = new Expression(context, StringLookup.lookup("", ""), s, 0, this, true);
			String illAttr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
			// The threshold, a percentage of cleared pixels, defaults to 60.
			threshold = new Expression(context, StringLookup.lookup("", ""), illAttr, 60, this, false);
			String colorAttr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
			String modeAttr = parser.getAttributeValue(null, StringLookup.lookup("", ""));
			
			if (!TextUtils.isEmpty(colorAttr)) {
				fillColor = Color.parseColor(colorAttr);
			}
			// Clamps the threshold: 150 becomes 100, and exactly 0 becomes 60.
			if (threshold.getValue() > 100) {
				threshold.setValue(100);	
			} else if (threshold.getValue() == 0) {
				threshold.setValue(60);
			}
			if (!TextUtils.isEmpty(modeAttr)) {
				blendMode = modeAttr;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return true;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public Bitmap getBitmap() {
		// When initPaint found no base bitmap, the first later call draws it; drawn stops a redraw
		// from covering strokes already scratched.
		if (!drawn) {
			Bitmap baseBitmap = view.loader.getBitmap();
			
			if (baseBitmap != null) {
				canvas.drawBitmap(baseBitmap, 0, 0, null);
				drawn = true;
			}
		}
		return bitmap;
	}
	
	public Canvas getCanvas() {
		return canvas;
	}
	
	public Paint getPaint() {
		return paint;
	}
	
	public void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(0);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(brushWidth.getValue());
		paint.setXfermode(XfermodeUtil.createXfermode(blendMode));
		
		// Without a loader no bitmap is created, so the pixel check returns at once until
		// initPaint runs again.
		if (view.loader == null) {
			view.invalidate();
			return;
		}
		
		bitmap = Bitmap.createBitmap(view.loader.getWidth(), view.loader.getHeight(), Bitmap.Config.ARGB_8888);
		
		canvas = new Canvas(bitmap);
		
		// A fill color of 0, the unset value, means the loader's bitmap is copied instead.
		if (fillColor != 0x00000000) {
			canvas.drawColor(fillColor);
		} else {
			Bitmap baseBitmap = view.loader.getBitmap();
			
			if (baseBitmap != null) {
				canvas.drawBitmap(baseBitmap, 0, 0, null);
				drawn = true;
			}
		}
		
		view.invalidate();
	}
	
	public void release() {
		// Safe to call twice; after recycling, the pixel check sees a recycled bitmap and returns.
		if (released)
			return;
		
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		
		canvas = null;
		released = true;
	}
	
	private boolean drawn;
	private boolean released;
	private int fillColor;
	private BrushImageView view;
	private Bitmap bitmap;
	public Paint paint;
	private Canvas canvas;
	private Expression brushWidth;
	private Expression threshold;
	private String blendMode;
	private String reportKey;
	/**
	 * volatile because the worker thread writes it and other threads read it through isFinished.
	 */
	private volatile boolean finished = false;
	protected LockScreenEngine context;
	
    private HandlerThread workerThread;
    private Handler workerHandler;
    
	private Runnable checkPixels = new Runnable() {
		
		@Override
		public void run() {
			if (bitmap == null || bitmap.isRecycled() || view == null)
				return;
			
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int totalPixels = width * height;
			float count = totalPixels;
			
			int[] pixels = new int[totalPixels];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			float percent = 0;
			
			// count fully transparent (scratched off) pixels
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					int pixel = pixels[y * width + x];
					// Only pixels exactly 0, transparent black, count as scratched.
					if (pixel == 0x00000000) {
						percent++;
					}
				}
			}
			
			if (percent > 0 && count > 0) {
				// For a 1000 by 500 bitmap with 310000 clear pixels, 31000000 / 500000 gives 62,
				// which meets the default 60 and also reports 100; with no clear pixels nothing is
				// reported.
				int percentInt = (int) ((percent * 100.0F) / count);
			
				reportProgress(percentInt);
				
				if (percentInt >= threshold.getValue()) {
					finished = true;
					view.postInvalidate();
					reportProgress(100);
				}
			}
		}
	};

}
