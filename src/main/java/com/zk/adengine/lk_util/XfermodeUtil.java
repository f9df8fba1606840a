/*
 * Turns a blend-mode setting, given as a number or as one of twelve looked-up names, into an
 * Android PorterDuffXfermode. indexOfMode resolves the text to a position, and createXfermode
 * takes that position from a fixed list of twelve PorterDuff modes.
 */
package com.zk.adengine.lk_util;

import app.strings.StringLookup;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class XfermodeUtil {
	/**
	 * Position i here pairs with position i in the mode array of createXfermode, so the two orders
	 * must stay in step.
	 */
	private static String[] modeNames = {
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", ""),
		StringLookup.lookup("", "")
	};

	public static PorterDuffXfermode createXfermode(String modeName) {
		int modeIndex = indexOfMode(modeName);

		PorterDuff.Mode[] modes = new PorterDuff.Mode[] {
			PorterDuff.Mode.CLEAR,
			PorterDuff.Mode.SRC,
			PorterDuff.Mode.DST,
			PorterDuff.Mode.SRC_OVER,
			PorterDuff.Mode.DST_OVER,
			PorterDuff.Mode.SRC_IN,
			PorterDuff.Mode.DST_IN,
			PorterDuff.Mode.SRC_OUT,
			PorterDuff.Mode.DST_OUT,
			PorterDuff.Mode.SRC_ATOP,
			PorterDuff.Mode.DST_ATOP,
			PorterDuff.Mode.XOR
		};

		return new PorterDuffXfermode(modes[modeIndex]);
	}

	// accepts either a numeric index or one of the mode names; falls back to index 6
	private static int indexOfMode(String modeName) {
		if (modeName == null) return 6;

		try {
			// Numeric text picks the position directly, and the cast truncates, so "5" and "5.9"
			// both give 5.
			return (int)Float.parseFloat(modeName);
		}
		catch (Exception e) {
			// Reached only when the text is not a number. A name with no match falls through to
			// the default.
			for (int i = 0; i < modeNames.length; ++i)
				if (modeNames[i].equals(modeName)) return i;
		}

		return 6;
	}
}
