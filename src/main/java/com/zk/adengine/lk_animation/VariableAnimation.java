/*
 * Drives one engine variable through timed values. parse reads keyframe tags, each with a value
 * expression and a time. apply sets the variable to the keyframe value when the time matches
 * exactly, or to a linear blend of the previous and next values when the time falls between them.
 * Values are written as strings through Variable.setValue, only when they differ from the last
 * value written, and the duration is the largest keyframe time parsed.
 */
package com.zk.adengine.lk_animation;

import app.strings.StringLookup;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_variable.Variable;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableAnimation extends Animation2 {

	private static class VariableKeyframe {
		Expression value;
		long time;

		public VariableKeyframe(Expression value, long time) {
			this.value = value;
			this.time = time;
		}
	}

	private LockScreenEngine engine;
	private Variable variable;
	private ArrayList<VariableKeyframe> keyframes;
	private long length;
	/**
	 * Float.MAX_VALUE marks that nothing has been written yet, so the first apply writes unless
	 * the value is exactly that.
	 */
	private float lastvalue;

	public VariableAnimation(LockScreenEngine engine, Variable target) {
		this.engine = engine;
		variable = target;
		keyframes = new ArrayList<VariableKeyframe>();
		lastvalue = Float.MAX_VALUE;
		init();
	}

	private void addKeyframe(Expression position, long time) {
		VariableKeyframe keyframe = new VariableKeyframe(position, time);
		keyframes.add(keyframe);
	}

	@Override
	public long getDuration() {
		return length;
	}

	@Override
	public void apply(long currentTime) {
		// Keyframes are read in parsed order and treated as ascending; before the first one the
		// blend starts from 0 at time 0, and after the last one nothing is written.
		int size = keyframes.size();
		float lastVal = 0;
		long lastkeytime = 0;

		for (int i = 0; i < size; ++i) {
			VariableKeyframe keyframe = keyframes.get(i);
			long keytime = keyframe.time;

			if (currentTime > keytime) {
				lastVal = keyframe.value.getValue();
				lastkeytime = keyframe.time;
			} else if (currentTime == keytime) {
				if (!((Float) keyframe.value.getValue()).equals(lastvalue)) {
					// Concatenating with a float uses Java's Float.toString form, such as 12.5 or
					// 1.0E10.
					variable.setValue("" + keyframe.value.getValue());
					lastvalue = keyframe.value.getValue();
				}
				break;
			} else {
				// interpolate between the previous keyframe and this one
				long keytime_minus_last = keytime - lastkeytime;
				long current_minus_last = currentTime - lastkeytime;
				// Example: previous value 10 at 200 ms, next value 30 at 600 ms, and time 300 give
				// per 0.25 and write 15.0.
				float per = (float) current_minus_last / (float) keytime_minus_last;

				float newVal = lastVal + (keyframe.value.getValue() - lastVal) * per;

				if (!((Float) newVal).equals(lastvalue)) {
					variable.setValue("" + newVal);
					lastvalue = newVal;
				}
				break;
			}
		}
	}

	@Override
	public boolean parse(XmlPullParser parser){
		// Returns true at the closing tag with the looked-up name, and false at the document end
		// or on a parser or IO error.
		try {
			while (true) {

				int event = parser.next();

				if (event == XmlPullParser.END_DOCUMENT) {
					return false;
				} else if (event == XmlPullParser.END_TAG) {
					String name = parser.getName();
					if (name.equals( StringLookup.lookup("", ""))) {
						return true;
					}
				} else if (event == XmlPullParser.START_TAG) {
					if (parser.getName().equals(StringLookup.lookup("", ""))) {
						Expression value;
						long keytime = 0;

						value = new Expression(engine, null, parser.getAttributeValue(null,  StringLookup.lookup("", "")), 0, null, false);
						keytime = Long.parseLong(parser.getAttributeValue(null, StringLookup.lookup("", "")));
						if(keytime > length) {
				    		length = keytime;
				    	}
						addKeyframe(value, keytime);
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}
}
