/*
 * Fetches and refreshes a strategy configuration for a package name from a remote endpoint, and
 * hands back the stored configuration through StConfigManager. update runs on the shared cached
 * thread pool and is gated by a sync interval. updateAsync queues doUpdate on a lazily built
 * executor, gated by cache, expiry and cooldown checks. Both paths share one static map of
 * per-package AtomicBoolean flags, so only one fetch per package name runs at a time across all
 * instances; a competing caller gets onNotNeedUpdate. fetchConfig sends the request synchronously,
 * reports failed attempts as statistic events, and answers through a ResponseListener before
 * releasing the response.
 */
package com.ixtavio.cmn.biz.ststrategy.impl;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.device.DeviceInfo;
import com.ixtavio.cmn.an.device.IdProvider;
import com.ixtavio.cmn.an.device.RomInfo;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.TaskExecutor;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.biz.region.RegionManager;
import com.ixtavio.cmn.biz.region.RegionStore;
import com.ixtavio.cmn.biz.requeststatistic.RequestStatisticManager;
import com.ixtavio.cmn.biz.requeststatistic.StatisticEvent;
import com.ixtavio.cmn.biz.ststrategy.StStrategyManager;
import com.ixtavio.cmn.biz.ststrategy.UpdateParams;
import com.ixtavio.cmn.biz.ststrategy.entity.STConfigEntity;
import com.ixtavio.cmn.biz.ststrategy.interfaces.StConfigApi;
import com.ixtavio.cmn.biz.ststrategy.listener.ResponseListener;
import com.ixtavio.cmn.biz.ststrategy.listener.UpdateSTConfigListener;
import com.ixtavio.cmn.biz.ststrategy.utils.StConfigManager;
import com.ixtavio.cmn.biz.ststrategy.utils.StrategyConstants;
import com.ixtavio.cmn.biz.ststrategy.utils.StrategyPrefs;
import com.ixtavio.cmn.biz.ststrategy.utils.StrategyUtils;
import com.ixtavio.cmn.deviceid.DeviceIdHelper;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ST 配置策略的实现类
 */
public class StConfigUpdater implements StConfigApi {
  /**
   * Used by every step. When it is null, fetchConfig, buildRequestBody and the gate checks return
   * early or report a negative result.
   */
  Context context;
  static final String TAG = "";
  //记录并发更新的标志
  private static ConcurrentHashMap<String, AtomicBoolean> runningFlags =
      new ConcurrentHashMap<String, AtomicBoolean>();
  /**
   * Shared by all instances and created once by initExecutor; volatile so the double-checked
   * creation publishes a fully built executor.
   */
  private static volatile TaskExecutor executor = null;
  /**
   * Monitor used only while creating the executor.
   */
  private static final byte[] lock = new byte[1];

  public StConfigUpdater(Context context) {
    this.context = context;
  }

  @Override
  public STConfigEntity getConfig() {
    // Reads the stored entity on each call; nothing is cached in this instance.
    final STConfigEntity entity = StConfigManager.loadConfigEntity(context);
    return entity;
  }

  @Override
  public void update(final UpdateParams params, final UpdateSTConfigListener listener) {
    Logger2.verbose(TAG, StringLookup.lookup("", "") + params);
    if (null == params) {
      Logger2.info(TAG, StringLookup.lookup("", ""));
      notifyFail(listener);
      return;
    }
    if (TextUtils.isEmpty(params.pkgName)) {
      Logger2.info(TAG, StringLookup.lookup("", ""));
      notifyFail(listener);
      return;
    }
    // The same flag object is returned for the same package name, so update and doUpdate for one
    // package exclude each other.
    final AtomicBoolean lock = getPkgLock(params.pkgName);
    // The flag is null only for an empty name, which was rejected above. compareAndSet claims the
    // flag atomically, so a second caller for the same package falls to the else branch instead of
    // starting another fetch.
    if (null != lock && lock.compareAndSet(false, true)) {
      Logger2.debug(TAG, StringLookup.lookup("", ""));
      ThreadPoolManager.getCachedExecutor().execute(new Runnable() {
        @Override
        public void run() {
          try {
            // fetchConfig is synchronous and calls the listener on this same thread, so the flag
            // stays held until the response is parsed and stored.
            if (isUpdateDue(params.pkgName)) {
              fetchConfig(params.pkgName, true, new ResponseListener() {
                @Override
                public void onFailure() {
                  notifyFail(listener);
                }

                @Override
                public void onResponse(Response2 response2) {
                  long time = System.currentTimeMillis();
                  // The time is stored before the body is parsed, so it is written for any 200
                  // response, whatever its result code.
                  StrategyPrefs.setLongForKey(context, params.pkgName, time);
                  Logger2.debug(TAG, StringLookup.lookup("", "") + params.pkgName + StringLookup.lookup("", "") + time);
                  JSONObject jsonObject = StConfigManager.parseResponse(context, response2);
                  int resultCode = parseResultCode(jsonObject);
                  // Only result code 0 with a successful store counts as success; -1, -3, or a
                  // failed updateConfig all end in notifyFail.
                  if (0 == resultCode) {
                    if (StConfigManager.updateConfig(context, jsonObject)) {
                      // After a successful store, sets the flag that isUpdateDue reads and saves
                      // the status code read from the response under the package name.
                      StrategyPrefs.setFlag(context);
                      StrategyPrefs.saveLongForKey(context, params.pkgName, StConfigManager.readStatusCode(context, jsonObject));
                      notifySuccess(listener);
                      return;
                    }
                  }
                  notifyFail(listener);
                }
              });
            } else {
              Logger2.verbose(TAG, StringLookup.lookup("", ""));
              notifyNotNeedUpdate(listener);
            }
          } finally {
            // Released in finally so an exception in the check or the fetch cannot leave the
            // package blocked.
            lock.set(false);
          }
        }
      });
    } else {
      Logger2.verbose(TAG, StringLookup.lookup("", ""));
      notifyNotNeedUpdate(listener);
    }
  }

  /**
   * 异步
   */
  @Override
  public void updateAsync(final String pkgName, final UpdateSTConfigListener updateListener) {
    // Creates the executor on first use; later calls reuse it.
    initExecutor();
    if (executor != null) {
      try {
        executor.execute(new Runnable() {
          @Override
          public void run() {
            doUpdate(pkgName, updateListener);
          }
        });
      } catch (Exception e) {
        // If execute throws, the exception is only logged and the listener is never notified.
        Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
      }
    }
  }

  private void fetchConfig(String pkgName, boolean isHighFreq, ResponseListener listener) {
    Logger2.debug(TAG, StringLookup.lookup("", ""));
    // Returns without calling the listener, so the caller gets no callback at all in this case.
    if (null == context || null == pkgName) {
      return;
    }
    boolean isSuccess = false;
    Response2 response = null;
    try {
      String url = StrategyUtils.getConfigUrl(context);
      Request2 request2 = buildRequest(pkgName, url, isHighFreq);
      long start = System.currentTimeMillis();
      long end = -1;
      try {
        response = NetworkFacade.getInstance().request(context, request2);
        // Only HTTP 200 counts as success. The listener is called inside this try, so an exception
        // thrown from onResponse is caught below and reported as a -1 event, while onFailure is
        // not called because isSuccess is already true.
        if (null != response && 200 == response.code) {
          isSuccess = true;
          Logger2.verbose(TAG, StringLookup.lookup("", "") + pkgName);
          if (null != listener) {
            listener.onResponse(response);
          }
        } else {
          // 错误码上报
          end = System.currentTimeMillis();
          // A missing response is reported as code -2. For example, a 503 reply is reported with
          // 503 and the elapsed time since start.
          long code = null == response ? -2 : response.code;
          StatisticEvent.Builder builder = new StatisticEvent.Builder(StringLookup.lookup("", ""), url, code, (end - start), (end - start), StringLookup.lookup("", ""));
          StatisticEvent event = builder.setCurrentTime(System.currentTimeMillis()).setSdkVersion(StStrategyManager.getStVerCode() + "").build();
          RequestStatisticManager.getInstance().report(event);
          Logger2.verbose(TAG, StringLookup.lookup("", "") + code);
        }
      } catch (Exception e) {
        Logger2.info(TAG, "", e);
        end = System.currentTimeMillis();
        // Request exceptions are reported with code -1 and the exception message as the extra
        // field.
        StatisticEvent.Builder builder = new StatisticEvent.Builder(StringLookup.lookup("", ""), url, -1L, (end - start), (end - start), StringLookup.lookup("", "")).setExt(e.getMessage());
        StatisticEvent event = builder.setCurrentTime(System.currentTimeMillis()).setSdkVersion(StStrategyManager.getStVerCode() + "").build();
        RequestStatisticManager.getInstance().report(event);
      } finally {
        // Closed only after onResponse returns, so listeners must finish reading the response
        // inside onResponse.
        if (null != response) {
          response.close();
        }
      }
    } catch (Exception e) {
      Logger2.info(TAG, "", e);
    }
    // Exceptions from building the URL or request are caught by the outer block, leave isSuccess
    // false, and fall through to onFailure.
    if (isSuccess) {
      return;
    }
    if (null != listener) {
      listener.onFailure();
    }
  }

  /**
   * 构建Request
   */
  private Request2 buildRequest(String pkgName, String url, boolean isHighFreq) {
    // Headers and body are built before the builder; a null body from buildRequestBody is passed
    // on as is.
    Map<String, String> headers = buildHeaders();
    byte[] bodyByte = buildRequestBody(pkgName, isHighFreq);
    Request2.Builder builder = new Request2.Builder()
            .setValue(url)
            .setHeaders(headers)
            .setKey(StringLookup.lookup("", ""))
            .setBody(bodyByte);
    try {
      return builder.build();
    } catch (Exception e) {
      Logger2.info(TAG, StringLookup.lookup("", ""), e);
      // A build failure yields null rather than throwing.
      return null;
    }
  }

  /**
   * 构建请求体
   */
  private byte[] buildRequestBody(String pkgName, boolean isHighFreq) {
    Logger2.debug(TAG, StringLookup.lookup("", ""));
    byte[] bodyByte = null;
    // Returns null for a null context or empty package name; the same null is returned if JSON
    // building or encoding fails before getBytes.
    if (null == context || TextUtils.isEmpty(pkgName)) {
      return bodyByte;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      JSONObject model = new JSONObject();
      model.put(StringLookup.lookup("", ""), DeviceInfo.getModel());
      model.put(StringLookup.lookup("", ""), RomInfo.getRomVersion());
      model.put(StringLookup.lookup("", ""), StStrategyManager.getStVerCode());
      model.put(StringLookup.lookup("", ""), DeviceIdGenerator.generateId(context));
      model.put(StringLookup.lookup("", ""), RegionManager.getRegion(context));
      model.put(StringLookup.lookup("", ""), DeviceIdHelper.getVaid(context));
      model.put(StringLookup.lookup("", ""), DeviceIdHelper.getOaid(context));
      model.put(StringLookup.lookup("", ""), IdProvider.getId(context));
      model.put(StringLookup.lookup("", ""), DeviceIdHelper.isTrackingLimited(context));
      model.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
      JSONObject pkgs = new JSONObject();
      // On the high-frequency path, three known names are replaced by fixed values and any other
      // name is sent as given. The low-frequency path always sends the name unchanged.
      if (isHighFreq) {
        if (StrategyConstants.STATIC_URL.equals(pkgName)) {
          pkgs.put(StringLookup.lookup("", ""), StrategyConstants.BASE_URL_SUFFIX);
        } else if (StrategyConstants.BACKUP_URL.equals(pkgName)) {
          pkgs.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else if (StringLookup.lookup("", "").equals(pkgName)) {
          pkgs.put(StringLookup.lookup("", ""), StrategyConstants.BASE_URL_SUFFIX);
        } else {
          pkgs.put(StringLookup.lookup("", ""), pkgName);
        }
      } else {
        pkgs.put(StringLookup.lookup("", ""), pkgName);
      }
      // Sends the stored value for this package only when both isMatch holds and the call is
      // high-frequency; in every other case it sends 0.
      if (StrategyUtils.isMatch(context) && isHighFreq) {
        if (isHighFreq) {
          pkgs.put(StringLookup.lookup("", ""), StrategyPrefs.getLongForKeyQuiet(context, pkgName));
        }
      } else {
        // 上报初始值0
        pkgs.put(StringLookup.lookup("", ""), 0);
      }
      jsonObject.put(StringLookup.lookup("", ""), model);
      jsonObject.put(StringLookup.lookup("", ""), pkgs);
      // The body is the JSON text encoded with the looked-up charset; an unsupported charset
      // leaves bodyByte null.
      bodyByte = jsonObject.toString().getBytes(StringLookup.lookup("", ""));
      Logger2.debug(TAG, StringLookup.lookup("", "") + jsonObject.toString());
    } catch (JSONException | UnsupportedEncodingException e) {
      Logger2.info(TAG, "", e);
    }
    return bodyByte;
  }

  private Map<String, String> buildHeaders() {
    Map<String, String> header = new HashMap<>();
    header.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    header.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    header.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    // Only this header depends on stored state; the other three are fixed lookups.
    header.put(StringLookup.lookup("", ""), RegionStore.getRegion(context));
    return header;
  }

  private void notifySuccess(UpdateSTConfigListener listener) {
    if (listener != null) {
      listener.onSuccess();
    }
  }

  private void notifyFail(UpdateSTConfigListener listener) {
    if (listener != null) {
      listener.onFail();
    }
  }

  final void notifyNotNeedUpdate(UpdateSTConfigListener listener) {
    if (listener != null) {
      listener.onNotNeedUpdate();
    }
  }

  /**
   * Returns null for an empty name. Otherwise it returns the existing flag from the static map or
   * inserts a new false flag. It is synchronized on this instance so the check and the put happen
   * together for calls through one updater.
   */
  private synchronized AtomicBoolean getPkgLock(String pkgName) {
    AtomicBoolean isRunning = null;
    if (!TextUtils.isEmpty(pkgName)) {
      if (runningFlags.containsKey(pkgName)) {
        isRunning = runningFlags.get(pkgName);
      } else {
        isRunning = new AtomicBoolean(false);
        runningFlags.put(pkgName, isRunning);
      }
    }
    return isRunning;
  }

  /**
   * 执行同步操作
   */
  private void doUpdate(final String pkgName, final UpdateSTConfigListener updateListener) {
    Logger2.verbose(TAG, StringLookup.lookup("", "") + pkgName);
    if (TextUtils.isEmpty(pkgName)) {
      Logger2.debug(TAG, StringLookup.lookup("", ""));
      notifyFail(updateListener);
      return;
    }
    // Same per-package flag as update, so a running update blocks this path for that package and
    // the reverse.
    final AtomicBoolean lock = getPkgLock(pkgName);
    if (null != lock && lock.compareAndSet(false, true)) {
      Logger2.debug(TAG, StringLookup.lookup("", ""));
      try {
        // False also for a null context or when any check throws, which reports failure without a
        // request.
        boolean canUpdate = canUpdate(context, pkgName);
        if (canUpdate) {
          // Low-frequency fetch: the body carries the plain package name and a 0 for the stored
          // value.
          fetchConfig(pkgName, false, new ResponseListener() {
            @Override
            public void onFailure() {
              notifyFail(updateListener);
            }

            @Override
            public void onResponse(Response2 response2) {
              JSONObject jsonObject = StConfigManager.parseResponse(context, response2);
              int resultCode = parseResultCode(jsonObject);
              // A 0 result with a successful store is the only success. Any other outcome,
              // including -3, reports failure.
              if (0 == resultCode) {
                if (StConfigManager.updateConfig(context, jsonObject)) {
                  notifySuccess(updateListener);
                  return;
                }
              } else if (-3 == resultCode) {
                long time = System.currentTimeMillis();
                // On -3, the current time is written with putLongForKey only if no time is stored
                // yet under getLongForKey, so an earlier first-fetch time is never overwritten.
                // The quiet value below is updated on every -3.
                if (isNeverFetched(context, pkgName)) {
                  Logger2.debug(TAG, StringLookup.lookup("", "") + pkgName + StringLookup.lookup("", "") + time);
                  StrategyPrefs.putLongForKey(context, pkgName, time);
                }
                StrategyPrefs.setLongForKeyQuiet(context, pkgName, time);
              }
              notifyFail(updateListener);
            }
          });
        } else {
          notifyFail(updateListener);
        }
      } finally {
        // Released in finally, after fetchConfig has already delivered its callback on this
        // thread.
        lock.set(false);
      }
    } else {
      Logger2.verbose(TAG, StringLookup.lookup("", ""));
      notifyNotNeedUpdate(updateListener);
    }
    Logger2.debug(TAG, StringLookup.lookup("", "") + pkgName);
  }

  private int parseResultCode(JSONObject res) {
    // Only 0 and -3 are kept. Any other code, a missing or null field, a non-integer value, or a
    // null object gives -1. For example, a code of 5 returns -1.
    int resultCode = -1;
    if (res != null
            && res.has(StringLookup.lookup("", ""))
            && !res.isNull(StringLookup.lookup("", ""))) {
      try {
        int code = res.getInt(StringLookup.lookup("", ""));
        if (0 == code) {
          resultCode = 0;
        } else if (-3 == code) {
          resultCode = -3;
        }
      } catch (JSONException e) {
        Logger2.info(TAG, "", e);
      }
    }
    Logger2.debug(TAG, StringLookup.lookup("", "") + (0 == resultCode));
    return resultCode;
  }

  /**
   * 上一次更新时间与当前时间小于最小间隔，不可更新
   */
  private boolean isInCooldown(Context context, String pkgName) {
    boolean isInCooldown = false;
    if (context != null && !TextUtils.isEmpty(pkgName)) {
      long timeGap = 0;
      // A stored time of 0 means no previous fetch, which never counts as cooldown.
      long lastFetchAt = StrategyPrefs.readLongForKey(context, pkgName);
      if (0 != lastFetchAt) {
        timeGap = System.currentTimeMillis() - lastFetchAt;
      }
      long minCount = StrategyPrefs.getMinCount(context);
      // minCount is in minutes. With minCount 5 and a last fetch 2 minutes ago, the gap is 120000
      // ms, which is less than 300000, so the package is in cooldown.
      if (0 != lastFetchAt && timeGap < minCount * 60 * 1000) {
        isInCooldown = true;
      }
      Logger2.debug(TAG, StringLookup.lookup("", "") + lastFetchAt + StringLookup.lookup("", "") + isInCooldown);
    }
    return isInCooldown;
  }

  /**
   * 尚未记录上一次获取成功的时间
   */
  private boolean isNeverFetched(Context context, String pkgName) {
    boolean isNeverFetched = false;
    if (context != null && !TextUtils.isEmpty(pkgName)) {
      isNeverFetched = StrategyPrefs.getLongForKey(context, pkgName) == 0;
    }
    Logger2.debug(TAG, StringLookup.lookup("", "") + isNeverFetched);
    return isNeverFetched;
  }

  /**
   * 缓存时间超过最大间隔，过期
   */
  private boolean isCacheExpired(Context context, String pkgName) {
    boolean isCacheExpired = false;
    if (context != null && !TextUtils.isEmpty(pkgName)) {
      long lastFetchAt = StrategyPrefs.getLongForKey(context, pkgName);
      // maxCount is in minutes. With maxCount 60 and a last fetch 90 minutes ago, 5400000 >
      // 3600000, so the cache is expired. A stored 0 is never expired.
      if (0 != lastFetchAt && (System.currentTimeMillis() - lastFetchAt) > StrategyPrefs.getMaxCount(context) * 60000L) {
        isCacheExpired = true;
      }
    }
    Logger2.debug(TAG, StringLookup.lookup("", "") + isCacheExpired + StringLookup.lookup("", "") + pkgName);
    return isCacheExpired;
  }

  /**
   * ST 配置中已存在该包名的配置
   */
  private boolean isMetaCached(Context context, String pkgName) {
    boolean isMetaCached = false;
    if (context != null && !TextUtils.isEmpty(pkgName)) {
      STConfigEntity configEntity = StConfigManager.getConfigEntity();
      // Checks the entity returned by getConfigEntity; a null entity, data part or map counts as
      // not cached.
      if (configEntity != null && configEntity.dataEntity != null
              && configEntity.dataEntity.metaEntityMap != null
              && configEntity.dataEntity.metaEntityMap.containsKey(pkgName)) {
        isMetaCached = true;
      }
    }
    Logger2.debug(TAG, StringLookup.lookup("", "") + pkgName + StringLookup.lookup("", "") + isMetaCached);
    return isMetaCached;
  }

  /**
   * True only when the package is not yet in the meta map, its cache is not expired, and it is not
   * in cooldown; the checks stop at the first that fails. For example, a package already present
   * in the map is never fetched on this path.
   */
  private boolean canUpdate(Context context, String pkgName) {
    boolean canUpdate = false;
    if (context != null && !TextUtils.isEmpty(pkgName)) {
      //如果isMetaCached，不能更新
      try {
        if (!isMetaCached(context, pkgName)
                //如果isCacheExpired，不能更新
                && !isCacheExpired(context, pkgName)
                //如果isInCooldown，不能更新
                && !isInCooldown(context, pkgName)) {
          canUpdate = true;
        }
      } catch (Exception e) {
        Logger2.info(TAG, "", e);
      }
    }
    Logger2.verbose(TAG, StringLookup.lookup("", "") + canUpdate + StringLookup.lookup("", "") + pkgName);
    return canUpdate;
  }

  /**
   * 是否需要更新
   */
  private boolean isUpdateDue(String package_name) {
    boolean isFlagged = StrategyPrefs.getFlag(context);
    long lastUpdateTime = StrategyPrefs.getLongValue(context, package_name);
    long updateIntervalMin = StrategyPrefs.getSyncInterval(context);
    boolean hasCacheFile = StConfigManager.hasConfigFile(context);
    // Defaults to due, so failing any one condition below forces a fetch.
    boolean isUpdateditionCheckDue = true;
    //已有缓存、已更新过且未到更新间隔时，不需要更新
    if (hasCacheFile && 0L != lastUpdateTime
            && System.currentTimeMillis() < 60000L * updateIntervalMin + lastUpdateTime
            && StrategyUtils.isMatch(context) && isFlagged) {
      isUpdateditionCheckDue = false;
    }
    Logger2.verbose(TAG,
            StringLookup.lookup("", "") + isUpdateditionCheckDue
            + StringLookup.lookup("", "") + package_name + hasCacheFile
            + StringLookup.lookup("", "") + updateIntervalMin
            + StringLookup.lookup("", "") + lastUpdateTime
            + StringLookup.lookup("", "") + System.currentTimeMillis());
    return isUpdateditionCheckDue;
  }

  /**
   * Double-checked creation under the static monitor. The executor is built with one core thread
   * and one maximum thread, so updateAsync work is not spread over several threads.
   */
  private void initExecutor() {
    if (null == executor) {
      synchronized (lock) {
        if (null == executor) {
          executor = new TaskExecutor.Builder()
                  .setCorePoolSize(1)
                  .setMaxPoolSize(1)
                  .setThreadName(StringLookup.lookup("", ""))
                  .build();
        }
      }
    }
  }
}
