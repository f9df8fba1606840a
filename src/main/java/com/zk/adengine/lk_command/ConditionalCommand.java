/*
 * Reads a target name, a text and three expressions from an XML element's attributes, then on
 * execute picks one engine action: set and play a sound, update text and set view flags, or only
 * set view flags. parse must succeed before execute, since execute dereferences the three
 * expressions.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import org.xmlpull.v1.XmlPullParser;

public class ConditionalCommand extends BaseCommand2 {

  private String target;
  private String text;
  private Expression visible;
  private Expression alpha;
  private Expression enabled;

  public ConditionalCommand(LockScreenEngine sdk) {
    super(sdk);
  }


  @Override
  public void execute() {
    // alpha is built with -1 as its default, and -1 here is taken to mean no alpha; any other
    // value is passed to both setSound and playSound.
    if (alpha.evaluate() != -1f) {
      float value = alpha.evaluate();
      sdk.setSound(target, value);
      sdk.playSound(target, value);
    } else if (text != null) {
      sdk.updateText(target, sdk.layoutPath + text, hint, index,
          expression != null ? expression.getValue() : "", label);
      // With text present the first flag is forced true, and only enabled is read, as true when it
      // equals 1.
      sdk.setViewFlags(target, true, enabled.evaluate() == 1f);
    } else {
      sdk.setViewFlags(target, visible.evaluate() == 1f, enabled.evaluate() == 1f);
    }
  }

  @Override
  public boolean parse(XmlPullParser parser, String namespace) {
    try {
      target = parser.getAttributeValue(null, StringLookup.lookup("", ""));
      text = parser.getAttributeValue(null, StringLookup.lookup("", ""));
      visible = new Expression(sdk, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), -1f, null, false);
      alpha = new Expression(sdk, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), -1f, null, false);
      enabled = new Expression(sdk, StringLookup.lookup("", ""), parser.getAttributeValue(null, StringLookup.lookup("", "")), 1f, null, false);
      readAttributes(parser);
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
    return true;
  }
}
