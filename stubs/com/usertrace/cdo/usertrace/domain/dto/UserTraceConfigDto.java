// Stand-in for the SDK class that HttpTransport uses (called members only).
package com.usertrace.cdo.usertrace.domain.dto;

public class UserTraceConfigDto {
    public <R> R getForce() { return null;
    }
    public <R> R getTraceId() { return null;
    }
    public <R> R getBeginTime() { return null;
    }
    public <R> R getEndTime() { return null;
    }
    public void setTraceId(long arg0) {
    }
    public void setImei(String arg0) {
    }
    public void setBeginTime(long arg0) {
    }
    public void setForce(int arg0) {
    }
    public void setTracePkg(String arg0) {
    }
}
