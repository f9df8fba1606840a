// Stand-in for the SDK's strategy config: the upload strategy (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

import java.util.List;

public class StrategyEntity {
    public int frequencyTime;
    public int batchNums;
    public List<String> headKeys;
    public List<String> bodyKeys;
    public List<String> commonKeys;
    public List<String> dmKeys;
    public long modifyTime;
    public int wfTime;
    public int triggerNums;
    public int prtflg;
    public List<String> aesKeys;
    public List<String> sha256Keys;
    public List<String> md5Keys;
    public List<String> noKeys;
    public int reportLimit;
    public List<String> extKeys;

    public static class Builder {
        private final StrategyEntity entity = new StrategyEntity();

        public void setFrequencyTime(int value) {
            entity.frequencyTime = value;
        }

        public void setBatchNums(int value) {
            entity.batchNums = value;
        }

        public void setHeadKeys(List<String> value) {
            entity.headKeys = value;
        }

        public void setBodyKeys(List<String> value) {
            entity.bodyKeys = value;
        }

        public void setCommonKeys(List<String> value) {
            entity.commonKeys = value;
        }

        public void setDmKeys(List<String> value) {
            entity.dmKeys = value;
        }

        public void setModifyTime(long value) {
            entity.modifyTime = value;
        }

        public void setWfTime(int value) {
            entity.wfTime = value;
        }

        public void setTriggerNums(int value) {
            entity.triggerNums = value;
        }

        public void setPrtflg(int value) {
            entity.prtflg = value;
        }

        public void setAesKeys(List<String> value) {
            entity.aesKeys = value;
        }

        public void setSha256Keys(List<String> value) {
            entity.sha256Keys = value;
        }

        public void setMd5Keys(List<String> value) {
            entity.md5Keys = value;
        }

        public void setNoKeys(List<String> value) {
            entity.noKeys = value;
        }

        public void setReportLimit(int value) {
            entity.reportLimit = value;
        }

        public void setExtKeys(List<String> value) {
            entity.extKeys = value;
        }

        public StrategyEntity build() {
            return entity;
        }
    }
}
