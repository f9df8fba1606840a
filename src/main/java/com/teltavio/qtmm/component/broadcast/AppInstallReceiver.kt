/*
 * Turns install broadcasts into one-shot callbacks. onReceive checks the intent against two action
 * strings and takes the package name from the intent data. It then finds the first registered
 * AppInstallListener whose packageName() matches, calls onInstalled, and removes that listener.
 * The listener list lives in the companion object, so every receiver instance shares it.
 * getListeners returns the live list itself, so callers register and clear entries by changing
 * that list directly.
 */
package com.teltavio.qtmm.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.android.base.helper.Logger2
import install.AppInstallListener
import app.util2.CollectionUtils
import app.util2.StringUtils2

/**
 * 应用安装广播接收器
 * 功能：监听指定应用的安装成功事件，回调 [AppInstallListener] 通知调用方。
 */
class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Any other action returns at once; only the two action strings compared here are handled.
        if (action != ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "") &&
            action != ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")
        ) return

        // 从 Intent data 中获取包名
        val packageName = intent.data?.schemeSpecificPart ?: return
        Logger2.log(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), packageName, " ", this)
        val listener = findListenerByPackage(packageName)
        Logger2.log(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), listener, " ", listeners.size)
        if (listener != null) {
            Logger2.log(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), packageName)
            listener.onInstalled()
            // Removing the listener after its callback makes it one-shot; a later broadcast for
            // the same package finds the next matching listener, if any.
            removeListener(listener)
        }
    }

    companion object {
        /** 监听器列表 */
        private val listeners: MutableList<AppInstallListener> = mutableListOf()


        @JvmStatic
        fun getListeners(): MutableList<AppInstallListener> {
            return listeners
        }

        /**
         * 清空所有注册的监听器
         */
        @JvmStatic
        fun clearListeners() {
            getListeners().clear()
        }

        /**
         * 移除指定监听器，返回是否移除成功
         */
        fun removeListener(listener: AppInstallListener): Boolean {
            val succeed = getListeners().remove(listener)
            Logger2.log(
                ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                listener,
                " ",
                listeners.size
            )
            return succeed
        }

        /**
         * 通过包名在监听器列表中查找对应的监听器
         */
        private fun findListenerByPackage(packageName: String): AppInstallListener? {
            // An empty list ends the search early with null, the same result as no match.
            if (CollectionUtils.isListEmpty(listeners)) return null
            // Only the first match is returned, so when several listeners share one package name,
            // each broadcast serves one of them in list order.
            return listeners.firstOrNull {
                StringUtils2.isEqual(it.packageName(), packageName)
            }
        }
    }
}
