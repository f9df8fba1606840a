package com.meltezo.adsdkgroup.hit;

/**
 * 中台错误类型。
 */
public enum MidErType {
    NmError("nm_error");

    private final String desc;

    MidErType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
