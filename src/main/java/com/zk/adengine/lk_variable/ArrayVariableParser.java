/*
 * Reads an array variable from XML. It takes a name from the opening element, stores each item
 * child's value at the index that item gives, and on the matching closing tag registers the name
 * and the values with the engine host.
 */
package com.zk.adengine.lk_variable;

import app.strings.StringLookup;

import com.zk.adengine.lk_sdk.LockScreenEngine;

import org.xmlpull.v1.XmlPullParser;

public class ArrayVariableParser {
	private LockScreenEngine engine;
	private String[] values;

	public ArrayVariableParser(LockScreenEngine engine) {
		this.engine = engine;
		// Four slots. Any slot no item fills stays null when the array is registered.
		values = new String[4];
	}

	public boolean parse(XmlPullParser parser, String tag) {
		String name = parser.getAttributeValue(null,
				StringLookup.lookup("", ""));

		try {
			for (int i = parser.next(); i != XmlPullParser.END_DOCUMENT; i = parser.next()) {
				if (i == XmlPullParser.START_TAG) {
					if (parser.getName().equals(StringLookup.lookup("", "")))	{
						String index = parser.getAttributeValue(null,
								StringLookup.lookup("", ""));
						int j = Integer.parseInt(index);
						String value = parser.getAttributeValue(null,
								StringLookup.lookup("", ""));
						values[j] = value;
					}
				}
				else if (i == XmlPullParser.END_TAG) {
					if (parser.getName().equals(tag)) {
						// Registration happens only at the closing tag equal to tag. Reaching the
						// document end or any exception returns false and registers nothing.
						engine.host.registerArrayVariable(name, values);
						return true;
					}
				}
			}
		} catch (Exception e) { e.printStackTrace(); }
		return false;
	}
}
