/*
 * Parses one variable element and registers it with the engine host. The value comes straight from
 * one attribute or, failing that, from a FormattedText built on another attribute with this object
 * as its listener. With neither attribute, parsing stops with false. Further attributes give
 * precision and condition lists split on a looked-up separator, a format, a redirect and a prefix.
 * Matching child elements add condition/command pairs before everything is registered at the
 * closing tag.
 */
package com.zk.adengine.lk_variable;

import app.strings.StringLookup;

import com.zk.adengine.lk_expression.Expression2;
import com.zk.adengine.lk_expression.FormattedText;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SimpleVariableParser implements Expression2.Listener {
	private LockScreenEngine engine;
	/**
	 * Holds the current text, set directly from the attribute or through onChanged.
	 */
	private String value;

	public SimpleVariableParser(LockScreenEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onChanged(String value) {
		this.value = value;
	}

	private void collectAttributes(XmlPullParser parser,
								   ArrayList<String> cases,
								   ArrayList<String> cmds) {
		// Only children with the looked-up element name add a pair, and others are ignored. Both
		// lists grow together, even when an attribute is missing and null is added, so cases[i]
		// stays matched with cmds[i].
		if (parser.getName().equals(StringLookup.lookup("", "")))	{
			String cond = parser.getAttributeValue(null,
					StringLookup.lookup("", ""));
			String cmd = parser.getAttributeValue(null,
					StringLookup.lookup("", ""));
			cases.add(cond);
			cmds.add(cmd);
		}
	}

	public boolean parse(XmlPullParser parser, String tag) {
		String[] precision;
		String format;
		String[] condValues;
		String redirect;
		String prefix;

		ArrayList<String> cases = new ArrayList<String>();
		ArrayList<String> cmds = new ArrayList<String>();

		String expr = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));
		if (expr != null) {
			this.value = expr;
		} else {
			expr = parser.getAttributeValue(null,
					StringLookup.lookup("", ""));

			if (expr != null) {
				// The FormattedText is not kept here. It gets this object as its listener, so its
				// text can arrive through onChanged.
				new FormattedText(
						engine,
						expr,
						parser.getAttributeValue(null,
								StringLookup.lookup("", "")),
						this);
			} else {
				return false;
			}
		}

		expr = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));
		// A missing attribute leaves the array null rather than empty, and registerVariable
		// receives that null.
		precision = (expr != null)
				? expr.split(StringLookup.lookup("", ""))
				: null;
		format = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));
		expr = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));
		condValues = (expr != null)
				? expr.split(StringLookup.lookup("", ""))
				: null;
		redirect = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));
		prefix = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));

		try {
			int eventType = parser.next();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					collectAttributes(parser, cases, cmds);
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals(tag)) {
						// Registration happens only at the end tag equal to tag. The document end
						// or a Throwable before it returns false.
						engine.host.registerVariable(
								this.value,
								precision,
								format,
								condValues,
								redirect,
								prefix,
								cases.toArray(new String[cases.size()]),
								cmds.toArray(new String[cases.size()]));
						return true;
					}
				}
				eventType = parser.next();
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

		return false;
	}
}
