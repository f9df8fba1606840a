/*
 * Keeps the engine's variables by key and creates a missing one on a read, on listener
 * registration or on a write. getVariable alone only looks up, and may return null. Every method
 * is synchronized on the store. setValue, called off the engine main thread, posts its work to the
 * main handler, so Variable.setValue and its observers run there.
 */
package com.zk.adengine.lk_variable;

import app.strings.StringLookup;

import com.zk.adengine.lk_sdk.LockScreenEngine;

import java.util.HashMap;

public class VariableStore {
	private HashMap<String, Variable> variables;
	private LockScreenEngine engine;
	
	public VariableStore(LockScreenEngine engine) {
		variables = new HashMap<String, Variable>();
		this.engine = engine;
	}

	public synchronized String getValue(String key) {
		// Two looked-up keys answer with the engine's design height or width when that is nonzero,
		// without touching the map.
		if (StringLookup.lookup("", "").equals(key) && engine.getDesignHeight() != 0) {
			return engine.getDesignHeight() + "";
		}
		if (StringLookup.lookup("", "").equals(key) && engine.getDesignWidth() != 0) {
			return engine.getDesignWidth() + "";
		}

		Variable var = variables.get(key);
		if (var == null) {
			var = new Variable(engine, key);
			addVariable(var);
		}
		return var.getValue();
	}

	public synchronized void clear() {
		variables.clear();
	}

	public synchronized void addVariable(Variable var) {
		// The first variable stored for a key wins, and a later one with the same key is not
		// stored.
		if (variables.get(var.getKey()) == null) {
			variables.put(var.getKey(), var);
		}
	}

	public synchronized void addListener(String variableName, VariableObserver observer) {
		Variable var = variables.get(variableName);
		if (var == null) {
			var = new Variable(engine, variableName);
			addVariable(var);
		}
		var.addListener(observer);
	}

	public synchronized void setValue(final String name, final String value) {
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Variable v = variables.get(name);
				if (v == null) {
					v = new Variable(engine, name);
					addVariable(v);
				}
				v.setValue(value);
			}
		};
		// With a null engine the work runs at once on the calling thread. A posted runnable runs
		// later, outside this method's lock.
		if (engine != null && Thread.currentThread() != engine.mainThread) {
			engine.mainHandler.post(runnable);
		}
		else
			runnable.run();
	}

	public synchronized Variable getVariable(String var) {
		return variables.get(var);
	}
}
