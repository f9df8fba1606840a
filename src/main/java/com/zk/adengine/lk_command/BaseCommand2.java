/*
 * Base command read from one XML element that, when its condition holds, writes a value to a named
 * view of the engine. parse splits the target into a view name and a property, and also reads the
 * value, condition, delay and delay condition. execute evaluates the condition and runs the update
 * either at once or later through a Handler. Subclasses reuse the condition, delay and
 * delayCondition fields and the same execute pattern. readAttributes fills index, expression,
 * label and hint for any subclass that calls it.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import android.os.Handler;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression2;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;
import com.zk.adengine.lk_view.ExpressionView;

import org.xmlpull.v1.XmlPullParser;

public class BaseCommand2
{
	protected LockScreenEngine sdk;

 protected int index  = - 1;

 protected Expression2 expression;

 protected String label;

 protected String hint;

 private String targetId,
	property,
	value;

 protected int delay;

 protected Expression condition,
	delayCondition;

 /**
  * Looks up the view by targetId in sdk.namedViews and does nothing if it is absent. Three
  * property values map to the text, image and state setters. Any other property is parsed as a
  * float and set as a named value on the view, which is cast to ExpressionView.
  */
 private Runnable delayedRun  = new Runnable(){

  @Override
  public void run()
  {

   EventListener2 target = sdk.namedViews.get(targetId);

   if (target != null)
   {
    if (property.equals(StringLookup.lookup("", "")))
     target.setText(value);
    else if (property.equals(StringLookup.lookup("", "")))
     target.setImage(value);
    else if (property.equals(StringLookup.lookup("", "")))
     target.setState(value);
    else
    {
     // A non-numeric value, or a view that is not an ExpressionView, throws here. The exception is
     // printed and the update is skipped.
     try
     {

      float f = Float.parseFloat(value);

      ((ExpressionView)target).setNamedValue(property, f);
     }
     catch (Exception exc)
     {

      exc.printStackTrace();
     }
    }
   }
  }
 };

 public BaseCommand2(LockScreenEngine sdk)
 {
  this.sdk = sdk;
 }

 /**
  * Only condition is evaluated before being read; delayCondition is read as it stands. The update
  * is deferred only when delayCondition is exactly 1 and delay is non-zero: delay 500 posts it 500
  * ms later, while delay 0 runs it at once.
  */
 public void execute()
 {

  condition.evaluate(null, null);

  if (condition.getValue() != 0.0F)
  {
   if (delayCondition.getValue() == 1.0F && delay != 0)
   {
    // new Handler() binds to the calling thread's Looper, so execute must run on a thread that has
    // one.
    Handler h = new Handler();
    h.postDelayed(delayedRun, delay);
   }
   else
   {
    delayedRun.run();
   }
  }
 }

 /**
  * An absent attribute leaves index at -1 or expression null. Any parse failure, such as a
  * non-numeric index, is swallowed, and the fields after it stay unset.
  */
 protected void readAttributes(XmlPullParser p)
 {
  try{

   String temp = p.getAttributeValue(null,StringLookup.lookup("", ""));
   if(temp != null)
   {
    index = Integer.parseInt(temp);
   }

   temp = p.getAttributeValue(null,StringLookup.lookup("", ""));
   if(temp != null)
   {
    expression = new Expression2(sdk,temp,null);
   }

   label = p.getAttributeValue(null,StringLookup.lookup("", ""));

   hint   = p.getAttributeValue(null,StringLookup.lookup("", ""));

  }catch(Throwable e){}
 }

 public boolean parse(XmlPullParser p, String tag)
 {

  try
  {
   String t = p.getAttributeValue(null, StringLookup.lookup("", ""));

   // the target is split at the first '.' into a view name and a property
   int i = t.indexOf('.');

   // With a target of clock.text, i is 5, so targetId is clock and property is text. With no '.',
   // i is -1, substring throws and parse returns false.
   targetId = t.substring(0, i);

   property = t.substring(i + 1);

   value = p.getAttributeValue(null, StringLookup.lookup("", ""));

   t = p.getAttributeValue(null, StringLookup.lookup("", ""));

   condition = new Expression(sdk, null, t, 1.0F, null, false);

   t = p.getAttributeValue(null, StringLookup.lookup("", ""));

   // delay stays 0 when the attribute is absent, which makes execute run the update immediately.
   if (t != null)
    delay = Integer.parseInt(t);

   t = p.getAttributeValue(null, StringLookup.lookup("", ""));

   delayCondition = new Expression(sdk, null, t, 1.0F, null, false);
  }
  catch (Exception ex)
  {

   ex.printStackTrace();
   return false;
  }

  return true;
 }
}
