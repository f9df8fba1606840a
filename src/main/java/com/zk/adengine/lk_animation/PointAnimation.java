/*
 * Moves a view element through a series of timed points. parse reads keyframe child tags, each
 * giving an x expression, a y expression and a time. apply, called with an elapsed time, either
 * places the target exactly on a keyframe or blends linearly between the previous keyframe and the
 * next one. The reported duration is the largest keyframe time seen while parsing, and the last
 * position set is cached so the target is only repositioned when the computed point changes.
 */
package com.zk.adengine.lk_animation;

import app.strings.StringLookup;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.interfaces.ViewElement;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PointAnimation extends Animation2 {

	/**
	 * One parsed point: start holds the x expression and end the y expression, and both are
	 * evaluated afresh on every apply call.
	 */
	private static class Keyframe2 {
		Expression start, end;
		long time;
		
		public Keyframe2(Expression start, Expression end, long time)
		{
			this.start = start;
			this.end = end;
			this.time = time;
		}
		
	}
	
	private ViewElement target;
	private ArrayList<Keyframe2> keyframes;
	private long length;
	/**
	 * Last position sent to the target; the -1 starting values make the first apply reposition
	 * unless that point is exactly (-1, -1).
	 */
	private float lastx;
	private float lasty;
	
	public PointAnimation(ViewElement target)
	{
		this.target = target;
		keyframes = new ArrayList<Keyframe2>();
		lastx = -1f;
		lasty = -1f;
	}
	
	private void addKeyframe(Expression start, Expression end, long time)
	{
		Keyframe2 keyframe = new Keyframe2(start, end, time);
		keyframes.add(keyframe);
	}
	
	@Override
	public long getDuration() {
		return length;
	}

	@Override
	public void apply(long currentTime) {
		// Keyframes are walked in parsed order, so the blending treats them as ascending in time;
		// once currentTime is past the last keyframe the loop ends without touching the target.
		// Before the first keyframe the previous point counts as (0, 0) at time 0.
		int size = keyframes.size();
		float lastStartVal = 0;
		float lastEndVal = 0;
		long lastkeytime = 0;
		
		for (int i = 0; i < size; ++i)
		{
			Keyframe2 keyframe = keyframes.get(i);
			long keytime = keyframe.time;
			
			if (currentTime > keytime)
			{
				lastStartVal = keyframe.start.getValue();
				lastEndVal = keyframe.end.getValue();
				lastkeytime = keyframe.time;
			}
			else if (currentTime == keytime)
			{
				// Float.equals compares bit patterns, so a NaN result counts as unchanged while
				// 0.0 and -0.0 count as different.
				if (!((Float)keyframe.start.getValue()).equals(lastx) || !((Float)keyframe.end.getValue()).equals(lasty))
				{
					target.setPosition(keyframe.start.getValue(), keyframe.end.getValue());
					lastx = keyframe.start.getValue();
					lasty = keyframe.end.getValue();
				}
				break;
			}
			else
			{
				// interpolate between the previous keyframe and this one
				long keytime_minus_last = keytime - lastkeytime;
				long current_minus_last = currentTime - lastkeytime;
				// Example: previous keyframe x=0 at 0 ms, this keyframe x=100 at 1000 ms, and
				// currentTime 250 give per 0.25 and newx 25.
				float per = (float)current_minus_last / (float)keytime_minus_last;
				
				float newx = lastStartVal + (keyframe.start.getValue() - lastStartVal) * per;
				float newy = lastEndVal + (keyframe.end.getValue() - lastEndVal) * per;
				
				if (!((Float)newx).equals(lastx) || !((Float)newy).equals(lasty))
				{
					target.setPosition(newx, newy);
					lastx = newx;
					lasty = newy;
				}
				break;
			}
		}
	}

	@Override
	public boolean parse(XmlPullParser parser){
		// Consumes events until the end tag with the looked-up name and then returns true;
		// reaching the document end or a parser or IO error returns false. A missing or
		// non-numeric time attribute makes Long.parseLong throw NumberFormatException, which these
		// catches do not handle.
		try {
			while (true) {
				int event = parser.next();
				
				if (event == XmlPullParser.END_DOCUMENT) {
					return false;
				} else if (event == XmlPullParser.END_TAG) {
					String name = parser.getName();
					if (name.equals(StringLookup.lookup("", ""))) {
						return true;
					}
				} else if (event == XmlPullParser.START_TAG) {
					if (parser.getName().equals(StringLookup.lookup("", ""))) {
						Expression position_x = new Expression(target.getEngineUtil(), null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true);
						Expression position_y = new Expression(target.getEngineUtil(), null, parser.getAttributeValue(null, StringLookup.lookup("", "")), 0, null, true);
						long keytime = Long.parseLong(parser.getAttributeValue(null, StringLookup.lookup("", "")));
						// length ends as the largest time rather than the last one read, so
						// keyframes listed out of order still give the full duration.
						if(keytime > length) {
				    		length = keytime;
				    	}
						addKeyframe(position_x, position_y, keytime);
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
