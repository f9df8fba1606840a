// Stand-in for the statistics SDK's cached record row (StatDatabase reads and writes it).
package com.ixtavio.acs.st.entity;

import org.json.JSONObject;

public class CacheRecord {
    public int id;
    public String productId;
    public String statType;
    public String statKey;
    public String label;
    public long createTime;
    public String content;
    public String extraContent;
    public String attachment;
    /** 1: content and extraContent hold JSON objects */
    public int jsonFlag;
    public JSONObject contentJson;
    public JSONObject extraContentJson;
}
