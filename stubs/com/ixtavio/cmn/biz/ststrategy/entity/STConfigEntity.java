// Stand-in for the SDK class that StConfigUpdater uses (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

public class STConfigEntity {
    public boolean dataEntity;
    public static class Builder {
    public void setCode(int arg0) {
    }
    public void setMsg(String arg0) {
    }
    public void setDataEntity(DataEntity arg0) {
    }
    public <R> R build() { return null;
    }

    }
}
