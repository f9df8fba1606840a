/*
 * Command that plays a sound file through the engine host. parse resolves the path against the
 * layout path, preloads the sound with loadSound, and reads the volume, loop and auto-start
 * settings. execute plays with no condition or delay check.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import com.zk.adengine.lk_sdk.LockScreenEngine;

import org.xmlpull.v1.XmlPullParser;

public class MediaCommand extends BaseCommand2
{
 /**
  * Used when the matching attribute is absent: volume 1.0, no looping and no auto start.
  */
 private float volume  = 1.0F;

 private boolean loop  = false;

 private boolean autoStart  = false;

 private String path;

 public MediaCommand(LockScreenEngine sdk)
 {
  super(sdk);
 }

 @Override
 public void execute()
 {
  sdk.host.playSound(path, volume, loop, autoStart);
 }

 @Override
 public boolean parse(XmlPullParser p, String tag)
 {

  try
  {
   String temp;

   path = p.getAttributeValue(null, StringLookup.lookup("", ""));

   // Without a path, the command is rejected and no sound is loaded.
   if (path == null)
    return false;

   // Joined with no separator added: layoutPath "theme/" and "click.ogg" give "theme/click.ogg".
   path = sdk.layoutPath + path;

   sdk.host.loadSound(path);

   temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
   if (temp != null)
   {
    // A non-numeric volume throws, so parse returns false after the sound has already been loaded.
    volume = Float.parseFloat(temp);

   }

   temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
   if (temp != null)
   {
    // Boolean.parseBoolean gives true only for "true" in any letter case; any other text gives
    // false.
    loop = Boolean.parseBoolean(temp);
   }

   temp = p.getAttributeValue(null, StringLookup.lookup("", ""));
   if (temp != null)
   {
    autoStart = Boolean.parseBoolean(temp);
   }

   return true;
  }
  catch (Exception exc)
  {

   exc.printStackTrace();
  }
  return false;
 }
}
