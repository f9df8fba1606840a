/*
 * Swaps the image source of a brush image view over time. parse collects keyframes that pair a
 * source string with a time. apply picks the first keyframe whose time is at or after the given
 * time, or the last keyframe once time has passed them all. The view is only given a source that
 * differs from the one last applied, and the duration is the largest keyframe time.
 */
package com.zk.adengine.lk_animation;

import app.strings.StringLookup;

import com.zk.adengine.lk_view.BrushImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SourceAnimation extends Animation2 {

	private static class SourceKeyframe {
		String source;
		long time;

		public SourceKeyframe(String source, long time) {
			this.source = source;
			this.time = time;
		}

	}

	private BrushImageView view;
	private ArrayList<SourceKeyframe> keyframes;
	private long length;
	/**
	 * Starts empty, so the first apply sets any non-empty source.
	 */
	private String currentSource;

	public SourceAnimation(BrushImageView view) {
		this.view = view;
		keyframes = new ArrayList<SourceKeyframe>();
		currentSource = "";
	}

	private void addKeyframe(String source, long time) {
		SourceKeyframe keyframe = new SourceKeyframe(source, time);
		keyframes.add(keyframe);
	}

	@Override
	public long getDuration() {
		return length;
	}

	@Override
	public void apply(long currentTime) {
		int size = keyframes.size();
		// Example: with keyframes at 100 and 300, time 50 selects index 0, 200 selects index 1,
		// and 400 falls through and keeps index 1, the last. Sources are never blended. With no
		// keyframes, get(0) throws, so apply needs at least one parsed keyframe.
		int keyframeIndex = 0;
		
		for (int i = 0; i < size; i++) {
			SourceKeyframe keyframe = keyframes.get(i);
			long keytime = keyframe.time;

			if (currentTime <= keytime) {
				keyframeIndex = i;
				break;
			} else
				keyframeIndex = i;
		}
		
		SourceKeyframe keyframe = keyframes.get(keyframeIndex);

		// Only a changed source is pushed to the view, so repeated calls within one keyframe do
		// nothing.
		if (!currentSource.equals(keyframe.source)) {
			currentSource = keyframe.source;
			view.setSource(currentSource);
		}
	}

	@Override
	public boolean parse(XmlPullParser parser) {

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
						String source = null;
						long keytime = 0;

						source = parser.getAttributeValue(null, StringLookup.lookup("", ""));
						// A missing or non-numeric time attribute throws NumberFormatException,
						// which the catches below do not handle.
						keytime = Long.parseLong(parser.getAttributeValue(null, StringLookup.lookup("", "")));
						if (keytime > length) {
							length = keytime;
						}
						addKeyframe(source, keytime);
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
