/*
 * Holds one parsed event: a name, an optional target view with a trigger and argument, and the
 * commands nested inside the event element. parse reads the event's attributes, then pulls parser
 * events and builds a command for each start tag until the end tag named by tag. execute first may
 * set the target view's text, then runs every kept command in document order.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import java.util.ArrayList;

import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;

import org.xmlpull.v1.XmlPullParser;

public class EventBlock
{
	private LockScreenEngine sdk;
	private EventListener2 view;
	public String name;
	private String trigger,
	target,
	argument;
	/**
	 * Holds only commands whose own parse returned true, in the order they appeared.
	 */
	private ArrayList<BaseCommand2> commands;

 public EventBlock(LockScreenEngine engine)
 {
  sdk = engine;
  commands = new ArrayList<BaseCommand2>();
 }

 /**
  * Maps the current start tag to one of six command types. An unknown tag leaves command null and
  * is skipped without consuming its children, so the caller's loop still visits any tags nested
  * inside it.
  */
 private void parseCommand(XmlPullParser parser)
 {
  BaseCommand2 command = null;
  String tag = parser.getName();
  
  if(StringLookup.lookup("", "").equals(tag)){
  command = new BaseCommand2(sdk);
  }
  else if(StringLookup.lookup("", "").equals(tag)){
  command = new MediaCommand(sdk);
  }
  else if(StringLookup.lookup("", "").equals(tag)){
  command = new ExpressionCommand(sdk);
  }
  else if(StringLookup.lookup("", "").equals(tag)){
  command = new CallCommand(sdk);
  }
  else if(StringLookup.lookup("", "").equals(tag)){
  command = new IntentCommand(sdk);
  }
  else if(StringLookup.lookup("", "").equals(tag)){
  command = new ConditionalCommand(sdk);
  }

  if(command != null){
  if (command.parse(parser, StringLookup.lookup("", ""))){
   commands.add(command); 
  }
  }
  }
  
	/**
	 * The text update happens before the commands run. It needs target to name an existing view
	 * and trigger to equal one specific value, so trigger must be non-null whenever target is set.
	 */
	public void execute()
	{
   if (target != null)
   {
    view = sdk.namedViews.get(target);
    if (view != null)
    {

      if (trigger.equals(StringLookup.lookup("", "")))
        view.setText(argument);
     }
    }
  
  for (BaseCommand2 command : commands) {
			command.execute();
		}	
	}
	
	/**
	 * Returns true only on reaching an end tag whose name equals tag. Reaching the end of the
	 * document, or any exception, returns false, keeping whatever commands were already added.
	 */
	public boolean parse(XmlPullParser parser, String tag)
	{

		name = parser.getAttributeValue(null,StringLookup.lookup("", ""));
		target = parser.getAttributeValue(null,StringLookup.lookup("", ""));
		trigger = parser.getAttributeValue(null,StringLookup.lookup("", ""));
		argument = parser.getAttributeValue(null,StringLookup.lookup("", ""));
		
		try{
			boolean next = true;
		while(next){
			int eventType = parser.next();
			switch(eventType){
				case XmlPullParser.END_DOCUMENT:
					next = false;
					return false;
				case XmlPullParser.START_TAG:
					parseCommand(parser);
					break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equals(tag))
					{
						next = false;
						return true;
						}
				}
		
	}
	}catch(Throwable e){
	e.printStackTrace();
}
		return false;
	}
}
