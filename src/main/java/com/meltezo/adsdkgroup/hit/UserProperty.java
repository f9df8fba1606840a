package com.meltezo.adsdkgroup.hit;

/**
 * 当前用户与设备的属性，供各广告平台与打点使用。
 */
public class UserProperty {
    private int appid;
    private String oaid;
    private String androidId;
    private String imei;
    private String ip;
    private boolean coldBoot;
    private String macAddress;
    private long userid;
    private String activeChannel;
    private boolean anonymous;
    private boolean filterRegion;
    private String vestPackge;
    private String product;
    private Object[] location;

    public String getOaid() { return oaid; }
    public String getAndroidId() { return androidId; }
    public String getImei() { return imei; }
    public String getIp() { return ip; }
    public boolean isColdBoot() { return coldBoot; }
    public String getMacAddress() { return macAddress; }
    public long getUserid() { return userid; }
    public void setUserid(long userid) { this.userid = userid; }
    public String getActiveChannel() { return activeChannel; }
    public boolean isAnonymous() { return anonymous; }
    public String getProduct() { return product; }

    public static class Builder {
        private final UserProperty p = new UserProperty();

        public Builder setAppid(int appid) { p.appid = appid; return this; }
        public Builder setOaid(String oaid) { p.oaid = oaid; return this; }
        public Builder setIsColdBoot(boolean coldBoot) { p.coldBoot = coldBoot; return this; }
        public Builder setMac_Address(String mac) { p.macAddress = mac; return this; }
        public Builder setUserid(long userid) { p.userid = userid; return this; }
        public Builder setActiveChannel(String channel) { p.activeChannel = channel; return this; }
        public Builder setAnonymous(boolean anonymous) { p.anonymous = anonymous; return this; }
        public Builder setFilterRegion(boolean filterRegion) { p.filterRegion = filterRegion; return this; }
        public Builder setVestPackge(String vestPackge) { p.vestPackge = vestPackge; return this; }
        public Builder setProduct(String product) { p.product = product; return this; }
        public Builder setLocation(Object[] location) { p.location = location; return this; }
        public UserProperty build() { return p; }
    }
}
