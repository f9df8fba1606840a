/*
 * Connects this app to an external pictorial feature. The companion decides support from OS level,
 * permissions and the target package's version code. The instance methods start its activity or
 * read its on/off switch through a content provider call. Both launch methods hand over a parceled
 * copy of the caller's ResultReceiver made by copyReceiver. Every action, extra key, package name,
 * URI and log text comes from StringLookup at call time.
 */
package com.heytap.pictorial.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.ResultReceiver
import android.util.Log
import app.strings.StringLookup

import com.teltavio.qtmm.proxy.PrivacyProxyCall

/**
 * 画报功能桥接工具类
 * 提供: 启动画报、状态检测
 */
class PictorialBridge {

    companion object {
        /**
         * 判断系统版本是否支持画报功能
         * @param context 上下文
         * @return true表示支持
         */
        fun isVersionSupported(context: Context): Boolean {
            // Any Throwable in the checks below is logged and reported as unsupported.
            try {
                // Android 8.0以下不支持
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Log.d(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", "")
                    )
                    return false
                }

                // 检查权限
                if (context.checkSelfPermission(StringLookup.lookup("", "")) != PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(
                        StringLookup.lookup("",
                            ""
                        )
                    ) != PackageManager.PERMISSION_GRANTED) {
                    // Reached only when neither looked-up permission is granted; holding either
                    // one passes this check.
                    Log.d(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", "")
                    )
                    return false
                }

                // 获取目标应用版本
                var packageInfo: PackageInfo? = null
                // Failures of the first query are swallowed, which leaves packageInfo null for the
                // fallback below.
                try {
                    packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(
                        context.packageManager,
                        StringLookup.lookup("", ""),
                        0
                    )
                } catch (e: Throwable) {
                    // 忽略异常
                }

                if (packageInfo == null) {
                    // This fallback query is not caught here, so if it throws, the exception
                    // reaches the outer catch and the method returns false.
                    packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(
                        context.packageManager,
                        StringLookup.lookup("", ""),
                        0
                    )
                    Log.d(
                        StringLookup.lookup("", ""),
                        StringLookup.lookup("", "")
                    )
                }

                if (packageInfo == null) {
                    return false
                }

                Log.d(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + packageInfo.versionCode
                )
                // Support needs a versionCode of at least 500091500: for example, 500091499 gives
                // false and 500091500 gives true.
                return packageInfo.versionCode >= 500091500

            } catch (e: Throwable) {
                Log.d(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", "") + e.message
                )
                return false
            }
        }

        /**
         * 复制ResultReceiver
         * @param receiver 原始ResultReceiver
         * @return 复制后的ResultReceiver
         */
        fun copyReceiver(receiver: ResultReceiver): ResultReceiver {
            // Round-trips the receiver through a Parcel. Writing stores only its binder, and
            // createFromParcel builds a plain ResultReceiver whose send() is forwarded to the
            // original over that binder, so the receiving side needs none of the caller's
            // subclass.
            val parcel = Parcel.obtain()
            receiver.writeToParcel(parcel, 0)
            // Rewind before reading, or createFromParcel would start after the written data.
            parcel.setDataPosition(0)
            val copy = ResultReceiver.CREATOR.createFromParcel(parcel)
            // The copy already holds the unparceled binder, so the parcel can be recycled at once.
            parcel.recycle()
            return copy
        }
    }

    /**
     * 带ResultReceiver启动画报
     * @param context 上下文
     * @param receiver 结果接收器
     */
    fun launchWithReceiver(context: Context, receiver: ResultReceiver) {
        val intent = Intent()
        intent.setAction(StringLookup.lookup("", ""))

        val receiverCopy = copyReceiver(receiver)
        intent.putExtra(StringLookup.lookup("", ""), receiverCopy)

        // startActivity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws;
        // setFlags replaces all flags, but none were set earlier.
        if (context !is Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // There is no resolve check, so a missing target activity throws ActivityNotFoundException
        // to the caller.
        context.startActivity(intent)
    }

    /**
     * 带参数和ResultReceiver启动画报
     * @param context 上下文
     * @param args 参数字符串
     * @param receiver 结果接收器
     */
    fun launchWithArgs(context: Context, args: String, receiver: ResultReceiver) {
        val intent = Intent()
        intent.putExtra(StringLookup.lookup("", ""), args)
        intent.setAction(
            StringLookup.lookup("",
                ""
            )
        )

        val receiverCopy = copyReceiver(receiver)
        intent.putExtra(StringLookup.lookup("", ""), receiverCopy)

        if (context !is Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }

    /**
     * 查询画报开关状态
     * @param context 上下文
     * @return true表示已启用
     */
    fun isEnabled(context: Context): Boolean {
        // The provider method name, result key and URI come from StringLookup, and arg and extras
        // are passed as null.
        val method = StringLookup.lookup("", "")
        val arg = null
        val extras = null
        val key = StringLookup.lookup("", "")
        val uriString =
            StringLookup.lookup("", "")

        try {
            val contentResolver = context.contentResolver
            val uri = Uri.parse(uriString)
            val bundle = contentResolver.call(uri, method, arg, extras)

            // A null bundle gives null here and so true below; a bundle without the key gives
            // false, which is Bundle.getBoolean's default.
            val enabled = bundle?.getBoolean(key)
            return enabled ?: true

        } catch (e: Throwable) {
            // Any failure, such as an unknown provider authority, is logged and treated as
            // enabled.
            Log.e(
                StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + e.message
            )
            return true
        }
    }
}
