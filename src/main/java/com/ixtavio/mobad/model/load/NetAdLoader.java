/*
 * Loads ads for one placement from the session's ad data manager, asks a server which of those
 * materials are still wanted, and passes the outcome to the load model's handlers. onRequest hands
 * the work to a thread pool through requestAd. That method checks the session config, the request
 * and the stored data, then calls fetchAndFilter to send candidate materials and keep only the
 * ones the server returns. When the server answers with a non-200 status, the loaded data is kept
 * in cachedResult, and a later finishLoad call writes it back into the cache.
 */
package com.ixtavio.mobad.model.load;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.b.message.AdInfo2;
import com.ixtavio.mobad.b.message.AdInfo4;
import com.ixtavio.mobad.b.message.KeyValue;
import com.ixtavio.mobad.model.cache.AdData2;
import com.ixtavio.mobad.model.cache.AdError2;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.track.AdFlow;
import com.ixtavio.mobad.model.utils.AdUtils;
import com.ixtavio.mobad.service.info.TokenChecker;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ads come from locally stored data and are filtered by a server reply; this class does not
 * download the ads themselves.
 */
public class NetAdLoader extends AdLoadModel {
  private AdSession adSession;
  private String placementId;
  private String sceneId;
  /**
   * Set only when the server answers with a non-200 status; on every other path it stays null, so
   * finishLoad caches nothing.
   */
  private AdData2 cachedResult;

  /**
   * The event report is built from the same placement and scene ids with the flag set to true, and
   * the same report object is passed to the superclass.
   */
  public NetAdLoader(AdSession adSession, String placementId, String sceneId, AdMeta request, boolean preload, AdFlow.AdCallback listener) {
    super(adSession, placementId, request, preload, new AdEventReport(placementId, sceneId, true), listener);
    this.adSession = adSession;
    this.placementId = placementId;
    this.sceneId = sceneId;
  }

  /**
   * Returns at once; the result reaches the listener later from the pool thread through
   * notifyLoaded or handleResponse.
   */
  private void requestAd(final String placementId, final String sceneId, final AdMeta request) {
    ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
      @Override
      public void run() {
        // A disabled config, a rejected request and missing data all go through notifyLoaded with
        // code 10001, not through handleResponse.
        if (!adSession.getConfig().isEnabled()) {
          Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
          notifyLoaded(new AdData(10001, StringLookup.lookup("", "")));
          return;
        }
        // A request is rejected when its desc is a default value or when it has any tags object at
        // all, even an empty one; a null request skips this check.
        if (request != null && (TokenChecker.isDefaultValue(request.getDesc()) || request.getTags() != null)) {
          Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), request.getTags());
          notifyLoaded(new AdData(10001, StringLookup.lookup("", "")));
          return;
        }

        AdData2 adData = null;
        try {
          adData = adSession.getAdDataManager().getAdData(placementId, request.getPageSize());
          if (null == adData) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            notifyLoaded(new AdData(10001, StringLookup.lookup("", "")));
            return;
          }
          // Equal times count as expired: with expireTime 1000 and a current time of 1000 the
          // result is code 10003.
          if (System.currentTimeMillis() >= adData.getExpireTime()) {
            handleResponse(new AdError2(10003, StringLookup.lookup("", "")));
            return;
          }
        } catch (Exception e) {
          Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
          handleResponse(new AdError2(-1, StringLookup.lookup("", "")));
          return;
        }

        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), adData);
        // Empty materials end the load with 10004 before any network call is made.
        if (adData.getMaterials() == null || adData.getMaterials().size() <= 0) {
          handleResponse(new AdError2(10004, StringLookup.lookup("", "")));
          return;
        }
        // fetchAndFilter returns a new object on every path, success or AdError2, so
        // handleResponse never receives null here.
        AdData2 adData2 = fetchAndFilter(adData, listener3);
        handleResponse(adData2);
      }
    });
  }

  /**
   * 从服务器获取有效的物料数据
   */
  private AdData2 fetchAndFilter(AdData2 adData, AdEventBase report) {
    // Declared outside the try so that both the catch and the finally can close it.
    Response2 response = null;
    try {
      List<AdInfo4> localAdInfoList = adData.getMaterials();
      if (localAdInfoList == null || localAdInfoList.size() <= 0) {
        return new AdError2(10004, StringLookup.lookup("", ""));
      }
      JSONArray jaPacks = new JSONArray();
      // Only the first AdInfo2 of each wrapper is checked; wrappers with no infos are skipped.
      for (AdInfo4 adWarp : localAdInfoList) {
        if (null == adWarp.adInfos || adWarp.adInfos.size() <= 0) {
          continue;
        }
        AdInfo2 adInfo = adWarp.adInfos.get(0);
        boolean unavailable = MaterialDataHelper.isUnavailableForInstall(adSession.getContext(), adInfo, report);
        // Only materials that the helper marks as unavailable for install are sent to the server;
        // the rest are left out of the request.
        if (unavailable) {
          // Interactive materials also need a non-empty file list with every file present; when
          // files are missing the item is preloaded and skipped in this round.
          if (MaterialDataHelper.isInteractiveType(adInfo)) {
            List<KeyValue> files = adInfo.fileList;
            if (null == files || files.size() <= 0) {
              report.reportNoFiles(adInfo);
              continue;
            }
            if (!MaterialDataHelper.checkFileExists(adSession, adWarp, files)) {
              report.reportFilesInvalid(adInfo);
              AdUtils.preloadItem(adSession.getContext(), adInfo);
              continue;
            }
          }
          // Each entry carries the wrapper's ad id, trace data and request id plus the info's
          // package name.
          JSONObject jo = new JSONObject();
          jo.put(StringLookup.lookup("", ""), adWarp.adId);
          jo.put(StringLookup.lookup("", ""), adWarp.traceData);
          jo.put(StringLookup.lookup("", ""), adInfo.packageName);
          jo.put(StringLookup.lookup("", ""), adWarp.requestId);
          jaPacks.put(jo);
        }
      }
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + jaPacks.length());
      // With no candidates the method returns 10004 without any network call.
      if (jaPacks.length() <= 0) {
        return new AdError2(10004, StringLookup.lookup("", ""));
      }

      JSONObject jo = new JSONObject();
      jo.put(StringLookup.lookup("", ""), jaPacks);
      report.reportRequest();
      Map<String, String> headers = new HashMap<>();
      headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      headers.put(StringLookup.lookup("", ""), DeviceIdGenerator.generateId(adSession.getContext()));
      // getBytes() with no argument encodes the body in the platform's default charset.
      Request2.Builder b = new Request2.Builder().setBody(jo.toString().getBytes()).setHeaders(headers).setKey(StringLookup.lookup("", "")).setValue(StringLookup.lookup("", ""));
      response = NetworkFacade.getInstance().request(adSession.getContext(), b.build());
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + response.code);
      if (200 != response.code) {
        // keep the loaded ads so that finishLoad() can put them back into the cache
        cachedResult = adData;
        return new AdError2(-1, StringLookup.lookup("", ""));
      }
      // The stream is read in 1024-byte chunks and decoded only after the whole body is collected,
      // so a multi-byte character is never split between chunks.
      try (BufferedInputStream bis = new BufferedInputStream(response.stream)) {
        byte[] buf = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        while ((len = bis.read(buf)) != -1) {
          if (len > 0) {
            bos.write(buf, 0, len);
          }
        }
        String strRet = new String(bos.toByteArray(), Charset.forName(StringLookup.lookup("", "")));
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + strRet);
        JSONObject object = new JSONObject(strRet);
        // getInt throws if the field is missing; the outer catch turns that into code -1.
        int code = object.getInt(StringLookup.lookup("", ""));
        if (code != 0) {
          return new AdError2(-1, StringLookup.lookup("", ""));
        }
        // A missing or empty array leads to the 10004 return after this block.
        JSONArray jarrDownloadPkgNames = object.optJSONArray(StringLookup.lookup("", ""));
        if (jarrDownloadPkgNames != null && jarrDownloadPkgNames.length() > 0) {
          Set<String> packageNameSet = new HashSet<String>(jarrDownloadPkgNames.length());
          for (int i = 0; i < jarrDownloadPkgNames.length(); i++) {
            packageNameSet.add(jarrDownloadPkgNames.getString(i));
          }
          List<AdInfo4> sp = new ArrayList<>();
          // All local wrappers are matched, including those not sent. Example: local packages A, B
          // and C with a reply of [B] keep only B's wrapper, and A and C are reported as not
          // matched.
          for (AdInfo4 adWarp : localAdInfoList) {
            if (null == adWarp.adInfos || adWarp.adInfos.size() <= 0) {
              continue;
            }
            AdInfo2 adInfo = adWarp.adInfos.get(0);
            if (packageNameSet.contains(adInfo.packageName)) {
              report.reportMatched(adInfo);
              sp.add(adWarp);
            } else {
              report.reportNotMatched(adInfo);
            }
          }
          Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + sp.size());
          if (sp.size() <= 0) {
            return new AdError2(10004, StringLookup.lookup("", ""));
          }
          // The filtered list keeps the source and expiry time of the loaded data.
          return new AdData2(adData.getSource(), sp, adData.getExpireTime());
        }
        return new AdError2(10004, StringLookup.lookup("", ""));
      }
    } catch (Throwable e) {
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
      if (null != response) {
        response.close();
        response = null;
      }
    } finally {
      // Runs on every path, including the successful returns inside the try.
      if (null != response) {
        response.close();
        response = null;
      }
    }
    return new AdError2(-1, StringLookup.lookup("", ""));
  }

  @Override
  public void onRequest(AdMeta request) {
    requestAd(placementId, sceneId, request);
  }

  /**
   * No per-item handling is done for network-filtered ads.
   */
  @Override
  protected void onAdItem(AdInfo2 adInfo) {

  }

  @Override
  public void reportValidItems(boolean preload) {
    super.reportValidItems(preload);
  }

  /**
   * Runs onPrepare, then reads the state. It caches only when the state is 4 and cachedResult
   * holds data from an earlier non-200 reply. It uses the request and preload values inherited
   * from the superclass.
   */
  public void finishLoad() {
    onPrepare();
    int prepareResult = getState();
    if (prepareResult == 4 && cachedResult != null) {
      Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      adSession.getAdDataManager().cacheAds(adSession, placementId, cachedResult, cachedResult.getMaterials(), request.getPageSize(), preload);
    }
  }
}
