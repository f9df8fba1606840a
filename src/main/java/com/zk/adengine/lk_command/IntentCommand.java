/*
 * Command that builds an Android Intent from XML attributes and asks the engine host to start it
 * when its condition holds. parse creates an empty intent and may replace it with one parsed from
 * a URI. It then adds FLAG_ACTIVITY_NEW_TASK and applies the action, data, type, category and
 * component attributes on top. execute evaluates the condition and starts the intent either at
 * once or after the delay.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;

import org.xmlpull.v1.XmlPullParser;

/**
* The command that starts an activity from an intent described in the XML.
*/
public class IntentCommand extends BaseCommand2
{

 /**
  * Created anew on each parse call, then changed in place by parseIntentUri and parseIntentExtras.
  */
 private Intent intent;

 /**
  * Any exception thrown by host.startIntent is printed and dropped, so it never reaches the caller
  * of execute.
  */
 private Runnable pendingRun  = new Runnable(){

  @Override
  public void run()
  {

   try
   {

    sdk.host.startIntent(intent);
   }
   catch (Exception ex)
   {

    ex.printStackTrace();
   }
  }
 };

 public IntentCommand(LockScreenEngine engine)
 {
  super(engine);
 }
 
 
 /**
  * Builds the intent from a URI attribute, or else from an attribute
  * holding two URIs, where the second is used when no activity
  * resolves the first.
  */
 private void parseIntentUri(XmlPullParser p)
 {
  String temp;
  Intent test;

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));

  // When this attribute is present, the two-URI form is never read, even if parsing fails. On
  // failure, intent keeps the empty intent made in parse.
  if (temp != null)
  {

   try
   {

    test = Intent.parseUri(temp, 0);
    intent = (Intent) test.clone();
   }
   catch (Throwable t)
   {

    t.printStackTrace();
   }
   return;
  }

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));

  if (temp != null)
  {

   try
   {
    // The first URI ends one character before the separator, and the fallback starts at the
    // separator itself. With a separator at index 20, the first URI is characters 0 to 18 and the
    // fallback starts at index 20. If no separator is found, substring throws and intent stays
    // empty.
    int splitPos = temp.lastIndexOf(StringLookup.lookup("", ""));

    test = Intent.parseUri(temp.substring(0, splitPos - 1), 0);

    PackageManager pm = sdk.context.getPackageManager();

    // queryIntentActivities with flags 0 lists the activities able to handle test. Only an empty
    // list switches to the fallback URI.
    if (pm.queryIntentActivities(test, 0).isEmpty())
     test = Intent.parseUri(temp.substring(splitPos), 0);

    intent = (Intent) test.clone();
   }
   catch (Throwable exc)
   {

    exc.printStackTrace();
   }
  }
 }

 /**
  * Reads the intent's action, data, type, category and component,
  * then the condition and delay settings.
  */
 private void parseIntentExtras(XmlPullParser p)
 {

  String ic = null;

  String temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
  if (temp != null)
   intent.setAction(temp);

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
  if (temp != null)
  {

   Uri data = Uri.parse(temp);
   intent.setData(data);
  }

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
  if (temp != null)
   intent.setType(temp);

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));

  if (temp != null)
   intent.addCategory(temp);

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
  ic = p.getAttributeValue(null, StringLookup.lookup("", ""));

  // The component is set only when both the package and the class attributes are present; either
  // one alone is ignored.
  if (temp != null && ic != null)
   intent.setClassName(temp, ic);

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
  condition = new Expression(sdk, null, temp, 1.0F, null, false);

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
  // A non-numeric delay throws out of this method and makes parse return false.
  if (temp != null)
   delay = Integer.parseInt(temp);

  temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
  delayCondition = new Expression(sdk, null, temp, 1.0F, null, false);

 }

 @Override
 public void execute()
 {

  condition.evaluate(null, null);

  if (condition.getValue() != 0.0F)
  {
   // The start is deferred only when delayCondition is exactly 1 and delay is non-zero. Otherwise
   // pendingRun runs on the calling thread.
   if (delayCondition.getValue() == 1.0F && delay != 0)
   {
    // new Handler() binds to the calling thread's Looper, so a delayed start needs a thread that
    // has one.
    Handler h = new Handler();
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
   intent = new Intent();

   parseIntentUri(p);

   // The flag is added after parseIntentUri, which may replace the intent object, and before the
   // extras, so that both apply to the same object.
   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

   parseIntentExtras(p);
  }
  catch (Throwable t)
  {

   t.printStackTrace();
   return false;
  }

  return true;
 }
}
