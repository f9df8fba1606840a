// Stand-in for the SDK class that StConfigParser uses (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

import java.util.List;
public class EncryptEntity {
    public static class Builder {
    public void setAesKeys(List<String> arg0) {
    }
    public void setSha256Keys(List<String> arg0) {
    }
    public void setMd5Keys(List<String> arg0) {
    }
    public void setNoKeys(List<String> arg0) {
    }
    public EncryptEntity build() { return null;
    }

    }
}
