// Stand-in for the SDK's strategy config data (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

import java.util.Map;

public class DataEntity {
    public StrategyEntity strategyEntity;
    public EncryptEntity encryptEntity;
    public Map<String, MetaEntity> metaEntityMap;

    public static class Builder {
        private final DataEntity entity = new DataEntity();

        public void setStrategyEntity(StrategyEntity strategyEntity) {
            entity.strategyEntity = strategyEntity;
        }

        public void setEncryptEntity(EncryptEntity encryptEntity) {
            entity.encryptEntity = encryptEntity;
        }

        public void setMetaEntityMap(Map<String, MetaEntity> metaEntityMap) {
            entity.metaEntityMap = metaEntityMap;
        }

        public DataEntity build() {
            return entity;
        }
    }
}
