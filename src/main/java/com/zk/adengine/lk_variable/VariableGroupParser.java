/*
 * Walks the children of a grouping element. It hands each simple variable element to a new
 * SimpleVariableParser and each array variable element to a new ArrayVariableParser. Each of those
 * consumes the element up to its own closing tag and registers the result with the engine host.
 * The walk returns true at the closing tag named by tag.
 */
package com.zk.adengine.lk_variable;

import app.strings.StringLookup;

import com.zk.adengine.lk_sdk.LockScreenEngine;

import org.xmlpull.v1.XmlPullParser;

public class VariableGroupParser {
    private LockScreenEngine engine;

    public VariableGroupParser(LockScreenEngine engine) {
        this.engine = engine;
    }

    public boolean parse(XmlPullParser parser, String tag) {
        try {
            for (int i = parser.next(); i != XmlPullParser.END_DOCUMENT; i = parser.next()) {
                if (i == XmlPullParser.START_TAG) {
                    if (parser.getName().equals(StringLookup.lookup("", ""))) {
                        SimpleVariableParser simpleVariableParser = new SimpleVariableParser(engine);
                        // The child parser's result is ignored, so a failed child does not stop
                        // the group. The loop resumes wherever that parser stopped reading.
                        simpleVariableParser.parse(parser, StringLookup.lookup("", ""));
                    } else if (parser.getName().equals(StringLookup.lookup("", ""))) {
                        ArrayVariableParser arrayVariableConditionalParser = new ArrayVariableParser(engine);
                        arrayVariableConditionalParser.parse(parser, StringLookup.lookup("", ""));
                    }
                } else if (i == XmlPullParser.END_TAG) {
                    if (parser.getName().equals(tag)) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The document end or an exception before the closing tag gives false.
        return false;
    }
}
