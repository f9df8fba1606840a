/*
 * Ties a set of variables to one shared list of choice values, so each variable shows the entry
 * picked by its numeric index expression. parse collects the variables, their index expressions
 * and the choices from child elements. At the closing tag it builds one Expression per variable,
 * keyed by the variable key plus a suffix, with this group as listener. onValueChanged strips the
 * key back and sets that variable to the chosen entry. When a choice that is itself an expression
 * changes, onChanged refreshes the stored entry and re-applies every binding.
 */
package com.zk.adengine.lk_variable;

import app.strings.StringLookup;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression2;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableGroup implements Expression.ValueListener, Expression2.Listener {
	private LockScreenEngine engine;
	/**
	 * variables and values are parallel: values.get(j) is the index expression for
	 * variables.get(j).
	 */
	private ArrayList<Variable> variables;
	private ArrayList<String> values;
	/**
	 * currentValues and expressions are parallel. Each slot holds either fixed text with a null
	 * expression, or the latest text of its Expression2.
	 */
	private ArrayList<String> currentValues;
	private ArrayList<Expression2> expressions;
	private ArrayList<Expression> bindings;
	private String namespace;

	public VariableGroup(LockScreenEngine engine) {
		this.engine = engine;
		variables = new ArrayList<Variable>();
		values = new ArrayList<String>();
		currentValues = new ArrayList<String>();
		expressions = new ArrayList<Expression2>();
		bindings = new ArrayList<Expression>();
	}

	public boolean parse(XmlPullParser parser) {
		namespace = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));

		try {
			for (int i = parser.next(); i != XmlPullParser.END_DOCUMENT; i = parser.next()) {
				if (i == XmlPullParser.START_TAG) {
					if (parser.getName().equals(StringLookup.lookup("", "")))	{
						String varName = parser.getAttributeValue(null,
								StringLookup.lookup("", ""));
						// A variable already in the store is reused, otherwise it is created and
						// stored. Either way its name is overwritten with the group namespace.
						Variable tempVar = engine.variables.getVariable(varName);
						if (tempVar == null) {
							tempVar = new Variable(engine, varName);
							engine.variables.addVariable(tempVar);
						}
						tempVar.name = namespace;
						variables.add(tempVar);

						String value = parser.getAttributeValue(null,
								StringLookup.lookup("", ""));
						values.add(value);
					}
					else if (parser.getName().equals(StringLookup.lookup("", "")))	{
						String value = parser.getAttributeValue(null,
								StringLookup.lookup("", ""));
						// Only values containing the looked-up marker become Expression2s, and the
						// rest are stored as fixed text.
						if (value.contains(StringLookup.lookup("", ""))) {
							Expression2 expr = new Expression2(engine, value, this);
							currentValues.add(expr.getValue());
							expressions.add(expr);
						} else {
							currentValues.add(value);
							expressions.add(null);
						}
					}
				}
				else if (i == XmlPullParser.END_TAG) {
					if (parser.getName().equals(StringLookup.lookup("", ""))) {
						for (int j = 0; j < variables.size(); ++j) {
							Variable variable = variables.get(j);
							// onValueChanged cuts this key at its last '.' to find the variable
							// again.
							Expression expr = new Expression(
									engine, variable.getKey() + StringLookup.lookup("", ""), values.get(j), 0.0f, this, false);
							bindings.add(expr);
						}
						return true;
					}
				}
			}
		} catch (XmlPullParserException e) { e.printStackTrace();
		} catch (Throwable e) { e.printStackTrace(); }
		return false;
	}

	@Override
	public void onValueChanged(String key, float value) {
		// Example: "a.b.c" gives "a.b". A key with no '.' would throw here.
		key = key.substring(0, key.lastIndexOf('.'));
		for (Variable variable : variables) {
			if (variable.getKey().equals(key)) {
				// The index is truncated, so 1.7 picks entry 1. A negative index or one at or past
				// the size leaves the variable unchanged.
				if (value < 0.f || value >= currentValues.size()) break;
				variable.setValue(currentValues.get((int) value));
				break;
			}
		}
	}

	@Override
	public void onChanged(String value) {
		int i = 0;
		for (Expression2 expression : expressions) {
			// The slot is found by value, not by which expression fired. The first expression
			// whose current text equals the new value has its slot replaced.
			if (expression != null && expression.getValue().equals(value)) {
				currentValues.remove(i);
				currentValues.add(i, value);
				break;
			}
			++i;
		}

		// Every binding is applied again with its current index, so the variables pick up the
		// changed entry.
		for (Expression e : bindings) onValueChanged(e.name, e.getValue());
	}
}
