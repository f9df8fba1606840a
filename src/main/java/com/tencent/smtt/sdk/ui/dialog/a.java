/*
 * Converts dp values to pixels using a screen density read once through reflection, or from the
 * context's resources if that lookup throws.
 */
package com.tencent.smtt.sdk.ui.dialog;

import app.strings.StringLookup;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class a {

	private static int c = -1;
	private static int b = -1;
	private static float a = -1;

	public static int a(Context context, float dpValue) {
		// Halves the input first, so 10 becomes 5 before scaling.
		return b(context, dpValue * 160 / 320);
	}

	// Reads the display metrics through reflection, falling back to the context's resources.
	private static void a(Context context) {
		// The density is cached only when a DisplayMetrics is found, so the lookup repeats until
		// then.
		if (a < 0) {
			try {
				Class systemRefClz = Class
						.forName(StringLookup.lookup("", ""));
				Field f = systemRefClz
						.getDeclaredField(StringLookup.lookup("", ""));
				f.setAccessible(true);
				Object wm = f.get(null);
				if (wm instanceof DisplayMetrics) {
					DisplayMetrics displayMetrics = (DisplayMetrics) wm;
					a = displayMetrics.density;
					b = displayMetrics.heightPixels;
				}
			} catch (Exception e) {
				DisplayMetrics displayMetrics = context.getResources()
						.getDisplayMetrics();
				a = displayMetrics.density;
				b = displayMetrics.heightPixels;
			}
		}
	}

	private static int b(Context context, float dipValue) {
		if (a == -1) {
			a(context);
		}
		// Rounds to the nearest pixel, e.g. 5 × 3.0 + 0.5 = 15.5, which truncates to 15.
		int pi = (int) (dipValue * a + 0.5f);
		return pi;
	}

}
