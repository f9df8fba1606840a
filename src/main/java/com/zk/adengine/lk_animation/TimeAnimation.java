/*
 * Publishes the wall-clock time into the engine's variable store. Each apply ignores its argument
 * and writes the current milliseconds modulo one hour, as a string, to a variable with a looked-up
 * name. Its duration is the engine's frame delay, and parse reads nothing.
 */
package com.zk.adengine.lk_animation;

import app.strings.StringLookup;

import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_variable.VariableStore;

import org.xmlpull.v1.XmlPullParser;

public class TimeAnimation extends Animation2 {

	private LockScreenEngine engine;
	
	public TimeAnimation(LockScreenEngine engine)
	{
		this.engine = engine;
		init();
	}
	
	@Override
	public long getDuration() {
		return engine.frameDelayMs;
	}

	@Override
	public void apply(long currentTime) {
		
		VariableStore variables = engine.variables;
		// Example: a clock reading of 3,723,000 ms gives the string 123000.
		String timeStr = System.currentTimeMillis() % (60 * 60 * 1000) + "";
		variables.setValue(StringLookup.lookup("", ""), timeStr);

	}

	@Override
	public boolean parse(XmlPullParser parser) {
		return false;
	}

}
