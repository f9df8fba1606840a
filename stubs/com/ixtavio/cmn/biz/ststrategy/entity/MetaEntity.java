// Stand-in for the SDK class that StConfigParser uses (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

import java.util.List;
public class MetaEntity {
    public static class Builder {
    public void setDataType(String arg0) {
    }
    public void setCategory(int arg0) {
    }
    public void setEventValue(int arg0) {
    }
    public void setName(String arg0) {
    }
    public void setUrl(String arg0) {
    }
    public void setEventKeys(List<String> arg0) {
    }
    public void setImmFlag(int arg0) {
    }
    public void setAggrFlag(int arg0) {
    }
    public void setBatchNums(int arg0) {
    }
    public void setUploadFlag(int arg0) {
    }
    public void setModifyTime(long arg0) {
    }
    public void setSplit(String arg0) {
    }
    public void setJudgePosids(List<String> arg0) {
    }
    public void setOldMetaNameList(List<String> arg0) {
    }
    public void setNewDatatype(String arg0) {
    }
    public void setVersion(String arg0) {
    }
    public MetaEntity build() { return null;
    }

    }
}
