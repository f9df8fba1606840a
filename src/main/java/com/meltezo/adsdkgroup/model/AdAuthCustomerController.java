package com.meltezo.adsdkgroup.model;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.vivo.mobilead.model.VLocation;

/**
 * 应用统一的隐私授权控制：各广告平台读取设备信息前都问它。
 * 默认不提供设备标识，也不允许读取。
 */
public abstract class AdAuthCustomerController extends TTCustomController {
    public String getImei() { return null; }
    public VLocation getLocation() { return null; }
    public String getAndroidId() { return null; }
    public String getMacAddress() { return null; }
    public String getDevOaid() { return null; }
    public boolean isCanUsePhoneState() { return false; }
    public boolean isCanUseAndroidId() { return false; }
    public boolean isCanUseLocation() { return false; }
    public boolean isCanUseWriteExternal() { return false; }
    public boolean isCanUseWifiState() { return false; }
}
