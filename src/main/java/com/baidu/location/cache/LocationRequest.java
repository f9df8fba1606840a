/*
 * Builds location request strings from cell, Wi-Fi and GPS data plus extra parameters, then sends
 * them through ResultTask. ResultTask decodes the reply into a BDLocation, passes type-161 replies
 * to LocationCache2, and posts message 21 on success or 63 on failure to the handler. The handler
 * forwards these to the subclass's abstract callbacks. Its state is per instance: one-shot flags,
 * the last IPv6 send time, and cached snapshots reused while fresh.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationApp;
import com.baidu.location.auth.AuthManager;
import com.baidu.location.network.DeviceUtils;
import com.baidu.location.network.NetworkRequest2;
import com.baidu.location.wifi.CellInfo;
import com.baidu.location.wifi.CellManager;
import com.baidu.location.wifi.GpsManager;
import com.baidu.location.wifi.WifiScanSnapshot;
import com.baidu.location.wifi.WifiScanner;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public abstract class LocationRequest{
    /**
     * Raw text of the latest successful response, shared by all instances.
     */
    public static String lastResponse;
    /**
     * Holds the Wi-Fi scan snapshot; it is replaced only when missing or no longer fresh.
     */
    public WifiScanSnapshot cellInfo = null;
    public CellInfo locationInfo = null;
    private boolean firstCall = true;//This is the first call?
    private boolean firstQuery = true;//本进程内首次查询
    private boolean extraAdded = false;//这次定位是否带有hint信息
    private long lastRequestTime = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so
     * callbacks run there.
     */
    final Handler handler = new MessageHandler();
    private String deviceId = null;
    private String appKey = null;
    private boolean featureChecked = false;
	
	public abstract void onLocationReceived(Message msg);
	public abstract void onRequestFailed();
	
    
    /**
     * Returns null when there is no usable cell, no scanned AP and no location. Otherwise it
     * appends the common parameters, a cache-miss marker, and the secure-setting level. The first
     * call per instance uses the full builder.
     */
    public String buildLocationData(String requestArg) {
    	if(deviceId == null) {
    		deviceId = AuthManager.getDeviceId(LocationApp.getServiceContext());
    	}
    	if(appKey == null) {
    		appKey = AuthManager.getDeviceToken(LocationApp.getServiceContext());
    	}
    	
        if (locationInfo == null || !locationInfo.isCurrent()) {
            locationInfo = CellManager.getInstance().getCellInfo();
        }
        if (cellInfo == null || !cellInfo.isFresh()) {
            cellInfo = WifiScanner.getInstance().getCurrentScan();
        }
        Location location = null;
        if (GpsManager.getInstance().isLocationAvailable()) {
            location = GpsManager.getInstance().getLocation();
        }
        
        if ((locationInfo == null || locationInfo.isEmpty() || locationInfo.isIncomplete()) && (cellInfo == null || cellInfo.getCount() == 0) && location == null)
            return null;
        
		StringBuffer locationData = new StringBuffer(1024);
		locationData.append(getCommonParams());
		
		//tell the server when the current AP is not in the cache
		if(LocationCache2.getInstance().queryLevel() == -2) {
			locationData.append(StringLookup.lookup("", ""));
		}
		
    	int tokenLevel = DeviceUtils.getSecureSettingInt(LocationApp.getServiceContext());
		// A negative setting value leaves out both the level and the feature check.
		if(tokenLevel >= 0){
    		locationData.append(StringLookup.lookup("", "")).append(tokenLevel);
			
    		// The feature check runs at most once per instance, on API 28 and above; the flag is
    		// set before the check, so a throw does not repeat it.
    		if(Build.VERSION.SDK_INT >= 28 && !featureChecked) {
    			featureChecked = true;
	        	try {
	                if(LocationApp.getServiceContext().getPackageManager().hasSystemFeature(StringLookup.lookup("", ""))) {
	                	locationData.append(StringLookup.lookup("", ""));
	                }
				}catch(Throwable t) {
					t.printStackTrace();
				}
    		}
    	}
        
        if(cellInfo == null || cellInfo.getCount() == 0) {
        	//add cached Wifi Data
    		String wifiBuffer = WifiScanner.getInstance().getWifiDescriptor();
    		if (wifiBuffer != null) {
    			// Without a scan, the stored descriptor goes at the front of the data, before the
    			// common parameters.
    			locationData.insert(0, wifiBuffer);
    		}
        }
        
		if(firstQuery) {
			firstQuery = false;
			return DeviceUtils.buildLocationParamsFull(locationInfo, cellInfo, location, locationData.toString(), 0, true);
		}else {
			return DeviceUtils.buildLocationParams(locationInfo, cellInfo, location, locationData.toString(), 0);
		}
    }
    
    /**
     * Starts from a fixed string when Wi-Fi is connected, otherwise from formatted cell status. It
     * adds IPv6 at most once per minute and the cache suffix once, and always ends with the client
     * info.
     */
    public String getCommonParams() {
    	//IPV6在每分钟最多才带一次
		String onlyParams = ClientManager.getInstance().getClientInfo();
		
		String requestParams;
    	if (WifiScanner.getInstance().isWifiConnected())
    		requestParams = StringLookup.lookup("", "");
    	else
    		requestParams = String.format(Locale.CHINA, StringLookup.lookup("", ""), CellManager.getInstance().getCellStatus());
		
		//添加IPV6地址
    	if(Build.VERSION.SDK_INT >= 18) {
    		// Example: calls at 0 s and 30 s add IPv6 only on the first call; a call at 61 s adds
    		// it again.
    		if(System.currentTimeMillis() - lastRequestTime > 60000) {
    			lastRequestTime = System.currentTimeMillis();
        		//ipv6 address
        		String ipv6 = DeviceUtils.getLocalIpv6Address();
        		if(!TextUtils.isEmpty(ipv6))requestParams += StringLookup.lookup("", "")+ipv6;
    		}
    	}
    	
		//附带缓存数据
		if(firstCall) {//首次启动
			// The first call never adds the suffix, the second adds it once, and later calls never
			// do.
			firstCall = false;
		} else {
			if(!extraAdded) {
				extraAdded = true;
				
				//add the cache suffix to the request once
				String hint = LocationCache3.getCacheSuffix();
				
				if(hint != null)requestParams += hint;
			}
		}
		
		requestParams += onlyParams;
		
		return requestParams;
    }

    class ResultTask extends NetworkRequest2{
    	String deviceInfo = null;
    	String requestBody = null;
    	long delayMillis = 0L;
    	long requestTime = 0L;
		
		public ResultTask(){
			params = new HashMap<String, Object>();
		}
		
		@Override
		public void prepare() {
			url = DeviceUtils.getVersionName();
			
			// The device id and token are appended only when both are known and DeviceUtils is
			// initialized or uploading.
			if((DeviceUtils.isInitialized || DeviceUtils.isUploading) && deviceId != null && appKey != null) {
				requestBody += String.format(Locale.CHINA, StringLookup.lookup("", ""), deviceId, appKey);
			}
			if(ResponseDecoder.getInstance().isEnabled())requestBody += StringLookup.lookup("", "");
			
			String rq = Jni.encodeTp4(requestBody);
			
			requestBody = null;
			
			// The cached value is fetched once and kept until a successful response resets it at
			// 608.
			if(deviceInfo == null){
				deviceInfo = LocationCache3.getCachedLocation();
			}
			params.put(StringLookup.lookup("", ""), rq);
			if(deviceInfo != null) {
				params.put(StringLookup.lookup("", ""), deviceInfo);
			}
			
			//add timestamp
			String tMsg = String.format(Locale.CHINA, StringLookup.lookup("", ""), System.currentTimeMillis());
			params.put(StringLookup.lookup("", ""), tMsg);
		}
		
		/**
		 * Records the send time so the response delay can be computed. When DeviceUtils reports
		 * disabled, the request goes through executeAsyncWithFlag with false.
		 */
		public void sendRequest(String body, long t) {
			this.requestBody = body;
			requestTime = System.currentTimeMillis();
			delayMillis = t;
			ExecutorService ses = ExecutorManager.getInstance().getLocationExecutor();
			if(DeviceUtils.isDisabled()) {
				//disable
				executeAsyncWithFlag(ses, false, null);
			} else if (ses != null) {
				executeAsync(ses, DeviceUtils.deviceId);// send by jdk pool
			} else {
				executeInThread(DeviceUtils.deviceId);
			}
		}
		
		
		@Override
		public void onResult(boolean success){
			try {
				Message msg = null;
				String json = text;
				if(success && json!=null){
					try{
						LocationRequest.lastResponse = json;
						
						// When the marker is present and the decoder is enabled, the JSON is
						// replaced by the decoded field; if decoding throws, the raw text is
						// parsed instead.
						if(json.contains(StringLookup.lookup("", "")) && ResponseDecoder.getInstance().isEnabled()) {
							try {
								JSONObject obj = new JSONObject(json);
								if(obj.has(StringLookup.lookup("", ""))) {
									String secure = obj.getString(StringLookup.lookup("", ""));
									json = ResponseDecoder.getInstance().decode(secure);
								}
							}catch(Exception e) {
								e.printStackTrace();
							}
						}
						BDLocation loc = null;
						try{
							loc = new BDLocation(json);
							// Type-161 results are written to the level table; storeResponse
							// ignores them while an upload is running.
							if(loc.getLocType() == 161) {
								LocationCache2.getInstance().storeResponse(json);
							}	
							
							loc.setOperators(CellManager.getInstance().getOperators());
			
							// 方向获取
							if (OrientationSensor.getInstance().isEnabled()) {
								loc.setDirection(OrientationSensor.getInstance().getHeading());
							}
						}catch(Exception e){
							e.printStackTrace();
							// 定位失败
							loc = new BDLocation();
							// An unparsable body becomes a type-0 location, which the check below
							// turns into a failure message.
							loc.setLocType(0);
						}
						deviceInfo = null;
		
						if (loc.getLocType() == 0 && loc.getLatitude() == Double.MIN_VALUE
								&& loc.getLongitude() == Double.MIN_VALUE) {
							msg = handler.obtainMessage(63);
							String msgStr = StringLookup.lookup("", "");
							msg.obj = msgStr;
						} else {
							// Example: delayMillis 500 and a reply after 3200 ms give times 3, so
							// setDelayTime receives 503. Negative parts are clamped to 0.
							long times = (System.currentTimeMillis() - requestTime) / 1000L;
							if (times < 0)
								times = 0;
							if(delayMillis < 0) delayMillis = 0;
							loc.setDelayTime(delayMillis + times);
							msg = handler.obtainMessage(21);
							msg.obj = loc;
						}
						msg.sendToTarget();
						return;
					}catch(Exception e){
					}
				}
				// Reached when the request failed, the text was null, or the block above threw
				// before sending.
				msg = handler.obtainMessage(63);
				String msgStr = StringLookup.lookup("", "");
				msg.obj = msgStr;
				msg.sendToTarget();
			}finally {
				// params is cleared on every path, so the next prepare starts empty.
				if(params!=null)params.clear();
			}

		}
	}
    
	/**
	 * Drops all messages while the service is not serving. Code 21 goes to onLocationReceived, 62
	 * and 63 go to onRequestFailed, and any other code is ignored.
	 */
	public class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if(!LocationApp.isServing)return;
			
			switch (msg.what) {
				case 21:
					onLocationReceived(msg);
					break;
				case 62:
				case 63:
					onRequestFailed();
				default:
					break;
			}	
		}
	}
}
