package com.zk.adengine.lk_view;

import ZN6hfv.UxhSlYxRhr_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_util.XfermodeUtil;

public class MaskView extends ExpressionView {

	private Bitmap maskedBitmap;
	private Canvas canvas;
	private Paint paint;

	private AdBitmap maskSource;
	private AdBitmap buffer;

	private String maskPath;
	private int maskAlign;

	private BrushImageView host;

	public MaskView(LockScreenEngine screenContext, BrushImageView host) {
		super(screenContext);
		this.host = host;
	}

	private boolean loadMask() {

		try {

			// load the image specified in the attribute
			maskSource = engine.loadImageScaled(maskPath, host, 3);

			// set the dimensions to the image dimensions if either
			// dimension is zero
			if (widthExpression.evaluate() == 0 || heightExpression.evaluate() == 0) {
				setSize(maskSource.getWidth(), maskSource.getHeight());
			}

			return true;
		}
		catch (Exception ex) {
			// the mask image could not be loaded
		}

		return false;
	}

	@Override
	public void setNamedValue(String name, float value) {
		super.setNamedValue(name, value);

		// 1 = mask aligned to the host view
		if (maskAlign == 1
				|| name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
				|| name.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
			host.invalidate();
		}
	}

	public boolean parseAttributes(XmlPullParser parser, String finishedTag) {

		// common
		parseAttributes(parser);

		maskPath = parser.getAttributeValue(null, UxhSlYxRhr_2.UxhSlYxRhr("", ""));

		String blendMode = parser.getAttributeValue(null,
				UxhSlYxRhr_2.UxhSlYxRhr("", ""));
		String maskAlignStr = parser.getAttributeValue(null,
				UxhSlYxRhr_2.UxhSlYxRhr("", ""));

		// align to host view
		if (maskAlignStr != null
				&& maskAlignStr.equals(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
			this.maskAlign = 1;
		}

		// no align
		else {
			this.maskAlign = 0;
		}

		if (!loadMask()) {
			return false;
		}

		// create paint
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(XfermodeUtil.createXfermode(blendMode));

		// offscreen bitmap buffer the size of the masked image's host view
		buffer = engine.host.createBitmap((int) host.widthExpression.evaluate(), (int) host.heightExpression.evaluate(), Bitmap.Config.ARGB_8888);
		
		return true;
	}

	public int getMaskAlign() {
		return maskAlign;
	}

	public Bitmap getMaskedBitmap() {
		return this.maskedBitmap;
	}

	public void drawMask() {
		Bitmap bmp = buffer.getBitmap();
		if (bmp == null)
			return;

		if (bmp != this.maskedBitmap) {

			this.maskedBitmap = bmp;
			canvas = new Canvas(this.maskedBitmap);

		}

		// erase bitmap with transparent pixels
		maskedBitmap.eraseColor(0);

		// draw host bitmap
		Bitmap hostBmp = host.getBitmap();
		if (hostBmp != null) {
			canvas.drawBitmap(hostBmp, null, host.clipBounds, null);
		}

		// save canvas state
		canvas.save();

		// transform & rotate canvas
		if (maskAlign == 1) {
			canvas.translate(xExpression.evaluate()
					- host.getTranslationX(), yExpression.evaluate()
					- host.getTranslationY());
		}
		else {
			canvas.translate(xExpression.evaluate(), yExpression.evaluate());
		}

		canvas.rotate(rotationExpression.evaluate(), xOffsetExpression.evaluate(),
				yOffsetExpression.evaluate());

		// draw mask
		Bitmap maskBmp = maskSource.getBitmap();
		if (maskBmp != null) {
			canvas.drawBitmap(maskBmp, null, clipBounds, paint);
		}

		// restore canvas
		canvas.restore();
	}
}
