/*
 * A keyed engine variable that holds a string value, notifies its observers on each change, and
 * can run command blocks when a numeric value moves far enough. parse reads an optional minimum
 * change and direction, then an expression that feeds setValue through onValueChanged or
 * onChanged. It then reads child elements that add animations to the engine animator or add
 * command blocks. setValue first tells every observer, then checks the numeric delta and direction
 * before running commands.
 */
package com.zk.adengine.lk_variable;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.VariableAnimation;
import com.zk.adengine.lk_command.EventBlock;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression2;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Variable implements Expression.ValueListener, Expression2.Listener {
	private LockScreenEngine engine;
	private String value;
	private String key;
	private ArrayList<VariableObserver> listeners;
	private ArrayList<Animation2> animations;
	public String name;
	/**
	 * 0 runs commands on any change large enough, 1 only on increases, 2 only on decreases.
	 */
	private float direction = 0.0f;
	/**
	 * Minimum absolute change between the old and new numeric values before commands run. It
	 * defaults to 0.
	 */
	private float minDelta;
	private ArrayList<EventBlock> commands;

	public Variable(LockScreenEngine engine, String key) {
		this.engine = engine;
		this.key = key;
		this.listeners = new ArrayList<VariableObserver>();
		this.animations = new ArrayList<Animation2>();
		if (key != null && key.equals(StringLookup.lookup("", ""))) {
		}
	}

	@Override
	public void onValueChanged(String key, float value) {
		// The float becomes text, e.g. 3.0f gives "3.0", which setValue then compares as a string.
		setValue("" + value);
	}

	@Override
	public void onChanged(String value) {
		setValue(value);
	}

	public String getKey() {
		return this.key;
	}

	public void addListener(VariableObserver listener) {
		// A duplicate observer is ignored, so each observer is told once per change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setValue(String value) {
		// Equal strings stop here with no notifications. "1" and "1.0" differ as strings, so that
		// change passes, and the first assignment after null always passes.
		if (this.value != null && this.value.equals(value)) return;
		String oldValue = this.value;
		this.value = value;

		for (int i = 0; i < listeners.size(); ++i) {
			VariableObserver listener = listeners.get(i);
			listener.onVariableChanged(key, value);
		}
		try {
			// Commands need a non-empty old and new value that both parse as numbers. Text that is
			// not a number throws and is caught below, after the observers have already been told.
			// Example: old "2", new "5", minDelta 2 and direction 1 give 3 ≥ 2 and 5−2 ≥ 2, so
			// commands run. With direction 2 they do not.
			if (commands != null
			&& !TextUtils.isEmpty(oldValue) && !TextUtils.isEmpty(value)
			&& Math.abs(Float.parseFloat(oldValue) - Float.parseFloat(value)) >= minDelta) {

				float newValue = Float.parseFloat(value);
				float oldValue2 = Float.parseFloat(oldValue);
				if (direction == 0
				|| (direction == 1 && newValue - oldValue2 >= minDelta)
				|| (direction == 2 && oldValue2 - newValue >= minDelta)) {
					for (EventBlock command : commands) {
						command.execute();
					}
				}
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	private void parseChild(XmlPullParser parser) {
		if (parser.getName().equals(StringLookup.lookup("", ""))) {
			// An animation that fails to parse is dropped and never reaches the animator.
			VariableAnimation animation = new VariableAnimation(engine, this);
			if (animation.parse(parser)) {
				engine.animator.addAnimation(animation);
				animations.add(animation);
			}
		}
		else if (parser.getName().equals(StringLookup.lookup("", ""))) {
			EventBlock command = new EventBlock(engine);
			if (command.parse(parser, StringLookup.lookup("", ""))) {
				// The list is created here if the min-delta attribute did not already create it.
				if (commands == null) {
					commands = new ArrayList<EventBlock>();
				}
				commands.add(command);
			}
		}
	}
	
	public boolean parse(XmlPullParser parser) {
		name = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));

		String minDeltaStr = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));
		if (minDeltaStr != null) {
			try {
				minDelta = Float.parseFloat(minDeltaStr);
				// A non-null list is what lets setValue run commands.
				commands = new ArrayList<EventBlock>();
				minDeltaStr = parser.getAttributeValue(null,
						StringLookup.lookup("", ""));
				// A direction that is not a number throws into the empty catch. Direction stays 0,
				// while minDelta and the list stay set.
				if (minDeltaStr != null) direction = Float.parseFloat(minDeltaStr);
			} catch (Throwable t) {}
		}

		String expr = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));
		if (expr != null) {
			// An unnamed variable uses an Expression keyed by key, and gets it as a listener only
			// when engine.addDependency accepts the key and the source. A named one uses an
			// Expression2 that reports text through onChanged.
			if (isNameEmpty()) {
				Expression expression = new Expression(
						engine,
						key,
						expr,
						0.0f,
						null,
						false);
				boolean lax = (key != null && engine.addDependency(key, expression.source));
				if (lax)
					expression.setListener(this);
			} else
				new Expression2(engine, expr, this);
		}

		parser.getAttributeValue(null,
				StringLookup.lookup("", ""));
		if (expr != null
				&& expr.indexOf(StringLookup.lookup("", "")) == -1
				&& expr.indexOf(StringLookup.lookup("", "")) == -1) {
			expr.indexOf(StringLookup.lookup("", ""));
		}

		try {
			for (int i = parser.next(); i != XmlPullParser.END_DOCUMENT; i = parser.next()) {
				if (i == XmlPullParser.START_TAG) {
					parseChild(parser);
				}
				else if (i == XmlPullParser.END_TAG) {
					// Parsing ends at a closing tag with a fixed looked-up name, not a tag passed
					// in.
					if (parser.getName().equals(StringLookup.lookup("", ""))) return true;
				}
			}
		} catch (Throwable e) { e.printStackTrace();}
		return false;
	}

	public String getValue() {
		return value;
	}

	public boolean isNameEmpty() {
		return name == null || name.equals(StringLookup.lookup("", ""));
	}
}
