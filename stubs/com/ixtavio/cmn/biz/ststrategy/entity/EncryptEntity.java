// Stand-in for the SDK's strategy config: which keys are sent encrypted or hashed (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

import java.util.List;

public class EncryptEntity {
    public List<String> aesKeys;
    public List<String> sha256Keys;
    public List<String> md5Keys;
    public List<String> noKeys;

    public static class Builder {
        private final EncryptEntity entity = new EncryptEntity();

        public void setAesKeys(List<String> keys) {
            entity.aesKeys = keys;
        }

        public void setSha256Keys(List<String> keys) {
            entity.sha256Keys = keys;
        }

        public void setMd5Keys(List<String> keys) {
            entity.md5Keys = keys;
        }

        public void setNoKeys(List<String> keys) {
            entity.noKeys = keys;
        }

        public EncryptEntity build() {
            return entity;
        }
    }
}
