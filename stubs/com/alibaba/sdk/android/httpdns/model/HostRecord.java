// Stand-in for the HTTPDNS SDK's stored host record (vendor SDK not served).
package com.alibaba.sdk.android.httpdns.model;

public class HostRecord {
    public long id;
    public String host;
    public String ips;
    public long createTime;
}
