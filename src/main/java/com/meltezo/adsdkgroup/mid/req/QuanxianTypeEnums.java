package com.meltezo.adsdkgroup.mid.req;

/**
 * 上报的权限类型；name 为上报时的名称。
 */
public enum QuanxianTypeEnums {
    ;

    public final String name;

    QuanxianTypeEnums(String name) {
        this.name = name;
    }
}
