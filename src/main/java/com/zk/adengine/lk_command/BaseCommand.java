/*
 * Acts as a touchable, hideable rectangle that runs named event blocks and shows or dismisses
 * unlock layers in response to touches, starts and cancels. parse reads position, size and opacity
 * expressions from the current tag, registering itself as their value listener. It then consumes
 * child tags until the closing parentTag, where it sets the initial unlock layer states and adds
 * itself to the parent container. Later, variable changes either update the hidden flag or
 * recompute bounds. setParent must be called before parse for the parent to receive the command
 * and for the unlock layers to get a parent group.
 */
package com.zk.adengine.lk_command;

import app.strings.StringLookup;

import android.graphics.RectF;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.DragListener;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;
import com.zk.adengine.lk_unlock.UnlockLayerLoader;
import com.zk.adengine.lk_view.ContainerView2;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class BaseCommand	implements Expression.ValueListener, DragListener, EventListener2
{
	/**
	 * Event blocks in document order; each callback runs those whose name equals its own looked-up
	 * name.
	 */
	protected ArrayList<EventBlock> events;

	protected String name;
	protected Expression x;
	protected Expression y;
	protected Expression width;
	protected Expression height;
	protected Expression opacity;

	protected ContainerView2 parent;

	protected UnlockLayerLoader unlockEnter;
	protected UnlockLayerLoader unlockExit;

	/**
	 * Set from the opacity variable and by the show, hide and toggle events; isHidden also reports
	 * hidden when the parent is scaled.
	 */
	protected boolean hidden;
	/**
	 * After updateBounds this holds the rectangle in parent-translated coordinates; the rectangle
	 * computed in parse has no parent offset.
	 */
	protected RectF bounds;

	protected LockScreenEngine engine;

	public BaseCommand(LockScreenEngine engine)
	{
		this.engine = engine;
		bounds = new RectF();
		events = new ArrayList<EventBlock>();
	}

	/**
	 * Any Throwable during parsing, including one from a child, is printed and turns into false,
	 * leaving the fields already set in place.
	 */
	public boolean parse(XmlPullParser parser, String parentTag) {
		try {
			name = parser.getAttributeValue(null, StringLookup.lookup("", ""));
			x = new Expression(engine, null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, this, true);
			y = new Expression(engine, null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, this, true);
			width = new Expression(engine, null,parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, this, true);
			height = new Expression(engine, null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, 
					this, true);
			opacity = new Expression(engine, StringLookup.lookup("", ""), 
					parser.getAttributeValue(null, StringLookup.lookup("", "")), 1, this, false);
			// RectF takes left, top, right, bottom, so a command at (10, 20) sized 100 by 50
			// covers 10..110 across and 20..70 down.
			bounds.set(x.getValue(), y.getValue(), x.getValue() + width.getValue(), y.getValue() + height.getValue());
			
			int event;
			while (true) {
				event = parser.next();
				if(event == XmlPullParser.END_DOCUMENT) {
					return false;
				} else if(event == XmlPullParser.END_TAG) {
                    String tag = parser.getName();
                    // Only an end tag matching parentTag ends parsing; nested end tags with other
                    // names are skipped.
                    if(tag.equals(parentTag)) {
                        if(unlockEnter != null)
                    		unlockEnter.show();
                    	if(unlockExit != null)
                    		unlockExit.dismiss(true);
						if (parent != null)
						{
							parent.addCommand(this);
						}
                    	return true;
                    }
                } else if(event == XmlPullParser.START_TAG) {
                    parseChild(parser);
                }
            }
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	private void parseChild(XmlPullParser parser)
	{
		String tag = parser.getName();
		if(StringLookup.lookup("", "").equals(tag))
		{
			EventBlock event = new EventBlock(engine);
			// An event block is kept only when its own parse reaches its end tag.
			if (event.parse(parser, StringLookup.lookup("", "")))
			{
				events.add(event);
			}
		}
		else if(parser.getName().equals(StringLookup.lookup("", "")))
		{
			unlockEnter = new UnlockLayerLoader(engine);
			unlockEnter.setParentGroup(parent);
			// A layer that fails to parse is dropped, so later callbacks skip it through their
			// null checks.
			if (!unlockEnter.parseUntilEndTag(parser, StringLookup.lookup("", "")))
			{
				unlockEnter = null;
			}
		}
		else if(parser.getName().equals(StringLookup.lookup("", ""))) {
			unlockExit = new UnlockLayerLoader(engine);
			unlockExit.setParentGroup(parent);
			if (!unlockExit.parseUntilEndTag(parser, StringLookup.lookup("", "")))
			{
				unlockExit = null;
			}
		}
	}

	/**
	 * Returns the expression's name field rather than its evaluated value, or def when there is no
	 * expression.
	 */
	public String resolveString(Expression e, String def)
	{
		if (e != null)
		{
			return e.name;
		}

		return def;
	}

	public void updateBounds()
	{
		// Does nothing until parse has created all four expressions.
		if (x == null || y == null || width == null || height == null)
		{
			return;
		}

		bounds.set(x.getValue(), y.getValue(), x.getValue() + width.getValue(), y.getValue() + height.getValue());

		if (parent != null)
		{
			// Example: bounds (10, 20, 110, 70) with a parent translation of (5, -5) become (15,
			// 15, 115, 65).
			bounds.offset(parent.getTranslateX(), parent.getTranslateY());
		}
	}

	public void setParent(ContainerView2 parent)
	{
		this.parent = parent;
		
	}
	
	@Override
	public void onTouchDown(float x, float y)
	{

	}

	@Override
	public void onTouchMove(float x, float y)
	{
	}

	@Override
	public void reset()
	{
		// Runs the matching events, then returns the unlock layers to the state parse left them
		// in: exit dismissed and enter shown.
		Iterator<EventBlock> iterator = events.iterator();
        EventBlock event;
        
        while(iterator.hasNext())
        {
            event = iterator.next();
            if ((event.name != null) &&
            		event.name.equals(StringLookup.lookup("", "")))
            {
            	event.execute();
            }
        }
        
        if (unlockExit != null)
    	{
    		unlockExit.dismiss(true);
    	}
    	if (unlockEnter != null)
    	{
    		unlockEnter.show();
    	}
	}

	@Override
	public void onKeyEvent(String name)
	{
	}

	@Override
	public void onVariableChanged(String name, float val)
	{
		// A change to the variable named by the opacity expression hides the command when the
		// value is zero, negative or NaN; a change to any other variable recomputes bounds.
		if ((name != null) &&
				name.equals(resolveString(opacity, StringLookup.lookup("", "")))){
			hidden = !(val > 0);
		}
		else
		{
			updateBounds();
		}
	}

	@Override
	public boolean isHidden()
    {
        // A parent scaled to anything other than exactly 1.0 also hides the command, whatever the
        // hidden flag says.
        if (hidden)
        {
        	return true;
        }
        
        if (parent != null) {
        	if (parent.getScale() != 1.0F)
        	{	
        		return true;
        	}
        }
        return false;
    }

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean contains(float x, float y)
	{
		// Uses the cached bounds, so the result reflects the last call to updateBounds or parse.
		return bounds.contains(x, y);
	}
	
	@Override
	public void dispatch(String event)
	{
		handleEvent(event);
	}
	
	@Override
	public void handleEvent(String event)
	{
		// Three looked-up event names show, hide or toggle the command; any other name is ignored,
		// and a null event throws.
		if (event.equals(StringLookup.lookup("", "")))
        {
            hidden = false;
        }
        else if (event.equals(StringLookup.lookup("", "")))
        {
        	hidden = true;
        }
        else if (event.equals(StringLookup.lookup("", "")))
        {
            hidden = !hidden;
        }
	}

	@Override
	public void onTouchUp(float x, float y)
	{
		// Follows the same pattern as reset but matches a different event name.
		Iterator<EventBlock> iterator = events.iterator();
        EventBlock event;
        
        while(iterator.hasNext())
        {
    		event = iterator.next();
            if ((event.name != null) &&
            		event.name.equals(StringLookup.lookup("", "")))
            {
            	event.execute();
            }
        }
        
        if (unlockExit != null)
    	{
    		unlockExit.dismiss(true);
    	}
    	if (unlockEnter != null)
    	{
    		unlockEnter.show();
    	}
	}

	
	@Override
	public void onStart()
	{
		// Only runs event blocks; the unlock layers are left as they are.
		Iterator<EventBlock> iterator = events.iterator();
        EventBlock event;
        
        while(iterator.hasNext())
        {
    		event = iterator.next();
            if ((event.name != null) &&
            		event.name.equals(StringLookup.lookup("", ""))){
            	event.execute();
            }
        }
	}
	
	@Override
	public void onCancel(float x, float y)
	{
		Iterator<EventBlock> iterator = events.iterator();
        EventBlock event;
        
        while(iterator.hasNext())
        {
    		event = iterator.next();
            if ((event.name != null) &&
            		event.name.equals(StringLookup.lookup("", "")))
            {
            	event.execute();
            }
        }
        
        // Cancelling reverses the touch-up layer states: exit is shown and enter is dismissed.
        if (unlockExit != null)
    	{
    		unlockExit.show();
    	}
    	if (unlockEnter != null)
    	{
    		unlockEnter.dismiss(true);
    	}
	}
}
