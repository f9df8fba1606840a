// Stand-in for the MobAd SDK's answer to a service query: its code and data.
package com.ixtavio.mobad.cmn.service.query;

public class ServiceResult {
    public int code;
    public Object data;
}
