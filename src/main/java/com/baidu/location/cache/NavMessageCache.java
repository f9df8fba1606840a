/*
 * Builds per-satellite GNSS navigation data and turns complete sets into upload strings.
 * addMessage keys each message by a constellation tag plus satellite id and hands it to that key's
 * SatelliteRecord. The record files the message bytes into slots by submessage id and, for Galileo
 * I/NAV, parses week and time fields into a time stamp. collectUpdates serializes every record and
 * returns valid ones that are not GPS or GLONASS L1 C/A and whose first 100 characters differ from
 * the first string recorded for their key.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.annotation.TargetApi;
import android.location.GnssNavigationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class NavMessageCache {

	private HashMap<String, SatelliteRecord> satellites = new HashMap<String, SatelliteRecord>();
	/**
	 * Written only the first time a key yields data, so later strings are compared against that
	 * first one, not the latest.
	 */
	private HashMap<String, String> lastSent = new HashMap<String, String>();
	/**
	 * Read by dateToGpsTime as year, month, day, hour, minute, second; toGpsTime counts weeks from
	 * it.
	 */
	private static final double[] baseDate = { 1999, 8, 22, 0, 0, 0 };

	private class GpsTime {
		int seconds = 0;
		double fraction = 0.0;
	}

	private static class SingletonHolder {
		private static NavMessageCache instance = new NavMessageCache();
	}

	public static NavMessageCache getInstance() {
		return SingletonHolder.instance;
	}

	@TargetApi(24)
	public void addMessage(GnssNavigationMessage msg, long timestamp) {
		int svid = msg.getSvid();
		int type = msg.getType();

		String constellation = StringLookup.lookup("","");
		switch (type) {
			case GnssNavigationMessage.TYPE_GPS_L1CA:
				constellation = StringLookup.lookup("","");
				break;
			case GnssNavigationMessage.TYPE_GLO_L1CA:
				constellation = StringLookup.lookup("","");
				break;
			case GnssNavigationMessage.TYPE_GAL_I:
				constellation = StringLookup.lookup("","");
				break;
			case GnssNavigationMessage.TYPE_BDS_D1:
				constellation = StringLookup.lookup("","");
				break;
			case GnssNavigationMessage.TYPE_BDS_D2:
				constellation = StringLookup.lookup("","");
				break;
		}
		String key = constellation + svid;
		if(key.contains(StringLookup.lookup("",""))) {
			return;
		}
		
	    if(satellites == null) return;
	    if(!satellites.containsKey(key)) {
	    	SatelliteRecord rec = new SatelliteRecord(svid, type);
	    	satellites.put(key, rec);
	    }
	    
    	satellites.get(key).accept(msg, timestamp);
	}
	
	public ArrayList<String> collectUpdates() {
		ArrayList<String> res = new ArrayList<String>();
		
		// Valid records are serialized, and so marked sent, before the type and prefix filters
		// below run.
		Iterator<Entry<String, SatelliteRecord>> iter = satellites.entrySet().iterator();
		while(iter.hasNext()) {
			Entry<String, SatelliteRecord> entry = iter.next();
			String key = entry.getKey();
			SatelliteRecord rec = entry.getValue();
			String data = rec.serialize();
			
			if(data == null || data.length() == 0) {
				continue;
			}
			
			if(rec.type == GnssNavigationMessage.TYPE_GPS_L1CA ||
				rec.type == GnssNavigationMessage.TYPE_GLO_L1CA)
			continue;
				
			if(!lastSent.containsKey(key)) {
				lastSent.put(key, data);
			} else {
				String oldStr = lastSent.get(key);
				String newStr = data;
				// A serialized string starts with the time stamp seconds and then slot data, so an
				// equal 100-character prefix is taken as unchanged and skipped.
				if(newStr.substring(0,100).equals(oldStr.substring(0,100))) 
					continue;
			}
			res.add(key + "" + data);
		}
		
		return res;
	}
	
	private class SatelliteRecord {
		private int svid;
		private int type;
		private ArrayList<String> words;
		private ArrayList<Integer> receivedIndices;
		
		private int week = 0;
		private double ephemerisTime = 0.0;
		private double clockTime = 0.0;
		private double almanacTime = 0.0;
		private int iode = 0;
		private int fullWeek = 0;
		private GpsTime timeStamp = new GpsTime();
		
		private boolean sent;
		private boolean valid;
		/**
		 * A gap above 1200 in the caller's timestamp units since this value restarts the record.
		 */
		private long lastTimestamp;
		
		public SatelliteRecord(int _svid, int _type) {
			reset(_svid, _type);
		}
		
		/**
		 * Adds week*604800 and the whole seconds to the base date, keeping the rest as fraction;
		 * seconds beyond ±1e9 become 0. Example: week 2, second 3600.5 gives base + 1209600 + 3600
		 * and fraction 0.5.
		 */
		private GpsTime toGpsTime(int week, double second) {
			GpsTime gt = dateToGpsTime(baseDate);
			
			if ((second < -1e9) || (1e9 < second))
				second = 0.0;
			
			int intPart = (int)second;
			gt.seconds += (week * 7 * 86400) + intPart;
			gt.fraction = second - intPart;
			return gt;
		}

		/**
		 * Counts days from the start of 1970 with a leap day every fourth year, then adds the
		 * clock time; years outside 1970–2099 or bad months give zero. Example: year 1972, month
		 * 3, day 1 gives 730 + 0 + 60 + 1 − 2 + 1 = 790 days.
		 */
		private GpsTime dateToGpsTime(double[] t) {
			GpsTime gtime = new GpsTime();
			
			final int doy[] = { 1, 32, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335 };

			int year, mon, day, days;

			/* leap year if year%4==0 in 1901-2099 */
			year = (int)t[0];
			mon = (int)t[1];
			day = (int)t[2];
			if (year < 1970 || 2099 < year || mon < 1 || 12 < mon) 
				return gtime;

			/* adjust leap year if year%4==0 in 1901-2099 */
			days = (year - 1970) * 365 + (year - 1969) / 4 + doy[mon-1] + day - 2 + (year % 4 == 0 && mon >= 3 ? 1 : 0);
			int sec = (int)Math.floor(t[5]);
			gtime.seconds = days * 86400 + (int)t[3] * 3600 + (int)t[4] * 60 + sec;
			gtime.fraction = t[5] - sec;
			
			return gtime;
		}
		
		@TargetApi(24)
		private String toBitString(GnssNavigationMessage msg) {
			StringBuilder bitStringBuilder = new StringBuilder();
			for (byte b : msg.getData()) {
				String bitString = String.format(StringLookup.lookup("",""), 
						Integer.toBinaryString(b & 0xFF)).replace(' ', '0');
				bitStringBuilder.append(bitString);
			}
			String bitString = bitStringBuilder.toString();
			return bitString;
		}
		
		/**
		 * Valid only when there are slots and none still contains the lookup marker string; zero
		 * slots is never valid.
		 */
		private void updateValidFlag() {
			boolean isValid = false;
			
			if(words.size() != 0) {
				isValid = true;
				for(int i=0; i<words.size(); i++) {
					if(words.get(i).contains(StringLookup.lookup("","")))
						isValid = false;
				}
			}
			
			if(isValid)
				this.valid = true;
			else
				this.valid = false;
		}
		
		private void reset(int _svid, int _type) {
			int size = 0;
			// Slot count comes from the type field: 5 for GPS or GLONASS L1 C/A, 6 for Galileo I,
			// 3 for BeiDou D1, 10 for BeiDou D2, else 0, which makes accept drop messages.
			switch(type) {
				case GnssNavigationMessage.TYPE_GPS_L1CA:
					size = 5;
					break;
				case GnssNavigationMessage.TYPE_GLO_L1CA:
					size = 5;
					break;
				case GnssNavigationMessage.TYPE_GAL_I:
					size = 6;
					break;
				case GnssNavigationMessage.TYPE_BDS_D1:
					size = 3;
					break;
				case GnssNavigationMessage.TYPE_BDS_D2:
					size = 10;
					break;
			}
			if(words != null) 
				words.clear();
			else 
				words = new ArrayList<String>();
			if(receivedIndices != null)
				receivedIndices.clear();
			else
				receivedIndices = new ArrayList<Integer>();
			for(int i=0; i<size; i++) {
				words.add(StringLookup.lookup("",""));
			}
			svid = _svid;
			type = _type;
			sent = false;
			valid = false;
			lastTimestamp = 0;
			
		}
		
		@TargetApi(24)
		private void accept(GnssNavigationMessage msg, long timestamp) {
			int newMsgType = msg.getType();
			int newMsgSvid = msg.getSvid();
			int newSmid = msg.getSubmessageId();
			byte[] newData = msg.getData();
			
			// Restarts when the gap exceeds 1200, the data was already serialized, there are no
			// slots, or type or satellite changed; e.g. last 5000 and now 6300 gives 1300 and
			// resets.
			if((timestamp - lastTimestamp) > 1200 || sent || 
					words.size() == 0 || newMsgType != type || newMsgSvid != svid) {
				reset(newMsgSvid, newMsgType);
			}
			
			if(newMsgType == GnssNavigationMessage.TYPE_BDS_D2 ||
					newMsgType == GnssNavigationMessage.TYPE_BDS_D1) {
				// BeiDou slots must have arrived as 0, 1, 2, … in order; otherwise collection
				// restarts.
				if(!isSequential()) {
					reset(newMsgSvid, newMsgType);
				}
			}
			
			
			if(words.size() == 0)
				return;
			
			int subframe;
			// Galileo submessage ids index slots directly; others are 1-based, so submessage 1
			// fills slot 0.
			if(type == GnssNavigationMessage.TYPE_GAL_I)
				subframe = newSmid;
			else
				subframe = newSmid - 1;
			
			// BeiDou D2 keeps only submessage 1 and picks its slot from the iode field, e.g. iode
			// 3 fills slot 2.
			if( type == GnssNavigationMessage.TYPE_BDS_D2) {
				if(newSmid != 1) {
					return;
				}
				String bitsStr = toWordBits(msg);
				parseIode(bitsStr);
				subframe = iode - 1;
			}
			
			
			if(subframe >= words.size())
				return;
			
			StringBuilder builder = new StringBuilder();
			boolean first = true;
			// Stored as signed decimals joined by commas, e.g. bytes 0x01, 0xFF become "1,-1".
			for(byte b:newData) {
				if(first)
					first = false;
				else
					builder.append(',');
				builder.append((int)b);
			}
			words.set(subframe, builder.toString());
			
			if(newMsgType == GnssNavigationMessage.TYPE_BDS_D1 || 
					newMsgType == GnssNavigationMessage.TYPE_BDS_D2)
				receivedIndices.add(subframe);
			
			if(type == GnssNavigationMessage.TYPE_GAL_I) {
				String bitsStr = toBitString(msg);
				parseSubframe(bitsStr);
			}

			updateValidFlag();
			lastTimestamp = timestamp;
		}
		
		/**
		 * Bits 0 and 120 choose the pieces of a 128-bit word: '1','0' joins bits 2–17 and 122–233,
		 * '0','1' joins 2–113 and 122–137, and other pairs are ignored; the first 6 bits then
		 * select which fields to read.
		 */
		private void parseSubframe(String bitsStr) {
			String bitsStr1 = null;
			char c0 = bitsStr.charAt(0);
			char c120 = bitsStr.charAt(120);
			if(c0 == '1' && c120 == '0') {
				bitsStr1 = bitsStr.substring(2, 18) + bitsStr.substring(122, 234);
			} else if(c0 == '0' && c120 == '1') {
				bitsStr1 = bitsStr.substring(2, 114) + bitsStr.substring(122, 138);
			} else
				return;
				
			int subframeId = Integer.parseInt(bitsStr1.substring(0,6), 2);
			
			switch(subframeId) {
				case 0:
					parseWeekAndToe(bitsStr1);
					break;
				case 1:
					parseClockTime(bitsStr1);
					break;
				case 4:
					parseAlmanacTime(bitsStr1);
					break;
			}
		}
		
		/**
		 * With the top two bits of every fourth byte dropped, 8 bytes give 6+8+8+8+6+8+8+8 = 60
		 * bits; parseIode's offsets index this packed string.
		 */
		@TargetApi(24)
		private String toWordBits(GnssNavigationMessage msg) {
			StringBuilder builder = new StringBuilder();
			byte[] data = msg.getData();
			for (int i = 0; i < data.length; i++) {
				String word = String.format(StringLookup.lookup("",""), 
						Integer.toBinaryString(data[i] & 0xFF)).replace(' ', '0');
				// every fourth byte contributes only its last six bits
				if (i % 4 == 0)
					word = word.substring(2, 8);
				builder.append(word);
			}
			
			return builder.toString();
		}
		
		private void parseWeekAndToe(String bitsStr) {
			week = Integer.parseInt(bitsStr.substring(96, 108), 2);
			ephemerisTime = Long.parseLong(bitsStr.substring(108, 128), 2);
		}
		
		private void parseClockTime(String bitsStr) {
			clockTime = Long.parseLong(bitsStr.substring(16, 30), 2) * 60.0;
		}
		
		/**
		 * Week is decreased when clock time is over half a week (302400 s) after ephemeris time
		 * and increased when over half a week before; e.g. ephemeris 0 and clock 400000 decrease
		 * it. The time stamp then uses almanacTime, and fullWeek adds 1024.
		 */
		private void correctWeek() {
			GpsTime timeEph = toGpsTime(week, ephemerisTime);
			GpsTime timeClk = toGpsTime(week, clockTime);
			double delt = (timeClk.seconds - timeEph.seconds) 
					+ (timeClk.fraction - timeEph.fraction);
			if (delt > (86400 * 7) / 2.0) {
				week--;
			} else if (delt < -(86400 * 7) / 2.0) {
				week++;
			}
			
			timeStamp = toGpsTime(week, almanacTime);
			
			fullWeek = week + 1024;
		}
		
		private void parseAlmanacTime(String bitsStr) {
			almanacTime = Long.parseLong(bitsStr.substring(54, 68), 2) * 60l;
		}
		
		private void parseIode(String bitsStr) {
			iode = Integer.parseInt(bitsStr.substring(42, 46), 2);
		}
		
		/**
		 * True when the indices are exactly 0, 1, 2, … in arrival order; an empty list counts as
		 * sequential.
		 */
		private boolean isSequential() {
			if(receivedIndices == null)
				return false;
			
			for(int i=0; i<receivedIndices.size(); i++) {
				if(receivedIndices.get(i) != i)
					return false;
			}
			
			return true;
		}
		
		/**
		 * Invalid records give an empty string; valid ones give "seconds|slot0,slot1,…" and are
		 * marked sent. Only Galileo records recompute the time stamp here, others use the one
		 * held, initially zero.
		 */
		private String serialize(){
			StringBuilder res = new StringBuilder();
			if(!valid)
				return res.toString();
			
			if(type == GnssNavigationMessage.TYPE_GAL_I)
				correctWeek();
			
			res.append(timeStamp.seconds);
			res.append('|');
			
			boolean first = true;
			for(int i=0; i<words.size(); i++) {
				if(first)
					first = false;
				else
					res.append(',');
				res.append(words.get(i));
			}
			
			sent = true;
			return res.toString();
		}

	}
}
