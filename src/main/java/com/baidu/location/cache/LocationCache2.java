/*
 * Keeps a local SQLite table that maps the encoded BSSID of the connected Wi-Fi access point to a
 * level and a timestamp in seconds. It answers level queries from that table. queryLevel returns a
 * code and remembers the last hit in memory. lookupAndUpload sends a Bundle straight from the
 * table when the row is fresh; otherwise it starts an UploadTask, whose network result is written
 * back to the table and then sent on. The busy flag is shared by all of these: while an upload is
 * running, every public entry point returns early. openDatabase must have run first, or every
 * lookup reports failure.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import com.baidu.location.Jni;
import com.baidu.location.network.DeviceUtils;
import com.baidu.location.network.LocalStateCache;
import com.baidu.location.network.NetworkRequest2;
import com.baidu.location.wifi.CellInfo;
import com.baidu.location.wifi.CellManager;
import com.baidu.location.wifi.GpsManager;
import com.baidu.location.wifi.WifiScanSnapshot;
import com.baidu.location.wifi.WifiScanner;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class LocationCache2{
	
	/**
	 * The database file path is the service files directory joined with a looked-up name;
	 * openDatabase creates and opens this file.
	 */
	private static final String cacheFilePath = DeviceUtils.getServiceFilesDir()+StringLookup.lookup("", "");
	private static LocationCache2 instance = null;
	private SQLiteDatabase database = null;

	private boolean busy = false;
	
	UploadTask uploadTask = null;
	UploadTask fallbackTask = null;

	//for query cache
	private String lastBssid = null;
	private int lastLevel = -2;

	//Object for synchronization
	private static Object lock = new Object();
	
    /**
     * Lazily creates the single shared instance; the static lock makes concurrent first calls get
     * the same object.
     */
    public static LocationCache2 getInstance(){
        synchronized(lock){
			if(instance == null){
	    		instance = new LocationCache2();
			}
	    	
        	return instance;
        }
    }
    
    /**
     * Joins the cell request string (only when valid), a Wi-Fi part, an optional extra, the GPS
     * string, the state string and the client info. lookupAndUpload passes true and uses the
     * result as the upload payload.
     */
    private String buildCacheKey(boolean includeExtra) {
        CellInfo cellInfo = CellManager.getInstance().getCellInfo();
        WifiScanSnapshot wifiSnapshot = WifiScanner.getInstance().getCurrentScan();
        StringBuffer locationData = new StringBuffer(1024);
        if (cellInfo != null && cellInfo.isValid()) {
        	 String cellKey = cellInfo.toRequestString();
        	 locationData.append(cellKey);
        }
        //if we have multiple WiFi, compute wifi key
        String wifiKey;
        // With two or more access points in the scan, a fingerprint is built with argument 15.
        // With zero or one, the scanner's stored descriptor is used instead, if there is one.
        if (wifiSnapshot != null && wifiSnapshot.getCount() > 1) {
        	 wifiKey = wifiSnapshot.buildFingerprint(15);
        	 locationData.append(wifiKey);
        } else if (WifiScanner.getInstance().getWifiDescriptor() != null) {
        	 wifiKey = WifiScanner.getInstance().getWifiDescriptor();
        	 locationData.append(wifiKey);
        }
        if(includeExtra){
        	locationData.append(StringLookup.lookup("", ""));
        }
        
        locationData.append(GpsManager.getInstance().getRequestString());
        locationData.append(LocalStateCache.getInstance().getStateString(false));

        String cacheKey = locationData.append(ClientManager.getInstance().getClientInfo()).toString();
        
        return cacheKey;
    }
    
    private void sendToService(Bundle data) {
    	ClientManager.getInstance().dispatchBundle(data, 406);
	}
    
    /**
     * The failure Bundle carries only -1 under a looked-up key. It goes out on the same dispatch
     * code as successful results.
     */
    private void sendFailure() {
		Bundle data = new Bundle();
		data.putInt(StringLookup.lookup("", ""), -1);
		
		sendToService(data);
    }
    
	/**
	 * Upserts the level from a location response. It first updates the row whose id matches the
	 * encoded BSSID; if no row changed, it adds the id and inserts. It is called for type-161
	 * results. Parse errors, missing keys, and a null database all end in the silent catch.
	 */
	public void storeResponse(String locationResult) {
		
		//skip while an upload is in progress
		if(busy)return;
		
		try {
			JSONObject schema = new JSONObject(locationResult);
			JSONObject content = null;
			if(schema.has(StringLookup.lookup("", "")))content = schema.getJSONObject(StringLookup.lookup("", ""));
			if(content!=null && content.has(StringLookup.lookup("", ""))) {
				JSONObject ssidData = content.getJSONObject(StringLookup.lookup("", ""));
				Long bssidEncoded = Long.valueOf(ssidData.getString(StringLookup.lookup("", "")));
				int level = content.getJSONObject(StringLookup.lookup("", "")).getInt(StringLookup.lookup("", ""));
				ContentValues values = new ContentValues();
				// The timestamp is stored as whole seconds since the epoch, cast to int.
				// lookupAndUpload compares it against the current time in seconds.
				values.put(StringLookup.lookup("", ""), (int) (System.currentTimeMillis() / 1000L));
				values.put(StringLookup.lookup("", ""), level);
		    	long count = database.update(StringLookup.lookup("", ""), values, StringLookup.lookup("", "") + bssidEncoded + StringLookup.lookup("", ""), null);
				// Zero rows updated means this id is not yet in the table, so the id column is
				// added only for the insert.
				if(count <= 0) {
					values.put(StringLookup.lookup("", ""), bssidEncoded);
					database.insert(StringLookup.lookup("", ""), null, values);
				}
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Creates the file if it is missing, opens it, runs one looked-up setup statement, and sets
	 * version 1. Any exception leaves database null, so later calls report -3 or failure.
	 */
	public void openDatabase() {
		try {
			File dbFile = new File(cacheFilePath);
			if(!dbFile.exists()) {
				dbFile.createNewFile();
			}
			
			if(dbFile.exists()) {
		    	database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		    	database.execSQL(StringLookup.lookup("", ""));
		    	database.setVersion(1);
			}
		} catch (Exception e) {
			database = null;
		}
	}
	
	public void closeDatabase() {
		if(database!=null) {
			try {
				database.close();
			}catch (Exception e) {
			}finally {
				// Setting database to null in finally means later queries see no database, even if
				// close threw.
				database = null;
			}
		}
	}

	/**
	 * Return codes: -3 for busy, Wi-Fi not connected, no database, no BSSID, or an exception; -2
	 * when the AP is not in the table; otherwise the stored level from column 1. It is
	 * synchronized, so the memo fields are not read and written by two callers at once.
	 */
	public synchronized int queryLevel() {
		//return the cache state of current AP
		
		if(busy)return -3;
		
		int result = -3;
    	try {
    		if(!WifiScanner.getInstance().isWifiConnected() || database == null) {
    			result = -3;
    		}else {
    			WifiInfo wifiInfo = WifiScanner.getInstance().getCurrentWifiInfo(); 
    			if(wifiInfo == null || wifiInfo.getBSSID() == null) {
    				result = -3;//failed
    			}else {
	    	    	// A looked-up substring is removed before encoding. lookupAndUpload normalizes
	    	    	// the BSSID the same way, and onResult compares against this form, so the
	    	    	// encoded ids match.
	    	    	String bssid = wifiInfo.getBSSID().replace(StringLookup.lookup("", ""), "");
	    	    	Long bssidEncoded = Jni.encode3(bssid);
	    	    	
	    	    	//if AP is same with last query, return last result 
	    	    	if(lastBssid != null && bssid.equals(lastBssid) && lastLevel > -2) {
	    	    		return lastLevel;
	    	    	}
	    	    	
	    	    	Cursor cursor = null;
	    	    	int level = -3;
	    	    	try {
	    	    		cursor = database.rawQuery(StringLookup.lookup("", "") + bssidEncoded + StringLookup.lookup("", ""), null);
	    	    		if(cursor!=null && cursor.moveToFirst()) {
	    	    			// Column 1 holds the level and column 2 the time, as lookupAndUpload
	    	    			// reads them; this depends on the column order of the looked-up
	    	    			// select.
	    	    			level = cursor.getInt(1);
	    	    			
	    	    			//update lastBssid memory
	    	    			lastBssid = bssid;
	    	    			lastLevel = level;
	    	    		}else {
	    	    			//AP is not in the cache
	    	    			level = -2;
	    	    		}
	    	    	}catch (Exception e) {
					}finally {
						if(cursor!=null) {
							cursor.close();
						}
					}
	    	    	
	    	    	result = level;
    			}
    		}
    	}catch (Exception e) {
		}
    	
    	// Every path that reaches here overwrites lastLevel. After a miss (-2) or a failure (-3),
    	// the memo check at 168 fails until the next hit.
    	lastLevel = result;
		return result;
	}
	
	/**
	 * Sends a failure Bundle when Wi-Fi is down, the database is null, or there is no BSSID. A row
	 * younger than 259200 seconds is sent as BSSID bytes plus level. A missing or older row starts
	 * an upload. If the query throws, boost stays false and nothing is sent.
	 */
	public void lookupAndUpload() {
		if(busy) {
			return;
		}
		
		try {
			if(!WifiScanner.getInstance().isWifiConnected() || database == null) {
				sendFailure();
	    	}else {
		    	WifiInfo wifiInfo = WifiScanner.getInstance().getCurrentWifiInfo(); 
		    	
		    	if(wifiInfo == null || wifiInfo.getBSSID() == null) {
					sendFailure();
		    	}else {		    		
			    	String bssid = wifiInfo.getBSSID().replace(StringLookup.lookup("", ""), "");
			    	Long bssidEncoded = Jni.encode3(bssid);
	
			    	Cursor cursor = null;
			    	int level = -2;
			    	int query_time = 0;
			    	boolean boost = false;
			    	try {
			    		cursor = database.rawQuery(StringLookup.lookup("", "") + bssidEncoded + StringLookup.lookup("", ""), null);
			    		
			    		if(cursor!=null && cursor.moveToFirst()) {
			    			level = cursor.getInt(1);
			    			query_time = cursor.getInt(2);
			    			// Example: a row written 100000 seconds ago is under 259200, so it is
			    			// answered from the table; a row 300000 seconds old triggers a
			    			// refresh.
			    			if((System.currentTimeMillis()/1000L) - query_time > 259200) {//72小时
			    				//过期了，需要更新
			    				boost=true;
			    			}else {
	    			    		Bundle data = new Bundle();
			    				data.putByteArray(StringLookup.lookup("", ""), bssid.getBytes());
			    				data.putInt(StringLookup.lookup("", ""), level);
			    				
			    				//缓存有效，可以返回了
			    				sendToService(data);
			    			}	    			
			    		}else {
			    			//找不到，需要更新
			    			boost=true;
			    		}
			    	}catch (Exception e) {
					}finally {
						if(cursor!=null) {
							try {
								cursor.close();
							}catch (Exception e) {
							}
						}
					}
			    	
			    	if(boost) {
			    		//需要更新
			    		if(uploadTask == null) {
			    			uploadTask = new UploadTask();
			    		}
			    		
			    		if(uploadTask!=null)uploadTask.start3(bssid, buildCacheKey(true));
			    		
			    		return;
			    	}
		    	}
	    	}
		}catch (Exception e) {
		}
		
	}
	
	/**
	 * One network round trip for a stale or missing AP. prepare encodes the payload, and onResult
	 * stores and dispatches the level only when the response's id matches this AP.
	 */
	class UploadTask extends NetworkRequest2{
		
		private String bssid = null;
		private String payload = null;
		
		private boolean shouldStore = true;
		private boolean pending = false;

		UploadTask(){
			params = new HashMap<String, Object>();
		}
		
		@Override
		public void prepare() {
			// One retry is allowed. The URL comes from DeviceUtils.getVersionName.
			retryCount = 1;
			url = DeviceUtils.getVersionName();

			String rq = Jni.encodeTp4(payload);
			// The plain payload is dropped once it is encoded, so the task does not keep it
			// between requests.
			payload = null;

			params.put(StringLookup.lookup("", ""), rq);
		}
		
		/**
		 * Sets busy before dispatching, so lookups and stores return early until onResult
		 * finishes. The request runs on the cache executor when one exists, otherwise on its own
		 * thread.
		 */
		public void start3(String bssid, String payload) {

			if(busy) {
				return;
			}else {
				busy = true;
			}
			
			this.bssid = bssid;
			this.payload = payload;
			
			ExecutorService ses = ExecutorManager.getInstance().getCacheExecutor();
			if (ses != null) {
				executeAsync(ses, DeviceUtils.deviceId);// send by jdk pool
			} else {
				executeInThread(DeviceUtils.deviceId);
			}
		}

		@Override
		public void onResult(boolean success) {

			if(success && text != null) {
				
				try {
					String locationData = text;
					
					if(shouldStore) {
						JSONObject schema = new JSONObject(locationData);
						
						JSONObject content = null;
						if(schema.has(StringLookup.lookup("", "")))content = schema.getJSONObject(StringLookup.lookup("", ""));
						if(content!=null && content.has(StringLookup.lookup("", ""))) {
			    			JSONObject ssidData = content.getJSONObject(StringLookup.lookup("", ""));
			    			Long bssidEncoded = Long.valueOf(ssidData.getString(StringLookup.lookup("", "")));

			    			int level = content.getJSONObject(StringLookup.lookup("", "")).getInt(StringLookup.lookup("", ""));
			    			
			    			//确保返回的数据和发给服务器的一致
			    			if(Jni.encode3(bssid).longValue() == bssidEncoded.longValue()) {
				    			ContentValues values = new ContentValues();
				    			values.put(StringLookup.lookup("", ""), (int) (System.currentTimeMillis() / 1000L));
				    			values.put(StringLookup.lookup("", ""), level);
				    			
				    			try {
					    			long count = database.update(StringLookup.lookup("", ""), values, StringLookup.lookup("", "") + bssidEncoded + StringLookup.lookup("", ""), null);
					    			if(count <= 0) {
					    				values.put(StringLookup.lookup("", ""), bssidEncoded);
					    				database.insert(StringLookup.lookup("", ""), null, values);
					    			}
				    			}catch (Exception e) {
								}
				    			
			    				Bundle data = new Bundle();
			    				data.putByteArray(StringLookup.lookup("", ""), bssid.getBytes());
			    				data.putInt(StringLookup.lookup("", ""), level);
			    				
			    				sendToService(data);
			    			}
						}
					}	
				}catch(Exception e) {
				}
			} else if(shouldStore) {
				// A failed or empty response sends the -1 failure Bundle so the waiting side gets
				// an answer.
				sendFailure();
			}
			
			//Clear New Memory
			if(params!=null)params.clear();
			busy = false;
		}

	}

}
