// Stand-in for the SDK class that StConfigParser uses (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

import java.util.List;
public class StrategyEntity {
    public static class Builder {
    public void setFrequencyTime(int arg0) {
    }
    public void setBatchNums(int arg0) {
    }
    public void setHeadKeys(List<String> arg0) {
    }
    public void setBodyKeys(List<String> arg0) {
    }
    public void setCommonKeys(List<String> arg0) {
    }
    public void setDmKeys(List<String> arg0) {
    }
    public void setModifyTime(long arg0) {
    }
    public void setWfTime(int arg0) {
    }
    public void setTriggerNums(int arg0) {
    }
    public void setPrtflg(int arg0) {
    }
    public void setAesKeys(List<String> arg0) {
    }
    public void setSha256Keys(List<String> arg0) {
    }
    public void setMd5Keys(List<String> arg0) {
    }
    public void setNoKeys(List<String> arg0) {
    }
    public void setReportLimit(int arg0) {
    }
    public void setExtKeys(List<String> arg0) {
    }
    public StrategyEntity build() { return null;
    }

    }
}
