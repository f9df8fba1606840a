/*
 * Process-wide holder that keeps resource configuration in a ConfigStore and mirrors it into a
 * ResourceCache. init must run first: until it does, both stores are null and most methods return
 * quietly with null, "" or status 1. updateConfig replaces the stored values and then syncConfig
 * pushes all of them to the cache, while applyConfig pushes a single key. Those paths, clearCache
 * and getExtra only act when TokenChecker reports the default token. checkStatus walks the same
 * data to report whether a key's URL is configured and already cached.
 */
package com.ixtavio.mobad.service.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.service.token.TokenChecker;

import java.util.Map;

public class  ConfigManager {
  private Context context;
  private ResourceCache remoteStore;
  private ConfigStore configStore;

  /**
   * volatile lets the unlocked first check in getInstance see a fully built instance, and the lock
   * with the second check ensures only one is created.
   */
  private static volatile ConfigManager instance;
  public static ConfigManager getInstance(){
    if(null!=instance){
      return instance;
    }
    synchronized (ConfigManager.class) {
      if(null==instance){
        instance=new ConfigManager();
      }
      return instance;
    }
  }

  /**
   * 同步存储对象中的资源配置到缓存对象中
   */
  private void syncConfig(){
    // The cache is synced only under the default token; with any other token it stays untouched.
    if(!TokenChecker.isDefaultToken()){
      Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
      return;
    }
    Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
    if(!this.configStore.hasValues()){
      Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", ""));
      return;
    }
    // Hands over the store's own values map, which setValues replaces with a new map on the next
    // accepted update.
    remoteStore.setMaterials(this.configStore.getValues());
  }

  /**
   * 判断资源配置项是否存在着指定关键字
   * @param key 配置项关键字
   * @return 是否存在
   */
  private boolean hasConfig(int key){
    if(null==configStore){
      return false;
    }
    return configStore.hasValue(key);
  }

  /**
   * @param key 素材关键字
   */
  public void applyConfig(int key){
    if(!TokenChecker.isDefaultToken()){
      return;
    }
    if(null==this.configStore){
      return;
    }
    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + key);

    if(!this.configStore.hasValues()||!this.configStore.hasValue(key)){
      Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + key);
      return;
    }
    // getValue returns "" for keys that are absent, and a stored URL may itself be empty, so both
    // cases are checked before the URL reaches the cache.
    String downloadUrl = configStore.getValue(key);
    if (TextUtils.isEmpty(downloadUrl)) {
      Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + key + StringLookup.get("", ""));
      return;
    }
    remoteStore.setSingleMaterial(key,downloadUrl);
  }

  /**
   * 存储配置项的附加值
   * @param key 配置项关键字
   * @param value 配置项
   */
  public void putConfig(int key,String value){
      if(null==this.configStore){
        return;
      }
      this.configStore.putExtra(key,value);
  }

  public void updateConfig(Map<Integer, String> newConfigs) {
    if (null == this.configStore) {
      return;
    }
      // setValues ignores an empty or null map, yet syncConfig still runs and pushes the previous
      // values again. A non-empty map also clears all extras and labels.
      this.configStore.setValues(newConfigs);
      syncConfig();
  }

  public String getLabel(int key) {
    if (null == configStore) {
      return null;
    }
    return this.configStore.getLabel(key);
  }

  public Map<Integer,String> getConfigs(){
    if(null==this.configStore){
      return null;
    }
    // Returns the extras map held by the store rather than a copy, or null before init.
    return this.configStore.getExtras();
  }

  public void putLabel(int key, String value) {
    if (null == configStore) {
      return;
    }
    configStore.putLabel(key, value);
  }

  public void init(Context context) {
    // Keeps the application context so the singleton does not hold an Activity. Calling init again
    // replaces both stores and drops all configuration.
    this.context = context.getApplicationContext();
    remoteStore = new ResourceCache(this.context);
    configStore = new ConfigStore();
  }

  public void registerListener(ResourceCache.ErrorListener errorListener){
    // Does nothing before init, since the cache does not exist yet, and the listener is not kept
    // for later.
    if(null!=this.remoteStore){
      this.remoteStore.setErrorListener(errorListener);
    }
  }

  public void clearCache(Context context) {
    if(!TokenChecker.isDefaultToken()){
      return;
    }
    // Eviction is static on ResourceCache and uses the passed context, so it works even before
    // init.
    ResourceCache.evictStaleCache(context);
  }

  /**
   * 检测资源状态
   * @param resourceKey 资源关键字
   * @return  0,ok
   *          1,config object is null or no config for key
   *          2,configured url is empty
   *          3,resource is not exists
   *          4,5,token check failed
   */
  public int checkStatus(int resourceKey){
    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + resourceKey);
    // The checks run in a fixed order and the first failure decides the code. Under the default
    // token, a configured key with an empty URL returns 2 without the cache being consulted. Under
    // any other token the same key must first pass both token tests, or it returns 4 or 5.
    int result=0;
    if(null==this.configStore){
      result=1;
      return result;
    }
    if(!hasConfig(resourceKey)){
      result=1;
      return result;
    }
    // The URL is read before the token tests but only used after them.
    String downLoadUrl=configStore.getValue(resourceKey);
    if(!TokenChecker.isDefaultToken()){
      if(!TokenChecker.isToken(StringLookup.get("", ""))){
        result=4;
        return result;
      }
      if(!TokenChecker.isToken(StringLookup.get("", ""))){
        result=5;
        return result;
      }
    }
    if(TextUtils.isEmpty(downLoadUrl)){
      result=2;
      Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + resourceKey + StringLookup.get("", ""));
      return result;
    }
    // Only a configured, non-empty URL reaches the cache lookup. 0 means the cache reports that
    // URL as cached.
    if(!remoteStore.isCached(downLoadUrl)){
      result=3;
      return result;
    }
    Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + resourceKey);
    return result;
  }

  public String getExtra(int key){
    // A non-default token, a missing store, an unknown key and an empty extra all return "", so
    // callers cannot tell these cases apart.
    if(!TokenChecker.isDefaultToken()){
      return "";
    }
    if(null==this.configStore){
      return "";
    }
    if(!hasConfig(key)){
      return "";
    }
    String extra=this.configStore.getExtra(key);
    if(TextUtils.isEmpty(extra)){
      Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + key + StringLookup.get("", ""));
      return "";
    }
    return extra;
  }
}
