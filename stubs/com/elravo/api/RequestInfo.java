// Stand-in for the Noah SDK's ad request settings that the host fills in (the fields the engine reads).
package com.elravo.api;

import java.util.Map;

public class RequestInfo {
    public String requestAppKey;
    public String sceneName;
    public Map<String, Object> appParams;
    public long appSessionId;
    public int trafficType;
    public String trafficInfo;
    public int demandAdnId;
    public boolean demandRerankCache;
    public Boolean needShowAdChoice;
    public String debugFetchConfigUrl;
    public String debugFetchConfigRealTimeUrl;
    public IAdTaskEventListener taskEventListener;
    public String customCachePoolSlotKey;
}
