/*
 * Command that, when its condition holds, has the engine vibrate, dismiss the host or ask the host
 * to perform a named action. The work runs either at once or after a delay posted on the main
 * thread. parse reads the action, condition, delay and delay condition, then calls readAttributes
 * so that index and expression are ready when the action runs.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression2;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import org.xmlpull.v1.XmlPullParser;

public class CallCommand extends BaseCommand2
{

 private String action;

 /**
  * Two action values call sdk.vibrate(50L), and one of them also dismisses the host. Any other
  * action goes to host.performAction with index and the current string value of expression, or
  * null when no expression was parsed.
  */
 private Runnable pendingRun  = new Runnable(){

  @Override
  public void run()
  {

   if (action.equals(StringLookup.lookup("", "")))
   {
    sdk.vibrate(50L);

    sdk.host.dismiss();
   }
   else if (action.equals(StringLookup.lookup("", "")))
   {
    sdk.vibrate(50L);

   }
   else
   {

    Expression2 ex = expression;

    String s = (ex != null) ? ex.getValue(): null;

    sdk.host.performAction(action,index, s);
   }
  }
 };

 public CallCommand(LockScreenEngine layer)
 {
  super(layer);
 }

 @Override
 public void execute()
 {

  condition.evaluate(null, null);

  if (condition.getValue() != 0.0F)
  {
   if (delayCondition.getValue() == 1.0F && delay != 0)
   {
    // Unlike the base class, this Handler is bound to the main Looper, so execute may be called
    // from a thread without a Looper.
    Handler h = new Handler(Looper.getMainLooper());
    h.postDelayed(pendingRun, delay);
   }
   else
   {
    pendingRun.run();
   }
  }
 }

 @Override
 public boolean parse(XmlPullParser p, String tag)
 {

  try
  {
   action = p.getAttributeValue(null, StringLookup.lookup("", ""));

   String c = p.getAttributeValue(null, StringLookup.lookup("", ""));

   condition = new Expression(sdk, null, c, 1.0F, null, false);

   c = p.getAttributeValue(null, StringLookup.lookup("", ""));

   if (c != null)
    delay = Integer.parseInt(c);

   c = p.getAttributeValue(null, StringLookup.lookup("", ""));

   delayCondition = new Expression(sdk, null, c, 1.0F, null, false);

                        // readAttributes runs last and catches its own errors, so a bad index or
                        // expression attribute does not make parse return false.
                        readAttributes(p);
  }
  catch (Exception ex)
  {

   ex.printStackTrace();
   return false;
  }

  return true;
 }
}
