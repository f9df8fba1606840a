// Stand-in for the SDK's strategy config (called members only).
package com.ixtavio.cmn.biz.ststrategy.entity;

public class STConfigEntity {
    public int code;
    public String msg;
    public DataEntity dataEntity;

    public static class Builder {
        private final STConfigEntity entity = new STConfigEntity();

        public void setCode(int code) {
            entity.code = code;
        }

        public void setMsg(String msg) {
            entity.msg = msg;
        }

        public void setDataEntity(DataEntity dataEntity) {
            entity.dataEntity = dataEntity;
        }

        public STConfigEntity build() {
            return entity;
        }
    }
}
