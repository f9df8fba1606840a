// Stand-in for the SDK's strategy config: one event kind (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

import java.util.List;

public class MetaEntity {
    public String dataType;
    public int category;
    public int eventValue;
    public String name;
    public String url;
    public List<String> eventKeys;
    public int immFlag;
    public int aggrFlag;
    public int batchNums;
    public int uploadFlag;
    public long modifyTime;
    public String split;
    public List<String> judgePosids;
    public List<String> oldMetaNameList;
    public String newDatatype;
    public String version;

    public static class Builder {
        private final MetaEntity entity = new MetaEntity();

        public void setDataType(String value) {
            entity.dataType = value;
        }

        public void setCategory(int value) {
            entity.category = value;
        }

        public void setEventValue(int value) {
            entity.eventValue = value;
        }

        public void setName(String value) {
            entity.name = value;
        }

        public void setUrl(String value) {
            entity.url = value;
        }

        public void setEventKeys(List<String> value) {
            entity.eventKeys = value;
        }

        public void setImmFlag(int value) {
            entity.immFlag = value;
        }

        public void setAggrFlag(int value) {
            entity.aggrFlag = value;
        }

        public void setBatchNums(int value) {
            entity.batchNums = value;
        }

        public void setUploadFlag(int value) {
            entity.uploadFlag = value;
        }

        public void setModifyTime(long value) {
            entity.modifyTime = value;
        }

        public void setSplit(String value) {
            entity.split = value;
        }

        public void setJudgePosids(List<String> value) {
            entity.judgePosids = value;
        }

        public void setOldMetaNameList(List<String> value) {
            entity.oldMetaNameList = value;
        }

        public void setNewDatatype(String value) {
            entity.newDatatype = value;
        }

        public void setVersion(String value) {
            entity.version = value;
        }

        public MetaEntity build() {
            return entity;
        }
    }
}
