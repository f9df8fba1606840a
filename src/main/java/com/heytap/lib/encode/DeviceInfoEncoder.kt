/*
 * Concatenates a looked-up prefix, afterPrefix, beforeModel, the device model, the device brand,
 * afterBrand and trailing in that order, then Base64-encodes the UTF-8 bytes on one line
 * (NO_WRAP).
 */
package com.heytap.lib.encode

import android.os.Build
import android.util.Base64
import app.strings.StringLookup

/**
 * 设备信息编码工具
 */
object DeviceInfoEncoder {
    
    /**
     * 编码设备信息
     */
    @JvmStatic
    fun encodeDeviceInfo(beforeModel: String, afterBrand: String, afterPrefix: String, trailing: String): String {
        val prefix = StringLookup.lookup("", "")
        val model = Build.MODEL
        val brand = Build.BRAND
        val content = prefix + "" + afterPrefix + "" + beforeModel + "" + model + "" + brand + "" + afterBrand + "" + trailing
        return Base64.encodeToString(content.toByteArray(), Base64.NO_WRAP)
    }
}
