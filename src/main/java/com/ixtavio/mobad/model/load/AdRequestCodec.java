/*
 * Builds the serialized ad request for one slot and turns the response bytes back into AdData2.
 * encode gathers the slot meta (size, position id, page size, render mode, ids), the session and
 * many device, app and environment sections into one AdRequestData. It then returns that request's
 * encoded bytes. The app's signature hashes load once on a background thread at construction; if
 * that list is still null when encode needs it, encode loads it on the calling thread.
 */
package com.ixtavio.mobad.model.load;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.Signature;

import com.ixtavio.cmn.an.threadpool2.TaskExecutor;
import com.ixtavio.cmn.device.SignatureUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.b.message.AdDetail;
import com.ixtavio.mobad.b.message.AdRequest;
import com.ixtavio.mobad.b.message.AdRequest.AdType;
import com.ixtavio.mobad.b.message.AdRequestData;
import com.ixtavio.mobad.b.message.AdvertInfo;
import com.ixtavio.mobad.b.message.ExtraInfo;
import com.ixtavio.mobad.b.message.IntPair;
import com.ixtavio.mobad.b.message.LimitConfig;
import com.ixtavio.mobad.b.message.Offset;
import com.ixtavio.mobad.b.message.PageInfo2;
import com.ixtavio.mobad.b.message.RenderType;
import com.ixtavio.mobad.b.message.SceneType;
import com.ixtavio.mobad.b.message.ScheduleConfig;
import com.ixtavio.mobad.b.message.SwitchConfig;
import com.ixtavio.mobad.b.message.TextInfo;
import com.ixtavio.mobad.cmn.func.util.WeChatHelper;
import com.ixtavio.mobad.model.request.AdCodec;
import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.service.info.DeviceInfoManager;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.openid.OpenIdManager;
import com.ixtavio.mobad.service.request.RequestFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告请求编码器
 */
public class AdRequestCodec implements AdCodec {

	/**
	 * Holds the application context, so the codec keeps no Activity alive. It stays null when the
	 * constructor receives null, and then loadSignatures returns null.
	 */
	private Context context;
	/**
	 * Holds one TextInfo per signing signature, carrying its hash. Either the background task or
	 * getCachedSignatures writes it.
	 */
	private List<TextInfo> cachedSignatures;

	public AdRequestCodec(Context context) {
		// A null context makes the constructor return early, so neither field is set and no
		// background load starts.
		if(null == context) {
			return;
		}
		this.context = context.getApplicationContext();

		// The background load runs only when these two looked-up strings are equal; encode applies
		// the same check before attaching signatures.
		if(StringLookup.lookup("", "").equals(StringLookup.lookup("", ""))) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					cachedSignatures = loadSignatures(AdRequestCodec.this.context);
				}
			});
		}
	}

	/**
	 * Maps the meta's page size code to AdType: 1→TYPE_1, 2→TYPE_2, 3 and 6→TYPE_3, 4→TYPE_4,
	 * 5→TYPE_5, and any other value, e.g. 0 or 7, →UNKNOWN.
	 */
	private AdType toAdType(int type) {
		AdType adType;
		switch(type) {
			case 1:
				adType = AdType.TYPE_1;
				break;
			case 2:
				adType = AdType.TYPE_2;
				break;
			case 3:
			case 6:
				adType = AdType.TYPE_3;
				break;
			case 4:
				adType = AdType.TYPE_4;
				break;
			case 5:
				adType = AdType.TYPE_5;
				break;
			default:
				adType = AdType.UNKNOWN;
				break;
		}

		return adType;
	}

	/**
	 * Reloads on the calling thread when the list is null or empty, for example when encode runs
	 * before the background task has finished; a null result is retried on every later call.
	 */
	private List<TextInfo> getCachedSignatures() {
		if(null == cachedSignatures || cachedSignatures.size() <= 0) {
			this.cachedSignatures = loadSignatures(context);
		}
		return cachedSignatures;
	}

	/**
	 * Gives one entry per signature even when hashing fails, since the exception is swallowed and
	 * the empty hex string is kept. Returns null for a null context or when SignatureUtils finds
	 * no signatures.
	 */
	private List<TextInfo> loadSignatures(Context context) {
		List<TextInfo> signatures = null;
		if(context == null) {
			return signatures;
		}
		//取出所有签名
		Signature[] ss = SignatureUtils.getSignatures(context);
		if (null != ss && ss.length > 0) {
			signatures = new ArrayList<>(ss.length);
			for (Signature s : ss) {
				String hex = "";
				try {
					hex = SignatureUtils.getSignatureHash(StringLookup.lookup("", ""), s);
				} catch (Exception e) {
				}
				Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "")
						+ StringLookup.lookup("", "") + hex + StringLookup.lookup("", ""));
				TextInfo signatureInfo = new TextInfo("", hex, "");
				signatures.add(signatureInfo);
			}
		}
		return signatures;
	}

	/**
	 * Page size 3 gives TYPE_1, 6 gives TYPE_2, and all others DEFAULT; because toAdType maps both
	 * 3 and 6 to TYPE_3, this scene type is what tells them apart.
	 */
	private SceneType toSceneType(int type) {
		SceneType sceneType;
		if(3 == type) {
			sceneType = SceneType.TYPE_1;
		} else if(6 == type) {
			sceneType = SceneType.TYPE_2;
		} else {
			sceneType = SceneType.DEFAULT;
		}

		return sceneType;
	}

	private String getSource() {
		return StringLookup.lookup("", "");
	}

	/**
	 * Any Throwable while building this section is logged and yields null, so encode still builds
	 * a request without it.
	 */
	private AdvertInfo getNetworkInfo() {
		AdvertInfo advertInfo = null;
		try {
			advertInfo = RequestFactory.buildReportRequest(context);
		} catch (Throwable th) {
			Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), th);
		}
		return advertInfo;
	}

	/**
	 * Pairs the API version reported by WeChatHelper with a fixed constant; on any Throwable it
	 * logs and returns null instead.
	 */
	private Offset getSizeInfo() {
		Offset sizeInfo = null;
		try {
			sizeInfo = new Offset(WeChatHelper.getSupportedApiVersion(context), 621086720);
		} catch (Throwable th) {
			Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), th);
		}

		return sizeInfo;
	}

	@Override
	public byte[] encode(AdSession session, AdMeta adMeta) {
		Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
		
		// The permission section is built from the session's own context, while package and
		// network info use the codec's application context.
		ExtraInfo permissionRequest = RequestFactory.buildPermissionRequest(session.getContext(),
				session.getAppKey(), session.getAppVersion(), session.getAppChannel());
		PageInfo2 appConfig = RequestFactory.getAppConfig();
		IntPair pairSize = new IntPair.Builder().setFirst(adMeta.getWidth()).setSecond(adMeta.getHeight()).build();
		AdRequest adRequest = new AdRequest.Builder().setSlotId(adMeta.getPosId()).setAdType(toAdType(adMeta.getPageSize())).setSize(pairSize).setSceneType(toSceneType(adMeta.getPageSize())).setSubType(adMeta.getSubType()).build();
		AdvertInfo networkInfo = getNetworkInfo();
		LimitConfig packageInfo = RequestFactory.buildPackageInfo(context);
		ScheduleConfig userInfo = RequestFactory.buildUserInfo();
		SwitchConfig deviceInfo = RequestFactory.buildDeviceInfo();
		AdRequestData.AdRequestDataBuilder adRequestDataBuilder = new AdRequestData.AdRequestDataBuilder();

		// Render mode 1 sets PRIMARY and 2 sets SECONDARY; any other value leaves the render type
		// unset.
		if(adMeta.getRenderMode() == 1) {
			adRequestDataBuilder.setRenderType(RenderType.PRIMARY);
		} else if(adMeta.getRenderMode() == 2) {
			adRequestDataBuilder.setRenderType(RenderType.SECONDARY);
		}
		if(StringLookup.lookup("", "").equals(StringLookup.lookup("", ""))) {
			List<TextInfo> textInfos = getCachedSignatures();
			// Signatures are attached only when at least one hash entry exists.
			if (null != textInfos && textInfos.size() > 0) {
				adRequestDataBuilder.setSignatures(textInfos);
			}
		}

		AdRequestData.ClientType clientType;
		// Compares one looked-up channel string against three candidates; if none matches, the
		// client type falls back to DEFAULT, the same as the first candidate.
		String channel = StringLookup.lookup("", "");
		if(channel.equals(StringLookup.lookup("", ""))) {
			clientType = AdRequestData.ClientType.DEFAULT;
		} else if(channel.equals(StringLookup.lookup("", ""))) {
			clientType = AdRequestData.ClientType.TYPE_1;
		} else if(channel.equals(StringLookup.lookup("", ""))) {
			clientType = AdRequestData.ClientType.TYPE_2;
		} else {
			clientType = AdRequestData.ClientType.DEFAULT;
		}

		adRequestDataBuilder.setClientType(clientType);

		// Extension params are set only when present, so null is never handed to the builder.
		if(adMeta.getExtParams() != null) {
			adRequestDataBuilder.setExtParams(adMeta.getExtParams());
		}

		// Combines slot, session, device and environment sections in one builder chain.
		// session.getIdInfo() and session.getSessionInfo() must be non-null here, or the chain
		// throws NullPointerException.
		AdRequestData adRequestData = adRequestDataBuilder.setAdNum(adMeta.getAdNum()).setExtraInfo(permissionRequest).setPageInfo(appConfig).setAdRequest(adRequest).setAdvertInfo(networkInfo).setDeviceData(DeviceInfoManager.getInstance().getDeviceData())
				.setLimitConfig(packageInfo).setEnvInfo(RequestFactory.buildEnvInfo()).setScheduleConfig(userInfo).setSwitchConfig(deviceInfo).setLimitTracking(session.getIdInfo().isLimitTracking()).setTraceId(adMeta.getTraceId()).
						setOpenIdEnabled(OpenIdManager.getInstance().isEnabled()).setDeviceId(OpenIdManager.getInstance().getDeviceId()).setSessionTime(session.getSessionInfo().getTimestamp()).setCustomData(adMeta.getCustomData()).setRequestId(adMeta.getRequestId()).setUserId(adMeta.getUserId()).setUserData(adMeta.getUserData())
				.setLocationTime(LocationProvider.getInstance().getUpdateTime()).setOffset(getSizeInfo()).setSource(getSource()).build();

		Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), adRequestData);

		return AdRequestData.AdRequestEncoder.b(adRequestData);
	}

	@Override
	public AdData2 decode(byte[] data) throws IOException {
		AdDetail adDetail = AdDetail.ADAPTER.a(data);
		// A null parse result comes back as null rather than an AdData2; an IOException from
		// parsing propagates to the caller.
		if(adDetail != null) {
			Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""), adDetail);
			return new AdData2(adDetail);
		} else {
			return null;
		}
	}
}
