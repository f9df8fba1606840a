// Stand-in for the SDK class that StConfigParser uses (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

import java.util.Map;
public class DataEntity {
    public static class Builder {
    public void setStrategyEntity(StrategyEntity arg0) {
    }
    public void setEncryptEntity(EncryptEntity arg0) {
    }
    public void setMetaEntityMap(Map<String,MetaEntity> arg0) {
    }
    public DataEntity build() { return null;
    }

    }
}
