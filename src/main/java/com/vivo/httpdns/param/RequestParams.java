/*
 * Builds the string maps of query parameters that HTTP DNS requests carry, from device and app
 * values gathered once and from per-request signing data. CommonParams reads device, build and
 * package values when the object is built, and keeps a unique id in SharedPreferences so that it
 * stays the same between runs. getBaseParams and getCommonParams copy those values into fresh
 * maps. buildRequestParams picks one of four builders by the configured provider number, and three
 * of them sign the domain, secret and an expiry time. Every insert goes through ParamBuilder,
 * which leaves out entries whose key or value is null or empty.
 */
package com.vivo.httpdns.param;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.DeviceInfo;
import com.vivo.httpdns.net.DomainUtils;
import com.vivo.httpdns.net.PackageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams implements ParamSource {
	private static final String TAG = StringLookup.lookup("", "");

	private final Config config;
	/**
	 * Filled once by the constructor and only read afterwards, so every map built by this instance
	 * reports the same device and app values.
	 */
	private final CommonParams params;

	public RequestParams(Context context,String packageName,Config cfg){
		// CommonParams reads SharedPreferences and, on first use, writes to them, so the context
		// must be able to open preferences.
		params = new CommonParams(context,packageName);
		config = cfg;
	}

	@Override
	public String getDeviceId(){
		// Returns the value that CommonParams took from PackageUtils.getVersionCode, not a
		// hardware identifier.
		return params.deviceId.getValue();
	}


	@Override
	public Map<String,String> getCommonParams(){
		// Starts from the base map and adds two fixed pairs, the config's data version and the
		// unique id; a null or empty data version is simply left out.
		Map<String, String> map = getBaseParams();
		ParamBuilder builder = new ParamBuilder();
		builder.putParam(map, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
		String dataV = config.getDataVersion();
		builder.putParam(map,StringLookup.lookup("", ""), dataV);
		String uniqueId = getUniqueId();
		builder.putParam(map,StringLookup.lookup("", ""), uniqueId);
		builder.putParam(map,StringLookup.lookup("", ""), StringLookup.lookup("", ""));
		return map;
	}

	@Override
	public String getUniqueId(){
		return params.uniqueId.getValue();
	}

	@Override
	public String getAppId(){
		return params.appId.getValue();
	}

	@Override
	public Map<String,String> getBaseParams(){
		// A new HashMap on each call means callers may change the result freely, and the order of
		// entries is not defined.
		Map<String,String> map = new HashMap<>();
		ParamBuilder builder = new ParamBuilder();
		// Holds at most eight entries; any field still null, such as carrier when the brand was
		// empty, is skipped by ParamBuilder.
		builder.putEntryParam(map,params.osVersion);
		builder.putEntryParam(map,params.deviceId);
		builder.putEntryParam(map,params.manufacturer);
		builder.putEntryParam(map,params.carrier);
		builder.putEntryParam(map,params.deviceModel);
		builder.putEntryParam(map,params.appId);
		builder.putEntryParam(map,params.sdkVersion);
		builder.putEntryParam(map,params.region);
		return map;
	}

	@Override
	public String getSdkVersion(){
		return params.sdkVersion.getValue();
	}


	/**
	 * Sends the account id, the domain and the expiry, plus a signature when a secret is
	 * configured; a null account id just drops that entry.
	 */
	private Map<String, String> buildAccountSignedParams(final HttpRequest request) {
		Map<String, String> data = new HashMap<>();
		ParamBuilder builder = new ParamBuilder();
		String aid = config.getAccountId();
		builder.putEntryParam(data, new Param(StringLookup.lookup("", ""), aid));
		String domain = request.getDomain();
		builder.putEntryParam(data,new Param(StringLookup.lookup("", ""),domain));

		// expiry: now plus two hours, in seconds
		String curTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
		// For example, a clock of 1,000,000,500 ms gives 1,000,000 s plus 7,200, so "1007200" is
		// sent. The same curTime string is also signed below, so the sent and signed expiry always
		// match.
		builder.putEntryParam(data, new Param(StringLookup.lookup("", ""), curTime));
		final String secString = config.getSecret();
		// With no secret the map is returned without a signature entry. The request is still
		// built, and only an error is logged.
		if (TextUtils.isEmpty(secString)) {
			if (Logger2.loggingEnabled) {
				Logger2.error(TAG, StringLookup.lookup("", ""));
			}
		} else {
			if (Logger2.isTestBuild) {
				String ds = StringLookup.lookup("", "") + request.getDomain();
				Logger2.info(TAG, ds);
			}

			// sign domain, secret and expiry time
			final String sss = request.getDomain() + StringLookup.lookup("", "") + config.getSecret() + StringLookup.lookup("", "")  + curTime;
			// Lowercasing makes the digest text the same whatever case hashString returns.
			final String signature = DomainUtils.hashString(sss).toLowerCase();

			final Param signParm = new Param(StringLookup.lookup("", ""), signature);

			if (Logger2.isTestBuild) {
				String sigx = StringLookup.lookup("", "") + signature;
				Logger2.info(TAG, sigx);
			}
			builder.putEntryParam(data,signParm);
		}
		return data;
	}

	/**
	 * Only HTTPS configs get the domain and token entries; the two fixed pairs are added in every
	 * case.
	 */
	private Map<String, String> buildTokenParams(final HttpRequest request) throws Exception {
		Map<String, String> data = new HashMap<>();
		ParamBuilder builder = new ParamBuilder();
		if (config.isHttps()) {
			String domain = request.getDomain();
			builder.putEntryParam(data,new Param(StringLookup.lookup("", ""),domain));
			String secst = config.getToken();
			builder.putEntryParam(data, new Param(StringLookup.lookup("", ""), secst));
		}
		String temp = StringLookup.lookup("", "");
		String tempValue = StringLookup.lookup("", "");
		builder.putEntryParam(data, new Param(temp, tempValue));
		String fixedValue = StringLookup.lookup("", "");
		builder.putEntryParam(data, new Param(StringLookup.lookup("", ""), fixedValue));
		return data;

	}

	@Override
	public Map<String,String> buildRequestParams(final HttpRequest request){
		Map<String, String> map = new HashMap<>();
		// Providers 1 to 4 each choose a builder; any other number returns the empty map made
		// above.
		if(config.getProvider() == 3){
			if (Logger2.loggingEnabled) {
				Logger2.info(TAG, StringLookup.lookup("", ""));
			}
			try {
				// If the token builder throws, map keeps the empty HashMap from before the branch,
				// so callers get no parameters rather than an exception.
				map = buildTokenParams(request);
			}catch(Exception e){
				if (Logger2.loggingEnabled) {
					Logger2.error(TAG, StringLookup.lookup("", ""), e);
				}
			}
		}else if(config.getProvider() == 4){
			if (Logger2.loggingEnabled) {
				Logger2.info(TAG, StringLookup.lookup("", ""));
			}
			map = buildAccountSignedParams(request);
		}else if(config.getProvider() == 2){
			if (Logger2.loggingEnabled) {
				Logger2.info(TAG, StringLookup.lookup("", ""));
			}
			map = buildSignedParams(request);
		}else if (config.getProvider() == 1) {
			if (Logger2.loggingEnabled) {
				Logger2.info(TAG, StringLookup.lookup("", ""));
			}
			map = buildAppSignedParams(request);
		}
		return map;
	}

	/**
	 * Same steps as buildAccountSignedParams minus the account id entry: domain, two-hour expiry,
	 * and a signature only when the secret is non-empty.
	 */
	private Map<String, String> buildSignedParams(final HttpRequest request) {

		Map<String, String> data = new HashMap<>();
		ParamBuilder builder = new ParamBuilder();
		String domain = request.getDomain();
		builder.putEntryParam(data,new Param(StringLookup.lookup("", ""),domain));
		// expiry: now plus two hours, in seconds
		String curTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
		builder.putEntryParam(data, new Param(StringLookup.lookup("", ""), curTime));
		final String secString = config.getSecret();
		if (TextUtils.isEmpty(secString)) {
			if (Logger2.loggingEnabled) {
				Logger2.error(TAG, StringLookup.lookup("", ""));
			}
		} else {
			if (Logger2.isTestBuild) {
				String ds = StringLookup.lookup("", "") + request.getDomain();
				Logger2.info(TAG, ds);
			}

			// sign domain, secret and expiry time
			final String sss = request.getDomain() + StringLookup.lookup("", "") + config.getSecret() + StringLookup.lookup("", "")  + curTime;
			final String signature = DomainUtils.hashString(sss).toLowerCase();
			final Param signParm = new Param(StringLookup.lookup("", ""), signature);
			if (Logger2.isTestBuild) {
				String sigx = StringLookup.lookup("", "") + signature;
				Logger2.info(TAG, sigx);
			}
			builder.putEntryParam(data,signParm);
		}

		return data;
	}

	@Override
	public void putParam(Map<String,String> map,String key,String value){
		// A null map is ignored, and ParamBuilder also drops the pair if the key or value is
		// empty.
		if(map!=null) {
			ParamBuilder builder = new ParamBuilder();
			builder.putEntryParam(map,new Param(key,value));
		}
	}


	/**
	 * Holds the device and app values as Param entries whose keys come from fixed lookups. Each
	 * value is null until the private constructor fills it.
	 */
	static public final class CommonParams {
		private final Param deviceId = new Param(StringLookup.lookup("", ""), null);
		private final Param sdkVersion = new Param(StringLookup.lookup("", ""), null);
		private final Param manufacturer = new Param(StringLookup.lookup("", ""), null);
		private final Param osVersion = new Param(StringLookup.lookup("", ""), null);
		private final Param deviceModel = new Param(StringLookup.lookup("", ""), null);
		private final Param carrier = new Param(StringLookup.lookup("", ""), null);
		private final Param region = new Param(StringLookup.lookup("", ""), null);
		public final Param appId = new Param(StringLookup.lookup("", ""), null);
		private final Param uniqueId = new Param(StringLookup.lookup("", ""), null);

		private CommonParams(Context context, String packageName) {
			// Set first because the unique id built below puts the app id into its seed string.
			this.appId.setValue(PackageUtils.getPackageOrDefault(context, packageName));
			this.deviceId.setValue(PackageUtils.getVersionCode(context));
			// The SDK version is the fixed number 1800, sent as the text "1800".
			this.sdkVersion.setValue(String.valueOf(1800));
			this.manufacturer.setValue(DeviceInfo.getRomVersion());
			// Concatenating with "" turns a null source into the text "null", so osVersion and
			// deviceModel are never null and never skipped.
			this.osVersion.setValue("" + Build.VERSION.RELEASE);
			this.deviceModel.setValue("" + DeviceInfo.getDeviceModel());
			String brand =  DeviceInfo.getBrand();
			// When the brand is empty, carrier keeps its null value and is left out of the base
			// params.
			if (!TextUtils.isEmpty(brand)) {
				this.carrier.setValue(brand);
			}
			String vname = DeviceInfo.getVendorName();
			if(!TextUtils.isEmpty(vname)){
				this.region.setValue(vname);
			}
			SharedPreferences prefs = context.getSharedPreferences(StringLookup.lookup("", ""), Context.MODE_PRIVATE);
			// A missing key returns "", which sends control into the first-run branch below.
			String guid = prefs.getString(StringLookup.lookup("", ""), "");
			// create and store a persistent unique id on first run
			if (TextUtils.isEmpty(guid)) {
				// A random UUID and System.nanoTime give the seed its uniqueness. Region may still
				// be null here and then adds the text "null".
				guid = UUID.randomUUID() + StringLookup.lookup("", "") + System.nanoTime() + StringLookup.lookup("", "")+ this.appId.getValue()
						+ StringLookup.lookup("", "") + this.region.getValue() + StringLookup.lookup("", "") + this.deviceModel.getValue()
						+ StringLookup.lookup("", "") + this.deviceId.getValue();
				// nameUUIDFromBytes gives a name-based UUID in standard 36-character form. The
				// bytes come from getBytes with the platform default charset.
				guid = UUID.nameUUIDFromBytes(guid.getBytes()).toString();
				if (Logger2.loggingEnabled) {
					String ds = StringLookup.lookup("", "") + guid;
					Logger2.info(StringLookup.lookup("", ""), ds);
				}
				// apply writes in the background; the id is set from the local guid, so it does
				// not wait for the write.
				prefs.edit().putString(StringLookup.lookup("", ""), guid).apply();
			}
			this.uniqueId.setValue(guid);
		}
	}


	private static class ParamBuilder {
		/**
		 * The map passed here must not be null, because putPrefixedParam calls map.put directly.
		 */
		public ParamBuilder putAllParams(Map<String,String> map,final Map<String,String> params){
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					putParam(map,entry.getKey(), entry.getValue());
				}
			}
			return this;
		}

		public ParamBuilder putAll(final JSONObject json, final Map<String, String> params) {
			if (params != null) {
				for (final Map.Entry<String, String> entry : params.entrySet()) {
					putEntry(json, entry);
				}
			}
			return this;
		}

		public ParamBuilder putParam(Map<String,String> map,final String key, final String value) {
			return putPrefixedParam(map, key, value, "");
		}

		public ParamBuilder putPrefixedParam(Map<String,String> map,final String key, final String value, final String prefix) {
			// Entries with an empty or null key or value are dropped rather than stored, so maps
			// never hold empty values.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				map.put(prefix + key, value);
			}
			return this;
		}

		public ParamBuilder putEntryParam(Map<String,String> map,final Map.Entry<String, String> param) {
			return putPrefixedEntry(map, param, "");
		}

		public ParamBuilder putPrefixedEntry(Map<String,String> map,final Map.Entry<String, String> param, final String prefix) {
			// Null maps and null entries are ignored without error, which lets callers pass a
			// Param built from a possibly missing config value.
			if (map != null && param != null) {
				putPrefixedParam(map, param.getKey(), param.getValue(), prefix);
			}
			return this;
		}

		public ParamBuilder putEntry(final JSONObject json, final Map.Entry<String, String> param) {
			if (param != null) {
				return putString3(json, param.getKey(), param.getValue());
			}
			return this;
		}

		public ParamBuilder putString3(final JSONObject json, final String key, final String value) {
			// Empty or null strings are not written to JSON; int and long values skip this check
			// and go straight to putValue.
			if (!TextUtils.isEmpty(value)) {
				return putValue(json, key, value);
			}
			return this;
		}

		public ParamBuilder putInt(final JSONObject json, final String key, int value) {
			return putValue(json, key, value);
		}

		public ParamBuilder putLong(final JSONObject json, final String key, long value) {
			return putValue(json, key, value);
		}

		public ParamBuilder putObject(final JSONObject json, final String key, final JSONObject value) {
			return putValue(json, key, value);
		}

		private ParamBuilder putValue(final JSONObject json, final String key, final Object value) {

			// A JSONException from put is logged at debug level and swallowed, so that key is
			// missing and the builder keeps going.
			if (!TextUtils.isEmpty(key) && null != value) {
				try {
					json.put(key, value);
				} catch (JSONException e) {
					if (Logger2.loggingEnabled) {
						Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
					}
				}
			}
			return this;
		}

		public JSONObject toJson(final Map<String, String> map){
			if(map == null){
				// A null map gives a null result rather than an empty JSONObject.
				return null;
			}
			JSONObject jobj = new JSONObject();
			for (Map.Entry<String, String> entry : map.entrySet()) {
					String key = entry.getKey();
					String val = entry.getValue();
					// Null values are replaced by a fixed looked-up string, so each key in the map
					// is written to the JSON.
					if(val==null){
						val = StringLookup.lookup("", "");
					}
					try {
						jobj.put(key,val);
					} catch (JSONException e) {
						if (Logger2.loggingEnabled) {
							String ds = StringLookup.lookup("", "") + key;
							Logger2.warn(StringLookup.lookup("", ""), ds, e);
						}
					}
			}
			return jobj;
		}
	}

	/**
	 * A mutable Map.Entry. The key is fixed at construction and the value can be replaced, which
	 * lets CommonParams create its entries first and fill them later.
	 */
	public static class Param implements Map.Entry<String, String> {
		private final String key;
		String value;

		public Param(final String key, final String value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public final boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			// Matches any Map.Entry with equal key and value, so a Param can equal a HashMap
			// entry; both sides may be null.
			if (o instanceof Map.Entry) {
				final Map.Entry e = (Map.Entry) o;
				if (objectsEqual(this.key, e.getKey()) &&
						objectsEqual(this.value, e.getValue())) {
					return true;
				}
			}
			return false;
		}

		@Override
		public String getKey() {
			return key;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public String setValue(String s) {
			// Follows the Map.Entry contract by returning the value it replaces.
			final String origin = this.value;
			this.value = s;
			return origin;
		}

		private static boolean objectsEqual(final Object a, final Object b) {
			// Null-safe equality: two nulls match, and a null never equals a non-null.
			return a == b || (a != null && a.equals(b));
		}
	}

	/**
	 * Combines the signed-request fields with per-request extras: an account id or fixed pair
	 * chosen by request type, an optional flag, and the app id from the common params.
	 */
	private Map<String, String> buildAppSignedParams(HttpRequest request) {
		Map<String, String> map = new HashMap<>();
		ParamBuilder builder = new ParamBuilder();
		// Type 0 adds the account id and type 1 a fixed pair; any other type adds neither.
		if (request.getRequestType() == 0) {
			String aid = config.getAccountId();
			builder.putEntryParam(map, new Param(StringLookup.lookup("", ""), aid));
		}else if (request.getRequestType() == 1) {
			builder.putEntryParam(map, new Param(StringLookup.lookup("", ""), StringLookup.lookup("", "")));
		}
		String domain = request.getDomain();
		builder.putEntryParam(map, new Param(StringLookup.lookup("", ""), domain));
		// expiry: now plus two hours, in seconds
		String curTime = String.valueOf((System.currentTimeMillis() / 1000) + TimeUnit.HOURS.toSeconds(2));
		builder.putEntryParam(map, new Param(StringLookup.lookup("", ""), curTime));
		final String secString = config.getSecret();
		if (TextUtils.isEmpty(secString)) {
			if (Logger2.loggingEnabled) {
				Logger2.error(TAG, StringLookup.lookup("", ""));
			}
		} else {
			if (Logger2.isTestBuild) {
				String ds = StringLookup.lookup("", "") + request.getDomain();
				Logger2.info(TAG, ds);
			}

			// sign domain, secret and expiry time
			final String sss = request.getDomain() + StringLookup.lookup("", "") + config.getSecret() + StringLookup.lookup("", "")  + curTime;
			final String signature = DomainUtils.hashString(sss).toLowerCase();

			final Param signParm = new Param(StringLookup.lookup("", ""), signature);

			if (Logger2.isTestBuild) {
				String sigx = StringLookup.lookup("", "") + signature;
				Logger2.info(TAG, sigx);
			}
			builder.putEntryParam(map,signParm);
		}

		// The flag pair is added only when the request asks for it, after the signature, which it
		// does not affect.
		if (request.needsExtraParam()) {
			String flagValue = StringLookup.lookup("", "");
			builder.putEntryParam(map, new Param(StringLookup.lookup("", ""), flagValue));
		}

		// Reads the app id resolved once in CommonParams, the package name or the default from
		// PackageUtils.getPackageOrDefault.
		String appId = params.appId.getValue();
		builder.putEntryParam(map, new Param(StringLookup.lookup("", ""), appId));

		return map;
	}

}
