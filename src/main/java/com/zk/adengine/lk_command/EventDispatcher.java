/*
 * Collects the event blocks of a layout and runs them by name. parseEvents reads child elements
 * until the end tag named by tag and adds each event element whose EventBlock.parse succeeds.
 * dispatch then executes each stored block whose name matches the given string.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import java.util.ArrayList;

import com.zk.adengine.lk_sdk.LockScreenEngine;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EventDispatcher
{
	protected LockScreenEngine sdk;
	public ArrayList<EventBlock> events;
	
	public EventDispatcher(LockScreenEngine host)
	{
		sdk = host;
  	events = new ArrayList<EventBlock>();
	}
	
	/**
	 * Matching is exact string equality, and every block with that name runs in parse order, so
	 * duplicate names all fire. Blocks without a name never run, and an unmatched name does
	 * nothing.
	 */
	public void dispatch(String events)
	{

        for(EventBlock b:this.events)
  	    	{
  	    		if(b.name != null && b.name.equals(events)){
  	    	    b.execute();
  				}
  	    	}
  		}
		
		/**
		 * Other start tags are ignored, but their end tags are still compared with tag. Returns
		 * false at the end of the document or on any exception, leaving the blocks already parsed
		 * in events.
		 */
		public boolean parseEvents(XmlPullParser parser, String tag) {
				boolean go = true;
				try {
				while (go) {
				 int eventType = parser.next();

				 switch (eventType) {
				 case XmlPullParser.END_DOCUMENT:
				 go = false;
				 return false;

				 case XmlPullParser.START_TAG:

				 if (parser.getName().equals(StringLookup.lookup("", ""))) {

				 EventBlock block = new EventBlock(sdk);
				 // EventBlock.parse consumes input up to the event's own end tag, so the next
				 // iteration continues after it.
				 if (block.parse(parser, StringLookup.lookup("", "")))
				 events.add(block);
				 }
				 break;
				 case XmlPullParser.END_TAG:

				 if (parser.getName().equals(tag)) {
				 go = false;
				 return true;
				 }
				 break;
				 }
				 }
				 }
				 catch (XmlPullParserException ex) {
				 ex.printStackTrace();
				 }
				 catch (Throwable exc) {
				 exc.printStackTrace();
				 }
				 return false;
				 }
	}
