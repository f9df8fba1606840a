/*
 * Answers the SDK's INoahConfig debug queries. Most methods call a static method, named by two
 * StringLookup strings, through ReflectUtils.invokeStatic and cast its result. On any Throwable
 * they report it to NHLogger.sendException and return null, 0 or false. Two methods read the ad
 * config manager from AdEngine.getAdContext() instead: one parses a per-slot JSON string into a
 * map, and the other compares an int config with 1. Nothing is cached, so each call repeats its
 * lookup.
 */
package com.elravo.sdk.business.config.local;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.INoahConfig;
import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.TypeReference;
import com.elravo.logger.NHLogger;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.ReflectUtils;
import com.elravo.sdk.util.StringUtil;

import java.util.Map;

/**
 * 调试相关配置通过反射调用静态方法读取，失败时返回默认值。
 */
public class LocalNoahConfig implements INoahConfig {

    /**
     * slotId and styleId are ignored; only context is passed on, with Context.class as the single
     * parameter type.
     */
    @Override
    @Nullable
    public String getDebugStyleId(@NonNull Context context, @Nullable String slotId, @Nullable String styleId) {
        try {
            return (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new Class[]{Context.class}, new Object[]{context});
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return null;
    }

    @Override
    @Nullable
    public Map<String, String> getHCDebugApiQueryParams(@NonNull Context context) {
        try {
            // Because of type erasure, the cast only checks that the result is a Map; wrong key or
            // value types surface later, in the caller.
            return (Map<String, String>) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new Class[]{Context.class}, new Object[]{context});
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return null;
    }

    @Override
    @Nullable
    public Map<String, String> getHCMockQueryParamsFromSlotConfig(@NonNull String slotId) {
        // Falls back to an empty string, and parsing is attempted only when StringUtil.isNotEmpty
        // accepts the value.
        final String mockSlotConfig = AdEngine.getAdContext().getConfigManager().getStringConfig(slotId, StringLookup.lookup("", ""), "");
        if (StringUtil.isNotEmpty(mockSlotConfig)) {
            try {
                // The anonymous TypeReference subclass keeps the Map<String, String> type argument
                // available at run time for fastjson.
                return JSON.parseObject(mockSlotConfig, new TypeReference<Map<String, String>>() {});
            } catch (Throwable t) {
                // Parse failures are printed rather than sent to NHLogger, and the method then
                // returns null.
                t.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getInfoflowTestMode() {
        try {
            // Casting the Object result to int unboxes it, so a null or non-Integer result throws
            // and is caught, giving 0.
            return (int) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return 0;
    }

    @Override
    @Nullable
    public String getInfoflowTestServerUrl() {
        try {
            return (String) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return null;
    }

    @Override
    public boolean isEnableHCNativeTestMode() {
        try {
            return (boolean) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return false;
    }

    @Override
    public boolean isHCApiMockEnable() {
        // Only the exact value 1 enables this, and 1 is also the default passed in; a stored 0 or
        // 2 both give false. There is no try/catch, so an exception from the config manager
        // reaches the caller.
        return AdEngine.getAdContext().getConfigManager().getIntConfig(StringLookup.lookup("", ""), 1) == 1;
    }

    @Override
    public boolean isHCDebugNativeApiNativeEnable(@NonNull Context context) {
        try {
            return (boolean) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new Class[]{Context.class}, new Object[]{context});
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return false;
    }

    @Override
    public boolean isHCDebugNativeApiRewardVideoEnable(@NonNull Context context) {
        try {
            return (boolean) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new Class[]{Context.class}, new Object[]{context});
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return false;
    }

    @Override
    public boolean isHCDebugNativeApiSplashEnable(@NonNull Context context) {
        try {
            return (boolean) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new Class[]{Context.class}, new Object[]{context});
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return false;
    }

    @Override
    public boolean isHCDebugXssApiInfoFlowEnable(@NonNull Context context) {
        try {
            return (boolean) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new Class[]{Context.class}, new Object[]{context});
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return false;
    }

    @Override
    public boolean isHCDebugXssApiUvcFullVideoEnable(@NonNull Context context) {
        try {
            // As in the boolean checks above, a null result makes the cast throw, so the method
            // returns false instead.
            return (boolean) ReflectUtils.invokeStatic(StringLookup.lookup("", ""), StringLookup.lookup("", ""), new Class[]{Context.class}, new Object[]{context});
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return false;
    }
}
