// Stand-in for the Noah SDK's live-stream info of an ad.
package com.elravo.common;

public class LiveInfo {
    private String authorNickName;
    private int followerCount;
    private int watchCount;
    private boolean hasCoupon;
    private String couponContent;
    private String startTime;
    private String expireTime;

    public String getAuthorNickName() {
        return authorNickName;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
