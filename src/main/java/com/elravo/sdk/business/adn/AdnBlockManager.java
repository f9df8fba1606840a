/*
 * Decides which adn configs may go ahead for an ad task, combining two id lists from the AdContext
 * config (one for init, one for send) with the real-time block list held by RealTimeConfigManager.
 * When RealTimeConfigManager says a slot need not wait, the current block list is applied at once.
 * Otherwise filterAndRequest hands over configs outside the init list right away and holds the
 * listed ones until checkRequest answers. Results return through BlockFilterCallback or
 * BlockResultCallback, possibly from inside RealTimeConfigManager's callback, and the single
 * shared instance records in blockRequested that such a wait began.
 */
package com.elravo.sdk.business.adn;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.config.RealTimeConfigManager;

import java.util.ArrayList;
import java.util.List;

public class AdnBlockManager {
  /**
   * Set to true by filterAndRequest and checkAdnBlocked when they start a real-time request;
   * volatile so isBlockRequested sees that write from any thread.
   */
  private volatile boolean blockRequested;

  /**
   * The JVM initializes this holder class only on the first getInstance call, so INSTANCE is
   * created lazily and exactly once.
   */
  private static class InstanceHolder {
    static final AdnBlockManager INSTANCE = new AdnBlockManager();
  }

  /**
   * Parses the init list (isInit true) or the send list into adn ids, splitting on a separator
   * from StringLookup; a value holding 12 and 34 joined that way yields [12, 34]. A null or empty
   * value gives an empty list. A token Integer.parseInt rejects, such as one padded with spaces,
   * ends the loop in the catch, so ids parsed before it stay and later ones are dropped. The list
   * is rebuilt on every call, so callers always see the current config.
   */
  @NonNull
  private List<Integer> getBlackList(boolean isInit) {
    List<Integer> buFaSongAdnList = new ArrayList<>();
    String value;
    if (isInit) {
      value = AdContext.getInstance().getConfig().getRealTimeBlockInitBlackList();
    } else {
      value = AdContext.getInstance().getConfig().getRealTimeBlockSendBlackList();
    }
    if (!TextUtils.isEmpty(value)) {
      try {
        String[] strings = value.split(StringLookup.lookup("", ""));
        for (String str : strings) {
          buFaSongAdnList.add(Integer.parseInt(str));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return buFaSongAdnList;
  }

  /**
   * 判断配置中是否要屏蔽当前adn
   *
   * @return true - 需要屏蔽
   */
  private boolean isBlocked(int adnId) {
    ArrayList<Integer> adnList = RealTimeConfigManager.getInstance().getBlockAdnList();
    if (adnList.size() == 0) {
      return false;
    }
    return adnList.contains(adnId);
  }

  public static AdnBlockManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns the same list object when nothing is blocked, otherwise a new list in the same order
   * without blocked ids; for example ids [1, 2, 3] with block list [2] give [1, 3].
   */
  private List<AdnConfig> filterBlocked(List<AdnConfig> adnConfigList) {
    ArrayList<Integer> blockedList = RealTimeConfigManager.getInstance().getBlockAdnList();
    if (blockedList.size() == 0) { //无过滤
      return adnConfigList;
    }
    List<AdnConfig> unblockedAdnList = new ArrayList<>();
    for (AdnConfig adnConfig : adnConfigList) {
      if (!blockedList.contains(adnConfig.getAdnId())) {
        unblockedAdnList.add(adnConfig);
      }
    }
    return unblockedAdnList;
  }

  /**
   * Log summary: the first config's click count, a separator, the list size, another separator,
   * then each adn id preceded by the separator; an empty list gives an empty string.
   */
  private String describeAdns(List<AdnConfig> adnList) {
    int size = adnList.size();
    if (size > 0) {
      String adnStr = "";
      for (AdnConfig adn : adnList) {
        String split = StringLookup.lookup("", "");
        adnStr += split + adn.getAdnId();
      }
      return adnList.get(0).getClickCount() + StringLookup.lookup("", "") + adnList.size() + StringLookup.lookup("", "") + adnStr;
    }
    return "";
  }

  public boolean isInitBlocked(int adnId) {
    List<Integer> localInitAdnBlackList = getBlackList(true);
    return localInitAdnBlackList.contains(adnId);
  }

  public boolean isSendBlocked(int adnId) {
    List<Integer> localSendAdnBlackList = getBlackList(false);
    return localSendAdnBlackList.contains(adnId);
  }

  public boolean hasInitBlackList() {
    return getBlackList(true).size() > 0;
  }

  public boolean hasSendBlackList() {
    return getBlackList(false).size() > 0;
  }

  public boolean isBlockRequested() {
    return blockRequested;
  }

  /**
   * 按初始化黑名单拆分配置：不在黑名单中的过滤后直接回调，
   * 在黑名单中的需等待实时配置请求返回后再过滤回调
   */
  public void filterAndRequest(@NonNull final AdTask adTask, @NonNull final List<AdnConfig> configs, final BlockFilterCallback listener) {
    // Without a wait, the current block list filters all configs and the listener is called
    // exactly once, even with an empty result.
    boolean needWait = RealTimeConfigManager.getInstance().checkShouldWait(adTask.getSlotKey());
    if (!needWait) {
      List<AdnConfig> temConfigs = filterBlocked(configs);
      if (adTask.getRequestInfo().realTimeBlockAbort) {
        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adTask.getSlotKey() + StringLookup.lookup("", "") + describeAdns(temConfigs));
      }
      listener.onFiltered(temConfigs);
      return;
    }
    // Waiting path: ids on the init black list wait for the real-time answer in blockedConfig, all
    // others are filtered now. The listener may thus be called twice, once per group, and never if
    // configs is empty.
    final List<AdnConfig> unKnownConfigs = new ArrayList<>();
    final List<AdnConfig> blockedConfig = new ArrayList<>();
    List<Integer> buFaSongAdnList = getBlackList(true);
    for (AdnConfig config : configs) {
      if (buFaSongAdnList.size() > 0 && buFaSongAdnList.contains(config.getAdnId())) {
        blockedConfig.add(config);
      } else {
        unKnownConfigs.add(config);
      }
    }

    if (unKnownConfigs.size() > 0) {
      List<AdnConfig> unblocked = filterBlocked(unKnownConfigs);
      Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adTask.getSlotKey() + StringLookup.lookup("", "") + describeAdns(unblocked));
      listener.onFiltered(unblocked);
    }

    if (blockedConfig.size() > 0) {
      // Asked again after the first group is delivered; if waiting is no longer needed the held
      // group is filtered with the current list and no request is made.
      needWait = RealTimeConfigManager.getInstance().checkShouldWait(adTask.getSlotKey());
      if (!needWait) {
        List<AdnConfig> unblocked = filterBlocked(blockedConfig);
        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adTask.getSlotKey() + StringLookup.lookup("", "") + describeAdns(unblocked));
        listener.onFiltered(unblocked);
        return;
      }
      blockRequested = true;
      RealTimeConfigManager.getInstance().onBlocked();
      Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adTask.getSlotKey() + StringLookup.lookup("", "") + describeAdns(blockedConfig));
      RealTimeConfigManager.getInstance().checkRequest(adTask.getSlotKey(), new RealTimeConfigManager.CheckRequestCallback() {
        @Override
        public void onSuccess(@Nullable ArrayList<Integer> resultList) {
          // A null or empty resultList lets every held config through; otherwise listed ids are
          // removed, so held ids [5, 7] with resultList [7] deliver [5]. If none remain, the
          // listener is not called.
          List<AdnConfig> resultConfig = new ArrayList<>();
          if (resultList != null && resultList.size() > 0) {
            for (AdnConfig adn : blockedConfig) {
              if (!resultList.contains(adn.getAdnId())) {
                resultConfig.add(adn);
              }
            }
          } else {
            resultConfig = blockedConfig;
          }
          if (resultConfig.size() == 0) {//全部被过滤掉了
            Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + resultConfig.size());
          } else {
            Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adTask.getSlotKey() + StringLookup.lookup("", "") + describeAdns(resultConfig));
            listener.onFiltered(resultConfig);
          }
        }

        @Override
        public void onFail() {
          Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
          listener.onFiltered(blockedConfig);//无过滤
        }
      });
    }
  }

  public void checkAdnBlocked(@NonNull final AdTask adTask, @NonNull final AdnConfig adnConfig, final BlockResultCallback resultCallback) {
    boolean needWait = RealTimeConfigManager.getInstance().checkShouldWait(adTask.getSlotKey());
    if (!needWait) {
      resultCallback.onResult(isBlocked(adnConfig.getAdnId()));
      return;
    }
    blockRequested = true;
    RealTimeConfigManager.getInstance().checkRequest(adTask.getSlotKey(), new RealTimeConfigManager.CheckRequestCallback() {
      @Override
      public void onSuccess(@Nullable ArrayList<Integer> resultList) {
        // The verdict comes from isBlocked reading the block list after the request finished, not
        // from resultList; a failed request reports not blocked.
        boolean blocked = isBlocked(adnConfig.getAdnId());
        Log.d(StringLookup.lookup("", ""), String.format(StringLookup.lookup("", ""), adTask.getSlotKey(), adnConfig.getClickCount(), adnConfig.getAdnId(), blocked));
        resultCallback.onResult(blocked);
      }

      @Override
      public void onFail() {
        resultCallback.onResult(false);
      }
    });
  }

  public interface BlockResultCallback {
    void onResult(boolean isBlocked);
  }
  public interface BlockFilterCallback {
    void onFiltered(@Nullable List<AdnConfig> configs);
  }
}
