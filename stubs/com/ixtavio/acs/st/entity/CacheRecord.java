// Stand-in for the SDK class that StatDatabase uses (called members only).
package com.ixtavio.acs.st.entity;

public class CacheRecord {
    public int id;
    public int productId;
    public int statType;
    public String statKey;
    public String label;
    public long createTime;
    public String content;
    public String extraContent;
    public String attachment;
    public String jsonFlag;
    public String contentJson;
    public String extraContentJson;
}
